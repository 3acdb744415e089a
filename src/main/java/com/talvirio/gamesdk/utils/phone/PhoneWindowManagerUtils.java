package com.talvirio.gamesdk.utils.phone;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Window size of the display the given context shows on, in pixels.
 */
public class PhoneWindowManagerUtils {

    private final Context context;

    private PhoneWindowManagerUtils(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new instance. The context is kept until the instance is dropped.
     */
    public static PhoneWindowManagerUtils getInstance(Context context) {
        return new PhoneWindowManagerUtils(context);
    }

    /**
     * Window height in pixels.
     */
    public int getWindowHeight() {
        // Metrics are read on every call, so a rotation since the last call is reflected.
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;
    }
}
