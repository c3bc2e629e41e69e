package mining.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RectangularArea;

/**
 * A spot of the desert quarry to mine in.
 */
@RequiredArgsConstructor
public enum MiningArea
{
	SOUTH_FOUR(new RectangularArea(3164, 2907, 3168, 2912), new WorldPoint(3166, 2909, 0));

	private final RectangularArea area;

	@Getter
	private final WorldPoint location;

	public boolean contains(WorldPoint point)
	{
		return area.contains(point);
	}
}
