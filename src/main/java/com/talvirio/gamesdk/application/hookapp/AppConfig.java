/*
 * Hands each Application given to add straight to AppManager.add.
 */
package com.talvirio.gamesdk.application.hookapp;

import android.app.Application;

/**
 * 添加模块简化注册
 */
public class AppConfig {
    /**
     * 添加模块简化注册
     */
    public void add(Application model) {
        AppManager.add(model);
    }
}
