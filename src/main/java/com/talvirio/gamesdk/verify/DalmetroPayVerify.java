/*
 * Runs a signed status query for the last order off the main thread, then passes the result to the
 * pay-state listeners that XhhdFuseSDK holds. doInBackground takes the shared request fields from
 * AuthInitializeTask.commonParams, adds the order number from DalmetroPay, signs them and reduces
 * the reply to its code. A thrown exception is kept in error, and the task returns null.
 * onPostExecute runs on the main thread, reads the saved pay params and picks one callback for
 * each listener: error is checked first, then the code.
 */
package com.talvirio.gamesdk.verify;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.plugin.DalmetroPay;
import com.talvirio.gamesdk.plugin.DataCenter;
import com.talvirio.gamesdk.utils.DalmetroHttpUtils;
import com.talvirio.gamesdk.utils.EncryptUtils;
import com.talvirio.gamesdk.utils.StringUtil;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.utils.sp.XHHDSharedPreferencess;
import com.talvirio.gamesdk.verify.interfaces.IPayStateByGone;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付页面关闭后查询最后一笔订单的支付状态，并回调给每个 IPayStateByGone：code 1 为已支付，
 * 其他为未支付，请求异常走 getPayResultByErrCatch。回调参数为保存的支付参数 (jyxKa99)。
 */
public class DalmetroPayVerify extends AsyncTask<Integer, Void, Integer> {

    /**
     * Set only in doInBackground's catch and read in onPostExecute. It is checked before code
     * there because code is null after a failure, and comparing a null Integer with 1 would throw
     * on unboxing.
     */
    private Exception error;

    @Override
    protected Integer doInBackground(Integer... types) {
        try {
            Map<String, String> params = AuthInitializeTask.commonParams();
            params.put("orderNo", StringUtil.getStringParameter(DalmetroPay.getInstance().getXyOrderNo()));
            // The sign covers every field above and is added last.
            params.put("sign", EncryptUtils.getParamsSign(params, DataCenter.getInstance().getAppKey()));
            String result = DalmetroHttpUtils.httpPostJson(DataCenter.getInstance().getStatusURL(), params);
            XHHDLogger.getInstance().setTesting(4086, 3, "The pay status result is " + result);
            // An empty reply counts as not paid.
            if (TextUtils.isEmpty(result)) {
                return 0;
            }
            // optInt gives 0 when code is missing or not a number, so such a reply also ends in
            // getPayResultByFailed. A reply that is not JSON throws instead and goes to the catch.
            return new JSONObject(result).optInt("code");
        } catch (Exception e) {
            XHHDLogger.getInstance().e("---查询支付状态失败---The message exception: " + e.toString());
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Integer code) {
        List<IPayStateByGone> list = XhhdFuseSDK.getInstance().getPayState();
        // With no listener list there is nobody to notify, so the saved params are not read at
        // all.
        if (list == null) {
            return;
        }
        XHHDPayParams payParams = null;
        try {
            // If this read fails, payParams stays null and every listener is still called, with
            // null.
            payParams = (XHHDPayParams) XHHDSharedPreferencess.getSharedPreferencesByObject(XhhdFuseSDK.getInstance().getContext(), "jyxKa99");
        } catch (Exception e) {
            XHHDLogger.getInstance().e("---read ob---The message exception: " + e.toString());
        }
        for (IPayStateByGone goPay : list) {
            if (error != null) {
                goPay.getPayResultByErrCatch(error);
            } else if (code == 1) {
                goPay.getPayResultBySuc(payParams);
            } else {
                // Covers every code except 1, including the 0 returned for an empty reply.
                goPay.getPayResultByFailed(payParams);
            }
        }
    }
}
