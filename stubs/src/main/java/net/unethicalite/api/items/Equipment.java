// Stand-in for the bot client, not the real one: the items the local player wears.
package net.unethicalite.api.items;

import java.util.stream.IntStream;

import net.unethicalite.client.Static;

public class Equipment
{
	public static boolean contains(int... ids)
	{
		return IntStream.of(ids).anyMatch(Static.getClient().getEquipment()::contains);
	}
}
