// Stand-in for the bot client, not the real one: the widgets the plug-in asks for.
package net.runelite.api.widgets;

public enum WidgetInfo
{
	DEPOSIT_BOX_INVENTORY_ITEMS_CONTAINER
}
