/*
 * Gives every IActivityCallback method an empty default, so a plugin can extend this class and
 * override only the lifecycle and activity events it handles. The activity side can then forward
 * every event to any plugin without checks, and an event a plugin does not override simply has no
 * effect.
 */
package com.talvirio.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talvirio.gamesdk.inter.IActivityCallback;
import com.talvirio.gamesdk.view.SplashActivityListener;

/**
 * 空实现Activity回调，子类只重写需要的方法
 */
public class ActivityCallbackAdapter implements IActivityCallback {

    @Override
    public void launchActivityOnCreate(Activity act) {
    }

    @Override
    public void attachBaseContext(Context base) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false reports the key as not consumed, so by the Android onKeyDown convention
        // the activity's normal key handling still runs.
        return false;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void launchActivityOnNewIntent(Intent intent) {
    }

    /**
     * The default never calls activityListener, so nothing is reported through it unless a
     * subclass does so.
     */
    @Override
    public void launchSplashListener(Activity activity, SplashActivityListener activityListener) {
    }

    @Override
    public void launchActivityOnResume() {
    }
}
