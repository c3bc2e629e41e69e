// Stand-in for the bot client, not the real one: finds tile objects by id, name or filter, nearest to the local player or to a tile.
package net.unethicalite.api.entities;

import com.google.common.primitives.Ints;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;
import net.unethicalite.client.Static;

public class TileObjects
{
	public static List<TileObject> getAll(String... names)
	{
		return Static.getClient().getObjects().stream().filter(named(names)).collect(Collectors.toList());
	}

	public static List<TileObject> getAt(WorldPoint tile, int... ids)
	{
		return Static.getClient().getObjects().stream()
			.filter(o -> o.getWorldLocation().equals(tile) && Ints.contains(ids, o.getId()))
			.collect(Collectors.toList());
	}

	public static TileObject getNearest(Locatable to, Predicate<TileObject> filter)
	{
		return Locatable.nearest(Static.getClient().getObjects(), to, filter);
	}

	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return getNearest(Players.getLocal(), filter);
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(o -> Ints.contains(ids, o.getId()));
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(named(names));
	}

	public static TileObject getNearest(WorldPoint to, int... ids)
	{
		return getNearest(to, o -> Ints.contains(ids, o.getId()));
	}

	public static TileObject getNearest(WorldPoint to, String... names)
	{
		return getNearest(to, named(names));
	}

	public static TileObject getFirstSurrounding(WorldPoint center, int radius, int... ids)
	{
		return Static.getClient().getObjects().stream()
			.filter(o -> Ints.contains(ids, o.getId()) && o.distanceTo(center) <= radius)
			.findFirst().orElse(null);
	}

	private static Predicate<TileObject> named(String... names)
	{
		return o -> Arrays.asList(names).contains(o.getName());
	}
}
