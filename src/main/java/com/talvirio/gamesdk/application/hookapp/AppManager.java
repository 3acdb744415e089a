package com.talvirio.gamesdk.application.hookapp;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import com.talvirio.gamesdk.utils.XHHDLogger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Static registry of sub-Applications (modules added through AppConfig). Keeps the host
 * Application and relays each lifecycle call to every registered module.
 */
public class AppManager {

    private static Application host;
    private static final List<Application> applications = new ArrayList<Application>();

    private AppManager() {
    }

    public static void init(Application application) {
        // Must run before attachBaseContext; until then host is null and the modules would get
        // null as their base.
        host = application;
    }

    public static void add(Application application) {
        // Null and repeated modules are skipped, so each module gets every call exactly once, in
        // the order it was added.
        if (application != null && !applications.contains(application)) {
            applications.add(application);
        }
    }

    /**
     * Attaches every module to the host through the protected ContextWrapper.attachBaseContext.
     * The host itself is used as the base, because its own base context may not be set yet when
     * this runs (the host hook runs before its super.attachBaseContext); calls are passed on to it
     * once it is attached.
     */
    public static void attachBaseContext() {
        for (Application app : applications) {
            try {
                // The method is looked up on ContextWrapper because it is declared there as
                // protected; setAccessible makes it callable from outside the class.
                Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                attach.setAccessible(true);
                attach.invoke(app, host);
            } catch (Exception e) {
                // A failure for one module is logged, and the remaining modules are still
                // attached.
                XHHDLogger.getInstance().e("AppManager attachBaseContext error: " + e.toString());
            }
        }
    }

    /**
     * This relay and those below it have no try, so an exception from one module stops the modules
     * after it.
     */
    public static void onCreate() {
        for (Application app : applications) {
            app.onCreate();
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (Application app : applications) {
            app.onConfigurationChanged(newConfig);
        }
    }

    public static void onTerminate() {
        for (Application app : applications) {
            app.onTerminate();
        }
    }

    public static void onLowMemory() {
        for (Application app : applications) {
            app.onLowMemory();
        }
    }

    public static void onTrimMemory(int level) {
        for (Application app : applications) {
            app.onTrimMemory(level);
        }
    }
}
