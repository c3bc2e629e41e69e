/*
 * Holds one rock object for the miner and forgets it when the game changes. A set object's id and
 * tile are kept so a wall object spawning with the same id at the same tile can replace it. A game
 * state change or the tracked wall object's despawn flags a refresh, which the next game tick
 * carries out by clearing everything.
 */
package mining.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import lombok.Getter;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.WallObjectDespawned;
import net.runelite.api.events.WallObjectSpawned;
import net.runelite.client.eventbus.Subscribe;

/**
 * Tracks rock/ore objects for the mining bot.
 * Manages the tracked object state and handles updates when objects spawn or despawn
 * within the game.
 */
@Singleton
public class RockTracker
{
	private final Client client;

	@Getter
	private TileObject trackedObject;

	@Getter
	private int lastUpdateTick;

	private boolean needsRefresh;
	/**
	 * Kept with trackedId after a game-object despawn so a matching wall spawn can still be
	 * adopted.
	 */
	private WorldPoint lastLocation;

	private int trackedId;

	@Inject
	public RockTracker(Client client)
	{
		this.client = client;
	}

	public void setTrackedObject(TileObject obj)
	{
		this.trackedObject = obj;
		if (obj == null)
		{
			lastLocation = null;
			// An id of -1 and a null location make matchesTracked false for every object.
			trackedId = -1;
		}
		else
		{
			lastLocation = obj.getWorldLocation();
			trackedId = obj.getId();
		}
	}

	@Subscribe
	public void onGameStateChanged(GameStateChanged e)
	{
		needsRefresh = true;
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		if (!needsRefresh)
		{
			return;
		}

		// Clears the identity too, so after a refresh no spawn can match.
		trackedObject = null;
		lastLocation = null;
		trackedId = -1;
		needsRefresh = false;
		lastUpdateTick = client.getTickCount();
	}

	private boolean matchesTracked(TileObject object)
	{
		return object.getId() == trackedId &&
			object.getWorldLocation().equals(lastLocation);
	}

	@Subscribe
	public void onGameObjectDespawned(GameObjectDespawned event)
	{
		// Compared by reference; only the object is cleared, the id and location stay.
		if (event.getGameObject() == trackedObject)
		{
			trackedObject = null;
			lastUpdateTick = client.getTickCount();
		}
	}

	@Subscribe
	public void onWallObjectDespawned(WallObjectDespawned event)
	{
		if (event.getWallObject() == trackedObject)
		{
			// Not cleared at once: a matching spawn before the next tick cancels the refresh and
			// keeps tracking.
			needsRefresh = true;
		}
	}

	@Subscribe
	public void onWallObjectSpawned(WallObjectSpawned event)
	{
		WallObject w = event.getWallObject();
		if (matchesTracked(w))
		{
			trackedObject = w;
			needsRefresh = false;
		}
	}
}
