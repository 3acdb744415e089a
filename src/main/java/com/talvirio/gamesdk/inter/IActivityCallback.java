/*
 * Lists the Activity lifecycle and event hooks an implementation receives, following Android's
 * Activity callbacks such as onCreate, onResume, onActivityResult, onSaveInstanceState and
 * onRequestPermissionsResult. It adds launch-specific hooks for a launcher activity and for a
 * splash listener.
 */
package com.talvirio.gamesdk.inter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talvirio.gamesdk.view.SplashActivityListener;

public interface IActivityCallback{
	void launchActivityOnCreate(Activity act);

	void attachBaseContext(Context base);

	void onNewIntent(Intent intent);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onConfigurationChanged(Configuration newConfig);

	void onRestart();

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onBackPressed();

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	void onSaveInstanceState(Bundle outState);

	/**
	 * The boolean result follows Activity.onKeyDown, where true marks the event as handled.
	 */
	boolean onKeyDown(int keyCode, KeyEvent event);

	void onCreate();

	void launchActivityOnNewIntent(Intent intent);

	void	launchSplashListener(Activity activity, SplashActivityListener activityListener);

	void launchActivityOnResume();
}
