package standin;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Runs a world as the start command does and gives back the actions the plug-in took,
 * each interaction without its argument (the tasks' hidden strings).
 */
public final class Runs
{
	private Runs()
	{
	}

	public static List<String> actions(String world)
	{
		return Main.run(world).getClient().getActions().stream()
			.map(action -> action.replaceAll("^(\\[tick \\d+] interact .*) with .*$", "$1"))
			.collect(Collectors.toList());
	}
}
