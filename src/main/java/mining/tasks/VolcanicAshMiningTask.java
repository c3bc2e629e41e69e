package mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
    name = "Mining volcanic ash",
    priority = 5
)
public class VolcanicAshMiningTask extends Task {

  private final SquireMinerConfig config;

  private static String[] strings;

  private static int[] ints;

  @Inject
  public VolcanicAshMiningTask(SquireMinerConfig config) {
    this.config = config;
  }

  @Override
  public boolean run() {
    if (this.config.activity() != MiningActivity.VOLCANIC_ASH) {
      return false;
    }

    Player local = Players.getLocal();
    if (Inventory.isFull() || local == null || local.isAnimating() || local.isMoving()){
      return false;
    }

    if (!Movement.isRunEnabled() && Movement.getRunEnergy() >= ints[1]){
      Movement.toggleRun();
    }

    // Find the nearest mining spot
    TileObject nearestAsh = TileObjects.getNearest(ints[3]);

    if (nearestAsh == null){
      System.out.println(strings[0]);
      return false;
    }

    nearestAsh.interact(strings[1]);

    return true;
  }

  private static String decryptDes(String s, String key) {
    try {
      SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[5]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(ints[4], secretKeySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    }
  }

  static {
    VolcanicAshMiningTask.ints();
    VolcanicAshMiningTask.strings();
  }

  private static void strings() {
    VolcanicAshMiningTask.strings = new String[ints[4]];
    VolcanicAshMiningTask.strings[ints[0]] = VolcanicAshMiningTask.decryptDes("", "");
    VolcanicAshMiningTask.strings[ints[2]] = VolcanicAshMiningTask.decryptDes("", "");
  }

  private static void ints() {
    VolcanicAshMiningTask.ints = new int[6];
    VolcanicAshMiningTask.ints[0] = 0;
    // Minimum run energy before enabling run
    VolcanicAshMiningTask.ints[1] = 25;
    VolcanicAshMiningTask.ints[2] = 1;
    // Ash pile object id
    VolcanicAshMiningTask.ints[3] = 30985;
    // Cipher.DECRYPT_MODE
    VolcanicAshMiningTask.ints[4] = 2;
    // DES key length in bytes
    VolcanicAshMiningTask.ints[5] = 8;
  }
}
