// Stand-in for the bot client, not the real one: the deposit box.
package net.unethicalite.api.items;

import java.util.Arrays;

import net.unethicalite.client.Static;

public class DepositBox
{
	public static boolean isOpen()
	{
		return Static.getClient().getOpen().contains("depositbox");
	}

	public static void depositAllItems(int... ids)
	{
		Static.getClient().act("deposit box deposit all " + Arrays.toString(ids));
	}

	public static void selectQuantityAll()
	{
		Static.getClient().act("deposit box quantity all");
	}
}
