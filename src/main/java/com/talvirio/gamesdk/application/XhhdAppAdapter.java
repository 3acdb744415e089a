/*
 * Abstract base that logs each application lifecycle callback and forwards it to the static
 * AppManager. On attach, it acts only if XhhdFuseSDK already holds an Application: it initialises
 * AppManager with that Application, lets the subclass register sub-applications through
 * addApplications with a fresh AppConfig, and then calls AppManager.attachBaseContext. If no
 * Application is held, the attach step does nothing. The other callbacks forward to AppManager
 * without any check.
 */
package com.talvirio.gamesdk.application;

import android.content.Context;
import android.content.res.Configuration;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.application.hookapp.AppConfig;
import com.talvirio.gamesdk.application.hookapp.AppManager;
import com.talvirio.gamesdk.inter.IApplicationListener;
import com.talvirio.gamesdk.utils.XHHDLogger;

public abstract class XhhdAppAdapter implements IApplicationListener {
    @Override
    public void onAPPCreate() {
        XHHDLogger.getInstance().e("--XhhdAppAdapter-----onAPPCreate");
        AppManager.onCreate();
    }

    @Override
    public void onAPPAttachBaseContext(Context base) {
        XHHDLogger.getInstance().e("--XhhdAppAdapter-----onAPPAttachBaseContext");
        // Order here: init runs first, then subclass registration, then attachBaseContext, so
        // every application added in addApplications is registered before that last call.
        if (XhhdFuseSDK.getInstance().getApplication() != null) {
            AppManager.init(XhhdFuseSDK.getInstance().getApplication());
            AppConfig aboutAppConfig = new AppConfig();
            addApplications(aboutAppConfig);
            AppManager.attachBaseContext();
        }
    }

    @Override
    public void onAPPConfigurationChanged(Configuration newConfig) {
        XHHDLogger.getInstance().e("--XhhdAppAdapter-----onAPPConfigurationChanged");
        AppManager.onConfigurationChanged(newConfig);
    }

    @Override
    public void onAPPTerminate() {
        XHHDLogger.getInstance().e("--XhhdAppAdapter-----onAPPTerminate");
        AppManager.onTerminate();
    }


    @Override
    public void onAppLowMemory() {
        XHHDLogger.getInstance().e("--XhhdAppAdapter-----onAppLowMemory");
        AppManager.onLowMemory();
    }

    @Override
    public void onAppTrimMemory(int level) {
        XHHDLogger.getInstance().e("--XhhdAppAdapter-----onAppTrimMemory");
        AppManager.onTrimMemory(level);
    }

    public abstract void addApplications(AppConfig model);

}
