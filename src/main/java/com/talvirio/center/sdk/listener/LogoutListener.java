/*
 * Single callback, onLogout, with no arguments, for logout notification.
 */
package com.talvirio.center.sdk.listener;

public interface LogoutListener {
    void onLogout();
}
