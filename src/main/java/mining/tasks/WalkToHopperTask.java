package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Walking to hopper", priority = 10, blocking = true)
public class WalkToHopperTask extends MiningTaskBase {
    private static int[] constants4;

    static {
        initConstants4();
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    @Inject
    public WalkToHopperTask(SquireMinerConfig config, SquireMiner miner, MiningSession session) {
        super(config, miner, session);
    }

    @Override
    public boolean executeTask() {
        if (!state.shouldStop()) return constants4[0] != 0;
        if (!state.isInMiningRegion()) return constants4[0] != 0;
        final Player local = Players.getLocal();
        if (isNull(local)) return constants4[0] != 0;
        if (Dialog.isOpen() && Dialog.canContinue()) {
            Dialog.continueSpace();
        }
        final TileObject object = findTargetObject();
        if (isNull(object)) return constants4[0] != 0;
        if (isLessThan(object.distanceTo(local.getWorldLocation()), constants4[1]))
            return constants4[0] != 0;
        if (Movement.shouldWalk()) {
            Movement.walkTo(object);
        }
        return constants4[2] != 0;
    }

    private static void initConstants4() {
        constants4 = new int[3];
        constants4[0] = (0x3c ^ 0x71) & ~(0x7 ^ 0x4a);
        constants4[1] = "   ".length();
        constants4[2] = " ".length();
    }

    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }
}
