package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.mining.SquireMinerConfig;

/**
 * Evaluates the availability of mining tasks.
 */
public class MiningRule
{
	private final SquireMinerConfig config;

	@Inject
	public MiningRule(SquireMinerConfig config)
	{
		this.config = config;
	}

	public boolean isEligible(Object object, int minLvl)
	{
		return false;
	}
}
