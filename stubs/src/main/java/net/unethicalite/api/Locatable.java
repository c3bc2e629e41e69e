// Stand-in for the bot client, not the real one: a thing on a tile, and the nearest of many.
package net.unethicalite.api;

import java.util.Collection;
import java.util.Comparator;
import java.util.function.Predicate;

import net.runelite.api.coords.WorldPoint;

public interface Locatable
{
	WorldPoint getWorldLocation();

	default int distanceTo(Locatable other)
	{
		WorldPoint here = getWorldLocation();
		WorldPoint there = other.getWorldLocation();
		return here.getPlane() != there.getPlane() ? Integer.MAX_VALUE : here.distanceTo2D(there);
	}

	static <T extends Locatable> T nearest(Collection<T> all, Locatable to, Predicate<? super T> filter)
	{
		return all.stream().filter(filter).min(Comparator.comparingInt(t -> t.distanceTo(to))).orElse(null);
	}
}
