// Stand-in for the bot client, not the real one: the event the client posts.
package net.runelite.api.events;

import lombok.Value;

@Value
public class ItemContainerChanged
{
	int containerId;
}
