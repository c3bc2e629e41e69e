package mining.tasks;

/**
 * What amethyst is chiselled into, in the production menu's order; DISABLE keeps it uncut.
 */
public enum CraftMode
{
	BOLT_TIPS,
	ARROWTIPS,
	JAVELIN_HEADS,
	DART_TIPS,
	DISABLE
}
