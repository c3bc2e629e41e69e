/*
 * Deposits the inventory at a bank when it is full and the configured activity is guild iron, or
 * amethyst with crafting off. run() returns false without acting when any of these fails. If the
 * bank is closed it opens it and returns true. Otherwise it deposits each item whose name lacks
 * the single decoded string. The static block builds the numeric table before the strings, since
 * the string setup sizes and indexes its array from it.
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
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Banking at guild")
public class BankGuildTask extends Task {
	
	private final SquireMinerConfig config;
    private static String[] decodedStrings;
    /**
     * Holds 0, 1, 8 and 2: slot 0 is both false and the string index, 1 is true and the string
     * table size, 8 the DES key length in bytes, and 2 Cipher.DECRYPT_MODE.
     */
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    @Override
	public boolean run() {
		if (config.activity() != MiningActivity.AMETHYST && config.activity() != MiningActivity.GUILD_IRON)
        return constants[0] != 0;
		if (config.craft() != CraftMode.DISABLE && config.activity() == MiningActivity.AMETHYST)
        return constants[0] != 0;
		if (!Inventory.isFull())
        return constants[0] != 0;
		if (!Bank.isOpen()) {
			Bank.open();
            // Only the open request is made here; depositing happens on a later call that finds
            // the bank open.
            return constants[1] != 0;
		}
		// Tracks items already handled so an equal item seen again gets no second depositAll call.
		Set<Item> deposited = new HashSet<>();
		for (Item item : Inventory.getAll()) {
			if (deposited.contains(item)) {
                continue;
            }
			if (item.getName().contains(decodedStrings[constants[0]])) {
                continue;
            }
            deposited.add(item);
            Bank.depositAll(item.getId());
        }

		return constants[1] != 0;
	}

    @Inject
	public BankGuildTask(SquireMinerConfig config) {
		this.config = config;
	}

    private static void initStrings() {
        decodedStrings = new String[constants[1]];
        decodedStrings[constants[0]] = decryptDes("", "");
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = (0x98 ^ 0x97 ^ (0x5c ^ 0xb)) & (0x51 ^ 0x66 ^ (0x14 ^ 0x7b) ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = 0x11 ^ 0x19;
        constants[3] = "  ".length();
    }

    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[2]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

}
