// Stand-in for the bot client, not the real one: the skills.
package net.runelite.api;

public enum Skill
{
	MINING
}
