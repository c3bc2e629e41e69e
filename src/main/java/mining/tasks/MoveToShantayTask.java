/*
 * Runs only when the player is inside the mining area with none of the counted items. It then
 * interacts with the nearest object of one ID, using an action name decrypted once at class load.
 * If that object isn't found, it walks toward a fixed point when Movement says walking is due.
 * Otherwise it drops the first item of one ID, and returns false if there is nothing to drop.
 * initIntConstants must run before initStringConstants because console reads indexes 6 and 7.
 */
package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Moving towards Shantay", priority = 10, blocking = true)
public class MoveToShantayTask extends MiningTask
{
    private static int[] intConstants;
    private static String[] stringConstants;

    static
    {
        initIntConstants();
        initStringConstants();
    }

    private static boolean isNull(Object o)
    {
        return o == null;
    }

    // Decrypts a Base64 DES string, keyed by the first 8 bytes of the MD5 of p2
    private static String console(String p1, String p2)
    {
        try
        {
            // Index 6 is 8 (0x48 ^ 0x40), the DES key length, so only the first 8 of the 16 digest
            // bytes become the key.
            SecretKeySpec kk = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(
                    "MD5").digest(p2.getBytes(StandardCharsets.UTF_8)), intConstants[6]),
                    "DES");
            Cipher ss = Cipher.getInstance("DES");
            // Index 7 is 2, the value of Cipher.DECRYPT_MODE.
            ss.init(intConstants[7], kk);
            return new String(ss.doFinal(Base64.getDecoder().decode(p1.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            // On any exception the stack trace is printed and null is returned, and that null is
            // stored as the action string.
            e.printStackTrace();
        }
        return null;
    }

    @Inject
    protected MoveToShantayTask(SquireMinerConfig config)
    {
        super(config);
    }

    private static void initStringConstants()
    {
        // Index 1 is 1, so the array holds just the single decrypted action at index 0.
        stringConstants = new String[intConstants[1]];
        stringConstants[intConstants[0]] = console("D5+bkqAB6PucUflQ4T+T2g==", "LatjV");
    }

    private static boolean isPositive(int nn)
    {
        return nn > 0;
    }

    @Override
    public boolean execute()
    {
        if (!(isInMiningArea() && !isPositive(getInventoryCount())))
        {
            return intConstants[0] != 0;
        }
        TileObject teleport = TileObjects.getNearest(intConstants[2]);
        if (isNull(teleport))
        {
            if (Movement.shouldWalk())
            {
                // Index 0 (0) serves as the plane of the destination point.
                Movement.walkTo(new WorldPoint(intConstants[3], intConstants[4], intConstants[0]));
                return intConstants[1] != 0;
            }
            Item rope = Inventory.getFirst(intConstants[5]);
            if (isNotNull(rope))
            {
                rope.drop();
                return intConstants[1] != 0;
            }
            // Returns false only when the object is absent, no walk is due and no matching item is
            // held.
            return intConstants[0] != 0;
        }

        teleport.interact(stringConstants[intConstants[0]]);
        return intConstants[1] != 0;
    }

    private static boolean isNotNull(Object o)
    {
        return o != null;
    }

    private static void initIntConstants()
    {
        intConstants = new int[8];
        // Evaluates to 0: 129 ^ 187 is 58, and 58 & (58 ^ -1) is 58 & ~58.
        intConstants[0] = (24 + 136 - 158 + 127 ^ 169 + 58 - 146 + 106)
                & (24 + 136 - 158 + 127 ^ 169 + 58 - 146 + 106 ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = -(~0x6024 & 0x7CB5) & (~0x201 & 0xBFFF);
        intConstants[3] = -(~0x4432 & 0x77B3) & (~0x4000 & 0x7FFE);
        intConstants[4] = 0x0B1B;
        intConstants[5] = 0x0727;
        intConstants[6] = 0x48 ^ 0x40;
        intConstants[7] = "  ".length();
    }
}
