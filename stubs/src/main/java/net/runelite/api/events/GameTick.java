// Stand-in for the bot client, not the real one: the event the client posts.
package net.runelite.api.events;

public class GameTick
{
}
