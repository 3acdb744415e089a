/*
 * Posts login parameters and shows a logging-in progress dialog while the request runs. When the
 * response carries a "data" object, it is parsed into a UserBean, stamped with the task type and
 * passed to doLoginSuc. That path marks DataCenter as logged in, stores the user, notifies
 * listeners, saves the token and login mode locally and shows the floating view. Any failure,
 * including missing or unparseable data, calls the listener's onFailure, removes stored token data
 * for mAccount and marks DataCenter logged out. login_phone or the phone-login URL decides whether
 * mAccount is handled as a phone number.
 */
package com.talvirio.center.sdk.task;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.bean.DalmetroType;
import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.dialog.LoginingDialog;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.listener.BindMobileListener;
import com.talvirio.center.sdk.listener.LoginListener;
import com.talvirio.center.sdk.listener.ShowToGuestListener;
import com.talvirio.center.sdk.utils.GsonUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.StringUtils;
import com.talvirio.center.sdk.utils.Ut;
import com.talvirio.center.sdk.utils.UtilTools;
import com.talvirio.center.sdk.widget.FloatViewManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录任务
 */
public class LoginTask implements BaseTask {
    private Context mContext;
    private String url;
    private String mAccount;
    private Map<String, String> params;
    private BaseDialog mDialog;
    private LoginListener loginListener;
    private DalmetroType.UCTaskType type;
    /**
     * 1 marks a phone login; the seven-argument constructor leaves it at 0.
     */
    private int login_phone = 0;

    public LoginTask(Context context, String url,
            Map<String, String> params,
            LoginListener listener, BaseDialog dialog,
            DalmetroType.UCTaskType type,
            String account) {
        mContext = context;
        this.url = url;
        this.params = params;
        this.loginListener = listener;
        this.mDialog = dialog;
        this.type = type;
        this.mAccount = account;
    }

    public LoginTask(Context context, String url,
            Map<String, String> params,
            LoginListener listener, BaseDialog dialog,
            DalmetroType.UCTaskType type,
            String account, int loginByPhone) {
        mContext = context;
        this.url = url;
        this.params = params;
        this.loginListener = listener;
        this.mDialog = dialog;
        this.type = type;
        this.mAccount = account;
        login_phone = loginByPhone;
    }

