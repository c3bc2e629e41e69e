package mining.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static standin.Runs.actions;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The Motherlode Mine's cycle: veins, floors, hopper, sack and deposit box.
 */
class MotherlodeTasksTest
{
	private static List<String> mine(String world)
	{
		return actions("config activity MOTHERLODE_MINE\n" + world + "\ntick");
	}

	@Test
	void veinsAreMinedOnlyWhenReachableElseTheFloorIsWalkedTo()
	{
		assertEquals(List.of("[tick 1] toggle run on", "[tick 1] walk to (3731, 5660, 0)"),
			mine("player 3731 5655\nobject 26661 3730 5656 wall unreachable"));
		assertEquals(List.of("[tick 1] toggle run on", "[tick 1] interact GameObject 19044 \"\" (3755, 5672, 0)"),
			mine("config mlmArea UPPER_FLOOR\nplayer 3750 5665\nobject 19044 3755 5672"));
	}

	@Test
	void depositGoesToTheLowerHopperUnlessUpstairsIsChosenAndTheSackHasRoom()
	{
		String far = "player 3730 5660\nitem 12011 count=28\ninventory\nobject 26674 3749 5672\nobject 26674 3755 5676";
		assertEquals(List.of("[tick 1] walk to GameObject 26674 \"\" (3749, 5672, 0)"), mine(far));
		assertEquals(List.of("[tick 1] walk to GameObject 26674 \"\" (3755, 5676, 0)"),
			mine(far + "\nconfig depositUpstairs true"));
		assertEquals(List.of("[tick 1] walk to GameObject 26674 \"\" (3749, 5672, 0)"),
			mine(far + "\nconfig depositUpstairs true\nvarbit 5558 90"));
	}

	@Test
	void hopperTakesAFullLoadOnlyOnceThePreviousLoadHasLeftIt()
	{
		String full = "player 3748 5671\nitem 12011 count=28\ninventory\nobject 26674 3749 5672";
		assertEquals(List.of(
			"[tick 1] interact GameObject 26674 \"\" (3749, 5672, 0)",
			"[tick 6] interact GameObject 26674 \"\" (3749, 5672, 0)"), mine(full + "\ntick 5"));
		assertEquals(List.of(), mine(full + "\nanimation 832\nanimation -1"));
		assertEquals(List.of("[tick 1] interact item 12011 \"\" slot 0"), mine(full + "\nvarbit 5558 90"));
	}

	@Test
	void fullSackIsEmptiedFromCloseByElseWalkedTo()
	{
		String sack = "varbit 5558 108\nobject 26688 3749 5659\nanimation 832\nanimation -1";
		assertEquals(List.of("[tick 1] interact GameObject 26688 \"\" (3749, 5659, 0)"), mine("player 3749 5661\n" + sack));
		assertEquals(List.of("[tick 1] walk to (3749, 5659, 0)"), mine("player 3740 5661\n" + sack));
	}

	@Test
	void oresGoIntoTheDepositBoxAfterPayDirtIsDropped()
	{
		String ores = "varbit 5558 108\nitem 453 count=10\nplayer 3755 5664\nobject 25937 3759 5664";
		String dropping = "\nanimation 832\nanimation -1";
		assertEquals(List.of("[tick 1] interact GameObject 25937 \"\" (3759, 5664, 0)"), mine(ores + dropping));
		assertEquals(List.of("[tick 1] deposit box deposit all [453, 12012, 444, 447, 449, 451, 1623, 1621, 1619, 1617, 1631]"),
			mine(ores + dropping + "\nopen depositbox"));
		assertEquals(List.of("[tick 1] drop item 12011 \"\" slot 10"), mine(ores + dropping + "\nitem 12011\nopen depositbox"));
		assertEquals(List.of("[tick 1] walk to GameObject 25937 \"\" (3759, 5664, 0)"), mine(ores + " unreachable" + dropping));
	}
}
