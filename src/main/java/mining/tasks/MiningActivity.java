package mining.tasks;

/**
 * What the plug-in mines; each task runs for its own activity.
 */
public enum MiningActivity
{
	MOTHERLODE_MINE,
	SANDSTONE,
	GRANITE,
	AMETHYST,
	GUILD_IRON,
	ESSENCE,
	GEM_ROCKS,
	BONE_SHARDS,
	DAEYALT,
	SUPERHEAT_MINE,
	VOLCANIC_ASH
}
