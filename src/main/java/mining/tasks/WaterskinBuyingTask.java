package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;

@TaskDesc(
    name = "Buying waterskins",
    priority = 20,
    blocking = true
)
public class WaterskinBuyingTask extends MiningTask {

  private static int[] ints;

  private static String[] strings;

  @Inject
  protected WaterskinBuyingTask(SquireMinerConfig config) {
    super(config);
  }

  @Override
  public boolean execute() {
    if (isInMiningArea() || getInventoryCount() > 0) {
      return false;
    }

    NPC nearestNPC = NPCs.getNearest(ints[2]);

    if (nearestNPC == null) {
      return false;
    } else {
      if (!Inventory.contains(ints[3])) {
        nearestNPC.interact(strings[0]);
        return true;
      } else if (!Shop.isOpen()) {
        nearestNPC.interact(strings[1]);
        return true;
      } else if (Inventory.contains(ints[4])) { // Shop is open, sell held waterskins first
        Shop.sellFifty(ints[4]);
        return true;
      } else { // Buy 50 waterskins
        Shop.buyFifty(ints[5]);
        return true;
      }
    }

  }

  private static String decryptCipher(String s, String key) {
    try {
      SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
      Cipher cipher = Cipher.getInstance("");
      cipher.init(ints[6], secretKeySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    }
  }

  static {
    WaterskinBuyingTask.ints();
    WaterskinBuyingTask.strings();
  }

  private static void strings() {
    WaterskinBuyingTask.strings = new String[ints[6]];
    WaterskinBuyingTask.strings[ints[0]] = WaterskinBuyingTask.decryptCipher("", "");
    WaterskinBuyingTask.strings[ints[1]] = WaterskinBuyingTask.decodeXor("", "");
  }

  private static String decodeXor(String s, String key) {
    s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder result = new StringBuilder();
    int j = ints[0];
    for (char c : s.toCharArray()) {
      result.append((char) (c ^ key.toCharArray()[j % key.length()]));
      j++;
    }
    return String.valueOf(result);
  }

  private static void ints() {
    WaterskinBuyingTask.ints = new int[7];
    WaterskinBuyingTask.ints[0] = 0;
    WaterskinBuyingTask.ints[1] = 1;
    // Shop NPC id
    WaterskinBuyingTask.ints[2] = 10634;
    WaterskinBuyingTask.ints[3] = 1854;
    // Waterskin sold back to the shop
    WaterskinBuyingTask.ints[4] = 1831;
    // Waterskin bought from the shop
    WaterskinBuyingTask.ints[5] = 1823;
    // Cipher.DECRYPT_MODE
    WaterskinBuyingTask.ints[6] = 2;
  }

}
