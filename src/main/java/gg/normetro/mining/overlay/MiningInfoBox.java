package gg.normetro.mining.overlay;

import com.google.inject.Inject;

import gg.normetro.mining.SquireMiner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.time.Duration;
import java.time.Instant;

import net.runelite.client.ui.overlay.Overlay;

/**
 * Shows how much the plug-in has mined and for how long it has run.
 */
public class MiningInfoBox extends Overlay
{
	private final SquireMiner plugin;

	@Inject
	public MiningInfoBox(SquireMiner plugin)
	{
		this.plugin = plugin;
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		Duration time = Duration.between(plugin.getStarted(), Instant.now());
		graphics.setColor(new Color(0, 0, 0, 160));
		graphics.fillRect(0, 0, 160, 50);
		graphics.setColor(Color.WHITE);
		graphics.drawString("Mined: " + plugin.getMinedCount(), 10, 20);
		graphics.drawString(String.format("Time: %02d:%02d:%02d",
			time.toHours(), time.toMinutesPart(), time.toSecondsPart()), 10, 40);
		return new Dimension(160, 50);
	}
}
