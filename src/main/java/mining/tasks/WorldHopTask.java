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

import net.runelite.api.ChatMessageType;
import net.runelite.api.World;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.game.Worlds;

@TaskDesc(name = "Hopping Worlds", priority = 100, blocking = true, register = true)
public class WorldHopTask extends Task {

    private static String[] $decodedStrings;
    private static int[] $decodedIntegers;

    private final SquireMinerConfig config;

    // Matching game messages seen since the last hop, and how many are needed before hopping again
    private int messageCount = $int(0), hopDelay = $int(1);

    @Override
    public boolean run() {
        if (!config.hop()) { return false; }
        if (isLessThan(messageCount, hopDelay)) { return false; }

        int currentId = Worlds.getCurrentId();
        World random = Worlds.getRandom(world ->
            world.isNormal()
                && world.isMembers()
                && intsDiffer(currentId, world.getId()));

        if (isNull(random)) { return false; }

        Worlds.hopTo(random);

        messageCount = $int(0);

        hopDelay = Rand.nextInt($int(2), $int(3));
        return true;
    }

    @Subscribe
    public void onChatMessage(ChatMessage e) {
        if (e.getType() != ChatMessageType.GAMEMESSAGE) { return; }
        if (!e.getMessage().contains($decodedStrings[$int(0)])) { return; }

        messageCount += $int(4);
    }

    private static String decryptString(String input, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "B" + "lo" + "wf" + "ish");
            Cipher cipher = Cipher.getInstance("B" + "lo" + "wf" + "ish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initStrings() {
        $decodedStrings = new String[$int(4)];

        $decodedStrings[$int(0)] = decryptString(
                "",
                "");
    }

    private static void initConstants() {
        $decodedIntegers = new int[6];
        $loadConstants();
    }

    private static void $loadConstants() {
        $decodedIntegers[0] = 0;
        $decodedIntegers[1] = 5;
        $decodedIntegers[2] = 4;
        $decodedIntegers[3] = 7;
        $decodedIntegers[4] = 1;
        $decodedIntegers[5] = 2;
    }

    @Inject
    public WorldHopTask(SquireMinerConfig config) {
        this.config = config;
    }

    private static boolean isLessThan(int i, int i2) { return i < i2; }

    static {
        initConstants();
        initStrings();
    }

    private static boolean isNull(Object o) { return o == null; }

    private static int $int(int i) { return $decodedIntegers[i]; }

    private static boolean intsDiffer(int i, int i2) { return i != i2; }
}
