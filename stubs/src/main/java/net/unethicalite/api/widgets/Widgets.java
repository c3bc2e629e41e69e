// Stand-in for the bot client, not the real one: the widgets; the one asked for is the deposit box's inventory, a slot per item, visible while the box is open.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.items.DepositBox;
import net.unethicalite.api.items.Inventory;

public class Widgets
{
	public static Widget get(WidgetInfo info)
	{
		Widget[] slots = Inventory.getAll().stream()
			.map(item -> new Widget(item.getId(), item.getSlot(), null, true))
			.toArray(Widget[]::new);
		return new Widget(-1, -1, slots, DepositBox.isOpen());
	}

	public static boolean isVisible(Widget widget)
	{
		return widget != null && widget.isVisible();
	}
}
