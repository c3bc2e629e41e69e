/*
 * Restocks items 1823, 1825, 1827 and 1829 while the configured activity is granite, one step per
 * run() call. The steps are: use surplus 1823, stop if the inventory check on the four ids passes,
 * trade at an open shop, or open the shop via a reachable shopkeeper. Failing those, it uses item
 * 1831 or walks to a fixed point. The surplus and trade steps return false, and the later steps
 * return true. Constants are built before the three action strings, which read them.
 */
package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Restocking")
public class RestockTask extends Task {

	private static String[] decodedStrings;
    private final SquireMinerConfig config;
    /**
     * Slot values in order are 0, 4, 1823, 1, 1825, 2, 1827, 3, 1829, 20, 1833, 1824, 1831, 3176,
     * 2987 and 8. Slots 0, 3, 5 and 7 double as false or true, string indices, Cipher.DECRYPT_MODE
     * and the string table size.
     */
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }
	
	@Override
	public boolean run() {
		if (config.activity() != MiningActivity.GRANITE) return constants[0] != 0;
		// Holding 21 or more of item 1823 triggers the first action string on one of them. Exactly
		// 20 falls through.
		if (isGreater(Inventory.getCount(constants[2]), constants[9])) {
			Inventory.getFirst(constants[2]).interact(decodedStrings[constants[0]]);
			return constants[0] != 0;
		}
		// contains is given ids 1823, 1825, 1827 and 1829; when it reports true, run() stops here
		// with false.
		if (Inventory
				.contains(constants[2], constants[4], constants[6], constants[8])) return constants[0] != 0;

		NPC shopkeeper = NPCs.getNearest(constants[10]);
		// with the shop open, sell while its stock of the item is low, otherwise buy it
		if (Shop.isOpen()) {
			// With a stock of 19, five of item 1824 are sold; with 20 or more, fifty of item 1823
			// are bought.
			if (isLess(Shop.getStock(constants[2]), constants[9])) {
				Shop.sellFive(constants[11]);
				return constants[0] != 0;
			} else if (isAtLeast(Shop.getStock(constants[2]), constants[9])) {
				Shop.buyFifty(constants[2]);
				return constants[0] != 0;
			}
		}
		// The shopkeeper is the nearest NPC with id 1833. It gets the second action string only if
		// found, interactable and no shop is open.
		if (isNotNull(shopkeeper)
                && Reachable.isInteractable(shopkeeper)
                && !Shop.isOpen()) {
			shopkeeper.interact(decodedStrings[constants[3]]);
			return constants[3] != 0;
		} 
		// otherwise use the carried item if there is one, else walk to the fixed spot
		else if (Inventory.contains(constants[12])) {
			Inventory.getFirst(constants[12]).interact(decodedStrings[constants[5]]);
			return constants[3] != 0;
		}
		// Reached only with no usable shopkeeper and no item 1831: walks toward (3176, 2987) on
		// plane 0.
		Movement.walkTo(new WorldPoint(constants[13], constants[14], constants[0]));
        return constants[3] != 0;
	}

    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[15]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    private static void initStrings() {
        decodedStrings = new String[constants[7]];
        decodedStrings[constants[0]] = decryptBlowfish("", "vDoas");
        decodedStrings[constants[3]] = decryptDes("", "");
        decodedStrings[constants[5]] = decryptDes("", "");
    }

    @Inject
	public RestockTask(SquireMinerConfig config) {
		this.config = config;
	}

    private static String decryptBlowfish(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    private static void initConstants() {
        constants = new int[16];
        constants[0] = (53 + 72 - -1 + 62 ^ 166 + 118 - 264 + 150) & (0x9c ^ 0x89 ^ "   ".length() ^ -" ".length());
        constants[1] = 0x18 ^ 0x5c ^ (0xcc ^ 0x8c);
        constants[2] = ~0x800 & 0xf1f;
        constants[3] = " ".length();
        constants[4] = ~0x50d6 & 0x57f7;
        constants[5] = "  ".length();
        constants[6] = ~0x48c0 & 0x4fe3;
        constants[7] = "   ".length();
        constants[8] = -(130 + 60 - 127 + 76) & (~0x6810 & 0x6fbf);
        constants[9] = 51 + 43 - -23 + 25 ^ 94 + 47 - 7 + 20;
        constants[10] = ~0x18d4 & 0x1ffd;
        constants[11] = -(76 + 15 - 46 + 162) & (~0x6810 & 0x6ffe);
        constants[12] = ~0x3888 & 0x3faf;
        constants[13] = ~0x7211 & 0x7e79;
        constants[14] = ~0x6450 & 0x6ffb;
        constants[15] = 0x86 ^ 0x8e;
    }

    private static boolean isGreater(int n, int n2) {
        return n > n2;
    }

    private static boolean isAtLeast(int n, int n2) {
        return n >= n2;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }
}
