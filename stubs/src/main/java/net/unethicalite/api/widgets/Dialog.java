// Stand-in for the bot client, not the real one: the chat dialog.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public class Dialog
{
	public static boolean isOpen()
	{
		return Static.getClient().getOpen().contains("dialog");
	}

	public static boolean canContinue()
	{
		return isOpen();
	}

	public static void continueSpace()
	{
		Static.getClient().act("dialog continue");
	}
}
