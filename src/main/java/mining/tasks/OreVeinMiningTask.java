package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Mining Ore Vein", priority = 5, blocking = true, register = true)
public class OreVeinMiningTask extends MiningTaskBase {

    private static String[] $decodedStrings;
    private static int[] $decodedIntegers;

    public static final int IDLE_TICKS_LIMIT;

    private final Client client;
    private final RockTracker tracker;
    private int lastAnimationTick;

    private boolean animating;

    @Subscribe
    public void onAnimationChanged(AnimationChanged e) {
        Actor subject = e.getActor();
        if (isNull(subject) || subject != Players.getLocal()) { return; }

        // Remember the tick on which the local player went back to the idle animation
        if (intsEqual(subject.getAnimation(), $int(4))) {
            lastAnimationTick = client.getTickCount();
            animating = true;
        } else {
            animating = false;
        }
    }

    @Override
    public boolean executeTask() {
        if (isNull(Players.getLocal()) || state.shouldStop()) { return false; }
        if (Inventory.isFull()) { return false; }
        if (state.isFull()) { return false; }
        if (state.isOverCapacity()) { return false; }

        if (animating && isAtLeast(client.getTickCount() - lastAnimationTick, $int(1))) {
            tracker.setTrackedObject(null);
        }

        TileObject trackedObject = tracker.getTrackedObject();
        if (isNull(trackedObject)) {
            return tryMineTile();
        }

        // Check any cases where we should abort
        if (!Reachable.isInteractable(trackedObject)) {
            tracker.setTrackedObject(null);
            return false;
        }

        return true;
    }

    private boolean tryMineTile() {
        TileObject nearest = findMlmVein();
        if (isNotNull(nearest) && Reachable.isInteractable(nearest)) {
            tracker.setTrackedObject(nearest);
            nearest.interact($decodedStrings[$int(0)]);
            sleep($int(2));
            return true;
        }
        return false;
    }

    private static void initStrings() {
        $decodedStrings = new String[$int(3)];

        $decodedStrings[$int(0)] = decryptString(
                "",
                "");
    }

    private static void initConstants2() {
        $decodedIntegers = new int[6];
        $loadConstants2();
    }

    private static void $loadConstants2() {
        $decodedIntegers[5] = 832;
        $decodedIntegers[0] = 0;
        $decodedIntegers[1] = 6;
        $decodedIntegers[2] = 2;
        $decodedIntegers[3] = 1;
        $decodedIntegers[4] = -1;
    }

    private static String decryptString(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = $int(0);
        char[] chars = input.toCharArray();
        int length = chars.length;
        int index = $int(0);
        while (isLessThan(index, length)) {
            char c = chars[index];
            result.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
            index++;
        }
        return String.valueOf(result);
    }

    private static int $int(int i) { return $decodedIntegers[i]; }

    private static boolean intsEqual(int i, int i2) { return i == i2; }

    @Inject
    public OreVeinMiningTask(SquireMinerConfig config, SquireMiner miner, MiningSession state, RockTracker tracker,
                             Client client) {
        super(config, miner, state);
        this.tracker = tracker;
        this.client = client;
    }

    private static boolean isAtLeast(int i, int i2) { return i >= i2; }

    private static boolean isNull(Object o) { return o == null; }

    static {
        initConstants2();
        initStrings();
        IDLE_TICKS_LIMIT = $int(5);
    }

    private static boolean isLessThan(int i, int i2) { return i < i2; }

    private static boolean isNotNull(Object o) { return o != null; }
}
