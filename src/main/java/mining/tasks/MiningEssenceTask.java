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

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Mining essenece")
public class MiningEssenceTask extends Task
{
    private static int[] constants;
    @Inject
    private SquireMinerConfig config;
    private static String[] strings;

    @Override
    public boolean run()
    {
        if (config.activity() != MiningActivity.ESSENCE)
        {
            return false;
        }

        if (Inventory.isFull())
        {
            return false;
        }

        if (Players.getLocal().isAnimating())
        {
            return false;
        }

        final TileObject nearest = TileObjects.getNearest(constants[2], constants[4], constants[6]);
        if (isNull(nearest))
        {
            return false;
        }

        nearest.interact(MiningEssenceTask.strings[0]);
        return true;
    }

    private static String decryptDes(final String encoded, final String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[5], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static void initConstants() {
        (constants = new int[8])[0] = 0;
        constants[1] = "   ".length();
        constants[2] = 15410;
        constants[3] = " ".length();
        constants[4] = 34773;
        constants[5] = "  ".length();
        constants[6] = 16687;
        constants[7] = 8;
    }

    private static void initStrings() {
        (MiningEssenceTask.strings = new String[MiningEssenceTask.constants[3]])[0] = decryptDes("", "");
    }

    static {
        initConstants();
        initStrings();
    }
}
