// Stand-in for the bot client, not the real one: the client's log.
package gg.normetro.client.util;

import net.unethicalite.client.Static;

public class Log
{
	public static void info(String message)
	{
		Static.getClient().act("log " + message);
	}
}
