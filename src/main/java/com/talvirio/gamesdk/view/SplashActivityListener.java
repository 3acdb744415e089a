/*
 * Single-method callback invoked with no arguments to signal success.
 */
package com.talvirio.gamesdk.view;

public interface SplashActivityListener {
	void onSuccess();
}
