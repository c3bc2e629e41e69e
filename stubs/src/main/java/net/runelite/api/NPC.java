// Stand-in for the bot client, not the real one: a non-player character.
package net.runelite.api;

import java.util.List;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;

@Getter
public class NPC extends Actor implements Interactable
{
	private final int id;
	private final String name;
	private final List<String> actions;

	public NPC(int id, String name, WorldPoint tile, List<String> actions)
	{
		// Every NPC in this stub starts with animation -1 and not moving.
		super(tile, -1, false);
		this.id = id;
		this.name = name;
		this.actions = actions;
	}

	public boolean hasAction(String action)
	{
		return actions.contains(action);
	}

	@Override
	public String toString()
	{
		return "NPC " + id + " " + Client.quote(name) + " " + getWorldLocation();
	}
}
