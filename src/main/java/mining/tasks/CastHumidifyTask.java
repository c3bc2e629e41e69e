/*
 * Casts the Lunar Humidify spell once MiningTask.run has let execution through. It returns false
 * when the humidify config flag is off or the spell can't be cast, and true otherwise. It casts
 * only while the local player isn't animating.
 */
package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Casting humidify", priority = 105, blocking = true)
public class CastHumidifyTask extends MiningTask
{
    private static int[] intConstants;

    static
    {
        initConstants();
    }

    @Inject
    protected CastHumidifyTask(SquireMinerConfig config)
    {
        super(config);
    }

    @Override
    public boolean execute()
    {
        if (!this.config.humidify())
        {
            return intConstants[0] != 0;
        }
        SpellBook.Lunar spell = SpellBook.Lunar.HUMIDIFY;
        if (!spell.canCast())
        {
            return intConstants[0] != 0;
        }
        // While an animation is playing it reports true without casting, so the task still counts
        // as handled until the player is idle.
        if (Players.getLocal().isAnimating())
        {
            return intConstants[1] != 0;
        }
        Magic.cast(spell, intConstants[1], intConstants[1] != 0);
        return intConstants[1] != 0;
    }

    private static void initConstants()
    {
        intConstants = new int[2];
        // Evaluates to 0. On the left, 0x8C ^ 0x91 is 0x1D, and 0x1D ^ 0x0D is 16. On the right,
        // (186 ^ 128) ^ -1 is ~58, and 58 has the 16 bit set, so the AND clears it. Index 0
        // therefore reads as false and index 1 as true.
        intConstants[0] = (0x8C ^ 0x91 ^ (0x4B ^ 0x46)) & (181 + 131 - 189 + 63 ^ 177 + 10 - 129 + 70 ^ -" ".length());
        intConstants[1] = " ".length();
    }
}
