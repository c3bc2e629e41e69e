/*
 * Runs one step of sandstone mining each time run() is called, and only while the configured
 * activity is SANDSTONE. A step may first use one of item 1823 when the inventory holds more of it
 * than config.waterskins(). It then either walks to a fixed quarry point or clicks the nearest
 * matching rock inside the configured area. The static block fills constants first and
 * decodedStrings second, because the decoders and SANDSTONE_OBJECT_ID read constants.
 */
package mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Mining sandstone")
public class SandstoneMiningTask extends Task {

	/**
	 * Assigned only in the static block, from constants[7] (11386), so initConstants must run
	 * before that assignment.
	 */
	public static final int SANDSTONE_OBJECT_ID;

	private final SquireMiner miner;
	private final SquireMinerConfig config;

	@Override
	public boolean run() {
		if (config.activity() != MiningActivity.SANDSTONE) {
			return false;
		}

		// Checked on every call, so one surplus item is used per run() call until the count drops
		// to config.waterskins().
		if (Inventory.getCount(1823) > config.waterskins()) {
			Inventory.getFirst(1823).interact(decodedStrings[constants[0]]);
		}

		// Mine at the quarry
		final var localPlayer = Players.getLocal();
		// Acts only when the player is idle and has room. Otherwise it returns false, leaving the
		// tick to other tasks.
		if (!Inventory.isFull() && isNotNull(localPlayer) && !localPlayer.isAnimating() && !localPlayer.isMoving()) {
			// The 25 is inclusive: at exactly 25 run energy, run is toggled on.
			if (!Movement.isRunEnabled() && isAtLeast(Movement.getRunEnergy(), 25)) {
				Movement.toggleRun();
			}

			// Rocks outside config.area() are ignored even when nearer than matching rocks inside
			// it.
			final var rock = TileObjects.getNearest(obj -> isEqual(obj.getId(), SANDSTONE_OBJECT_ID) && config.area().contains(obj.getWorldLocation()));
			if (isNull(rock)) {
				// Returning true after walking claims the tick, so the rock search runs again on a
				// later call.
				Movement.walkTo(new WorldPoint(3168, 2912, 0),false);
				return true;
			}
			// processInventory is called only while running and within 4 tiles inclusive, just
			// before the rock is clicked.
			if (Movement.isRunEnabled() && isAtMost(Players.getLocal().distanceTo(rock), 4)) {
				miner.processInventory();
			}
			rock.interact(decodedStrings[constants[1]]);
			return true;
		}
		return false;
	}

	@Inject
	public SandstoneMiningTask(SquireMiner miner, SquireMinerConfig config) {
		this.miner = miner;
		this.config = config;
	}

	private static int[] constants;
	private static String[] decodedStrings;

	private static boolean isAtLeast(int a, int b) {
		return a >= b;
	}

	private static boolean isEqual(int a, int b) {
		return a == b;
	}

	private static boolean isNotNull(Object a) {
		return a != null;
	}

	private static boolean isAtMost(int a, int b) {
		return a <= b;
	}

	/**
	 * Base64-decodes the input as UTF-8 text, then XORs each char with the key cycled from index
	 * constants[0]. For a 3-char key, the key indices go 0,1,2,0,1. It reads constants, so it is
	 * valid only after initConstants.
	 */
	private static String decodeXor(String encodedStr, String key) {
		encodedStr = new String(Base64.getDecoder().decode(encodedStr.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder result = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int i = constants[0];
		for (final char c : encodedStr.toCharArray()) {
			result.append((char) (c ^ keyChars[i % keyChars.length]));
			i++;
		}
		return String.valueOf(result);
	}

	private static boolean isNull(Object a) {
		return a == null;
	}

	/**
	 * Hashes the key and copies the digest to constants[9] (8) bytes for the DES key. It then runs
	 * the cipher in mode constants[8] (2, Cipher.DECRYPT_MODE) on the Base64-decoded input. Any
	 * exception is printed and null is returned, so a decodedStrings entry may be null.
	 */
	private static String decryptDes(String encryptedStr, String key) {
		try {
			final byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]);
			final SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
			final Cipher cipher = javax.crypto.Cipher.getInstance("DES");
			cipher.init(constants[8], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedStr.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	static {
		// Constants come first, because initStrings sizes and indexes decodedStrings with them and
		// decodeXor reads constants[0].
		initConstants();
		initStrings();
		SANDSTONE_OBJECT_ID = constants[7];
	}

	private static void initConstants() {
		constants = new int[10];
		// Evaluates to 0: 0xE9^0xA2 and 0x8C^0xC7 are both 0x4B, and 0x4B & ~0x4B is 0.
		constants[0] = (0xE9 ^ 0xA2) & ~(0x8C ^ 0xC7);
		constants[1] = " ".length();
		constants[2] = -(~0x7AA & 0x1FEB) & (~0x6080 & 0x7FDF);
		constants[3] = 25;
		constants[4] = -(~0x2438 & 0x76BF) & (~0x2118 & 0x7FFE);
		constants[5] = -(~0x1440 & 0x74DE) & (~0x1002 & 0x7BFF);
		constants[6] = 4;
		constants[7] = 11386;
		// 1 << 1 = 2. It serves both as the decodedStrings length and as the cipher mode.
		constants[8] = " ".length() << " ".length();
		constants[9] = 8;
	}

	private static void initStrings() {
		decodedStrings = new String[constants[8]];
		decodedStrings[constants[0]] = decodeXor("", "");
		decodedStrings[constants[1]] = decryptDes("", "");
	}

}
