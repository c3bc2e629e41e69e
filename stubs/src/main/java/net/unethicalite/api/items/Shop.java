// Stand-in for the bot client, not the real one: the open shop and its stock.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public class Shop
{
	public static boolean isOpen()
	{
		return Static.getClient().getOpen().contains("shop");
	}

	public static int getStock(int id)
	{
		return Static.getClient().getStock().getOrDefault(id, 0);
	}

	public static void buyFifty(int id)
	{
		Static.getClient().act("shop buy 50 of " + id);
	}

	public static void sellFifty(int id)
	{
		Static.getClient().act("shop sell 50 of " + id);
	}

	public static void sellFive(int id)
	{
		Static.getClient().act("shop sell 5 of " + id);
	}
}
