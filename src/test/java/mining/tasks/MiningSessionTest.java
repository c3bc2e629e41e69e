package mining.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Main;

class MiningSessionTest
{
	private Main main;
	private MiningSession session;

	@BeforeEach
	void start()
	{
		main = new Main();
		session = main.getInjector().getInstance(MiningSession.class);
	}

	@Test
	void isInTheMiningRegionOnlyWhileEveryLoadedRegionIsAMotherlodeOne()
	{
		assertTrue(session.isInMiningRegion());
		main.apply("region 14936");
		main.apply("region 14937");
		assertTrue(session.isInMiningRegion());
		main.apply("region 12853");
		assertFalse(session.isInMiningRegion());
	}

	@Test
	void capacityGrowsWhenVarbit5556IsSet()
	{
		assertEquals(108, session.getCapacity());
		main.apply("varbit 5556 1");
		assertEquals(189, session.getCapacity());
	}

	@Test
	void totalCountsTheSackTheInventoryAndThePreviousLoad()
	{
		main.apply("varbit 5558 50");
		main.apply("item 12011 count=10");
		main.apply("inventory");
		assertEquals(60, session.getTotalCount());
		assertEquals(48, session.getRemainingCapacity());

		main.apply("animation 832");
		assertEquals(10, session.getPreviousCount());
		assertEquals(0, session.getInventoryCount());
		assertEquals(60, session.getTotalCount());
		assertFalse(session.isOverCapacity());

		main.apply("varbit 5558 99");
		assertTrue(session.isOverCapacity());
		assertTrue(session.shouldStop());
	}

	@Test
	void onlyTheLocalPlayersDepositAnimationMovesTheLoad()
	{
		main.apply("varbit 5558 108");
		main.apply("item 12011 count=4");
		main.apply("inventory");
		main.apply("animation 625");
		main.getEventBus().post(new AnimationChanged(new Player(new WorldPoint(0, 0, 0), 832, false)));
		assertEquals(0, session.getPreviousCount());
		assertFalse(session.isNeedsDrop());

		main.apply("animation 832");
		assertEquals(4, session.getPreviousCount());
		assertTrue(session.isNeedsDrop());
	}

	@Test
	void onlyGameMessagesEndTheLoad()
	{
		main.apply("item 12011 count=3");
		main.apply("inventory");
		main.apply("animation 832");
		main.apply("chat PUBLICCHAT the hopper is done");
		assertEquals(3, session.getPreviousCount());
	}

	@Test
	void shouldStopOnlyWhenCarryingPayDirtThatFillsTheInventoryOrTheSack()
	{
		main.apply("varbit 5558 108");
		assertFalse(session.shouldStop());
		main.apply("item 12011");
		assertTrue(session.shouldStop());
		main.apply("varbit 5558 0");
		assertFalse(session.shouldStop());
		main.apply("item 453 count=27");
		assertTrue(session.shouldStop());
	}

	@Test
	void resetCountsTheInventoryAndDropsWhenTheSackIsFull()
	{
		main.apply("item 12011 count=8");
		main.apply("inventory");
		main.apply("animation 832");
		main.apply("varbit 5558 100");
		session.reset();
		assertEquals(0, session.getPreviousCount());
		assertEquals(8, session.getInventoryCount());
		assertTrue(session.isNeedsDrop());
	}
}
