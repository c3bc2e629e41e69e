/*
 * Clicks the nearest grinder with a decrypted action once sandstone mining fills the inventory and
 * depositing is on, first switching running off and leaving at least five ticks between clicks.
 * The static block fills intConstants before interactActions, since decryption indexes into it.
 * run returns false when the step does not apply, else true.
 */
package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Depositing into grinder")
public class DepositIntoGrinderTask extends Task
{
	private static String[] interactActions;
	private static int[] intConstants;

	private final SquireMinerConfig config;
	private int lastInteractTick;

	static {
		initConstants();
		initActions();
	}

	@Override
	public boolean run()
	{
		if (config.activity() != MiningActivity.SANDSTONE) return intConstants[0] != 0;
		if (!config.deposit() || !Inventory.isFull()) return intConstants[0] != 0;

		int tick = Static.getClient().getTickCount();
		// With lastInteractTick 100, tick 104 gives 4 <= intConstants[1] (4) and waits, while tick
		// 105 proceeds. The field starts at 0, so ticks 0 to 4 wait too.
		if (lessOrEqual(tick - lastInteractTick, intConstants[1])) return intConstants[2] != 0;

		if (Movement.isRunEnabled())
		{
			Movement.toggleRun();
			return intConstants[2] != 0;
		}

		TileObject grinder = TileObjects.getNearest(interactActions[intConstants[0]]);
		// A missing grinder or a moving player leaves lastInteractTick as is, so the next call
		// retries without waiting.
		if (isNotNull(grinder) && !Players.getLocal().isMoving())
		{
			grinder.interact(interactActions[intConstants[2]]);
			lastInteractTick = tick;
		}
		return intConstants[2] != 0;
	}

	private static boolean lessOrEqual(int first, int second) {
		return first <= second;
	}

	private static String decrypt(String encryptedMessage,
								  String encryptionKey) {
		// On any exception the trace is printed and null returned; init mode intConstants[3] is 2,
		// which is Cipher.DECRYPT_MODE.
		try {
			byte[] data = Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8));

			MessageDigest sha = MessageDigest.getInstance("");
			SecretKeySpec secretKey = new SecretKeySpec(sha.digest(encryptionKey.getBytes(StandardCharsets.UTF_8)),"");

			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[3], secretKey);
			return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private static void initConstants() {
		intConstants = new int[4];
		// [0] is 0x4d & ~0x4d = 0 and [2] is 1, serving as false and true in run.
		intConstants[0] = (0x6f ^ 0x22) & ~(0x34 ^ 0x79);
		intConstants[1] = 0xa4 ^ 0xa0;
		intConstants[2] = " ".length();
		intConstants[3] = "  ".length();
	}
	private static void initActions() {
		interactActions = new String[intConstants[3]];
		interactActions[intConstants[0]] = decrypt("", "");
		interactActions[intConstants[2]] = decrypt("", "");
	}

	@Inject
	public DepositIntoGrinderTask(SquireMinerConfig config)
	{
		this.config = config;
	}

	private static boolean isNotNull(Object first) {
		return first != null;
	}

}
