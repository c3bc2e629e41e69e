// Stand-in for the bot client, not the real one: takes a bank loadout out of the open bank.
package net.runelite.client.plugins.squire;

import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Bank;
import net.unethicalite.client.Static;

public class BankLoadouts
{
	public static boolean withdrawWithRetries(BankLoadout loadout, int tries)
	{
		Static.getClient().act("withdraw loadout " + loadout.getName() + " in " + tries + " tries");
		return Bank.isOpen();
	}
}
