// Stand-in for the bot client, not the real one: its start. It builds the injector as the client does,
// starts the plug-in, carries out a world file's statements in order and stops the plug-in at the end.
package standin;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.mining.SquireMiner;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import lombok.Getter;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.WallObject;
import net.runelite.api.World;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.api.events.WallObjectDespawned;
import net.runelite.api.events.WallObjectSpawned;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.ExperienceGained;
import net.unethicalite.client.Static;

/**
 * Builds a Guice injector around one client object and the plug-in, starts the plug-in, then hands
 * each world-file line to apply, which either fills client state or posts an event on the bus, and
 * stops the plug-in after the last line; order matters, since an event sees only the state set by
 * earlier lines.
 */
@Getter
public class Main
{
	/**
	 * In RuneLite, Client is an interface the game implements; here it is a plain object holding
	 * whatever the world file sets.
	 */
	private final Client client = new Client();
	private final SquireMiner plugin = new SquireMiner();
	private final Injector injector;
	private final EventBus eventBus;

	public Main()
	{
		injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(SquireMiner.class).toInstance(plugin);
			binder.requestStaticInjection(Static.class);
			binder.install(plugin);
		});
		eventBus = injector.getInstance(EventBus.class);
		eventBus.register(plugin);
		plugin.start();
	}

	public static void main(String[] args) throws IOException
	{
		run(Files.readString(Path.of(args[0])));
	}

	public static Main run(String world)
	{
		Main main = new Main();
		world.lines().forEach(main::apply);
		main.stop();
		return main;
	}

	public void stop()
	{
		plugin.stop();
		eventBus.unregister(plugin);
	}

	public void apply(String line)
	{
		String statement = line.replaceAll("#.*", "").trim();
		List<String> words = new ArrayList<>();
		Map<String, String> options = new HashMap<>();
		for (String token : statement.split("\\s+"))
		{
			String[] pair = token.split("=", 2);
			if (pair.length == 2)
			{
				options.put(pair[0], pair[1].replace('_', ' '));
			}
			else
			{
				words.add(token);
			}
		}
		String name = options.getOrDefault("name", "");
		List<String> actions = options.containsKey("actions") ? Arrays.asList(options.get("actions").split(",")) : new ArrayList<>();
		int animation = Integer.parseInt(options.getOrDefault("animation", "-1"));
		switch (words.get(0))
		{
			case "":
				break;
			case "config":
				injector.getInstance(ConfigManager.class).setConfiguration(words.get(1), words.get(2));
				break;
			case "player":
				client.setLocalPlayer(new Player(tile(words, 1), animation, words.contains("moving")));
				break;
			case "other":
				client.getPlayers().add(new Player(tile(words, 1), animation, false));
				break;
			case "item":
				for (int i = Integer.parseInt(options.getOrDefault("count", "1")); i > 0; i--)
				{
					client.getInventory().add(new Item(number(words, 1), name, client.getInventory().size()));
				}
				break;
			case "equip":
				client.getEquipment().add(number(words, 1));
				break;
			case "object":
				addObject(number(words, 1), name, tile(words, 2), actions, words);
				break;
			case "npc":
				client.getNpcs().add(new NPC(number(words, 1), name, tile(words, 2), actions));
				break;
			case "remove":
				removeObjects(tile(words, 1));
				break;
			case "varbit":
				client.getVarbits().put(number(words, 1), number(words, 2));
				break;
			case "region":
				client.getRegions().add(number(words, 1));
				break;
			case "stock":
				client.getStock().put(number(words, 1), number(words, 2));
				break;
			case "spell":
				client.getSpells().add(words.get(1));
				break;
			case "run":
				client.setRunEnabled(words.get(1).equals("on"));
				client.setRunEnergy(words.size() > 2 ? number(words, 2) : client.getRunEnergy());
				break;
			case "world":
				client.getWorlds().add(new World(number(words, 1), words.contains("members")));
				client.setCurrentWorld(words.contains("current") ? number(words, 1) : client.getCurrentWorld());
				break;
			case "open":
				client.getOpen().add(words.get(1));
				break;
			case "chat":
				eventBus.post(new ChatMessage(ChatMessageType.valueOf(words.get(1)), statement.split("\\s+", 3)[2]));
				break;
			case "animation":
				client.getLocalPlayer().setAnimation(number(words, 1));
				eventBus.post(new AnimationChanged(client.getLocalPlayer()));
				break;
			case "inventory":
				eventBus.post(new ItemContainerChanged(InventoryID.INVENTORY.getId()));
				break;
			case "xp":
				eventBus.post(new ExperienceGained(Skill.valueOf(words.get(1))));
				break;
			// In the live game a tick comes about every 600 ms; here ticks happen only on a tick
			// statement, one by default.
			case "tick":
				for (int i = words.size() > 1 ? number(words, 1) : 1; i > 0; i--)
				{
					client.setTickCount(client.getTickCount() + 1);
					eventBus.post(new GameTick());
				}
				break;
			case "overlay":
				drawOverlays(words.get(1));
				break;
			default:
				throw new IllegalArgumentException("Unknown statement: " + line);
		}
	}

	private void addObject(int id, String name, WorldPoint tile, List<String> actions, List<String> words)
	{
		boolean reachable = !words.contains("unreachable");
		if (words.contains("wall"))
		{
			WallObject wall = new WallObject(id, name, tile, actions, reachable);
			client.getObjects().add(wall);
			eventBus.post(new WallObjectSpawned(wall));
		}
		else
		{
			// Unlike RuneLite, a plain game object gets no spawn event here; only walls do.
			client.getObjects().add(new GameObject(id, name, tile, actions, reachable));
		}
	}

	private void removeObjects(WorldPoint tile)
	{
		for (TileObject object : new ArrayList<>(client.getObjects()))
		{
			if (object.getWorldLocation().equals(tile))
			{
				client.getObjects().remove(object);
				eventBus.post(object instanceof WallObject
					? new WallObjectDespawned((WallObject) object)
					: new GameObjectDespawned((GameObject) object));
			}
		}
	}

	private void drawOverlays(String file)
	{
		BufferedImage image = new BufferedImage(240, 60, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		injector.getInstance(OverlayManager.class).getOverlays().forEach(overlay -> overlay.render(graphics));
		graphics.dispose();
		try
		{
			ImageIO.write(image, "png", new File(file));
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	private static WorldPoint tile(List<String> words, int at)
	{
		boolean planed = words.size() > at + 2 && words.get(at + 2).matches("\\d+");
		return new WorldPoint(number(words, at), number(words, at + 1), planed ? number(words, at + 2) : 0);
	}

	private static int number(List<String> words, int at)
	{
		return Integer.parseInt(words.get(at));
	}
}
