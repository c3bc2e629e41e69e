package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(
    name = "Going back through pass",
    priority = 100,
    blocking = true
)
public class ReturnThroughPassTask extends MiningTask {

  private static String[] strings;

  private static int[] ints;

  @Inject
  protected ReturnThroughPassTask(SquireMinerConfig config) {
    super(config);
  }

  @Override
  public boolean execute() {
    if (getInventoryCount() != 0 && !isInMiningArea()) {
      TileObject nearestPass = TileObjects.getNearest(ints[2]);
      if (nearestPass == null) {
        return false;
      }
      nearestPass.interact(strings[0]);
      return true;
    } else {
      return false;
    }
  }

  private static String decryptDes(String dissolve, String removed) {
    try {
      SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(removed.getBytes(StandardCharsets.UTF_8)), ints[3]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(ints[4], secretKeySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(dissolve.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    }
  }

  static {
    ReturnThroughPassTask.ints();
    ReturnThroughPassTask.strings();
  }

  private static void strings() {
    ReturnThroughPassTask.strings = new String[ints[1]];
    ReturnThroughPassTask.strings[ints[0]] = ReturnThroughPassTask.decryptDes("", "");
  }

  private static void ints() {
    ReturnThroughPassTask.ints = new int[5];
    ReturnThroughPassTask.ints[0] = 0;
    ReturnThroughPassTask.ints[1] = 1;
    // Pass object id
    ReturnThroughPassTask.ints[2] = 41326;
    // DES key length in bytes
    ReturnThroughPassTask.ints[3] = 8;
    // Cipher.DECRYPT_MODE
    ReturnThroughPassTask.ints[4] = 2;
  }

}
