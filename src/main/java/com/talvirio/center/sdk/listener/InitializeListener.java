/*
 * Initialization callback that receives a single integer state.
 */
package com.talvirio.center.sdk.listener;

/**
 * 初始化
 */
public interface InitializeListener {

    void initback(int state);
}
