package com.talvirio.center.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.listener.SplashListener;

/**
 * Full-screen splash shown at start-up: the app's name on a plain background for a given time,
 * then XoSDK's SplashListener is told that it is over.
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Activity activity) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        // Back cannot close it, so the listener fires only after the full delay.
        setCancelable(false);

        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.WHITE);
        TextView name = new TextView(activity);
        name.setText(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        name.setTextColor(Color.DKGRAY);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        root.addView(name, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
    }

    /**
     * Shows the splash for millis milliseconds, then dismisses it and calls onSplashComplete()
     * if a SplashListener is set.
     */
    public void show(int millis) {
        show();
        // Posted on the main looper, so dismiss and the listener run on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Dismissed before the callback, so whatever the listener opens is not covered by
                // the splash.
                dismiss();
                // Read when the delay ends, not at show time, so a listener set in the meantime is
                // still called.
                SplashListener listener = XoSDK.getSplashListener();
                if (listener != null) {
                    listener.onSplashComplete();
                }
            }
        }, millis);
    }
}
