package mining.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Walking to veins", priority = 10, blocking = true)
public class WalkToVeinsTask extends MiningTaskBase {
    private static int[] constants5;
    private static String[] objectNames;
    private static final RectangularArea mineArea;

    static {
        initConstants5();
        initObjectNames();
        mineArea = new RectangularArea(constants5[8], constants5[9], constants5[10], constants5[11]);
    }

    private static void initConstants5() {
        constants5 = new int[12];
        constants5[0] = (0xb3 ^ 0xb4) & ~(0x95 ^ 0x92);
        constants5[1] = 0xce ^ 0xc1;
        constants5[2] = 0x21 ^ 0x3f;
        constants5[3] = ~0x4780 & 0x4fa6;
        constants5[4] = " ".length();
        constants5[5] = -(~0x614 & 0x179f) & (~0x10 & 0x5bfe);
        constants5[6] = 0x61 ^ 0x36 ^ (0x57 ^ 0x4);
        constants5[7] = "  ".length();
        constants5[8] = -(~0xa9c & 0x6afe) & (~0x100 & 0x6ffd);
        constants5[9] = -(~0x1238 & 0x3bfb) & (~0x5 & 0x3fef);
        constants5[10] = ~0x6010 & 0x6ebf;
        constants5[11] = ~0x903 & 0x1f1f;
    }

    // Base64-decodes the input, then XORs it with the repeating key.
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants5[0];
        final char[] cs = encoded.toCharArray();
        final int length = cs.length;
        int i = constants5[0];
        while (isLessThan(i, length)) {
            final char ch = cs[i];
            sb.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            ++i;
        }
        return String.valueOf(sb);
    }

    private static void initObjectNames() {
        objectNames = new String[constants5[4]];
        objectNames[constants5[0]] = decodeXor("", "");
    }

    private static boolean isGreaterThan(int i, int i1) {
        return i > i1;
    }

    @Inject
    public WalkToVeinsTask(SquireMinerConfig config, SquireMiner miner, MiningSession session) {
        super(config, miner, session);
    }

    @Override
    public boolean executeTask() {
        final Player local = Players.getLocal();
        if (isNotNull(local) && !local.isAnimating() && !state.shouldStop()) {
            if (!state.isFull() && !state.isOverCapacity()) {
                final TileObject object = findMlmVein();
                if (isNotNull(object) && isAtMost(object.getWorldLocation().distanceTo(local), constants5[1])
                        && Reachable.isInteractable(object)) return constants5[0] != 0;
                if (!Movement.shouldWalk()) return constants5[0] != 0;
                if (!Movement.isRunEnabled() && isGreaterThan(Movement.getRunEnergy(),
                        constants5[2])) Movement.toggleRun();
                if (config.mlmArea() == MineFloor.UPPER_FLOOR
                        && (mineArea.contains(local) || Vars.getBit(constants5[3]) == 0)) {
                    TileObjects.getNearest(constants5[5]).interact(objectNames[constants5[0]]);
                    sleep(constants5[6]);
                    return constants5[4] != 0;
                }
                Movement.walkTo(config.mlmArea().getTiles()[constants5[0]]);
                sleep(constants5[7]);
                return constants5[4] != 0;
            }
            return constants5[0] != 0;
        }
        return constants5[0] != 0;
    }

    private static boolean isAtMost(int i, int i1) {
        return i <= i1;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }

}
