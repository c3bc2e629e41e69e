// Stand-in for the bot client, not the real one: the type of a plug-in's config.
package net.runelite.client.config;

public interface Config
{
}
