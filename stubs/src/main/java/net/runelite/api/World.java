// Stand-in for the bot client, not the real one: a game world the player can hop to.
package net.runelite.api;

import lombok.Value;

@Value
public class World
{
	int id;
	boolean members;

	public boolean isNormal()
	{
		return true;
	}

	@Override
	public String toString()
	{
		return "world " + id;
	}
}
