/*
 * Posts the given parameters to the given URL to request a mobile verification code. Only the
 * success callback is overridden, and it just logs the response.
 */
package com.talvirio.center.sdk.task;

import android.content.Context;

import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.utils.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendVcodeTask implements BaseTask {

    private Context mContext;
    private Map<String, String> params;
    private String url;

    public SendVcodeTask(Context mContext, String url, Map<String, String> params) {
        this.mContext = mContext;
        this.url = url;
        this.params = params;
    }

    @Override
    public void start() {
        HttpUtils.post(mContext, url, params, new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject json, String msg) throws JSONException {
                // Guards against a null JSON body so the log line prints "null" instead of
                // throwing.
                Logger.i("send mobile Vcode success："
                        + (json == null ? "null" : json.toString()));
            }

        });
    }

}
