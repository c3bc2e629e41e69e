/*
 * Keeps a running count of pay-dirt for the session by combining the sack varbit, the pay-dirt in
 * the inventory and the amount moved at the last deposit animation. Event handlers update these
 * counts: an inventory change recounts, the local player's deposit animation moves the inventory
 * count into previousCount, and a game message clears it. The query methods compare the summed
 * total against a sack capacity picked by a second varbit. They also decide when a drop is due and
 * when to stop mining.
 */
package mining.tasks;

import com.google.common.collect.ImmutableSet;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Set;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import net.runelite.api.Actor;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

/**
 * Tracks and monitors the pay-dirt count for the current mining session.
 * This class handles the tracking of inventory and sack counts, varbit monitoring,
 * and other mining-related checks for an ongoing mining session.
 */
@Singleton
public class MiningSession
{
	public static final Set<Integer> ORE_IDS = ImmutableSet.of(
		451, 449, 447, 444, 453, 12012
	);

	private static final Set<Integer> MINING_REGIONS = ImmutableSet.of(
		14679, 14680, 14681,
		14935, 14936, 14937,
		15191, 15192, 15193
	);

	private static final String MINING_FINISHED = "";

	private static final int LARGE_SACK_SIZE = 189;
	private static final int SACK_VARBIT = 5558;
	private static final int SACK_SIZE = 108;

	private static final int PAY_DIRT = 12011;

	private static final int DEPOSIT_ANIM = 832;

	private final Client client;

	/**
	 * Recounted from the inventory on each inventory change and set to zero by the deposit
	 * animation.
	 */
	@Getter
	private int inventoryCount;
	/**
	 * Pay-dirt moved out of the inventory at the last deposit; it still counts toward the total
	 * until a game message or reset clears it.
	 */
	@Getter
	private int previousCount;

	@Getter
	@Setter(AccessLevel.PUBLIC)
	private boolean needsDrop;

	@Inject
	public MiningSession(Client client)
	{
		this.client = client;
	}

	/**
	 * Needs a recorded deposit first; then a full inventory holding pay-dirt, or a full one with
	 * previousCount above one, means a drop is due.
	 */
	public boolean isReadyToDrop()
	{
		if (isPreviousEmpty())
		{
			return false;
		}

		if (Inventory.isFull() && Inventory.contains(PAY_DIRT))
		{
			return true;
		}
		return getPreviousCount() > 1 && Inventory.isFull();
	}

	/**
	 * With no pay-dirt carried this is false even if the sack is full; otherwise a full inventory
	 * or reaching capacity stops.
	 */
	public boolean shouldStop()
	{
		if (!Inventory.contains(PAY_DIRT))
		{
			return false;
		}

		return Inventory.contains(PAY_DIRT) && Inventory.isFull()
			|| getTotalCount() >= getCapacity();
	}

	public boolean isFull()
	{
		return getTotalCount() >= getCapacity();
	}

	public boolean isOverCapacity()
	{
		// For example, capacity 108 with a total of 110 gives -2, so this is true.
		return getRemainingCapacity() < 0;
	}

	/**
	 * True only when every loaded map region belongs to the region set.
	 */
	public boolean isInMiningRegion()
	{
		// With no loaded regions the loop is skipped and the result is true.
		for (int region : client.getMapRegions())
		{
			if (!MINING_REGIONS.contains(region))
			{
				return false;
			}
		}
		return true;
	}

	public boolean isPreviousEmpty()
	{
		return getPreviousCount() == 0;
	}

	public int getTotalCount()
	{
		// For example, sack 80 plus inventory 27 plus previous 0 gives 107, which is below the
		// small capacity of 108, so isFull is false.
		return getSackCount() + getInventoryCount() + getPreviousCount();
	}

	public int getRemainingCapacity()
	{
		return getCapacity() - getTotalCount();
	}

	public int getCapacity()
	{
		return hasLargeSack() ? LARGE_SACK_SIZE : SACK_SIZE;
	}

	public int getSackCount()
	{
		return Vars.getBit(SACK_VARBIT);
	}

	public boolean hasLargeSack()
	{
		return Vars.getBit(5556) == 1;
	}

	public void reset()
	{
		previousCount = 0;
		inventoryCount = Inventory.getCount(PAY_DIRT);
		// Must come after both counts are updated, since isFull reads them.
		needsDrop = isFull();
	}

	public TileObject findNearest(MineFloor floor)
	{
		return TileObjects.getNearest(t -> floor.getArea().contains(t.getWorldLocation())
			&& t.getName().equals(""));
	}

	@Subscribe
	public void onAnimationChanged(AnimationChanged animationChanged)
	{
		Actor actor = animationChanged.getActor();
		// The NPC check must come before the Player cast so NPC animations never reach it.
		if (actor instanceof NPC)
		{
			return;
		}

		Player player = (Player) actor;
		if (player != client.getLocalPlayer() || player.getAnimation() != DEPOSIT_ANIM)
		{
			return;
		}

		// Copy before zeroing, or the deposited amount would be lost; the move leaves the total
		// unchanged.
		previousCount = inventoryCount;
		inventoryCount = 0;

		needsDrop = isFull();
	}

	@Subscribe
	public void onChatMessage(ChatMessage e)
	{
		if (e.getType() != ChatMessageType.GAMEMESSAGE)
		{
			return;
		}

		if (e.getMessage().contains(MINING_FINISHED))
		{
			previousCount = 0;
		}
	}

	@Subscribe
	public void onItemContainerChanged(ItemContainerChanged e)
	{
		if (e.getContainerId() != InventoryID.INVENTORY.getId())
		{
			return;
		}

		// Other containers are ignored above, so only inventory changes refresh this count.
		inventoryCount = Inventory.getCount(PAY_DIRT);
	}
}
