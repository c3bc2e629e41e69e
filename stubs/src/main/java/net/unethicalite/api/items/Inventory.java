// Stand-in for the bot client, not the real one: the local player's inventory of 28 slots.
package net.unethicalite.api.items;

import com.google.common.primitives.Ints;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory
{
	public static List<Item> getAll()
	{
		return Static.getClient().getInventory();
	}

	public static boolean isFull()
	{
		return getFreeSlots() <= 0;
	}

	public static int getFreeSlots()
	{
		return 28 - getAll().size();
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return getAll().stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(item -> Ints.contains(ids, item.getId()));
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static boolean contains(int... ids)
	{
		return getFirst(ids) != null;
	}

	public static int getCount(int... ids)
	{
		return (int) getAll().stream().filter(item -> Ints.contains(ids, item.getId())).count();
	}

	public static void dropAll(Predicate<Item> filter)
	{
		getAll().stream().filter(filter).forEach(Item::drop);
	}

	public static void dropAll(int... ids)
	{
		dropAll(item -> Ints.contains(ids, item.getId()));
	}

	public static void dropAll(String... names)
	{
		dropAll(item -> Arrays.asList(names).contains(item.getName()));
	}
}
