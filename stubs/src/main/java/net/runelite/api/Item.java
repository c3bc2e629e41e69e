// Stand-in for the bot client, not the real one: an item in an inventory slot.
package net.runelite.api;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

@Getter
@RequiredArgsConstructor
public class Item implements Interactable
{
	private final int id;
	private final String name;
	private final int slot;

	public void useOn(Item other)
	{
		Static.getClient().act("use " + this + " on " + other);
	}

	public void drop()
	{
		Static.getClient().act("drop " + this);
	}

	@Override
	public String toString()
	{
		return "item " + id + " " + Client.quote(name) + " slot " + slot;
	}
}
