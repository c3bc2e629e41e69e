// Stand-in for the bot client, not the real one: a named set of items to take from the bank.
package net.runelite.client.plugins.squire.bankloadouts;

import lombok.Value;

@Value
public class BankLoadout
{
	String name;
}
