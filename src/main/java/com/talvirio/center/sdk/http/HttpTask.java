/*
 * Sends one form-encoded POST on a background thread and passes the response to an HttpHandler
 * created in onPreExecute. Before sending, doInBackground adds app, channel and device fields to
 * the parameter map, signs the whole map with UtilTools.getParamsSign and stores the result as
 * "sign". A non-OK status or any exception yields null, which onPostExecute forwards as an empty
 * string, so the handler reports it as a server error.
 */
package com.talvirio.center.sdk.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.UtilTools;

import java.util.HashMap;
import java.util.Map;

public class HttpTask extends AsyncTask<Void, Void, String> {

    private String url;

    private HttpListener listener;

    private Map<String, String> params;

    private HttpHandler httpHandler;

    private Context mContext;

    private boolean isParameter = false;

    public HttpTask(Context context, String url, Map<String, String> params, HttpListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
        this.mContext = context;
    }

    public HttpTask(Context context, String url, Map<String, String> params, boolean isParameter, HttpListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
        this.isParameter = isParameter;
        this.mContext = context;
    }

    public HttpTask(String url, Map<String, String> params, HttpListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (listener != null) {
            listener.onHttpStart();
        }

        // A null map from the caller is allowed. A non-null map is modified in place, since the
        // common fields and the sign are written straight into it.
        if (params == null) {
            params = new HashMap<>();
        }

        if (!isCancelled()) {
            // Created here, not in the constructor, so it binds to the looper of the thread that
            // runs onPreExecute.
            httpHandler = new HttpHandler(listener);
        }

    }

    @Override
    protected String doInBackground(Void... voids) {
        try {

            params.put("cid", DataCenter.getInstance().getChannelId() + "");
            params.put("gameId", DataCenter.getInstance().getAppId() + "");
            params.put("channel", DataCenter.getInstance().getChannelSYID());

            // 设备类型 0: android
            params.put("type", "0");

            params.put("mac", DataCenter.getInstance().getMAC());
            params.put("idfa", "");
            params.put("idfv", "");
            params.put("model", Build.BRAND + Build.MODEL);
            params.put("advertisingId", "");
            params.put("udid", DataCenter.getInstance().getUDID());
            params.put("version", DataCenter.getInstance().getAppVersionName());
            params.put("imei", DataCenter.getInstance().getIMEI());
            params.put("ip", DataCenter.getInstance().getIP());

            // Computed after all common fields are in and before "sign" itself is added, so the
            // sign is not part of its own input; fields put after this line would go unsigned.
            String sign = UtilTools.getParamsSign(params);
            Logger.d("---sign-----" + sign);
            params.put("sign", sign);

            Logger.e("url : " + url);

            HttpRequest request = HttpRequest.post(url).header("Accept-Language", "zh");
            request.readTimeout(30000);
            request.connectTimeout(30000);
            request.form(params);
            // Only an OK status returns the body; any other status falls through to null.
            if (request.ok()) {
                return request.body();
            }
        } catch (Exception e) {
            Logger.e("Exception : " + e.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        Logger.i("HttpTask_url= " + url);
        Logger.i("HttpTask_params= " + params.toString());
        Logger.i("HttpTask_response= " + result);

        Message message = new Message();
        message.what = HttpHandler.DATA_RESULT;
        Bundle build = new Bundle();
        build.putString("result", result == null ? "" : result);
        message.setData(build);
        if (httpHandler != null) {
            httpHandler.sendMessage(message);
        }
    }

}
