// Stand-in for the bot client, not the real one: which map regions are loaded.
package net.unethicalite.api;

import net.unethicalite.client.Static;

public class Locations
{
	public static boolean isRegionLoaded(int region)
	{
		return Static.getClient().getRegions().contains(region);
	}
}
