package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.events.ExperienceGained;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Mining", register = true)
public class GraniteMiningTask extends Task
{
	// Encrypted strings, decrypted once when the class is loaded
	private static String[] strings;

	static
	{
		loadStrings();
	}

	private final SquireMinerConfig config;

	private final int[] waterskinIds = new int[]{1823, 1825, 1827, 1829};

	private final SquireMiner miner;
	private boolean needsReposition = true;
	private boolean awaitingOre;
	private int ticksSinceMiningXp = 0;

	@Subscribe
	public void onExperienceGained(ExperienceGained xp)
	{
		if (xp.getSkill() == Skill.MINING)
		{
			ticksSinceMiningXp = 0;
		}
	}

	@Subscribe
	public void onChatMessage(ChatMessage e)
	{
		String msg = e.getMessage();
		if (msg.contains(strings[7])){
			awaitingOre = true;
			if (Movement.isRunEnabled()) {
				sleep(1);
			}
			else {
				sleep(2);
			}
		}
		if (msg.contains(strings[8])) {
			needsReposition = false;
		}
		if (msg.contains(strings[9])) {
			needsReposition = true;
		}
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		ticksSinceMiningXp += 1;
	}

	private static void loadStrings()
	{
		strings = new String[12];
		strings[0] = decrypt("",
				"");
		strings[1] = decrypt2("", "");
		strings[2] = decrypt("",
				"");
		strings[3] = decrypt2("", "");
		strings[4] = decrypt2("", "");
		strings[5] = decrypt2("", "");
		strings[6] = StringDecrypt2("", "");
		strings[7] = decrypt2("",
				"");
		strings[8] = decrypt2("",
				"");
		strings[9] = decrypt2("", "");
		strings[10] = decrypt2("", "");
		strings[11] = StringDecrypt2("", "");
	}

	private static String decrypt(String data, String key)
	{
		try
		{
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			byte[] plaintext = cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)));
			return new String(plaintext, StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	private static String decrypt2(String data, String key) {
		try
		{
			SecretKeySpec secretKey = new SecretKeySpec(
				Arrays.copyOf(
					MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
					8
				),
				"DES"
			);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			byte[] plaintext = cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)));
			return new String(plaintext, StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	private static String StringDecrypt2(String str,String key)
	{
		StringBuilder builder = new StringBuilder();
		str = decodeBase64(str);
		char[] chars = key.toCharArray();
		char[] c = str.toCharArray();

		for (int i = 0, j = 0; i < c.length; i++, j++)
		{
			builder.append((char) (c[i] ^ chars[j % chars.length]));
		}

		return String.valueOf(builder);
	}

	private static String decodeBase64(final String str)
	{
		final byte[] decoded = Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8));
		return new String(decoded, StandardCharsets.UTF_8);
	}

	@Inject
	public GraniteMiningTask(SquireMiner miner, SquireMinerConfig config)
	{
		this.miner = miner;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (config.activity() != MiningActivity.GRANITE)
		{
			return false;
		}

		MiningArea area = MiningArea.SOUTH_FOUR;

		// Waterskins are wanted but none are carried and the required item is not worn
		if (config.waterskins() != 0 && !Inventory.contains(waterskinIds) && !Equipment.contains(26969))
		{
			System.out.println(strings[0]);
			return false;
		}
		if (Inventory.getCount(1823) > config.waterskins())
		{
			Inventory.getFirst(1823).interact(strings[1]);
			return true;
		}

		// Drop junk
		if (Inventory.getFreeSlots() <= 2 && Inventory.contains(s -> s.getName().contains(strings[11])))
		{
			Inventory.dropAll(i -> i.getName().contains(strings[10]));
		}

		// Enable run
		if (!Movement.isRunEnabled() && Movement.getRunEnergy() > 10)
		{
			Movement.toggleRun();
			return true;
		}
		if (Dialog.canContinue())
		{
			Dialog.continueSpace();
			return false;
		}

		Player local = Players.getLocal();
		if (local == null)
		{
			return false;
		}

		if (ticksSinceMiningXp >= 12 && local.distanceTo(MiningArea.SOUTH_FOUR.getLocation()) <= 15)
		{
			Log.info(strings[2]);
			needsReposition = true;
		}

		if (!Inventory.isFull() && (!local.isAnimating() || isMiningAnimation(local)))
		{
			WorldPoint firstRockTile = new WorldPoint(3165,2908,0);
			List<TileObject> firstRocks = TileObjects.getAt(firstRockTile, 11387);
			WorldPoint secondRockTile = new WorldPoint(3165,2909,0);
			List<TileObject> secondRocks = TileObjects.getAt(secondRockTile, 11387);
			WorldPoint thirdRockTile = new WorldPoint(3165,2910,0);
			List<TileObject> thirdRocks = TileObjects.getAt(thirdRockTile, 11387);
			WorldPoint fourthRockTile = new WorldPoint(3167,2911,0);
			List<TileObject> fourthRocks = TileObjects.getAt(fourthRockTile, 11387);
			TileObject nearestRock = TileObjects.getNearest(tileObject ->
				tileObject.getId() == 11387 && area.contains(tileObject.getWorldLocation()));

			// Traverse path
			if (nearestRock == null)
			{
				Movement.walkTo(new WorldPoint(3168, 2912, 0));
				return true;
			}
			if (!Reachable.isInteractable(nearestRock))
			{
				Movement.walkTo(new WorldPoint(3168, 2912, 0));
				return true;
			}

			if (needsReposition && Players.getLocal().isAnimating()) {
				return false;
			}

			WorldPoint firstSpot = new WorldPoint(3166, 2908, 0);
			if ((getLocalPosition().equals(firstSpot) && awaitingOre) || needsReposition || firstSpot.distanceTo2D(getLocalPosition()) > 12)
			{

				sleep(5);
				awaitingOre = false;
				miner.processInventory();
				secondRocks.stream().findFirst().ifPresent(rock -> rock.interact(strings[3]));
				return false;
			}

			WorldPoint secondSpot = new WorldPoint(3166, 2909, 0);
			if (getLocalPosition().equals(secondSpot) && awaitingOre)
			{
				awaitingOre = false;
				needsReposition = false;
				miner.processInventory();
				thirdRocks.stream().findFirst().ifPresent(rock -> rock.interact(strings[4]));
				return false;
			}

			WorldPoint thirdSpot = new WorldPoint(3166, 2910, 0);
			if (getLocalPosition().equals(thirdSpot) && awaitingOre)
			{
				awaitingOre = false;
				needsReposition = false;
				miner.processInventory();
				fourthRocks.stream().findFirst().ifPresent(rock -> rock.interact(strings[5]));
				return false;
			}

			WorldPoint fourthSpot = new WorldPoint(3167, 2910, 0);
			if (getLocalPosition().equals(fourthSpot) && awaitingOre)
			{
				awaitingOre = false;
				needsReposition = false;
				miner.processInventory();
				firstRocks.stream().findFirst().ifPresent(rock -> rock.interact(strings[6]));
				return false;
			}
			return true;
		}
		return false;
	}

	private boolean isMiningAnimation(Player local) {
		return local.getAnimation() == 5249 || local.getAnimation() == 1248;
	}

	private WorldPoint getLocalPosition() {
		return Players.getLocal().getWorldLocation();
	}

}
