/*
 * Single-method callback, show, with no arguments.
 */
package com.talvirio.center.sdk.listener;

public interface ShowToGuestListener {
    void show();
}
