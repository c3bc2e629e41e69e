// Stand-in for the bot client, not the real one: finds NPCs, nearest to the local player.
package net.unethicalite.api.entities;

import com.google.common.primitives.Ints;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.NPC;
import net.unethicalite.api.Locatable;
import net.unethicalite.client.Static;

public class NPCs
{
	public static NPC getNearest(Predicate<NPC> filter)
	{
		return Locatable.nearest(Static.getClient().getNpcs(), Players.getLocal(), filter);
	}

	public static NPC getNearest(int... ids)
	{
		return getNearest(npc -> Ints.contains(ids, npc.getId()));
	}

	public static NPC getNearest(String... names)
	{
		return getNearest(npc -> Arrays.asList(names).contains(npc.getName()));
	}
}
