package mining.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static standin.Runs.actions;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Taking a full inventory to the bank: essence, superheat and gem rocks.
 */
class BankingTasksTest
{
	@Test
	void essenceIsDepositedInTheOpenBankElseTheNearestBankIsWalkedTo()
	{
		String essence = "config activity ESSENCE\nplayer 3253 3420\nitem 7936 count=28\n";
		assertEquals(List.of("[tick 1] open bank", "[tick 1] bank deposit all [7936, 1436]"),
			actions(essence + "open bank\ntick"));
		assertEquals(List.of("[tick 1] open bank", "[tick 1] walk to (2653, 3283, 0)"), actions(essence + "tick"));
		assertEquals(List.of(), actions(essence + "region 11595\ntick"));
	}

	@Test
	void withoutEssenceTheMineIsWalkedToFromVarrock()
	{
		assertEquals(List.of("[tick 1] walk to (3252, 3400, 0)"), actions("""
			config activity ESSENCE
			player 3253 3420
			region 12853
			tick
			"""));
	}

	@Test
	void superheatOpensTheBankNearItAndWithdrawsTheSelectedLoadout()
	{
		String full = "config activity SUPERHEAT_MINE\nplayer 2653 3283\nitem 440 count=28\n";
		assertEquals(List.of("[tick 1] open bank"), actions(full + "config bankLoadout Ores\ntick"));
		assertEquals(List.of("[tick 1] withdraw loadout Ores in 5 tries", "[tick 1] open bank"),
			actions(full + "config bankLoadout Ores\nopen bank\ntick"));
		assertEquals(List.of(), actions(full + "open bank\ntick"));
	}

	@Test
	void gemRocksGoToTheNearestUnnamedObjectWhileTheBoxIsClosed()
	{
		assertEquals(List.of("[tick 1] interact GameObject 10530 \"\" (2845, 9388, 0)"), actions("""
			config activity GEM_ROCKS
			player 2838 9388
			item 1623 count=28
			object 10529 2839 9388 name=Rocks
			object 10530 2845 9388
			tick
			"""));
	}
}
