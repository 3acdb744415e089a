/*
 * Sets up the application adapter so that the fuse SDK's splash stage finishes at once. When the
 * app is created it registers an activity callback with the XhhdFuseSDK singleton. In that
 * callback the launch-activity create and new-intent hooks do nothing. The splash hook logs a test
 * entry and reports success straight away, without waiting on any animation.
 */
package com.dalmetro.sdk;

import android.app.Activity;
import android.content.Intent;

import com.talvirio.gamesdk.ActivityCallbackAdapter;
import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.application.XhhdAppAdapter;
import com.talvirio.gamesdk.application.hookapp.AppConfig;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.view.SplashActivityListener;

public class DalmetroGameApplication extends XhhdAppAdapter {

    @Override
    public void onAPPCreate() {
        // Any exception from registration is printed and swallowed, so app creation still
        // completes.
        try {
            registerLaunchActivityCallback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册SDK开屏回调,闪屏结束后会有回调
     */
    private void registerLaunchActivityCallback() {
        // The channel SDK adds its own destroy callback beside this one during init.
        XhhdFuseSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void launchActivityOnCreate(Activity activity) {

            }

            @Override
            public void launchActivityOnNewIntent(Intent intent) {

            }

            @Override
            public void launchSplashListener(Activity activity, SplashActivityListener splashActivityListener) {// 融合闪屏动画播放成功
                XHHDLogger.getInstance().setTesting(0, 1, "闪屏播放动画成功");
                // The splash listener may be null; success is reported only when a listener is
                // supplied.
                if (splashActivityListener != null) {
                    splashActivityListener.onSuccess();
                }
            }
        });
    }

    @Override
    public void addApplications(AppConfig appConfig) {
    }
}
