// Stand-in for the bot client, not the real one: casts spells.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class Magic
{
	public static void cast(SpellBook.Lunar spell, int option, boolean flag)
	{
		Static.getClient().act("cast " + spell + " with " + option + ", " + flag);
	}
}
