// Stand-in for the bot client, not the real one: a tile of the game world.
package net.runelite.api.coords;

import lombok.Value;

import net.unethicalite.api.Locatable;

@Value
public class WorldPoint implements Locatable
{
	int x;
	int y;
	int plane;

	@Override
	public WorldPoint getWorldLocation()
	{
		return this;
	}

	public int distanceTo2D(WorldPoint other)
	{
		return Math.max(Math.abs(x - other.x), Math.abs(y - other.y));
	}

	public int distanceToHypotenuse(WorldPoint other)
	{
		return (int) Math.hypot(x - other.x, y - other.y);
	}

	@Override
	public String toString()
	{
		return "(" + x + ", " + y + ", " + plane + ")";
	}
}
