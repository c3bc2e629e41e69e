package mining.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static standin.Runs.actions;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Amethyst and iron in the Mining Guild: the rock to mine, chiselling and banking.
 */
class MiningGuildTasksTest
{
	private static List<String> amethyst(String world)
	{
		return actions("""
			config activity AMETHYST
			player 3026 9704
			object 11388 3027 9705
			object 11389 3020 9700
			""" + world + "\ntick");
	}

	@Test
	void amethystSkipsRocksBeingMinedOrOutOfReachAndMovesSpotWithVarbit4465()
	{
		String far = "[tick 1] interact GameObject 11389 \"\" (3020, 9700, 0)";
		assertEquals(List.of(far), amethyst("other 3027 9706 animation=625"));
		assertEquals(List.of("[tick 1] interact GameObject 11388 \"\" (3027, 9705, 0)"), amethyst("other 3027 9706"));
		assertEquals(List.of(far), amethyst("object 11388 3026 9705 unreachable\nremove 3027 9705"));
		assertEquals(List.of(far), amethyst("varbit 4465 1"));
		assertEquals(List.of(), amethyst("animation 625"));
	}

	@Test
	void fullInventoryIsChiselledIntoTheChosenProduct()
	{
		String full = "config craft ARROWTIPS\nitem 1755\nitem 21347 count=27";
		assertEquals(List.of("[tick 1] use item 1755 \"\" slot 0 on item 21347 \"\" slot 1"), amethyst(full));
		assertEquals(List.of("[tick 1] production option 2"), amethyst(full + "\nopen production"));
	}

	@Test
	void fullInventoryIsBankedOnlyWhenNotChiselling()
	{
		assertEquals(List.of("[tick 1] open bank"), amethyst("item 21347 count=28"));
		assertEquals(List.of(), amethyst("item 21347 count=28\nconfig craft DART_TIPS"));
	}

	@Test
	void guildIronWalksToItsStandingPointFirst()
	{
		assertEquals(List.of("[tick 1] walk to (3021, 9721, 0)"), actions("""
			config activity GUILD_IRON
			player 3000 9700
			object 11364 3022 9721
			tick
			"""));
	}
}
