package mining.tasks;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

/**
 * Finds the Daeyalt essence rock to mine.
 */
public class ObjectLookup
{
	private static final int DAEYALT_ESSENCE = 39095;

	public static TileObject findNearest()
	{
		return TileObjects.getNearest(DAEYALT_ESSENCE);
	}
}
