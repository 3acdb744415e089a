/*
 * Defines the download plugin, whose single method fetches a URL with isShow and isForceUpdate
 * flags.
 */
package com.talvirio.gamesdk.inter;

import com.talvirio.gamesdk.constants.Constants;

public interface IDownload extends IPlugin {

	int PLUGIN_TYPE = Constants.PLUGIN_TYPE_DOWNLOAD;

	void download(String url, boolean isShow, boolean isForceUpdate);
	
}
