// Stand-in for the bot client, not the real one: the in-memory game world that a world file sets up, and the list of actions taken in it.
package net.runelite.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class Client
{
	private int tickCount;
	private Player localPlayer = new Player(new WorldPoint(0, 0, 0), -1, false);
	private final List<Player> players = new ArrayList<>();
	private final List<TileObject> objects = new ArrayList<>();
	private final List<NPC> npcs = new ArrayList<>();
	private final List<Item> inventory = new ArrayList<>();
	private final Set<Integer> equipment = new HashSet<>();
	private final Map<Integer, Integer> varbits = new HashMap<>();
	private final List<Integer> regions = new ArrayList<>();
	private boolean runEnabled;
	private int runEnergy = 100;
	private final Set<String> open = new HashSet<>();
	private final Map<Integer, Integer> stock = new HashMap<>();
	private final List<World> worlds = new ArrayList<>();
	private int currentWorld;
	private final Set<String> spells = new HashSet<>();
	private final List<String> actions = new ArrayList<>();

	public int[] getMapRegions()
	{
		return regions.stream().mapToInt(Integer::intValue).toArray();
	}

	/**
	 * act, print and quote have no counterpart in RuneLite's Client interface; each action is
	 * stored with its tick prefix and echoed to standard output.
	 */
	public void act(String action)
	{
		actions.add(print(action));
	}

	public String print(String line)
	{
		String printed = "[tick " + tickCount + "] " + line;
		System.out.println(printed);
		return printed;
	}

	public static String quote(String text)
	{
		return text == null ? "null" : "\"" + text + "\"";
	}
}
