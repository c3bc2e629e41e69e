// Stand-in for the bot client, not the real one: a config value naming the selected bank loadout.
package net.runelite.client.plugins.squire.bankloadouts;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class BankLoadoutSelection
{
	@Getter
	private final String selected;

	public <T> T selected(Class<T> type)
	{
		return type.cast(new BankLoadout(selected));
	}
}
