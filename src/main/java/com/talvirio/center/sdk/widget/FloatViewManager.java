package com.talvirio.center.sdk.widget;

import android.content.Context;

/**
 * Owns the one float ball (ConfigurableFloatView): created hidden at init, opened after login,
 * hidden on logout and destroyed with the SDK.
 */
public class FloatViewManager {

    private static FloatViewManager instance;

    private ConfigurableFloatView mFloatView;

    private FloatViewManager() {
    }

    /**
     * Synchronized so concurrent first calls share one manager.
     */
    public static synchronized FloatViewManager getInstance() {
        if (instance == null) {
            instance = new FloatViewManager();
        }
        return instance;
    }

    /**
     * Creates the float view for the given context; a view from an earlier init is destroyed
     * first so only one window exists.
     */
    public void init(Context context) {
        destroy();
        mFloatView = new ConfigurableFloatView(context);
    }

    /**
     * Loads the menu and shows the ball (ConfigurableFloatView.openFloat()).
     */
    public void showFloatingView() {
        // No-op before init and after destroy.
        if (mFloatView != null) {
            mFloatView.openFloat();
        }
    }

    public void hideFloatingView() {
        if (mFloatView != null) {
            // Hiding keeps the view, so showFloatingView can bring it back.
            mFloatView.hide();
        }
    }

    /**
     * Removes the view; it cannot be shown again until the next init.
     */
    public void destroy() {
        if (mFloatView != null) {
            mFloatView.destroy();
            // Cleared so later show and hide calls are no-ops and destroy can run twice.
            mFloatView = null;
        }
    }
}
