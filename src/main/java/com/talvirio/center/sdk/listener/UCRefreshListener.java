/*
 * Single callback, onRefreshUI, with no arguments, for refreshing the interface.
 */
package com.talvirio.center.sdk.listener;

public interface UCRefreshListener {
    void onRefreshUI();
}
