/*
 * Banks for the superheat activity when the inventory is full and a bank loadout other than
 * decodedStrings[0] is selected. Far from the Ardougne south bank centre it walks there; close by
 * it opens the bank. While the bank is open it withdraws the loadout with retries and logs
 * decodedStrings[1] on failure. The task declares priority 150 and blocking, and it returns true
 * whenever it acted. That way repeated run() calls move through walk, open and withdraw.
 */
package mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Banking (Superheat)", priority = 150, blocking = true)
public class SuperheatBankingTask extends Task {

	private static int[] constants;
	private static String[] decodedStrings;

	/**
	 * Field-injected rather than passed to the constructor, so run() depends on injection having
	 * happened before the first call.
	 */
	@Inject
	private SquireMinerConfig config;

	private final int[] primaryConstants;
	private final int[] altConstants;

	@Override
	public boolean run() {
		if (config.activity() != MiningActivity.SUPERHEAT_MINE) {
			return false;
		}

		if (!Inventory.isFull()) {
			return false;
		}

		final String loadout = config.bankLoadout().getSelected();
		// A null selection, or one equal to decodedStrings[0], means nothing to withdraw, so the
		// task declines.
		if (isNull(loadout) || loadout.equals(decodedStrings[constants[1]])) {
			return false;
		}
		final BankLoadout bankLoadout = config.bankLoadout().selected(BankLoadout.class);
		// Passes constants[11] (5) as the retry count. On failure it logs and returns true, so the
		// next call tries again.
		if (Bank.isOpen() && !BankLoadouts.withdrawWithRetries(bankLoadout, constants[11])) {
			Log.info(decodedStrings[constants[3]]);
			return true;
		}
		final Player localPlayer = Players.getLocal();
		final WorldPoint location = BankLocation.ARDOUGNE_SOUTH_BANK.getArea().getCenter();
		// The limit is constants[12] (8) tiles. At exactly 8 the bank is opened instead of walked
		// to.
		if (isGreaterThan(localPlayer.distanceTo(location), constants[12])) {
			Movement.walkTo(location, false);
		}
		else {
			Bank.open();
		}
		return true;
	}

	private static boolean isGreaterThan(int a, int b) {
		return a > b;
	}

	private static boolean isNull(Object a) {
		return a == null;
	}

	/**
	 * Same cycled XOR as its counterpart, starting at key index constants[1] (0), after Base64
	 * decoding.
	 */
	private static String decodeXor(String encodedStr, String key) {
		encodedStr = new String(Base64.getDecoder().decode(encodedStr.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder result = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int i = constants[1];
		for (final char c : encodedStr.toCharArray()) {
			result.append((char) (c ^ keyChars[i % keyChars.length]));
			i++;
		}
		return String.valueOf(result);
	}

	/**
	 * Uses the whole digest as the key bytes and runs the cipher in mode constants[5] (2,
	 * Cipher.DECRYPT_MODE). Any exception is printed and yields null.
	 */
	private static String decryptDes(final String encryptedStr, final String key) {
		try {
			final byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			final SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
			final Cipher cipher = javax.crypto.Cipher.getInstance("");
			cipher.init(constants[5], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedStr.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (final Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public SuperheatBankingTask() {
		// Copies values from constants. Class initialisation, which fills constants, always
		// finishes before a constructor runs.
		this.primaryConstants = new int[] {constants[2], constants[4], constants[6], constants[8]};
		this.altConstants = new int[] {constants[9], constants[10]};
	}

	static {
		// Constants must exist first, because initStrings and decodeXor index with them.
		initConstants();
		initStrings();
	}

	private static void initConstants() {
		constants = new int[13];
		constants[0] = 4;
		constants[1] = 0;
		constants[2] = 249;
		constants[3] = 1;
		constants[4] = 251;
		constants[5] = 2;
		constants[6] = 253;
		constants[7] = 3;
		constants[8] = 255;
		constants[9] = 6332;
		constants[10] = 6333;
		constants[11] = 5;
		constants[12] = 8;
	}

	private static void initStrings() {
		// constants[5] is 2, giving two slots, at indices constants[1] (0) and constants[3] (1).
		decodedStrings = new String[constants[5]];
		decodedStrings[constants[1]] = decodeXor("", "");
		decodedStrings[constants[3]] = decryptDes("", "");
	}

}
