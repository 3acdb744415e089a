/*
 * Single-method callback, onBindMobile, with no arguments.
 */
package com.talvirio.center.sdk.listener;

public interface BindMobileListener {
    void onBindMobile();
}
