// Stand-in for the bot client, not the real one: whether a target can be reached; the world file marks objects that can't.
package net.unethicalite.api.movement;

import net.runelite.api.NPC;
import net.runelite.api.TileObject;

public class Reachable
{
	public static boolean isInteractable(TileObject object)
	{
		return object.isReachable();
	}

	public static boolean isInteractable(NPC npc)
	{
		return true;
	}
}
