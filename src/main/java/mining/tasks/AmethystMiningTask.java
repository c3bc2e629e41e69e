package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
	name = "Mining amethyst"
)
public class AmethystMiningTask extends Task
{
	private static final WorldPoint bitSetSpot = new WorldPoint(3007, 9712, 0);
	private static final WorldPoint defaultSpot = new WorldPoint(3027, 9704, 0);
	private static final List<Integer> oreObjectIds = List.of(
		11388, 11389
	);
	private static final String ORE_ACTION = decode("", "");

	private final SquireMinerConfig config;

	@Inject
	public AmethystMiningTask(SquireMinerConfig config)
	{
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (config.activity() != MiningActivity.AMETHYST)
		{
			return false;
		}

		if (Inventory.isFull())
		{
			return false;
		}

		if (Players.getLocal().isAnimating())
		{
			sleep(Rand.nextInt(8, 15));
			return false;
		}

		WorldPoint oreSpot = Vars.getBit(4465) > 0 ? bitSetSpot : defaultSpot;
		TileObject ore = TileObjects.getNearest(oreSpot, tileObject ->
			oreObjectIds.contains(tileObject.getId()) &&
				Players.getAll(player ->
					player.isAnimating() &&
						player.getWorldLocation().distanceToHypotenuse(tileObject.getWorldLocation()) == 1
				).isEmpty() &&
				Reachable.isInteractable(tileObject)
		);
		if (ore == null)
		{
			return false;
		}

		ore.interact(ORE_ACTION);
		return true;
	}

	// Strings are stored Base64-encoded and XOR-ed with a repeating key.
	private static String decode(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decoded = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray())
		{
			decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(decoded);
	}
}
