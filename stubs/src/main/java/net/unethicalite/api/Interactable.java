// Stand-in for the bot client, not the real one: a thing the player can act on; acting prints the action.
package net.unethicalite.api;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public interface Interactable
{
	default void interact(String action)
	{
		Static.getClient().act("interact " + this + " with " + Client.quote(action));
	}
}
