package mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Mining bone shards", priority = 5)
public class MineBoneShards extends Task {
    @Inject private SquireMinerConfig config;

    @Override
    public boolean run() {
        if (config.activity() != MiningActivity.BONE_SHARDS) {
            return intConstants[0] != 0;
        }

        TileObject object = TileObjects.getNearest(o -> {
            return stringConstants[intConstants[3]].equalsIgnoreCase(o.getName())
                    && o.hasAction(stringConstants[intConstants[1]])
                    ? intConstants[2] != 0
                    : intConstants[0] != 0;
        });
        if (isNull(object)) {
            return intConstants[0] != 0;
        }

        // Player waits for anim to stop before interaction
        if (Players.getLocal().isAnimating()) {
            sleep(intConstants[1]);
            return intConstants[2] != 0;
        }

        // Inventory is full, drop the matching items and recheck
        if (Inventory.isFull()) {
            String[] dropNames = new String[intConstants[2]];
            dropNames[intConstants[0]] = stringConstants[intConstants[0]];
            Inventory.dropAll(dropNames);
            return intConstants[2] != 0;
        }

        // Start mining
        object.interact(stringConstants[intConstants[2]]);
        return intConstants[2] != 0;
    }

    private static int[] intConstants;
    private static String[] stringConstants;

    static {
        initInts();
        initStrings();
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static void initInts() {
        intConstants = new int[5]; intConstants[0] = (0x1b ^ 0x13) & (~((0x46 ^ 0x4e)));
        intConstants[1] = "   ".length(); intConstants[2] = " ".length();
        intConstants[3] = "  ".length(); intConstants[4] = (0x6a ^ 0x76) ^ (0x15 ^ 0xd);
    }

    private static void initStrings() {
        stringConstants = new String[intConstants[4]];
        stringConstants[intConstants[0]] = decodeXorString("", "");
        stringConstants[intConstants[2]] = decodeXorString("", "");
        stringConstants[intConstants[3]] = decodeXorString("", "");
        stringConstants[intConstants[1]] = decryptBlowfish("", "");
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decodeXorString(String string, String secretKey) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decipheredString = new StringBuilder();
        char[] secretKeyChars = secretKey.toCharArray();
        char[] stringChars = string.toCharArray();
        for (int i = intConstants[0], j = i; isLessThan(i, stringChars.length); i++, j++) {
            decipheredString.append((char) (stringChars[i] ^ secretKeyChars[j % secretKeyChars.length]));
        }
        return String.valueOf(decipheredString);
    }

    private static String decryptBlowfish(String encryptedString, String key) {
        try {
            MessageDigest digester = MessageDigest.getInstance("");
            byte[] digest = digester.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec spec = new SecretKeySpec(digest, "");
            Cipher blowfish = Cipher.getInstance("");
            blowfish.init(Cipher.DECRYPT_MODE, spec);
            encryptedString = new String(blowfish.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return encryptedString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNull(Object a) {
        return a == null;
    }
}
