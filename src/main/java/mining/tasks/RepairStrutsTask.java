package mining.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Repairing struts", priority = 25, blocking = true)
public class RepairStrutsTask extends MiningTaskBase {
    private static int[] constants3;
    private static String[] objectNames;
    private final WorldPoint fallbackTile = new WorldPoint(constants3[3], constants3[4], constants3[2]);
    private final WorldPoint strutTile = new WorldPoint(constants3[0], constants3[1], constants3[2]);

    static {
        initConstants3();
        initObjectNames();
    }

    // Decrypts Base64 data with a key derived from the digest of the given key string.
    private static String decryptCipher(String data, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                    "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants3[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Inject
    public RepairStrutsTask(SquireMinerConfig config, SquireMiner miner, MiningSession session) {
        super(config, miner, session);
    }

    // DES decryption using the first 8 bytes of the key's digest.
    private static String decryptDes(String data, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(
                                    "").digest(key.getBytes(StandardCharsets.UTF_8)),
                            constants3[10]),
                    "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants3[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initConstants3() {
        constants3 = new int[13];
        constants3[0] = -(~0x4e00 & 0x6f47) & (~0x4000 & 0x6fee);
        constants3[1] = -(~0x492c & 0x69fd) & (~0x802 & 0x3efb);
        constants3[2] = (0x5e ^ 0x60) & ~(0x8d ^ 0xb3);
        constants3[3] = ~0x2160 & 0x2ffd;
        constants3[4] = -(~0x5152 & 0x795f) & (~0x80 & 0x3eaf);
        constants3[5] = " ".length();
        constants3[6] = "  ".length();
        constants3[7] = -(~0x180a & 0x7ecf) & (~0 & 0x6fef);
        constants3[8] = ~0x100 & 0x2feb;
        constants3[9] = "   ".length();
        constants3[10] = 0xaf ^ 0xa7;
        constants3[11] = 0x80 ^ 0x84;
        constants3[12] = 0x1d ^ 0x18;
    }

    private static void initObjectNames() {
        objectNames = new String[constants3[12]];
        objectNames[constants3[2]] = decryptCipher("", "");
        objectNames[constants3[5]] = decodeXor("", "");
        objectNames[constants3[6]] = decryptCipher("", "");
        objectNames[constants3[9]] = decryptDes("", "");
        objectNames[constants3[11]] = decodeXor("", "");
    }

    // Base64-decodes the input, then XORs it with the repeating key.
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants3[2];
        final char[] cs = encoded.toCharArray();
        final int length = cs.length;
        int i = constants3[2];
        while (isLessThan(i, length)) {
            final char ch = cs[i];
            sb.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            ++i;
        }
        return String.valueOf(sb);
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }

    private static boolean isGreaterThan(int i, int i1) {
        return i > i1;
    }

    @Override
    public boolean executeTask() {
        if (state.getPreviousCount() == 0) return constants3[2] != 0;
        if (!state.isReadyToDrop()) return constants3[2] != 0;
        if (isLessThan(TileObjects.getAll(objectNames[constants3[2]]).size(), constants3[6]))
            return constants3[2] != 0;
        if (!Movement.shouldWalk()) return constants3[2] != 0;
        final Player local = Players.getLocal();
        if (!Inventory.contains(constants3[7])) {
            if (Inventory.isFull()
                    && Inventory.contains(constants3[8])) {
                Inventory.getFirst(constants3[8]).drop();
                return constants3[5] != 0;
            }
            final TileObject nearest = TileObjects.getNearest(strutTile, objectNames[constants3[5]]);
            if (isNull(nearest)) return constants3[2] != 0;
            if (isGreaterThan(nearest.distanceTo(local), constants3[6])) {
                Movement.walkTo(strutTile);
                return constants3[5] != 0;
            }
            nearest.interact(objectNames[constants3[6]]);
            return constants3[5] != 0;
        }
        final TileObject nearest = TileObjects.getNearest(objectNames[constants3[9]]);
        if (isNull(nearest)) return constants3[2] != 0;
        if (isGreaterThan(nearest.distanceTo(local), constants3[10])) {
            Movement.walkTo(fallbackTile);
            return constants3[5] != 0;
        }
        nearest.interact(objectNames[constants3[11]]);
        return constants3[5] != 0;
    }
}