    private void doLogin() {
        // Adds the method name derived from the URL directly into the caller's map, so that map is
        // changed by the call.
        params.put("method", Api.getMethodName(url));
        HttpUtils.post(mContext, url, params, new HttpListener() {

            @Override
            public void onHttpStart() {
                // The host dialog is optional; with null, no progress UI is shown and no dialog is
                // dismissed.
                if (mDialog != null)
                    mDialog.buildProgressDialog(new LoginingDialog(mDialog.getContext(), mAccount))
                            .show();
            }

            @Override
            public void onHttpSuccess(JSONObject json, String msg) throws JSONException {
                Logger.i("LoginTask doLogin json : " + json.toString());
                // Dismissed before parsing, so the host dialog closes even when parsing then fails
                // and the failure path runs.
                if (mDialog != null)
                    mDialog.dismiss();
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    try {
                        // Any exception from parsing or stamping the type is caught and turned
                        // into a failure with code "-1", so the listener still hears onFailure.
                        UserBean userBean = GsonUtil.parseJsonWithGson(data.toString(),
                                UserBean.class);
                        userBean.setType(type.getValue());
                        doLoginSuc(userBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e("parse userBean err: " + e.toString());
                        onHttpFailure("-1", "server exception");
                    }
                } else {
                    onHttpFailure("-1", "server exception");
                }
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                Logger.e("LoginTask  onHttpFailure  code : " + code + "    errorMsg: " + errorMsg);
                if (loginListener != null)
                    loginListener.onFailure();
                // Picks the cleanup that matches the login mode; both remove token data for
                // mAccount and reset the logged-in flag.
                if (login_phone == 1) {
                    cleanPhoneUserInfo();
                } else {
                    cleanUserInfo();
                }
                // Only HTTP failures toast the message; onHttpException clears state without
                // telling the user.
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onHttpException(String msg) {
                Logger.e("LoginTask  onHttpException  errorMsg: " + msg);
                if (loginListener != null)
                    loginListener.onFailure();
                if (login_phone == 1) {
                    cleanPhoneUserInfo();
                } else {
                    cleanUserInfo();
                }
            }

            @Override
            public void onHttpFinish() {
                // Closes the progress dialog opened in onHttpStart.
                if (mDialog != null) {
                    mDialog.dismissProgressDialog();
                }
            }

        });
    }

    private void doLoginSuc(UserBean userBean) {
        if (userBean != null) {
            DataCenter.getInstance().setLogined(true);

            // When the server returns no account, the account the user typed is kept on the bean.
            if (StringUtils.isEmpty(userBean.getAccount())) {
                userBean.setAccount(mAccount);
            }

            DataCenter.getInstance().setCurrUserBean(userBean);

            if (loginListener != null)
                loginListener.onSuccess(userBean);

            BindMobileListener bindMobileListener = DataCenter.getInstance()
                    .getBindMobileListener();
            // The bind-mobile prompt fires only when DataCenter reports no bound mobile and a
            // listener is registered.
            if (!DataCenter.getInstance().isBindMobile() && bindMobileListener != null) {
                bindMobileListener.onBindMobile();
            }

            // Runs after the login listener has been notified, so local saving happens after the
            // caller already has the user.
            saveLoginInfo(userBean);
            showToGuest();
            FloatViewManager.getInstance().showFloatingView();
        }
    }

    private void showToGuest() {
        if (DataCenter.getInstance().isGuestReg()) {
            ShowToGuestListener showToGuestListener = DataCenter.getInstance()
                    .getShowToGuestListener();
            if (showToGuestListener != null) {
                showToGuestListener.show();
                // Clearing the listener after one call means the guest prompt is shown at most
                // once until it is set again.
                DataCenter.getInstance().setShowToGuestListener(null);
            }
        }
    }

    private void saveLoginInfo(UserBean userBean) {
        String lastAccount = DataCenter.getInstance().getAccount();
        // Nothing is saved when DataCenter holds no account.
        if (!StringUtils.isEmpty(lastAccount)) {

            // Phone logins save mAccount as a phone number; other logins add DataCenter's account
            // to the saved account list.
            if (TextUtils.equals(url, Api.LOGIN_PHONE) || login_phone == 1) {
                Logger.e("保存手机号 : " + mAccount);
                UtilTools.saveUserPhone(mAccount);
                saveUserTokenAndXyid(mAccount, userBean);
            } else {
                Logger.e("保存登录账号 : " + lastAccount);
                UtilTools.updateAccountList(lastAccount);
                saveUserTokenAndXyid(lastAccount, userBean);
            }

            // Records the last login and its mode as "<account>&<mode>", e.g. account user1 by
            // password gives "user1&account" under key login_account_curve.
            if (TextUtils.equals(url, Api.LOGIN_PHONE) || login_phone == 1) {
                Ut.setStringParam(
                        DataCenter.getInstance().getActivity(),
                        "login_account_curve",
                        mAccount + "&phone");

            } else {
                Ut.setStringParam(DataCenter.getInstance().getActivity(), "login_account_curve",
                        lastAccount + "&account");
            }
        }
    }

    @Override
    public void start() {
        doLogin();
    }

    private void saveUserTokenAndXyid(String account, UserBean userBean) {
        String token = UtilTools.getTokenByAccount(account);
        // Writes only when no token is stored for the account or the stored one differs from the
        // server's, which avoids redundant writes.
        if (TextUtils.isEmpty(token) || !(TextUtils.equals(userBean.getToken(), token))) {
            UtilTools.saveUserTokenAndXyid(account,
                    userBean.getToken(), userBean.getXyid());
        }
    }

    /**
     * Failure cleanup for account logins; an empty mAccount skips the removal, but the logged-in
     * flag is still cleared.
     */
    private void cleanUserInfo() {
        Logger.e("移除登录账号 : " + mAccount);
        // Guards the removal because mAccount may be empty; cleanPhoneUserInfo has no such guard.
        if (!TextUtils.isEmpty(mAccount)) {
            UtilTools.removeUserTokenAndXyid(mAccount);
        }
        // 登录失败后更新登陆状态
        DataCenter.getInstance().setLogined(false);
    }

    /**
     * Failure cleanup for phone logins; removes token data for the phone number held in mAccount.
     */
    private void cleanPhoneUserInfo() {
        Logger.e("移除登录手机号 : " + mAccount);
        UtilTools.removeUserTokenAndXyid(mAccount);
        // 登录失败后更新登陆状态
        DataCenter.getInstance().setLogined(false);
    }

}
