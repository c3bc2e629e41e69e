package gg.normetro.mining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.Runs.actions;

import gg.normetro.mining.overlay.MiningInfoBox;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import mining.tasks.MiningSession;
import mining.tasks.RockTracker;

import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Main;

/**
 * One test for start and stop and one for each activity, each through the start command's own world loading.
 */
class SquireMinerTest
{
	private static void carryPayDirtAndDespawnTheTrackedRock(Main main, RockTracker tracker)
	{
		main.apply("item 12011");
		main.apply("inventory");
		main.apply("object 26661 3730 5656");
		tracker.setTrackedObject(main.getClient().getObjects().get(0));
		main.apply("remove 3730 5656");
	}

	@Test
	void startShowsTheInfoBoxAndListensAndStopUndoesIt(@TempDir Path dir) throws IOException
	{
		Main main = new Main();
		OverlayManager overlays = main.getInjector().getInstance(OverlayManager.class);
		MiningSession session = main.getInjector().getInstance(MiningSession.class);
		RockTracker tracker = main.getInjector().getInstance(RockTracker.class);
		assertEquals(1, overlays.getOverlays().size());
		assertInstanceOf(MiningInfoBox.class, overlays.getOverlays().get(0));

		File png = dir.resolve("out.png").toFile();
		main.apply("overlay " + png);
		BufferedImage image = ImageIO.read(png);
		assertNotEquals(0, image.getRGB(20, 15) >>> 24);

		carryPayDirtAndDespawnTheTrackedRock(main, tracker);
		assertEquals(1, session.getInventoryCount());
		assertNull(tracker.getTrackedObject());

		main.stop();
		assertTrue(overlays.getOverlays().isEmpty());
		carryPayDirtAndDespawnTheTrackedRock(main, tracker);
		assertEquals(1, session.getInventoryCount());
		assertNotNull(tracker.getTrackedObject());
	}

	@Test
	void motherlodeMinesTheVeinBesideThePlayer()
	{
		assertEquals(List.of("[tick 1] interact WallObject 26661 \"\" (3730, 5656, 0)"), actions("""
			config activity MOTHERLODE_MINE
			player 3731 5655
			object 26661 3730 5656 wall
			tick 3
			"""));
	}

	@Test
	void sandstoneMinesTheRockInTheArea()
	{
		assertEquals(List.of("[tick 1] interact GameObject 11386 \"\" (3165, 2910, 0)"), actions("""
			config activity SANDSTONE
			run off 10
			player 3166 2909
			object 11386 3165 2910
			tick
			"""));
	}

	@Test
	void graniteMinesTheNextRockAndSleepsFiveTicks()
	{
		assertEquals(List.of(
			"[tick 1] interact GameObject 11387 \"\" (3165, 2909, 0)",
			"[tick 7] interact GameObject 11387 \"\" (3165, 2909, 0)"), actions("""
			config activity GRANITE
			run on 100
			player 3166 2908
			object 11387 3165 2908
			object 11387 3165 2909
			object 11387 3165 2910
			object 11387 3167 2911
			tick 7
			"""));
		assertEquals(List.of("[tick 7] interact GameObject 11387 \"\" (3165, 2909, 0)"), actions("""
			config activity GRANITE
			run on 100
			player 3166 2908
			object 11387 3165 2908
			tick
			object 11387 3165 2909
			tick 6
			"""), "a depleted rock is waited for");
	}

	@Test
	void waterskinsRunOutInTheQuarryAndThePlayerHeadsForThePass()
	{
		assertEquals(List.of("[tick 1] interact GameObject 41326 \"\" (3205, 2880, 0)"), actions("""
			config activity SANDSTONE
			config waterskins 2
			run off 10
			player 3200 2900
			object 41326 3205 2880
			tick
			"""));
	}

	@Test
	void amethystMinesTheRockNearestItsSpot()
	{
		assertEquals(List.of("[tick 1] interact GameObject 11388 \"\" (3027, 9705, 0)"), actions("""
			config activity AMETHYST
			player 3026 9704
			object 11389 3020 9700
			object 11388 3027 9705
			tick
			"""));
	}

	@Test
	void guildIronMinesFromItsStandingPoint()
	{
		assertEquals(List.of("[tick 1] interact GameObject 11364 \"\" (3022, 9721, 0)"), actions("""
			config activity GUILD_IRON
			player 3021 9721
			object 11364 3022 9721
			tick
			"""));
	}

	@Test
	void essenceMinesTheRockBesideThePlayer()
	{
		assertEquals(List.of("[tick 1] interact GameObject 34773 \"\" (3001, 3000, 0)"), actions("""
			config activity ESSENCE
			player 3000 3000
			object 34773 3001 3000
			tick
			"""));
	}

	@Test
	void gemRocksDepositEachGemOnceWithQuantityAll()
	{
		assertEquals(List.of(
			"[tick 1] deposit box quantity all",
			"[tick 1] interact widget 0 item 1623"), actions("""
			config activity GEM_ROCKS
			item 1623 count=28
			open depositbox
			tick
			"""));
	}

	@Test
	void boneShardsFindNoRockByTheHiddenAction()
	{
		assertEquals(List.of(), actions("""
			config activity BONE_SHARDS
			player 1500 9800
			object 41000 1501 9800 actions=Mine
			tick
			"""));
	}

	@Test
	void daeyaltMinesTheEssenceRockAndSleepsFourTicks()
	{
		assertEquals(List.of(
			"[tick 1] interact GameObject 39095 \"\" (3681, 9755, 0)",
			"[tick 6] interact GameObject 39095 \"\" (3681, 9755, 0)"), actions("""
			config activity DAEYALT
			player 3680 9755
			object 39095 3681 9755
			tick 6
			"""));
	}

	@Test
	void superheatWalksAFullInventoryToTheArdougneSouthBank()
	{
		assertEquals(List.of("[tick 1] walk to (2653, 3283, 0) with false"), actions("""
			config activity SUPERHEAT_MINE
			config bankLoadout Ores
			player 3000 3000
			item 440 count=28
			tick
			"""));
	}

	@Test
	void volcanicAshMinesTheAshPile()
	{
		assertEquals(List.of("[tick 1] interact GameObject 30985 \"\" (3791, 3770, 0)"), actions("""
			config activity VOLCANIC_ASH
			run on 100
			player 3790 3770
			object 30985 3791 3770
			tick
			"""));
	}

	@Test
	void worldHopNeverHops()
	{
		assertTrue(actions("""
			config hop true
			world 301 members current
			world 302 members
			player 3731 5655
			chat GAMEMESSAGE one
			chat GAMEMESSAGE two
			chat GAMEMESSAGE three
			chat GAMEMESSAGE four
			chat GAMEMESSAGE five
			tick 2
			""").stream().noneMatch(action -> action.contains("hop")));
	}
}
