package mining.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RectangularArea;

/**
 * A floor of the Motherlode Mine: where its veins are, and the tiles to walk to.
 */
@Getter
@RequiredArgsConstructor
public enum MineFloor
{
	LOWER_FLOOR(new RectangularArea(3714, 5633, 3739, 5690), new WorldPoint[]{new WorldPoint(3731, 5660, 0)}),
	UPPER_FLOOR(new RectangularArea(3747, 5675, 3763, 5686), new WorldPoint[]{new WorldPoint(3757, 5680, 0)});

	private final RectangularArea area;
	private final WorldPoint[] tiles;
}
