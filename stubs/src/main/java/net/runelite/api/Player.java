// Stand-in for the bot client, not the real one: a player, the local one or another.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player extends Actor
{
	public Player(WorldPoint tile, int animation, boolean moving)
	{
		super(tile, animation, moving);
	}
}
