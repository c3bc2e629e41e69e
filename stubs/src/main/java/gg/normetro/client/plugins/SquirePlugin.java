// Stand-in for the bot client, not the real one: the plug-in framework. On start it creates the tasks, puts those with register on the
// EventBus and calls onStart; on each game tick it runs them by priority, highest first.
package gg.normetro.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Module;

import gg.normetro.client.plugins.fw.Task;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;

public abstract class SquirePlugin implements Module
{
	private final List<Task> running = new ArrayList<>();
	private int idleTicks;

	@Inject
	private Injector injector;

	@Inject
	private EventBus bus;

	@Inject
	private Client client;

	protected abstract Class<?>[] tasks();

	protected abstract void onStart();

	protected abstract void onStop();

	@Override
	public void configure(Binder binder)
	{
	}

	public void start()
	{
		for (Class<?> type : tasks())
		{
			Task task = (Task) injector.getInstance(type);
			if (task.getDesc().register())
			{
				bus.register(task);
			}
			running.add(task);
		}
		running.sort(Comparator.comparingInt(task -> -task.getDesc().priority()));
		onStart();
	}

	public void stop()
	{
		onStop();
		running.forEach(bus::unregister);
		running.clear();
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		if (idleTicks > 0)
		{
			idleTicks--;
			return;
		}
		for (Task task : running)
		{
			boolean done;
			try
			{
				done = task.run();
			}
			catch (RuntimeException e)
			{
				client.print(task.getDesc().name() + " threw " + e);
				continue;
			}
			idleTicks = task.takeSleep();
			if (idleTicks > 0 || done && task.getDesc().blocking())
			{
				return;
			}
		}
	}
}
