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

@TaskDesc(name = "Mining Daeyalt Essence")
public class MineDaeyaltEssence extends Task {
    @Inject private SquireMinerConfig config;

    @Override
    public boolean run() {
        if (config.activity() != MiningActivity.DAEYALT)
            return intConstants[0] != 0;

        TileObject nearestOre = ObjectLookup.findNearest();
        if (isNull(nearestOre))
            return intConstants[0] != 0;

        // Player waits for anim to stop before interaction
        if (Players.getLocal().isAnimating()) {
            sleep(intConstants[1]);
            return intConstants[0] != 0;
        }

        // Start mining
        nearestOre.interact(stringConstants[intConstants[0]]);
        sleep(intConstants[1]);
        return intConstants[2] != 0;
    }

    private static int[] intConstants;
    private static String[] stringConstants;

    static {
        initInts();
        initStrings();
    }

    private static boolean isNull(Object a) {
        return a == null;
    }

    private static void initInts() {
        intConstants = new int[4]; intConstants[0] = (0x5c ^ 0x50 ^ ((0x7b ^ 0x4d))) & (((0xeb ^ 0xa9) ^ ((0x2e ^ 0x56))) ^ (-1));
        intConstants[1] = 0x6f ^ 0x6b; intConstants[2] = " ".length();
        intConstants[3] = "  ".length();
    }

    private static void initStrings() {
        stringConstants = new String[intConstants[2]];
        stringConstants[intConstants[0]] = decryptBlowfish("", "");
    }

    private static String decryptBlowfish(String encryptedString, String key) {
        try {
            MessageDigest digester = MessageDigest.getInstance("");
            byte[] digest = digester.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec spec = new SecretKeySpec(digest, "Blowfish");
            Cipher blowfish = Cipher.getInstance("Blowfish");
            blowfish.init(Cipher.DECRYPT_MODE, spec);
            encryptedString = new String(blowfish.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return encryptedString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
