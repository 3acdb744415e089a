/*
 * Application subclass that forwards the process lifecycle to the XhhdFuseSDK singleton and acts
 * as that SDK's application listener. The attach and configuration events reach the SDK before the
 * framework's own handling. Its listener methods either return their argument unchanged or compute
 * and cache an identifier string for later reads.
 */
package com.talvirio.gamesdk.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.inter.XHHDApplicationListener;
import com.talvirio.gamesdk.utils.encrypt.JavaEncryptAppUtils;

public class XHHDApplicationCast extends Application implements XHHDApplicationListener {

    String returns;

    @Override
    public void onCreate() {
        super.onCreate();
        // The listener is registered first, so it is already set when SDKAppCreate runs.
        XhhdFuseSDK.getInstance().setYHApplicationListener(this);
        XhhdFuseSDK.getInstance().SDKAppCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // This runs before super.attachBaseContext, so the SDK receives the base context before
        // Application's own attach step.
        XhhdFuseSDK.getInstance().SDKAppAttachBaseContext(this, base);
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        XhhdFuseSDK.getInstance().SDKAppConfigurationChangedSDK(this, newConfig);
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public Object toObjectListeners(Object index) {
        return index;
    }


    @Override
    public Object waitTime(String longTime) {
        return longTime;
    }


    /**
     * 计算并缓存SDK标识，供 {@link #loadSDK()} 返回
     */
    @Override
    public Object loadSDKTipListeners(String toLong, String baseApply, String toByte) {
        returns = JavaEncryptAppUtils.encodingMD5("com.talvirio.gamesdk.XHHDApplication", "com.talvirio.gamesdk", "#_sdk");
        return returns;
    }

    @Override
    public String loadSDK() {
        // Returns null until loadSDKTipListeners has run at least once, because returns is
        // assigned only there.
        return returns;
    }
}
