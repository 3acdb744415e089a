/*
 * Turns the raw response string that HttpTask posts into HttpListener callbacks on the handler's
 * thread. An empty string or a null BaseResBean gives failure code "-1" with a server-error text.
 * Otherwise isSuc chooses onHttpSuccess or onHttpFailure with the bean's code, and any thrown
 * exception goes to onHttpException. When a bundle and a listener are present, onHttpFinish
 * follows every one of these outcomes.
 */
package com.talvirio.center.sdk.http;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.BaseResBean;
import com.talvirio.center.sdk.utils.GsonUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.center.sdk.utils.StringUtils;

import org.json.JSONObject;

public class HttpHandler extends Handler {

    /**
     * The only message code handled; HttpTask's onPostExecute sends it, and other values are
     * ignored.
     */
    public static final int DATA_RESULT = 1024;

    private HttpListener listener;

    /**
     * A null listener is accepted; results then only produce a log line.
     */
    public HttpHandler(HttpListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DATA_RESULT:
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    String result = bundle.getString("result");
                    if (listener != null) {
                        // Only used to look up localized strings for the messages.
                        Activity context = DataCenter.getInstance().getActivity();
                        if (StringUtils.isEmpty(result)) {
                            listener.onHttpFailure("-1",  ResourceUtils.getValueStringByResId(context, "xianyugame_net_server_error"));
                        } else {
                            try {
                                BaseResBean baseResBean = GsonUtil.parseJsonWithGson(result, BaseResBean.class);
                                if (baseResBean != null) {
                                    String msgs = baseResBean.getMsg();
                                    if (StringUtils.isEmpty(msgs)) {
                                        // This fallback text is used for both the success and the
                                        // failure callbacks.
                                        msgs = ResourceUtils.getValueStringByResId(context, "xianyugame_net_error");
                                    }

                                    if (baseResBean.isSuc()) {
                                        // The whole response is parsed again so the listener gets
                                        // every field, not only those in BaseResBean; a
                                        // JSONException here, or one thrown from onHttpSuccess,
                                        // goes to the catch.
                                        JSONObject json = new JSONObject(result);
                                        listener.onHttpSuccess(json, msgs);
                                    } else {
                                        listener.onHttpFailure(baseResBean.getCode(), msgs);
                                    }
                                } else {
                                    listener.onHttpFailure("-1",  ResourceUtils.getValueStringByResId(context, "xianyugame_net_server_error"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.e("BaseHttpTask_url=" + e.toString());
                                listener.onHttpException(e.toString());
                            }
                        }

                        listener.onHttpFinish();
                    } else {
                        Logger.e("HttpListener is null.");
                    }
                } else {
                    Logger.e("HttpListener is null.");
                }
                break;
        }

    }

}
