// Stand-in for the bot client, not the real one: a game object.
package net.runelite.api;

import java.util.List;

import net.runelite.api.coords.WorldPoint;

public class GameObject extends TileObject
{
	public GameObject(int id, String name, WorldPoint tile, List<String> actions, boolean reachable)
	{
		super(id, name, tile, actions, reachable);
	}
}
