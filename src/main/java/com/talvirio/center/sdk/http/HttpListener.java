/*
 * Default callbacks for HTTP requests. onHttpStart shows a loading dialog, created lazily and
 * reused across calls, and onHttpFinish dismisses it. Failures that carry a message are toasted on
 * DataCenter's activity, and exceptions are only logged. Subclasses override onHttpSuccess, which
 * does nothing here.
 */
package com.talvirio.center.sdk.http;

import android.widget.Toast;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.dialog.LoadingDialog;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpListener {

    /**
     * Kept between calls so repeated starts reuse one dialog; finishing without a prior start has
     * nothing to dismiss.
     */
    private BaseDialog mDialog;

    public void onHttpStart() {
        if (mDialog == null) mDialog = new LoadingDialog();
        mDialog.show();
    }

    public void onHttpSuccess(JSONObject json, String msg) throws JSONException {
    }

    public void onHttpFailure(String code, String errorMsg) {
        if (!StringUtils.isEmpty(errorMsg)) {
            Toast.makeText(DataCenter.getInstance().getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    public void onHttpException(String errorMsg) {
        if (!StringUtils.isEmpty(errorMsg)) {
            Logger.e("Err:" + errorMsg);
        }
    }

    public void onHttpFinish() {
        dismissDialog();
    }

    /**
     * 关闭消息提示框
     */
    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
