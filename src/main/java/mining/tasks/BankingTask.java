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

import net.runelite.api.NPC;
import net.unethicalite.api.Locations;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Handling banking")
public class BankingTask extends Task {
    @Inject private SquireMinerConfig config;
    @Override
    public boolean run() {
        if (config.activity() != MiningActivity.ESSENCE)
            return intConstants[0] != 0;

        if (Locations.isRegionLoaded(intConstants[1])) {
            return intConstants[0] != 0;
        }

        if (!Inventory.contains(intConstants[3], intConstants[5])) {
            return interactWithNearestNpc();
        }

        if (Bank.open()) {
            Bank.depositAll(intConstants[3], intConstants[5]);
            return intConstants[4] != 0;
        }
        Movement.walkTo(BankLocation.getNearest().getArea().getCenter());
        return intConstants[4] != 0;
    }

    private boolean interactWithNearestNpc() {
        NPC nearestNpc = NPCs.getNearest(npc -> npc.hasAction(stringConstants[intConstants[4]]));
        if (isNotNull(nearestNpc)) {
            if (Reachable.isInteractable(nearestNpc)) {
                nearestNpc.interact(stringConstants[intConstants[0]]);
                return intConstants[4] != 0;
            }
            Movement.walkTo(nearestNpc);
            return intConstants[4] != 0;
        }

        if (Locations.isRegionLoaded(intConstants[6])) {
            Movement.walkTo(intConstants[7], intConstants[8]);
            return intConstants[4] != 0;
        }

        if (Locations.isRegionLoaded(intConstants[9])) {
            Movement.walkTo(intConstants[10], intConstants[11]);
            return intConstants[4] != 0;
        }
        return intConstants[0] != 0;
    }

    private static int[] intConstants;
    private static String[] stringConstants;

    static {
        initInts();
        initStrings();
    }

    private static boolean isNotNull(Object a) {
        return a != null;
    }

    private static void initInts() {
        intConstants = new int[12]; intConstants[0] = (0x2e ^ 0xf) & (~((0xac ^ 0x8d)));
        intConstants[1] = ~0x4220 & 0x6f6b; intConstants[2] = "  ".length();
        intConstants[3] = -(0x11 ^ 0x17) & (~0x2078 & 0x3f7d);
        intConstants[4] = " ".length(); intConstants[5] = -(~0x54 & 0x1a75) & (~0x2003 & 0x3fbf);
        intConstants[6] = ~0x4d08 & 0x7f3d; intConstants[7] = ~0x1248 & 0x1efc;
        intConstants[8] = -(~0x4048 & 0x727f) & (~0x4081 & 0x7fff); intConstants[9] = -(~0x250b & 0x775b) & (~0x100 & 0x7b7f);
        intConstants[10] = -(~0xb8e & 0x7fcf) & (~0x181 & 0x7fdf); intConstants[11] = -(~0x4bc4 & 0x6be5) & (~0x350 & 0x2f7f);
    }

    private static void initStrings() {
        stringConstants = new String[intConstants[2]];
        stringConstants[intConstants[0]] = decryptBlowfish("", "");
        stringConstants[intConstants[4]] = decryptBlowfish("", "");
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
