/*
 * Forwards download requests to a download plugin obtained from PluginFactory and held by one
 * lazily created instance; init() must run first. download() writes its debug and setTesting lines
 * whether or not a plugin exists. A missing plugin also produces a level-4 setTesting message
 * through isPluginInited on every call.
 */
package com.talvirio.gamesdk.plugin;

import com.talvirio.gamesdk.constants.Constants;
import com.talvirio.gamesdk.inter.IDownload;
import com.talvirio.gamesdk.utils.PluginFactory;
import com.talvirio.gamesdk.utils.XHHDLogger;

public class DalmetroDownload {

	private static DalmetroDownload instance = null;
	private IDownload downloadPlugin;

	private DalmetroDownload() {}

	public static DalmetroDownload getInstance() {
		if (instance == null) {
			instance = new DalmetroDownload();
		}
		return instance;
	}

	public void init() {
		downloadPlugin = (IDownload) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_DOWNLOAD);
	}

	public boolean isSupport(String method) {
		// Without a plugin this returns false, and the null check logs the not-inited message as a
		// side effect.
		return this.isPluginInited() ? this.downloadPlugin.isSupportMethod(method) : false;
	}

	/**
	 * The URL and both flags go to the plugin unchanged; with no plugin the request is dropped and
	 * only logged.
	 */
	public void download(String url, boolean isDownload, boolean isForce) {
		if (this.isPluginInited()) {
			this.downloadPlugin.download(url, isDownload, isForce);
		}
		XHHDLogger.getInstance().d("-----------user download()-----------");
		XHHDLogger.getInstance().setTesting(4086, 3,  "-----------YinHuDownload download()-----------");
	}

	/**
	 * Shared null check used by both public methods. Each time it finds no plugin it writes a
	 * level-4 setTesting message, so repeated calls log repeatedly.
	 */
	private boolean isPluginInited() {
		if (this.downloadPlugin == null) {
			XHHDLogger.getInstance().setTesting(4086, 4, "The download plugin is not inited or inited failed.");
			return false;
		} else {
			return true;
		}
	}
}
