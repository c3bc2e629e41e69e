// Stand-in for the bot client, not the real one: a player or NPC.
package net.runelite.api;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;

@Getter
@Setter
@AllArgsConstructor
public abstract class Actor implements Locatable
{
	private WorldPoint worldLocation;
	private int animation;
	private boolean moving;

	public boolean isAnimating()
	{
		return animation != -1;
	}
}
