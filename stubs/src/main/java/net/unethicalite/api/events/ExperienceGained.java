// Stand-in for the bot client, not the real one: the event the client posts when a skill gains experience.
package net.unethicalite.api.events;

import lombok.Value;

import net.runelite.api.Skill;

@Value
public class ExperienceGained
{
	Skill skill;
}
