/*
 * Callbacks that pass the proxy Application along with each lifecycle event: base-context attach,
 * creation and configuration change.
 */
package com.talvirio.gamesdk.application.in;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IRemoteSpecListener {

    void onProxyAttachBaseContext(Context base, Application proxy);

    void onProxyCreate(Application proxy);

    void onProxyConfigurationChanged(Configuration newConfig, Application proxy);
}
