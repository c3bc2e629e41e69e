/*
 * Runs a mining plugin that hands a list of task classes to the SquirePlugin base, shows an info
 * box overlay and counts matching chat messages. onStart records the start time, adds the overlay,
 * resets the session tracker and registers it and the rock tracker on the event bus, and onStop
 * undoes the overlay and the registrations. Class loading fills an int table and then a string
 * table. The string table is indexed through the int table, and each string comes from one of
 * three decoders. processInventory picks item interactions from inventory contents and config, and
 * onChatMessage raises the count that getMinedCount reports.
 */
package gg.normetro.mining;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.mining.overlay.MiningInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.items.Inventory;

import mining.tasks.WorldHopTask;
import mining.tasks.OreVeinMiningTask;
import mining.tasks.RepairStrutsTask;
import mining.tasks.WalkToHopperTask;
import mining.tasks.WalkToVeinsTask;
import mining.tasks.DepositOresTask;
import mining.tasks.WithdrawOresTask;
import mining.tasks.DepositIntoGrinderTask;
import mining.tasks.SandstoneMiningTask;
import mining.tasks.SuperheatBankingTask;
import mining.tasks.MoveToShantayTask;
import mining.tasks.AvoidPlayerHopTask;
import mining.tasks.VolcanicAshMiningTask;
import mining.tasks.WaterskinBuyingTask;
import mining.tasks.ReturnThroughPassTask;
import mining.tasks.CastHumidifyTask;
import mining.tasks.MiningSession;
import mining.tasks.RockTracker;
import mining.tasks.MineBoneShards;
import mining.tasks.MineDaeyaltEssence;
import mining.tasks.BankingTask;
import mining.tasks.LeaveEssenceMineTask;
import mining.tasks.MiningEssenceTask;
import mining.tasks.BankGemRocksTask;
import mining.tasks.GraniteMiningTask;
import mining.tasks.BankGuildTask;
import mining.tasks.MineGuildIronTask;
import mining.tasks.ChiselAmethystTask;
import mining.tasks.AmethystMiningTask;
import mining.tasks.HopperDepositTask;

@PluginDescriptor(
        name = "Squire Miner",
        enabledByDefault = false,
        description = "Mining done easy."
)
public class SquireMiner extends SquirePlugin
{

    /**
     * Null until onStart runs, and getStarted returns it unchanged.
     */
    private Instant startTime;

    @Inject
    private SquireMinerConfig config;

    @Inject
    private EventBus eventBus;

    @Inject
    private MiningSession sessionListener;

    @Inject
    private RockTracker miningListener;

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private MiningInfoBox infoBox;

    /**
     * Set to zero in onStart and raised only by onChatMessage, while onStop leaves it alone, so
     * the last count stays readable after stopping.
     */
    private int minedCount;

    /**
     * Fixed in the constructor, and processInventory only tests for and uses these ids, never
     * changing them.
     */
    private final int[] primaryItemIds;

    private final int[] secondaryItemIds;

    // Encrypted string constants, decoded once when the class is loaded
    private static String[] strings;
    // Integer constants used as values and as indices into the tables
    private static int[] numbers;
    /**
     * The values serve both as operands and as indices: numbers[1]=0, numbers[3]=1, numbers[5]=2
     * and numbers[21]=12. For example, strings[numbers[20]] reads strings[11].
     */
    private static void initNumbers() {
        numbers = new int[46];
        numbers[0] = 4;
        numbers[1] = 0;
        numbers[2] = 249;
        numbers[3] = 1;
        numbers[4] = 251;
        numbers[5] = 2;
        numbers[6] = 253;
        numbers[7] = 3;
        numbers[8] = 255;
        numbers[9] = 199;
        numbers[10] = 201;
        numbers[11] = 203;
        numbers[12] = 205;
        numbers[13] = 33;
        numbers[14] = 5;
        numbers[15] = 6;
        numbers[16] = 7;
        numbers[17] = 8;
        numbers[18] = 9;
        numbers[19] = 10;
        numbers[20] = 11;
        numbers[21] = 12;
        numbers[22] = 13;
        numbers[23] = 14;
        numbers[24] = 15;
        numbers[25] = 16;
        numbers[26] = 17;
        numbers[27] = 18;
        numbers[28] = 19;
        numbers[29] = 20;
        numbers[30] = 21;
        numbers[31] = 22;
        numbers[32] = 23;
        numbers[33] = 24;
        numbers[34] = 25;
        numbers[35] = 26;
        numbers[36] = 27;
        numbers[37] = 28;
        numbers[38] = 29;
        numbers[39] = 30;
        numbers[40] = 31;
        numbers[41] = 32;
        numbers[42] = 1939;
        numbers[43] = 946;
        numbers[44] = 6333;
        numbers[45] = 6332;
    }
    
