// Stand-in for the bot client, not the real one: the production menu.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public class Production
{
	public static boolean isOpen()
	{
		return Static.getClient().getOpen().contains("production");
	}

	public static void chooseOption(int option)
	{
		Static.getClient().act("production option " + option);
	}
}
