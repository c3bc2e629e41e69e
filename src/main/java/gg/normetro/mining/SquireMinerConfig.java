package gg.normetro.mining;

import mining.tasks.CraftMode;
import mining.tasks.MineFloor;
import mining.tasks.MiningActivity;
import mining.tasks.MiningArea;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadoutSelection;

@ConfigGroup("squireminer")
public interface SquireMinerConfig extends Config
{
	@ConfigItem(keyName = "activity", name = "Activity")
	default MiningActivity activity()
	{
		return MiningActivity.MOTHERLODE_MINE;
	}

	@ConfigItem(keyName = "area", name = "Sandstone area")
	default MiningArea area()
	{
		return MiningArea.SOUTH_FOUR;
	}

	@ConfigItem(keyName = "mlmArea", name = "Motherlode floor")
	default MineFloor mlmArea()
	{
		return MineFloor.LOWER_FLOOR;
	}

	@ConfigItem(keyName = "depositUpstairs", name = "Deposit upstairs")
	default boolean depositUpstairs()
	{
		return false;
	}

	@ConfigItem(keyName = "deposit", name = "Deposit into grinder")
	default boolean deposit()
	{
		return false;
	}

	@ConfigItem(keyName = "waterskins", name = "Waterskins (0 = none)")
	default int waterskins()
	{
		return 0;
	}

	@ConfigItem(keyName = "humidify", name = "Cast humidify")
	default boolean humidify()
	{
		return false;
	}

	@ConfigItem(keyName = "hop", name = "Hop worlds")
	default boolean hop()
	{
		return false;
	}

	@ConfigItem(keyName = "craft", name = "Chisel amethyst into")
	default CraftMode craft()
	{
		return CraftMode.DISABLE;
	}

	@ConfigItem(keyName = "bankLoadout", name = "Bank loadout")
	default BankLoadoutSelection bankLoadout()
	{
		return new BankLoadoutSelection(null);
	}
}
