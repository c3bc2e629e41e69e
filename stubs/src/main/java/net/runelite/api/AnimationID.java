// Stand-in for the bot client, not the real one: the animation ids, which the plug-in reads by reflection.
package net.runelite.api;

public final class AnimationID
{
	public static final int IDLE = -1;
}
