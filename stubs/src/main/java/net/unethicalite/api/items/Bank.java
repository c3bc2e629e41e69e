// Stand-in for the bot client, not the real one: the bank.
package net.unethicalite.api.items;

import java.util.Arrays;

import net.unethicalite.client.Static;

public class Bank
{
	public static boolean isOpen()
	{
		return Static.getClient().getOpen().contains("bank");
	}

	public static boolean open()
	{
		Static.getClient().act("open bank");
		return isOpen();
	}

	public static void depositAll(int... ids)
	{
		Static.getClient().act("bank deposit all " + Arrays.toString(ids));
	}
}
