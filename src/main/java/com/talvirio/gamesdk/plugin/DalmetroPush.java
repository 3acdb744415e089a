package com.talvirio.gamesdk.plugin;

import com.talvirio.gamesdk.constants.Constants;
import com.talvirio.gamesdk.utils.PluginFactory;

/**
 * Loads the push plugin; no push call is made through it.
 */
public class DalmetroPush {

	private static DalmetroPush instance = null;

	private DalmetroPush() {}

	public static DalmetroPush getInstance() {
		if (instance == null) {
			instance = new DalmetroPush();
		}
		return instance;
	}

	public void init() {
		// The returned plugin object is discarded, so nothing holds on to it.
		PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_PUSH);
	}
}
