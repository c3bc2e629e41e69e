/*
 * Clicks the object with id intConstants[5] while a drop is pending, the inventory is not full,
 * the session total is non-zero and the previous count is at most 1, walking to walkPoint first
 * when the distance is above 5. It does nothing while the inventory holds item intConstants[4].
 * Constants and the decrypted action are built in the static block, and walkPoint is created per
 * instance from intConstants after that block has run.
 */
package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Withdrawing ores", priority = 20, blocking = true)
public class WithdrawOresTask extends MiningTaskBase
{
	private static int[] intConstants;
	private static String[] interactActions;
	private static final int targetId;
	/**
	 * The plane, intConstants[2], is 0.
	 */
	private final WorldPoint walkPoint = new WorldPoint(intConstants[0], intConstants[1], intConstants[2]);

	private static boolean isNull(Object first) {
		return first == null;
	}

	private static boolean isGreater(int first, int second) {
		return first > second;
	}
	private static void initActions() {
		interactActions = new String[intConstants[3]];
		interactActions[intConstants[2]] = decrypt("", "");
	}

	static {
		initConstants();
		initActions();
		targetId = intConstants[5];
	}

	@Inject
	public WithdrawOresTask(SquireMinerConfig config, SquireMiner plugin, MiningSession state)
	{
		super(config, plugin, state);
	}

	private static boolean isLess(int first, int second) {
		return first < second;
	}

	@Override
	public boolean executeTask()
	{
		if (!state.isNeedsDrop()) return intConstants[2] != 0;
		if (Inventory.contains(intConstants[4])) return intConstants[2] != 0;

		// previousCount 1 gives !(1 > 1) and proceeds; 2 stops it, as does a full inventory or a
		// total of 0.
		if (!Inventory.isFull() && state.getTotalCount() != 0 && !isGreater(state.getPreviousCount(), intConstants[3]))
		{
			TileObject bank = TileObjects.getNearest(intConstants[5]);
			if (isNull(bank)) return intConstants[2] != 0;

			// intConstants[6] is 5: at distance 6 the player walks to walkPoint, at 5 it clicks.
			if (isGreater(bank.distanceTo(Players.getLocal()), intConstants[6]))
			{
				Movement.walkTo(walkPoint);
				return intConstants[3] != 0;
			}

			bank.interact(interactActions[intConstants[2]]);
			return intConstants[3] != 0;
		}
		return intConstants[2] != 0;
	}

	private static String decrypt(String encryptedMessage,
								  String encryptionKey) {
		// The Base64 bytes are read back as UTF-8 text before the XOR, and nothing here catches
		// errors, so bad input throws out of the static initializer.
		byte[] decryptedMessage = Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8));
		encryptedMessage = new String(decryptedMessage, StandardCharsets.UTF_8);

		// XOR each character with the key, cycling through the key
		StringBuilder secondLayerEncryption = new StringBuilder();
		char[] keyAsChars = encryptionKey.toCharArray();
		// With a 3-char key, message chars 0 to 4 use key chars 0, 1, 2, 0, 1.
		int vector = intConstants[2];
		char[] messageAsChars = encryptedMessage.toCharArray();
		int key = messageAsChars.length;
		for (int offset = intConstants[2]; isLess(offset, key); offset++) {
			char bufferCharacter = messageAsChars[offset];
			secondLayerEncryption.append(
					(char) (bufferCharacter ^
							keyAsChars[vector % keyAsChars.length]));

			vector++;
		}

		return String.valueOf(secondLayerEncryption);
	}
	private static void initConstants() {
		intConstants = new int[7];
		intConstants[0] = ~0x5052 & 0x5ef7;
		intConstants[1] = -(~0x5602 & 0x7f27) & (~0x4000 & 0x7f3f);
		intConstants[2] = (0x6e ^ 0x7c) & ~(0xbd ^ 0xaf);
		intConstants[3] = " ".length();
		intConstants[4] = -(~0x37f8 & 0x77fd) & (~0 & 0x6eef);
		intConstants[5] = ~0xa1 & 0x68e1;
		intConstants[6] = 0x27 ^ 0x1e ^ (0x1a ^ 0x26);
	}
}
