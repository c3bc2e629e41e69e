// Stand-in for the bot client, not the real one: the banks the plug-in walks to.
package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.entities.Players;

@Getter
@RequiredArgsConstructor
public enum BankLocation
{
	ARDOUGNE_SOUTH_BANK(new RectangularArea(2649, 3280, 2658, 3287));

	private final RectangularArea area;

	public static BankLocation getNearest()
	{
		return Arrays.stream(values())
			.min(Comparator.comparingInt(bank -> Players.getLocal().distanceTo(bank.area.getCenter())))
			.orElse(null);
	}
}
