package mining.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.Runs.actions;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Sandstone and granite in the desert quarry: the rocks, the grinder and the waterskin chain.
 */
class QuarryTasksTest
{
	private static final String PASS = "interact GameObject 41326";
	private static final String SHANTAY = "interact NPC 10634";

	private static boolean acted(List<String> actions, String action)
	{
		return actions.stream().anyMatch(line -> line.contains(action));
	}

	private static List<String> waterskins(String world)
	{
		return actions("""
			config activity SANDSTONE
			config waterskins 2
			run off 10
			object 41326 3195 2852
			npc 10634 3190 2845
			""" + world + "\ntick");
	}

	@Test
	void sandstoneWalksBackWhenNoRockIsInTheArea()
	{
		assertEquals(List.of("[tick 1] walk to (3168, 2912, 0) with false"), actions("""
			config activity SANDSTONE
			run off 10
			player 3166 2909
			object 11386 3170 2910
			tick
			"""));
	}

	@Test
	void grinderTurnsRunOffOnlyAfterFourTicks()
	{
		assertEquals(List.of("[tick 5] toggle run off"), actions("""
			config activity SANDSTONE
			config deposit true
			run on 100
			item 6971 count=28
			player 3166 2909
			tick 6
			"""));
	}

	@Test
	void waterskinChainStaysOutOfOtherActivitiesAndAwayFromWaterskins()
	{
		assertTrue(acted(waterskins("player 3200 2900"), PASS));
		for (String guard : List.of("config activity AMETHYST", "config waterskins 0", "equip 26969", "item 1825"))
		{
			List<String> actions = waterskins("player 3200 2900\n" + guard);
			assertTrue(!acted(actions, PASS) && !acted(actions, SHANTAY), guard);
		}
	}

	@Test
	void quarryBeginsPastX3193OrY2850()
	{
		assertTrue(acted(waterskins("player 3193 2850"), SHANTAY));
		assertTrue(acted(waterskins("player 3194 2850"), PASS));
		assertTrue(acted(waterskins("player 3193 2851"), PASS));
	}

	@Test
	void outsideTheQuarryWaterskinsAreBoughtThenTakenBackThroughThePass()
	{
		assertEquals(List.of("[tick 1] interact NPC 10634 \"\" (3190, 2845, 0)"), waterskins("player 3190 2840"));
		assertEquals(List.of("[tick 1] interact NPC 10634 \"\" (3190, 2845, 0)"), waterskins("player 3190 2840\nitem 1854"));
		assertEquals(List.of("[tick 1] shop buy 50 of 1823"), waterskins("player 3190 2840\nitem 1854\nopen shop"));
		assertEquals(List.of("[tick 1] shop sell 50 of 1831"), waterskins("player 3190 2840\nitem 1854\nitem 1831\nopen shop"));
		assertEquals(List.of("[tick 1] interact GameObject 41326 \"\" (3195, 2852, 0)"), waterskins("player 3190 2840\nitem 1827"));
	}

	@Test
	void inTheQuarryHumidifyComesBeforeThePassAndWalkingWhenThereIsNoPass()
	{
		assertEquals(List.of("[tick 1] cast HUMIDIFY with 1, true"),
			waterskins("player 3200 2900\nconfig humidify true\nspell HUMIDIFY"));
		assertTrue(acted(waterskins("player 3200 2900\nremove 3195 2852"), "walk to (3198, 2843, 0)"));
	}
}
