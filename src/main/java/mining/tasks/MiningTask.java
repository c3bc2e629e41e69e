/*
 * Base for the mining tasks. run() gates every subclass, returning false without calling execute()
 * unless the activity is sandstone or granite, waterskins is nonzero and item ID 11 isn't
 * equipped. It also returns false when counted items are held inside the area. The static
 * initializer must fill the int table before maxY, maxX and regionPlane read from it. Subclasses
 * combine isInMiningArea and getInventoryCount to decide whether to act.
 */
package mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

public abstract class MiningTask extends Task
{
    protected static final int regionPlane;
    protected static final int maxX;
    protected static final int maxY;

    private static int[] intConstants;

    static
    {
        initIntConstants();
        maxY = intConstants[10];
        maxX = intConstants[9];
        regionPlane = intConstants[12];
    }

    private static boolean isLessOrEqual(int nn, int nn2)
    {
        return nn <= nn2;
    }

    private static boolean isGreater(int nn, int nn2)
    {
        return nn > nn2;
    }

    public abstract boolean execute();

    protected boolean isInMiningArea()
    {
        WorldPoint worldLocation = Players.getLocal().getWorldLocation();
        int n;
        // Only the upper bounds are tested, so any x ≤ maxX and y ≤ maxY counts as inside. Index 1
        // is 0 and index 3 is 1, so the (n & 1) test maps the first branch to true and the second
        // to false.
        if (isLessOrEqual(worldLocation.getX(), maxX)
                && !isGreater(worldLocation.getY(), maxY))
        {
            n = intConstants[1];
        } else
        {
            n = intConstants[3];
        }
        return (n & 1) != 0;
    }

    protected final SquireMinerConfig config;

    public boolean run()
    {
        if (this.config.activity() != MiningActivity.SANDSTONE && this.config.activity() != MiningActivity.GRANITE)
        {
            return intConstants[1] != 0;
        }
        if (this.config.waterskins() == 0)
        {
            return intConstants[1] != 0;
        }
        if (Equipment.contains(intConstants[11]))
        {
            return intConstants[1] != 0;
        }
        // When counted items are held inside the area, execute is skipped.
        // MoveToShantayTask.execute acts only in the opposite case, where the count is zero inside
        // the area.
        if (isPositive(getInventoryCount()) && isInMiningArea())
        {
            return intConstants[1] != 0;
        }
        return this.execute();
    }

    protected MiningTask(SquireMinerConfig config)
    {
        this.config = config;
    }

    private static void initIntConstants()
    {
        intConstants = new int[13];
        intConstants[0] = 0x34 ^ 0x30;
        // Evaluates to 0 because 0x2 ^ 0x6 is 4, and the mask ~(0x2D ^ 0x19) is ~0x34, which
        // clears bit 4. Every early return in run() therefore yields false.
        intConstants[1] = (0x2 ^ 0x6) & ~(0x2D ^ 0x19);
        intConstants[2] = -(~0x310 & 0x33D1) & (~0x4800 & 0x7FDF);
        intConstants[3] = " ".length();
        intConstants[4] = ~0x684a & 0x6F6B;
        intConstants[5] = "  ".length();
        intConstants[6] = -(~0x5700 & 0x77C5) & (~0x1008 & 0x37EF);
        intConstants[7] = "   ".length();
        intConstants[8] = ~0x7892 & 0x7FB7;
        intConstants[9] = -(~0x28B0 & 0x2BB7) & (~0x80 & 0xFFF);
        intConstants[10] = ~0x2414 & 0x2F36;
        intConstants[11] = ~0x1080 & 0x79D9;
        intConstants[12] = ~0x4211 & 0xE37F;
    }

    private static boolean isPositive(int nn)
    {
        return nn > 0;
    }

    protected int getInventoryCount()
    {
        // Counts the inventory items that match any of the four IDs stored at indexes 2, 4, 6 and
        // 8.
        return Inventory.getCount(intConstants[2], intConstants[4], intConstants[6], intConstants[8]);
    }

}
