/*
 * Receives Application-level lifecycle events: creation, base-context attachment, configuration
 * changes, low-memory and trim-memory signals, and termination.
 */
package com.talvirio.gamesdk.inter;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {

	void onAPPConfigurationChanged(Configuration newConfig);

	void onAppLowMemory();

	void onAPPAttachBaseContext(Context base);

	void onAppTrimMemory(int level);

	void onAPPTerminate();

	void onAPPCreate();

}
