// Stand-in for the bot client, not the real one: a widget of the game's interface: a container or an item slot in it.
package net.runelite.api.widgets;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.unethicalite.api.Interactable;

@Getter
@RequiredArgsConstructor
public class Widget implements Interactable
{
	private final int itemId;
	private final int index;
	private final Widget[] children;
	private final boolean visible;

	@Override
	public String toString()
	{
		return "widget " + index + " item " + itemId;
	}
}
