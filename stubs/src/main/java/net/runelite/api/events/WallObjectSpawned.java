// Stand-in for the bot client, not the real one: the event the client posts.
package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.WallObject;

@Value
public class WallObjectSpawned
{
	WallObject wallObject;
}
