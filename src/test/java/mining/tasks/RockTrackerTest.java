/*
 * Checks, by scripted world commands on Main, when RockTracker keeps, follows or drops the object
 * it was given. Only a despawn on its own tile clears it. A wall vein that respawns before the
 * next tick is followed, but a later respawn is not. A game state change clears it on the next
 * tick.
 */
package mining.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.runelite.api.TileObject;
import net.runelite.api.events.GameStateChanged;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Main;

class RockTrackerTest
{
	private Main main;
	private RockTracker tracker;

	@BeforeEach
	void start()
	{
		main = new Main();
		tracker = main.getInjector().getInstance(RockTracker.class);
	}

	private TileObject track(String object)
	{
		main.apply(object);
		// Relies on apply appending the new object, so the last entry in the list is the one just
		// placed.
		TileObject tracked = main.getClient().getObjects().get(main.getClient().getObjects().size() - 1);
		tracker.setTrackedObject(tracked);
		return tracked;
	}

	@Test
	void forgetsTheTrackedRockOnlyWhenItDespawns()
	{
		TileObject tracked = track("object 11386 3165 2910");
		main.apply("object 11386 3165 2911");
		main.apply("remove 3165 2911");
		assertSame(tracked, tracker.getTrackedObject());
		main.apply("tick 2");
		main.apply("remove 3165 2910");
		assertNull(tracker.getTrackedObject());
		// "tick 2" brought the count to 2 before the despawn, and that is the tick recorded.
		assertEquals(2, tracker.getLastUpdateTick());
	}

	@Test
	void followsAVeinThatRespawnsOnItsTileBeforeTheNextTick()
	{
		track("object 26661 3730 5656 wall");
		main.apply("remove 3730 5656");
		main.apply("object 26661 3730 5656 wall");
		// The respawn is a new instance and the only object left, so assertSame proves the tracker
		// moved to it rather than keeping the removed one.
		TileObject respawned = main.getClient().getObjects().get(0);
		main.apply("tick");
		assertSame(respawned, tracker.getTrackedObject());
	}

	@Test
	void dropsAVeinThatDoesNotRespawnByTheNextTick()
	{
		track("object 26661 3730 5656 wall");
		main.apply("remove 3730 5656");
		main.apply("tick");
		main.apply("object 26661 3730 5656 wall");
		assertNull(tracker.getTrackedObject());
	}

	@Test
	void refreshesOnTheTickAfterAGameStateChange()
	{
		track("object 26661 3730 5656 wall");
		main.apply("tick 3");
		main.getEventBus().post(new GameStateChanged());
		main.apply("tick");
		assertNull(tracker.getTrackedObject());
		assertEquals(4, tracker.getLastUpdateTick());
	}
}