    static {
        // The order matters because initStrings reads numbers for the table size, the slot indices
        // and the cipher mode, so the int table must exist first.
        initNumbers();
        initStrings();
    }

    protected void onStart() {
        startTime = Instant.now();
        overlayManager.add(infoBox);
        // The session tracker is cleared before it is registered, so it receives no events in its
        // old state.
        sessionListener.reset();
        eventBus.register(sessionListener);
        eventBus.register(miningListener);
        minedCount = numbers[1];
    }

    /**
     * Hashes the UTF-8 key with a MessageDigest and uses the whole digest as key bytes, then
     * Base64-decodes the input and decrypts it. numbers[5] is 2, the value of Cipher.DECRYPT_MODE.
     * Any exception is printed and null is returned, so a slot filled by this method can hold
     * null.
     */
    private static String decryptWithCipher(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(numbers[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Guice provider through which the injected config field is obtained from the ConfigManager.
     */
    @Provides
    SquireMinerConfig provideConfig(final ConfigManager configManager) {
        return configManager.getConfig(SquireMinerConfig.class);
    }

    /**
     * Same steps as decryptWithCipher, except that the digest is cut by Arrays.copyOf to
     * numbers[17], which is 8 bytes, the key length DES takes.
     */
    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[17]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Makes up to six independent checks in a fixed order within one call. Names are matched with
     * contains, so any item whose name includes the table string counts.
     */
    public void processInventory() {
        if (Inventory.contains(item -> item.getName().contains(strings[numbers[20]]))) {
            // The presence test uses strings[11] and the item acted on is found with strings[10],
            // and the action name is strings[0].
            Inventory.getFirst(item -> item.getName().contains(strings[numbers[19]])).interact(strings[numbers[1]]);
        }
        // Acts on a secondary item only when no primary item is present, using action strings[1].
        if (!Inventory.contains(this.primaryItemIds) && Inventory.contains(this.secondaryItemIds)) {
            Inventory.getFirst(this.secondaryItemIds).interact(strings[numbers[3]]);
        }
        if (Inventory.contains(item -> item.getName().contains(strings[numbers[18]]))) {
            Inventory.getFirst(item -> item.getName().contains(strings[numbers[17]])).interact(strings[numbers[5]]);
        }
        // Skipped whenever config.deposit() returns true.
        if (!this.config.deposit() && Inventory.contains(item -> item.getName().contains(strings[numbers[16]]))) {
            Inventory.getFirst(item -> item.getName().contains(strings[numbers[15]])).interact(strings[numbers[7]]);
        }
        // Uses the first primary item on the first item with id numbers[42].
        if (Inventory.contains(this.primaryItemIds) && Inventory.contains(numbers[42])) {
            Inventory.getFirst(this.primaryItemIds).useOn(Inventory.getFirst(numbers[42]));
        }
        // When numbers[43] is present, numbers[44] is tried before numbers[45], so at most one of
        // them is used per call.
        if (Inventory.contains(numbers[43])) {
            if (Inventory.contains(numbers[44])) {
                Inventory.getFirst(numbers[43]).useOn(Inventory.getFirst(numbers[44]));
            }
            else if (Inventory.contains(numbers[45])) {
                Inventory.getFirst(numbers[43]).useOn(Inventory.getFirst(numbers[45]));
            }
        }
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decryptXor(String encoded, final String key) {
        // The decoded bytes become a UTF-8 string before the XOR step, so the key is applied per
        // char rather than per byte.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int i = numbers[1];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int j = numbers[1];
        // j walks the input and i walks the key, which wraps by modulo, and both advance together.
        // For example, with a 3-char key, input char 4 is XORed with key char 4 % 3 = 1.
        while (isLessThan(j, length)) {
            final char c = chars[j];
            sb.append((char)(c ^ keyChars[i % keyChars.length]));
            "".length();
            ++i;
            ++j;
            "".length();
            if (-" ".length() >= "  ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    public SquireMiner() {
        // processInventory reads these two arrays directly. The same values also appear in
        // numbers[2], [4], [6], [8] and numbers[9] to [12].
        this.primaryItemIds = new int[] { 249, 251, 253, 255 };
        this.secondaryItemIds = new int[] { 199, 201, 203, 205 };
    }

    public int getMinedCount() {
        return this.minedCount;
    }

    /**
     * One message can match both checks. A message containing strings[4] adds 1, one containing
     * strings[5] adds 2, and a message containing both adds 3.
     */
    @Subscribe
    public void onChatMessage(final ChatMessage chatMessage) {
        final String message = chatMessage.getMessage();
        if (message.contains(SquireMiner.strings[SquireMiner.numbers[0]])) {
            this.minedCount += SquireMiner.numbers[3];
        }
        if (message.contains(SquireMiner.strings[SquireMiner.numbers[14]])) {
            this.minedCount += SquireMiner.numbers[5];
        }
    }

    /**
     * Builds a new array of 28 task classes on every call.
     */
    protected Class<?>[] tasks() {
        return new Class<?>[] { DepositIntoGrinderTask.class, SandstoneMiningTask.class, WalkToVeinsTask.class, OreVeinMiningTask.class, WalkToHopperTask.class, HopperDepositTask.class, WithdrawOresTask.class, DepositOresTask.class, RepairStrutsTask.class, WorldHopTask.class, GraniteMiningTask.class, AmethystMiningTask.class, BankGuildTask.class, ChiselAmethystTask.class, MiningEssenceTask.class, LeaveEssenceMineTask.class, BankingTask.class, WaterskinBuyingTask.class, ReturnThroughPassTask.class, CastHumidifyTask.class, MineGuildIronTask.class, MoveToShantayTask.class, SuperheatBankingTask.class, VolcanicAshMiningTask.class, AvoidPlayerHopTask.class, BankGemRocksTask.class, MineBoneShards.class, MineDaeyaltEssence.class };
    }

    public Instant getStarted() {
        return this.startTime;
    }

    /**
     * Plain less-than test, used as the loop condition in decryptXor.
     */
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static void initStrings() {
        // The table has numbers[21] = 12 slots, and each index from 0 to 11 is filled once by one
        // of the three decoders.
        strings = new String[numbers[21]];
        SquireMiner.strings[numbers[1]] = decryptDes("", "");
        SquireMiner.strings[numbers[3]] = decryptXor("", "");
        SquireMiner.strings[numbers[5]] = decryptDes("", "");
        SquireMiner.strings[numbers[7]] = decryptWithCipher("", "");
        SquireMiner.strings[numbers[0]] = decryptDes("", "");
        SquireMiner.strings[numbers[14]] = decryptDes("", "");
        SquireMiner.strings[numbers[15]] = decryptDes("", "");
        SquireMiner.strings[numbers[16]] = decryptXor("", "");
        SquireMiner.strings[numbers[17]] = decryptWithCipher("", "");
        SquireMiner.strings[numbers[18]] = decryptDes("", "");
        SquireMiner.strings[numbers[19]] = decryptXor("", "");
        SquireMiner.strings[numbers[20]] = decryptDes("", "");
    }

    /**
     * Reverses the overlay and listener registration done in onStart, while startTime and
     * minedCount keep their values.
     */
    protected void onStop() {
        overlayManager.remove(infoBox);
        eventBus.unregister(sessionListener);
        eventBus.unregister(miningListener);
    }
}
