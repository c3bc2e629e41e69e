// Stand-in for the bot client, not the real one: walking and running.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

/**
 * Each call here only records a command string on the client, or flips its run flag, rather than
 * walking a found path or clicking the run orb.
 */
public class Movement
{
	public static boolean shouldWalk()
	{
		return !Players.getLocal().isMoving();
	}

	public static void walkTo(Locatable target)
	{
		Static.getClient().act("walk to " + target);
	}

	public static void walkTo(WorldPoint target, boolean flag)
	{
		Static.getClient().act("walk to " + target + " with " + flag);
	}

	public static void walkTo(int x, int y)
	{
		walkTo(new WorldPoint(x, y, Players.getLocal().getWorldLocation().getPlane()));
	}

	public static boolean isRunEnabled()
	{
		return Static.getClient().isRunEnabled();
	}

	public static int getRunEnergy()
	{
		return Static.getClient().getRunEnergy();
	}

	public static void toggleRun()
	{
		Client client = Static.getClient();
		client.setRunEnabled(!client.isRunEnabled());
		client.act("toggle run " + (client.isRunEnabled() ? "on" : "off"));
	}
}
