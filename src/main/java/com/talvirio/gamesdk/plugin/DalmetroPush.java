package com.talvirio.gamesdk.plugin;

import com.talvirio.gamesdk.constants.Constants;
import com.talvirio.gamesdk.inter.IPush;
import com.talvirio.gamesdk.utils.PluginFactory;

/**
 * Facade over the push plugin; only loads it, no push call is made through it.
 */
public class DalmetroPush {

	private static DalmetroPush instance = null;
	private IPush pushPlugin;

	private DalmetroPush() {}

	public static DalmetroPush getInstance() {
		if (instance == null) {
			instance = new DalmetroPush();
		}
		return instance;
	}

	public void init() {
		pushPlugin = (IPush) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_PUSH);
	}
}
