package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.AnimationID;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Worlds;

@TaskDesc(
    name = "Hopping to avoid nearby player",
    priority = 10,
    blocking = true
)
public class AvoidPlayerHopTask extends Task {

  private final SquireMinerConfig config;

  private static String[] strings;

  private static int[] ints;

  @Inject
  public AvoidPlayerHopTask(SquireMinerConfig config) {
    this.config = config;
  }

  @Override
  public boolean run() {
    if (this.config.activity() != MiningActivity.VOLCANIC_ASH) {
      return false;
    }

    Player suspiciousPlayer = Players.getNearest(
        player -> player != Players.getLocal() && isKnownAnimation(player.getAnimation())
    );

    if (suspiciousPlayer == null) {
      return false;
    }

    Worlds.hopTo(Worlds.getRandom(world -> world.isNormal() && world.isMembers() && world.getId() != Worlds.getCurrentId()));
    sleep(0x46 ^ 0x42);

    return true;
  }

  public boolean isKnownAnimation(int animation) {
    Class<?> clazz = AnimationID.class;
    Field[] declaredFields = clazz.getDeclaredFields();
    for (Field field : declaredFields) {
      if (!field.getName().startsWith(strings[0])) {
        continue;
      }
      try {
        if (field.getInt(null) == animation) {
          return true;
        }
      } catch (IllegalAccessException ignored) {
      }
    }
    return false;
  }

  private static String decryptBlowfish(String s, String key) {
    try {
      SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
      Cipher cipher = Cipher.getInstance("Blowfish");
      cipher.init(ints[3], secretKeySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    }
  }

  static {
    AvoidPlayerHopTask.ints();
    AvoidPlayerHopTask.strings();
  }

  private static void strings() {
    AvoidPlayerHopTask.strings = new String[ints[1]];
    AvoidPlayerHopTask.strings[ints[0]] = AvoidPlayerHopTask.decryptBlowfish("", "");
  }

  private static void ints() {
    AvoidPlayerHopTask.ints = new int[4];
    AvoidPlayerHopTask.ints[0] = 0;
    AvoidPlayerHopTask.ints[1] = 1;
    AvoidPlayerHopTask.ints[2] = 4;
    // Cipher.DECRYPT_MODE
    AvoidPlayerHopTask.ints[3] = 2;
  }
}
