// Stand-in for the bot client, not the real one: an object on a tile; the world file sets it up.
package net.runelite.api;

import java.util.List;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;
import net.unethicalite.api.Locatable;

@Getter
@RequiredArgsConstructor
public class TileObject implements Locatable, Interactable
{
	private final int id;
	private final String name;
	private final WorldPoint worldLocation;
	private final List<String> actions;
	private final boolean reachable;

	public boolean hasAction(String action)
	{
		return actions.contains(action);
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName() + " " + id + " " + Client.quote(name) + " " + worldLocation;
	}
}
