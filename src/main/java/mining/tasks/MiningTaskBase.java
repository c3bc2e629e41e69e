package mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;

public abstract class MiningTaskBase extends Task {

    private static int[] $decodedIntegers2;

    protected final MiningSession state;
    protected final SquireMiner miner;
    protected final SquireMinerConfig config;

    public abstract boolean executeTask();

    @Override
    public boolean run() {
        if (config.activity() != MiningActivity.MOTHERLODE_MINE) { return false; }
        if (!state.isInMiningRegion()) { return false; }

        return executeTask();
    }

    protected TileObject findTargetObject() {
        if (isNonPositive(state.getRemainingCapacity())) {
            return findDefaultDepositObject();
        }

        if (config.depositUpstairs()) {
            return findUpstairsDepositObject();
        }

        return findDefaultDepositObject();
    }

    protected TileObject findUpstairsDepositObject() {
        WorldPoint depositPoint = new WorldPoint($int2(1), $int2(2), $int2(0));
        return TileObjects.getNearest(depositPoint, $int2(4));
    }

    protected TileObject findDefaultDepositObject() {
        WorldPoint depositPoint = new WorldPoint($int2(5), $int2(6), $int2(0));
        return TileObjects.getNearest(depositPoint, $int2(4));
    }

    private static void initConstants3() {
        $decodedIntegers2 = new int[7];
        $loadConstants3();
    }

    private static void $loadConstants3() {
        $decodedIntegers2[2] = 5676;
        $decodedIntegers2[3] = 1;
        $decodedIntegers2[4] = 26674;
        $decodedIntegers2[5] = 3749;
        $decodedIntegers2[6] = 5672;
        $decodedIntegers2[0] = 0;
        $decodedIntegers2[1] = 3755;
    }

    private static int $int2(int i) { return $decodedIntegers2[i]; }

    protected TileObject findMlmVein() {
        return state.findNearest(config.mlmArea());
    }

    private static boolean isNonPositive(int i) { return i <= 0; }

    @Inject
    public MiningTaskBase(SquireMinerConfig config, SquireMiner miner, MiningSession state) {
        this.config = config;
        this.miner = miner;
        this.state = state;
    }

    static {
        initConstants3();
    }

}
