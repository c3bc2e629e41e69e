package mining.tasks;

import com.google.common.collect.ImmutableSet;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.DepositBox;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Banking gem rocks", priority = 100, blocking = true)
public class BankGemRocksTask extends Task
{
    private static String[] strings;
    private static int[] constants;

    @Inject
    private SquireMinerConfig config;

    @Override
    public boolean run()
    {
        if (this.config.activity() != MiningActivity.GEM_ROCKS)
        {
            return false;
        }

        if (!Inventory.isFull())
        {
            return false;
        }

        if (DepositBox.isOpen())
        {
            final Widget item_container = Widgets.get(WidgetInfo.DEPOSIT_BOX_INVENTORY_ITEMS_CONTAINER);
            if (!Widgets.isVisible(item_container))
            {
                return false;
            }
            DepositBox.selectQuantityAll();
            Widget[] children = item_container.getChildren();
            if (children == null) return false;

            // deposit each listed item only once, since quantity "all" is selected
            Set<Integer> ids = new HashSet<>();
            for (Widget child : children)
            {
                int id = child.getItemId();
                if (gemItemIds.contains(id)) {
                    if (ids.contains(id)) continue;
                    child.interact(strings[0]);
                    ids.add(id);
                }
            }

            return true;
        }
        else
        {
            TileObject nearest = TileObjects.getNearest(strings[constants[1]]);
            if (nearest == null) return false;

            nearest.interact(strings[constants[2]]);
            return true;
        }
    }

    private static final Set<Integer> gemItemIds = ImmutableSet.of(
            1617,
            1619,
            1621,
            1623,
            1625,
            1627,
            1629,
            1631
    );

    private static String decryptBlowfish(final String encoded, final String password) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("");
            final byte[] digest = messageDigest.digest(password.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec key = new SecretKeySpec(digest, "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String encoded, final String password) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = password.toCharArray();
        int keyIndex = constants[0];
        final char[] charArray = encoded.toCharArray();
        for (int length = charArray.length, i = constants[0]; isLessThan(i, length); ++i) {
            final char c = charArray[i];
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static void initConstants() {
        (constants = new int[12])[0] = 0;
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = 1617;
        constants[4] = 1619;
        constants[5] = 1621;
        constants[6] = 1623;
        constants[7] = 1625;
        constants[8] = 1627;
        constants[9] = 1629;
        constants[10] = 1631;
        constants[11] = "   ".length();
    }

    private static void initStrings() {
        (strings = new String[BankGemRocksTask.constants[11]])[0] = xorDecode("", "");
        BankGemRocksTask.strings[1] = xorDecode("", "");
        BankGemRocksTask.strings[2] = decryptBlowfish("", "uWTHI");
    }

    static {
        initConstants();
        initStrings();
    }
}
