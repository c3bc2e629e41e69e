// Stand-in for the bot client, not the real one: a wall object.
package net.runelite.api;

import java.util.List;

import net.runelite.api.coords.WorldPoint;

public class WallObject extends TileObject
{
	public WallObject(int id, String name, WorldPoint tile, List<String> actions, boolean reachable)
	{
		super(id, name, tile, actions, reachable);
	}
}
