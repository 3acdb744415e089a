/*
 * Opens the payment web page: payByMSDKForMyself(url, type) starts WebViewActivity with the URL
 * and type as extras. The shared instance is created once under the class lock, and each thread
 * then marks a ThreadLocal so its later getInstance calls skip the lock.
 */
package com.talvirio.gamesdk.plugin.snake;

import android.content.Intent;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.view.WebViewActivity;

/**
 * 渠道支付类
 */
public class DalmetroDu {
    private static DalmetroDu instance;
    /**
     * Per-thread flag; any non-null value means this thread has already passed through
     * createInstance.
     */
    private static final ThreadLocal perThreadInstance = new ThreadLocal();

    private DalmetroDu() {
    }

    public static DalmetroDu getInstance() {
        if (perThreadInstance.get() == null)
            createInstance();
        return instance;
    }

    private static final void createInstance() {
        synchronized (DalmetroDu.class) {
            if (instance == null) {
                instance = new DalmetroDu();
            }
        }
        // The stored value is only a marker, so the ThreadLocal stores itself to make get()
        // non-null.
        perThreadInstance.set(perThreadInstance);
    }

    public void payByMSDKForOthers() {
    }

    public void payByMSDKForMyself(final XHHDPayParams payParams, String url) {
    }

    public void payByMSDKForMyself(String url, int type) {
        Intent intent = new Intent(XhhdFuseSDK.getInstance().getContext(), WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // These extra keys must match the ones WebViewActivity reads.
        intent.putExtra("urlMSDK", url);
        intent.putExtra("type", type);
        XhhdFuseSDK.getInstance().getContext().startActivity(intent);
    }

}
