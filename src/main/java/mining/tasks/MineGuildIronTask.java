/*
 * Mines ore from one fixed tile while the configured activity is guild iron and the inventory has
 * room. Each run() call does one step: walk toward the tile, or, once on it and idle, use the
 * action string on an ore object near it and sleep. Walking and mining return true, and every
 * early exit returns false. The static block computes the numeric table first, then the string,
 * stand point and ore ids, which all read from it.
 */
package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Mining guild iron")
public class MineGuildIronTask extends Task {
	
	private static String[] decodedStrings;
    private static final WorldPoint standPoint;
    private static final int[] oreIds;
    private final SquireMinerConfig config;
    /**
     * Slot values in order are 0, 1, 2, 3021, 9721, 11364 and 11365. Slot 0 is both false and the
     * plane, slot 1 is true and the string table size, and slot 2 is the search range and sleep
     * argument.
     */
    private static int[] constants;

    static {
        initConstants();
        initStrings();
        standPoint = new WorldPoint(constants[3], constants[4], constants[0]);
        oreIds = new int[]{
                constants[5],  constants[6]
        };
    }

    @Override
	public boolean run() {
		if (config.activity() != MiningActivity.GUILD_IRON) return constants[0] != 0;
		if (Inventory.isFull()) return constants[0] != 0;
		if (!standPoint.equals(Players.getLocal().getWorldLocation())) {
			// The method returns true whether or not Movement.shouldWalk() allowed a new walk, so
			// an off-tile call never goes on to mine.
			if (Movement.shouldWalk()) {
				Movement.walkTo(standPoint);
			}
			return constants[1] != 0;
		}

		// No new ore click is sent while the player is still animating.
		if (Players.getLocal().isAnimating()) return constants[0] != 0;
		// Searches around the stand point with range 2 for an object whose id is 11364 or 11365.
		TileObject ore = TileObjects.getFirstSurrounding(standPoint, constants[2], oreIds);
		if (isNull(ore)) return constants[0] != 0;
		ore.interact(decodedStrings[constants[0]]);
		sleep(constants[2]);
        return constants[1] != 0;
	}

    @Inject
	public MineGuildIronTask(SquireMinerConfig config) {
		this.config = config;
	}

    private static void initStrings() {
        decodedStrings = new String[constants[1]];
        decodedStrings[constants[0]] = decodeXor("", "");
    }

    private static void initConstants() {
        constants = new int[7];
        constants[0] = ((14 ^ 7) & ~(179 ^ 140));
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = ~0x2020 & 0x2bed;
        constants[4] = -(~0x132 & 0x4133) & (~0x1002 & 0x75fb);
        constants[5] = ~0x510b & 0x7d6f;
        constants[6] = -(~0x1120 & 0x13bb) & (~0x4000 & 0x6eff);
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    /**
     * Base64-decodes str into UTF-8 text, then XORs character n with key character n modulo the
     * key length. With a three-character key, character 4 uses key[1].
     */
    private static String decodeXor(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyArr = key.toCharArray();
        int i = constants[0];
        char[] chars = str.toCharArray();
        int length = chars.length;
        int index = constants[0];
        // xor each character with the key, cycling through the key
        while (isLess(index, length)) {
            char c = chars[index];
            sb.append((char) (c ^ keyArr[i % keyArr.length]));
            "".length();
            i++;
            index++;
            "".length();
            if ((0 ^ 4) <= ((0x29 ^ 0x77) & ~(0x4b ^ 0x15))) return null;
        }
        return String.valueOf(sb);
    }

    private static boolean isNull(Object o) {
        return o == null;
    }
}
