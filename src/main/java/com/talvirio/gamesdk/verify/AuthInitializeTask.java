package com.talvirio.gamesdk.verify;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talvirio.gamesdk.InitResult;
import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.bean.InitalizeBean;
import com.talvirio.gamesdk.inter.IInitalizeInter;
import com.talvirio.gamesdk.plugin.DataCenter;
import com.talvirio.gamesdk.utils.DalmetroHttpUtils;
import com.talvirio.gamesdk.utils.EncryptUtils;
import com.talvirio.gamesdk.utils.StringUtil;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.view.UpdateDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 融合初始化请求。1000: app id and key are configured, the signed init request is posted and its
 * data parsed into an InitalizeBean; 1001: they are missing, no request is made and a null bean is
 * delivered. Either way the bean is stored in XhhdFuseSDK, handed to its IInitalizeInter and
 * followed by onInitResults.
 */
public class AuthInitializeTask extends AsyncTask<Integer, Void, InitalizeBean> {

    private static final int TYPE_REQUEST = 1000;

    @Override
    protected InitalizeBean doInBackground(Integer... types) {
        // The task must be started with at least one type. Any value other than 1000 (1001 per the
        // class note) skips the request.
        if (types[0] != TYPE_REQUEST) {
            XHHDLogger.getInstance().e("XHHD_APPID / XHHD_APPKEY 未配置，不请求初始化接口");
            return null;
        }
        try {
            Map<String, String> params = commonParams();
            // The sign covers every field above and is added last.
            params.put("sign", EncryptUtils.getParamsSign(params, DataCenter.getInstance().getAppKey()));
            String result = DalmetroHttpUtils.httpPostJson(DataCenter.getInstance().getInitURL(), params);
            XHHDLogger.getInstance().setTesting(4086, 1, "The init result is " + result);
            return parseInitResult(result);
        } catch (Exception e) {
            XHHDLogger.getInstance().e("---初始化失败---The message exception: " + e.toString());
            return null;
        }
    }

    /**
     * Only code 1 with a data object gives a bean; anything else gives null.
     */
    private InitalizeBean parseInitResult(String result) throws Exception {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        JSONObject jsonObj = new JSONObject(result);
        // optInt gives 0 when code is missing or not numeric, and 0 counts as failure.
        int code = jsonObj.optInt("code");
        JSONObject jsonData = jsonObj.optJSONObject("data");
        if (code != 1 || jsonData == null) {
            XHHDLogger.getInstance().e("---初始化失败--- code: " + code + " msg: " + jsonObj.optString("msg"));
            return null;
        }
        // Only the data object is mapped; code and msg are not kept in the bean.
        return new Gson().fromJson(jsonData.toString(), InitalizeBean.class);
    }

    @Override
    protected void onPostExecute(InitalizeBean bean) {
        // Stored first, even when null, so XhhdFuseSDK holds this result before any callback runs.
        XhhdFuseSDK.getInstance().setInitalizeBean(bean);
        // Read now, not when the task started: the channel SDK sets it during XhhdFuseSDK.init,
        // after this task was started.
        IInitalizeInter inter = XhhdFuseSDK.getInstance().getIInitalizeInter();
        // A throwing callback or dialog is only logged, so onInitResults below always runs.
        try {
            if (inter != null) {
                inter.onSuccess(bean);
            }
            showForceUpdate(bean);
        } catch (Exception e) {
            XHHDLogger.getInstance().e("---初始化回调异常---" + e.toString());
        }
        XhhdFuseSDK.getInstance().onInitResults(new InitResult());
    }

    /**
     * update_force 1 means the game must be updated (the login ad is then skipped too).
     */
    private void showForceUpdate(InitalizeBean bean) {
        // Needs a bean, update_force exactly 1 and a non-empty download URL; otherwise no dialog
        // is shown.
        if (bean == null || bean.getUpdate_force() != 1 || bean.getUpdateData() == null
                || TextUtils.isEmpty(bean.getUpdateData().getDownload_url())) {
            return;
        }
        InitalizeBean.UpdateData update = bean.getUpdateData();
        // Shown on XhhdFuseSDK's current context, which has to be able to host a dialog.
        new UpdateDialog(XhhdFuseSDK.getInstance().getContext(), update.getUpdate_log(), update.getDownload_url()).show();
    }

    /**
     * The fields every signed fuse request carries (see DalmetroVerify.auths), without the sign.
     */
    static Map<String, String> commonParams() {
        // A new map on every call, so callers can add orderNo and sign without affecting each
        // other.
        Map<String, String> params = new HashMap<String, String>();
        params.put("cid", "" + XhhdFuseSDK.getInstance().getCurrChannel());
        params.put("gameId", "" + DataCenter.getInstance().getAppID());
        params.put("channel", StringUtil.getStringParameter(DataCenter.getInstance().getchannelSYID()));
        params.put("type", "0");
        params.put("model", StringUtil.getStringParameter(DataCenter.getInstance().getModel()));
        params.put("imei", StringUtil.getStringParameter(DataCenter.getInstance().getImei()));
        params.put("mac", StringUtil.getStringParameter(DataCenter.getInstance().getMac()));
        params.put("udid", StringUtil.getStringParameter(DataCenter.getInstance().getUdid()));
        params.put("ip", StringUtil.getStringParameter(DataCenter.getInstance().getIP()));
        params.put("version", StringUtil.getStringParameter(DataCenter.getInstance().getVersion()));
        // Always empty, but still part of the signed fields.
        params.put("advertisingId", "");
        return params;
    }
}
