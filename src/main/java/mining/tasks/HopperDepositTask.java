package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ItemID;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
    name = "Depositing in hopper",
    priority = 8
)
public class HopperDepositTask extends MiningTaskBase {
    private static final String PAYDIRT_ACTION = decrypt("", "");
    private static final String HOPPER_ACTION = decrypt("", "");

    @Inject
    public HopperDepositTask(SquireMinerConfig config, SquireMiner squirePlugin, MiningSession session) {
        super(config, squirePlugin, session);
    }

    @Override
    public boolean executeTask() {
        if (state.isNeedsDrop() || !state.shouldStop()) {
            return false;
        }

        if (!state.isPreviousEmpty()) {
            return false;
        }

        if (state.isOverCapacity() && Inventory.contains(ItemID.PAYDIRT)) {
            Inventory.getFirst(ItemID.PAYDIRT).interact(PAYDIRT_ACTION);
            return true;
        }

        TileObject hopper = findTargetObject();
        if (hopper == null) {
            return false;
        }

        hopper.interact(HOPPER_ACTION);
        sleep(4);
        return true;
    }

    // Strings are stored Blowfish-encrypted and Base64-encoded; the cipher key is a digest of the given key.
    private static String decrypt(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
