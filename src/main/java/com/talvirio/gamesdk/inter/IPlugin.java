package com.talvirio.gamesdk.inter;

/**
 * Base for all plugins. Callers check isSupportMethod before invoking an optional action by name.
 */
public interface IPlugin {

	/**
	 * is support
	 * @param action
	 */
	boolean isSupportMethod(String action);
}
