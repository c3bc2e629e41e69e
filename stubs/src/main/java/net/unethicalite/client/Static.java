// Stand-in for the bot client, not the real one: hands the static API the client it runs in.
package net.unethicalite.client;

import com.google.inject.Inject;

import lombok.Getter;

import net.runelite.api.Client;

public class Static
{
	@Getter
	@Inject
	private static Client client;
}
