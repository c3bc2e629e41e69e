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
import net.runelite.api.TileObject;
import net.unethicalite.api.Interactable;
import net.unethicalite.api.Locations;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Leaving essence mine", priority = 10, blocking = true)
public class LeaveEssenceMineTask extends Task
{
    @Inject
    private SquireMinerConfig config;
    private static String[] strings;
    private static int[] constants;

    @Override
    public boolean run()
    {
        if (this.config.activity() != MiningActivity.ESSENCE)
        {
            return false;
        }

        if (!Inventory.isFull())
        {
            return false;
        }

        Interactable target = findNearestTarget();
        if (target == null)
        {
            return false;
        }

        if (!Locations.isRegionLoaded(11595))
        {
            return false;
        }

        target.interact(strings[0]);
        return true;
    }

    private Interactable findNearestTarget()
    {
        TileObject nearestObject = TileObjects.getNearest(strings[1]);
        NPC nearestNpc = NPCs.getNearest(strings[2]);

        if (nearestNpc == null)
        {
            return nearestObject;
        }

        if (nearestObject == null)
        {
            return nearestNpc;
        }

        // prefer whichever of the two is closer to the player
        return nearestNpc.distanceTo(Players.getLocal()) <
                nearestObject.distanceTo(Players.getLocal()) ? nearestNpc : nearestObject;
    }

    private static String decryptAes(final String encoded, final String password) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("");
            final byte[] digest = messageDigest.digest(password.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec key = new SecretKeySpec(digest, "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static String decryptDes(final String encoded, final String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");

            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        (constants = new int[6])[0] = (("".length() & ("".length() ^ (159 + 168 - 234 + 140 ^ 108 + 201 - 187 + 99 ^ -" ".length()))) & (158 + 166 - 293 + 190 ^ 8 + 41 + 49 + 31 ^ -" ".length()));
        constants[1] = 11595;
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 8;
    }

    private static void initStrings() {
        (LeaveEssenceMineTask.strings = new String[LeaveEssenceMineTask.constants[4]])[0] = decryptDes("", "");
        LeaveEssenceMineTask.strings[1] = decryptAes("", "");
        LeaveEssenceMineTask.strings[2] = decryptDes("", "");
    }

    static {
        initConstants();
        initStrings();
    }
}
