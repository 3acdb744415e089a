/*
 * Single callback, onSplashComplete, invoked when the splash step completes.
 */
package com.talvirio.center.sdk.listener;

public interface SplashListener {
    public void onSplashComplete();
}
