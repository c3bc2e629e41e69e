// Stand-in for the bot client, not the real one: the spells; one can be cast when the world file names it.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class SpellBook
{
	public enum Lunar
	{
		HUMIDIFY;

		public boolean canCast()
		{
			return Static.getClient().getSpells().contains(name());
		}
	}
}
