/*
 * Empties ore into a deposit box while the session is flagged as needing a drop. It first drops
 * every item with id intConstants[23], then deposits the eleven ids in depositItemIds once the box
 * is open, and otherwise walks to the nearest box (object id intConstants[24]) or clicks it with a
 * decrypted action. Each executeTask call does one step and returns true, or false when there is
 * no pending drop, no ore or no box. The static block fills intConstants before initActions, and
 * the constructor reads it too, which class initialization orders before any instance exists.
 */
package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.DepositBox;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Depositing ores", priority = 19, blocking = true)
public class DepositOresTask extends MiningTaskBase
{
	private static String[] interactActions;
	private static int[] intConstants;
	/**
	 * Eleven ids passed to depositAllItems, fixed per instance in the constructor.
	 */
	private final int[] depositItemIds;

	static {
		initConstants();
		initActions();
	}

	private static boolean isNull(Object first) {
		return first == null;
	}

	private static void initConstants() {
		intConstants = new int[25];
		// Odd entries 3 to 21 hold 1 through 10, [1] holds 0x08 & ~0x08 = 0, and the even entries
		// 2 to 22 feed depositItemIds.
		intConstants[0] = 53 + 48 - -12 + 37 ^ 71 + 54 - -10 + 22;
		intConstants[1] = (0x18 ^ 0x10) & ~(0x3e ^ 0x36);
		intConstants[2] = ~0x5a32 & 0x5bf7;
		intConstants[3] = " ".length();
		intConstants[4] = -(~0x3284 & 0x7387) & (~0x1010 & 0x7ffe);
		intConstants[5] = "  ".length();
		intConstants[6] = -(~0x4bb8 & 0x6ffb) & (~0x5200 & 0x77fe);
		intConstants[7] = "   ".length();
		intConstants[8] = -(~0x28a & 0x3ecb) & (~0x4200 & 0x7fff);
		intConstants[9] = 0x58 ^ 0x72 ^ (0xac ^ 0x82);
		intConstants[10] = ~0x782e & 0x79ef;
		intConstants[11] = 5 ^ 0;
		intConstants[12] = -(~0x4050 & 0x7a7d) & (~0x410 & 0x3fff);
		intConstants[13] = 0xb8 ^ 0xbe;
		intConstants[14] = ~0x4800 & 0x4e57;
		intConstants[15] = 0x20 ^ 0x27;
		intConstants[16] = ~0x1a0 & 0x7f5;
		intConstants[17] = 0xaa ^ 0xa2;
		intConstants[18] = -(~0xa04 & 0x7bad) & (~0x804 & 0x7fff);
		intConstants[19] = 0x36 ^ 0x62 ^ (0x9a ^ 0xc7);
		intConstants[20] = -(~0x1666 & 0x5fe7) & (~0x1006 & 0x5fd7);
		intConstants[21] = 0x5b ^ 0x51;
		intConstants[22] = -(~0x25fe & 0x7dff) & (~0x2080 & 0x7edf);
		intConstants[23] = -(~0x2962 & 0x7967) & (~0x100 & 0x7fef);
		intConstants[24] = -(~0x6430 & 0x7e35) & (~0xaa & 0x7fff);
	}

	private static String decrypt(String encryptedMessage,
								  String encryptionKey) {
		try {
			byte[] data = Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8));

			MessageDigest sha = MessageDigest.getInstance("");
			// The digest is cut to its first intConstants[17] (8) bytes, the key length DES takes;
			// mode intConstants[5] is 2, Cipher.DECRYPT_MODE. Failures print a trace and return
			// null.
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(sha.digest(encryptionKey.getBytes(StandardCharsets.UTF_8)), intConstants[17]),"DES");

			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[5], secretKey);
			return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private static void initActions() {
		interactActions = new String[intConstants[3]];
		interactActions[intConstants[1]] = decrypt("", "");
	}

	@Inject
	public DepositOresTask(SquireMinerConfig config, SquireMiner plugin, MiningSession state)
	{
		super(config, plugin, state);
		// item ids handed to the deposit box
		this.depositItemIds = new int[] {
			intConstants[2],
			intConstants[4],
			intConstants[6],
			intConstants[8],
			intConstants[10],
			intConstants[12],
			intConstants[14],
			intConstants[16],
			intConstants[18],
			intConstants[20],
			intConstants[22]
		};
	}

	@Override
	public boolean executeTask()
	{
		if (!state.isNeedsDrop()) return intConstants[1] != 0;
		// With no ore left, the flag is cleared only when the session's total count is 0, and the
		// task reports false either way.
		if (!Inventory.contains(item -> MiningSession.ORE_IDS.contains(item.getId())))
		{
			if (state.getTotalCount() == 0) state.setNeedsDrop(intConstants[1] != 0);
			return intConstants[1] != 0;
		}

		// Dropping runs before the box is used.
		if (Inventory.contains(intConstants[23]))
		{
			Inventory.dropAll(intConstants[23]);
			return intConstants[3] != 0;
		}

		if (DepositBox.isOpen())
		{
			DepositBox.depositAllItems(depositItemIds);
			return intConstants[3] != 0;
		}

		TileObject box = TileObjects.getNearest(intConstants[24]);
		if (isNull(box)) return intConstants[1] != 0;
		if (!Reachable.isInteractable(box)) {
			Movement.walkTo(box);
			return intConstants[3] != 0;
		}

		// Clicks only when Movement.shouldWalk allows it, but returns true either way.
		if (Movement.shouldWalk()) box.interact(interactActions[intConstants[1]]);
		return intConstants[3] != 0;
	}
}
