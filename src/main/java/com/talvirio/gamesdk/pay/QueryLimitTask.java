/*
 * Asks the server whether a payment amount is allowed and reports the answer through
 * IXhhdListener. queryLimit builds a signed parameter map from payParams and DataCenter's account
 * and device data, then posts it on a new thread to getQueryLimitURL. parseLimitInfo maps the
 * reply: code 1 calls onSuccess with msg, any other code calls onFailure with that code, and an
 * empty or unparsable body calls onFailure with ERROR. The listener runs on that worker thread,
 * not the main thread.
 */
package com.talvirio.gamesdk.pay;

import android.text.TextUtils;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.inter.IXhhdListener;
import com.talvirio.gamesdk.plugin.DataCenter;
import com.talvirio.gamesdk.utils.EncryptUtils;
import com.talvirio.gamesdk.utils.StringUtil;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.utils.DalmetroHttpUtils;
import com.talvirio.gamesdk.utils.phone.PhoneInfoUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class QueryLimitTask {
    public static final String REACH_LIMIT = "1015";
    /**
     * Code reported when the response body is empty or not JSON.
     */
    private static final String ERROR = "000";

    public void queryLimit(final XHHDPayParams payParams, final IXhhdListener listener) {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("money", payParams.getMoney());
        params.put("xyid", DataCenter.getInstance().getUid());
        params.put("method", "");
        params.put("extension", payParams.getExtension());
        params.put("cid", XhhdFuseSDK.getInstance().getCurrChannel() + "");
        params.put("gameId", DataCenter.getInstance().getAppID() + "");
        params.put("channel", StringUtil.getStringParameter(DataCenter.getInstance().getchannelSYID()));
        params.put("type", "0");
        params.put("mac", StringUtil.getStringParameter(DataCenter.getInstance().getMac()));
        params.put("idfa", "");
        params.put("idfv", "");
        params.put("model", StringUtil.getStringParameter(PhoneInfoUtil.getPhoneModel()));
        params.put("advertisingId", "");
        params.put("udid", StringUtil.getStringParameter(DataCenter.getInstance().getUdid()));
        params.put("version", StringUtil.getStringParameter(DataCenter.getInstance().getVersion()));
        params.put("imei", StringUtil.getStringParameter(DataCenter.getInstance().getImei()));
        params.put("ip", StringUtil.getStringParameter(DataCenter.getInstance().getIP()));
        // Must stay the last put: the signature is computed over the entries already in the map,
        // so a key added after it would not be signed.
        params.put("sign", EncryptUtils.getParamsSign(params, DataCenter.getInstance().getAppKey()));
        // queryLimit returns right away. The outcome arrives only through the listener once the
        // POST finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = DalmetroHttpUtils.httpPostJson(DataCenter.getInstance().getQueryLimitURL(),params);
                parseLimitInfo(result,listener);
            }
        }).start();

    }

    private void parseLimitInfo(String result, IXhhdListener listener) {
        try {
            if (TextUtils.isEmpty(result)) {
                listener.onFailure(ERROR, "网络异常，请稍后再试");
                XHHDLogger.getInstance().setTesting(4086, 4, "服务器响应为空");
                return;
            }

            JSONObject jsonObj = new JSONObject(result);
            // optInt gives 0 when code is missing, so a reply without code is reported as failure
            // "0" with its msg.
            int state = jsonObj.optInt("code");
            String msg = jsonObj.optString("msg");

            if (state != 1) {
                listener.onFailure(String.valueOf(state), msg);
                XHHDLogger.getInstance().setTesting(4086, 3, "---->>>>>>>>get order failed. the state is :" + state + ";   msg : " + msg);
                return;
            } else
                listener.onSuccess(msg);
        } catch (Exception e) {
            // Also reached when the listener's own onSuccess throws, in which case onFailure is
            // called after it.
            e.printStackTrace();
            listener.onFailure(ERROR, "网络异常，请稍后再试");
        }
    }
}
