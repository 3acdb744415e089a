/*
 * Builds the shared base for user-centre dialogs: the title bar's back and close buttons, the
 * verification-code button with its 90-second countdown, and the request helpers for binding a
 * phone, changing a password, recovering a password, phone login and real-name checks. Each helper
 * first validates its input through the isValidate helpers, which show a failure dialog and stop
 * the flow on the first bad value. It then builds a parameter map from the input and the session
 * values in DataCenter, and sends it through reqUCIntf or a task object. On success, reqUCIntf
 * updates the cached UserBean, refreshes the caller's UI and closes the dialog. A failed request
 * stops the countdown, and the countdown is also cancelled whenever the dialog closes.
 */
package com.talvirio.center.sdk.dialog.usercenter;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.bean.DalmetroType;
import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.dialog.LoadingDialog;
import com.talvirio.center.sdk.dialog.DalmetroDialog;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.task.AccountVerifyTask;
import com.talvirio.center.sdk.task.LoginTask;
import com.talvirio.center.sdk.task.SendVcodeTask;
import com.talvirio.center.sdk.utils.IDCard;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.center.sdk.utils.StringUtils;
import com.talvirio.center.sdk.utils.UtilTools;
import com.talvirio.center.sdk.utils.ValidateUtils;
import com.talvirio.center.sdk.utils.countdown.CountDownTimerUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUCDialog extends BaseDialog {

    private View mIvBack;
    private View mIvClose;

    /**
     * Verification-code input, assigned only by initGetCodeView; the bind and password flows in
     * subclasses read it, so initGetCodeView must run first.
     */
    protected EditText mEditCode;
    /**
     * Only one countdown at a time; startCountDown replaces it, and cancelCountDown and dismiss
     * release it.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    private LoadingDialog mLoadingDialog;

    public BaseUCDialog(Context context, String layoutResName) {
        super(context, layoutResName);
    }

    /**
     * Subclasses call this after construction, once the layout views can be looked up. The back
     * button starts hidden, and both buttons route through overridable hooks that close the dialog
     * by default.
     */
    protected void initTitleView() {
        mIvBack = findViewById(ResourceUtils.getId(mContext, "xianyugame_id_back"));
        mIvClose = findViewById(ResourceUtils.getId(mContext, "xianyugame_id_close"));
        mIvBack.setVisibility(View.GONE);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickClose();
            }
        });
    }

    protected void onClickBack() {
        dismiss();
    }

    protected void onClickClose() {
        dismiss();
    }

    /**
     * 用户中心里隐藏关闭按钮
     */
    protected void onhideClose() {
        // mIvClose stays null until initTitleView has run, so calling this earlier does nothing.
        if (mIvClose != null) {
            mIvClose.setVisibility(View.GONE);
        }
    }

    /**
     * 获取验证码
     *
     * @param editAccount
     * @param ucMode
     * @param url
     */
    public void initGetCodeView(EditText editAccount, final DalmetroType.UserCenterMode ucMode, final String url) {
        mEditCode = (EditText) findViewById(ResourceUtils.getId(mContext, "xianyugame_login_captcha"));
        final TextView mTvGetCode = (TextView) findViewById(ResourceUtils.getId(mContext, "xianyugame_login_get_captcha"));
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editAccount != null) {
                    // The account text is read when the button is clicked, not when it is wired,
                    // so later edits are picked up.
                    getCode(editAccount.getText().toString().trim(), ucMode, mTvGetCode, url);
                } else {
                    getCodeFromBound(mTvGetCode, ucMode, url);
                }
            }
        });
    }

    /**
     * 未绑定手机或邮箱的界面发送验证码
     *
     * @param bindAccount
     * @param ucMode
     * @param tvGetCode
     * @param url
     */
    public void getCode(String bindAccount, DalmetroType.UserCenterMode ucMode, TextView tvGetCode, String url) {
        if (DalmetroType.UserCenterMode.PHONE_UCMODE.equals(ucMode)) {
            if (!isValidateMobile(bindAccount)) {
                return;
            }
            // The countdown starts before the request is sent, so a double tap during the
            // countdown just restarts the timer.
            startCountDown(tvGetCode);
            Map<String, String> params = new HashMap<>();
            params.put("mobile", bindAccount);
            params.put("method", Api.getMethodName(url));
            new SendVcodeTask(mContext, url, params).start();
        } else if (DalmetroType.UserCenterMode.EMAIL_UCMODE.equals(ucMode)) {
            if (!isValidateEmail(bindAccount)) {
                return;
            }
            Logger.i("BaseUCDialog getCode EMAIL_UCMODE");
            startCountDown(tvGetCode);
        }
    }

    /**
     * 已绑定手机或邮箱去更换手机或邮箱的界面发送验证码
     *
     * @param tvGetCode
     * @param ucMode
     * @param url
     */
    public void getCodeFromBound(TextView tvGetCode, DalmetroType.UserCenterMode ucMode, String url) {
        if (DalmetroType.UserCenterMode.PHONE_UCMODE.equals(ucMode)) {
            String xyid = DataCenter.getInstance().getXyid();// 悬玉ID
            String token = DataCenter.getInstance().getToken();// 登录令牌
            if (!isValidateToken(token)) {
                return;
            }
            startCountDown(tvGetCode);
            Map<String, String> params = new HashMap<>();
            params.put("method", Api.getMethodName(url));
            params.put("userId", xyid);
            params.put("token", token);
            new SendVcodeTask(mContext, url, params).start();
        } else if (DalmetroType.UserCenterMode.EMAIL_UCMODE.equals(ucMode)) {
            Logger.i("BaseUCDialog getCode EMAIL_UCMODE");
            startCountDown(tvGetCode);
        }
    }

    private void startCountDown(TextView tvGetCode) {
        if (tvGetCode != null) {
            // Cancels the old timer first, so two countdowns never write to the same TextView.
            if (mCountDownTimerUtils != null) {
                mCountDownTimerUtils.cancelTimer();
                mCountDownTimerUtils = null;
            }
            // Runs for 90 000 ms with a 1 000 ms tick, which gives 90 ticks.
            mCountDownTimerUtils = new CountDownTimerUtils(tvGetCode, 90 * 1000, 1000);
            mCountDownTimerUtils.start();
        }
    }

    /**
     * Called from reqUCIntf on failure or exception, so the user is not kept waiting on a
     * countdown after a request has failed.
     */
    private void cancelCountDown() {
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancelTimer();
            mCountDownTimerUtils = null;
        }
    }

    /**
     * 绑定手机号码或邮箱
     *
     * @param bindAccount
     * @param vcode
     * @param ucMode
     * @param url
     */
    protected void bind(final String bindAccount, String vcode, DalmetroType.UserCenterMode ucMode, String url, UCRefreshListener ucRefreshListener) {
        if (!isValidateCode(vcode)) {
            return;
        }
        if (DalmetroType.UserCenterMode.PHONE_UCMODE.equals(ucMode)) {
            if (!isValidateMobile(bindAccount)) {
                return;
            }
            String xyid = DataCenter.getInstance().getXyid();// 悬玉ID
            String token = DataCenter.getInstance().getToken();// 登录令牌
            String account = DataCenter.getInstance().getAccount();
            String password = DataCenter.getInstance().getPassword();
            if (!isValidateToken(token)) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("mobile", bindAccount);
            params.put("userId", xyid);
            params.put("token", token);
            params.put("vcode", vcode);
            if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(password)) {
                params.put("account", account);
                params.put("password", password);
            }
            // True for every URL except Api.RAM_VCODE_VERIFY.
            final boolean finalNeedUpdateToken = !Api.RAM_VCODE_VERIFY.equals(url);
            reqUCIntf(url, params, ucRefreshListener, new OnUpdateUserInfoListener() {
                @Override
                public void onUpdateUserInfo() {
                    Logger.i("finalNeedUpdateToken = " + finalNeedUpdateToken);
                    if (finalNeedUpdateToken) {
                    }
                    // Runs on success, before the UI refresh, so the refreshed screen already
                    // shows the masked number.
                    updateMobileToUserbean(bindAccount);
                }
            });
        } else if (DalmetroType.UserCenterMode.EMAIL_UCMODE.equals(ucMode)) {
            if (!isValidateEmail(bindAccount)) {
                return;
            }
            Logger.i("BaseUCDialog bind EMAIL_UCMODE");
        }
    }

    /**
     * 绑定手机成功后更新手机号码
     *
     * @param mobile
     */
    private void updateMobileToUserbean(String mobile) {
        UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
        if (currUserBean != null) {
            currUserBean.setMobile(mobile.substring(0, 3) + "******" + mobile.substring(9, mobile.length()));
            currUserBean.setBindMobile(DataCenter.getInstance().getTRUE());
            DataCenter.getInstance().setCurrUserBean(currUserBean);
        }
    }

    /**
     * Success hook that reqUCIntf runs before refreshing the UI, so cached user data is updated
     * first.
     */
    private interface OnUpdateUserInfoListener {
        void onUpdateUserInfo();
    }

    /**
     * 更换手机号码或邮箱
     *
     * @param vcode
     * @param ucMode
     * @param url
     */
    protected void replaceVerify(String vcode, DalmetroType.UserCenterMode ucMode, String url, UCRefreshListener ucRefreshListener) {
        if (!isValidateCode(vcode)) {
            return;
        }
        if (DalmetroType.UserCenterMode.PHONE_UCMODE.equals(ucMode)) {
            String xyid = DataCenter.getInstance().getXyid();// 悬玉ID
            String token = DataCenter.getInstance().getToken();// 登录令牌
            if (!isValidateToken(token)) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("userId", xyid);
            params.put("token", token);
            params.put("vcode", vcode);
            reqUCIntf(url, params, ucRefreshListener, null);
        } else if (DalmetroType.UserCenterMode.EMAIL_UCMODE.equals(ucMode)) {
            Logger.i("BaseUCDialog replaceMobileOrEmail EMAIL_UCMODE");
        }
    }

    /**
     * 修改密码
     *
     * @param vcode
     * @param newPassword
     * @param userCenterMode
     * @param url
     */
    protected void changePassword(String vcode, String newPassword, DalmetroType.UserCenterMode userCenterMode, String url, UCRefreshListener ucRefreshListener) {
        if (!isValidateCode(vcode)) {
            return;
        }
        if (DalmetroType.UserCenterMode.PHONE_UCMODE.equals(userCenterMode)) {
            String xyid = DataCenter.getInstance().getXyid();// 悬玉ID
            String token = DataCenter.getInstance().getToken();// 登录令牌
            if (!isValidateToken(token)) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("password", newPassword);
            params.put("userId", xyid);
            params.put("token", token);
            params.put("vcode", vcode);
            reqUCIntf(url, params, ucRefreshListener, new OnUpdateUserInfoListener() {
                @Override
                public void onUpdateUserInfo() {
                    // Runs on success, before the refresh and dismiss. It passes the current
                    // account with two empty strings.
                    UtilTools.saveUserTokenAndXyid(DataCenter.getInstance().getAccount(), "", "");
                }
            });
        } else if (DalmetroType.UserCenterMode.EMAIL_UCMODE.equals(userCenterMode)) {
            Logger.i("BaseUCDialog changePwdByEmail");
        }
    }

    /**
     * 验证账号
     *
     * @param bindAccount
     * @param ucMode
     * @param url
     * @param account
     * @param listener
     */
    protected void accountVerify(String account, final String bindAccount, DalmetroType.UserCenterMode ucMode, String url, AccountVerifyTask.VerifyListener listener) {
        if (DalmetroType.UserCenterMode.PHONE_UCMODE.equals(ucMode)) {
            if (!isValidateMobile(bindAccount)) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("mobile", bindAccount);
            params.put("account", account);
            params.put("method", Api.getMethodName(url));
            new AccountVerifyTask(mContext, url, params, listener).start();
        } else if (DalmetroType.UserCenterMode.EMAIL_UCMODE.equals(ucMode)) {
            if (!isValidateEmail(bindAccount)) {
                return;
            }
            Logger.i("BaseUCDialog bind EMAIL_UCMODE");
        }
    }

    /**
     * 找回密码
     *
     * @param account
     * @param bindAccount
     * @param vcode
     * @param ucMode
     * @param url
     */
    protected void recoveredPwd(String account, String bindAccount, String vcode, DalmetroType.UserCenterMode ucMode, String url, UCRefreshListener ucRefreshListener) {
        if (!isValidateCode(vcode)) {
            return;
        }
        if (DalmetroType.UserCenterMode.PHONE_UCMODE.equals(ucMode)) {
            if (!isValidateMobile(bindAccount)) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("mobile", bindAccount);
            params.put("vcode", vcode);
            params.put("account", account);
            reqUCIntf(url, params, ucRefreshListener, null);
        } else if (DalmetroType.UserCenterMode.EMAIL_UCMODE.equals(ucMode)) {
            if (!isValidateEmail(bindAccount)) {
                return;
            }
            Logger.i("BaseUCDialog bind EMAIL_UCMODE");
        }
    }

    /**
     * 手机收到的验证码登录
     *
     * @param phone 手机号码
     * @param vcode 验证码
     * @param url
     */
    protected void phoneLogin(String phone, String vcode, String url) {
        if (!isValidateCode(vcode)) {
            return;
        }
        if (!isValidateMobile(phone)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("vcode", vcode);
        params.put("method", Api.getMethodName(url));
        new LoginTask(mContext, url, params, XoSDK.getLoginListener(), this, DalmetroType.UCTaskType.LOGIN, phone).start();
    }

    /**
     * 实名验证
     *
     * @param realName
     * @param idNumber
     * @param ucRefreshListener
     */
    protected void bindIDCard(String realName, String idNumber, final UCRefreshListener ucRefreshListener) {
        if (!ValidateUtils.checkChineseName(realName)) {
            showFailDialog("xianyugame_login_realname_authenticate_name_error", null);
            return;
        }
        if (!IDCard.isValidate(idNumber)) {
            showFailDialog("xianyugame_login_realname_authenticate_id_empty", null);
            return;
        }
        String xyid = DataCenter.getInstance().getXyid();// 悬玉ID
        String token = DataCenter.getInstance().getToken();// 登录令牌
        if (!isValidateToken(token)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("idCard", idNumber);
        params.put("realName", realName);
        params.put("userId", xyid);
        params.put("token", token);
        reqUCIntf(Api.ID_VERIFY, params, ucRefreshListener, new OnUpdateUserInfoListener() {
            @Override
            public void onUpdateUserInfo() {
                UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
                if (currUserBean != null) {
                    // Marks the cached user as verified on success, so a UI refresh that reads the
                    // cached bean reflects it.
                    currUserBean.setVerified(DataCenter.getInstance().getTRUE());
                    DataCenter.getInstance().setCurrUserBean(currUserBean);
                }
            }
        });
    }

    /**
     * 请求用户中心接口统一方法
     *
     * @param url
     * @param params
     * @param ucRefreshListener
     */
    private void reqUCIntf(final String url, Map<String, String> params, final UCRefreshListener ucRefreshListener, final OnUpdateUserInfoListener updateUserbeanListener) {
        params.put("method", Api.getMethodName(url));
        HttpListener listener = new HttpListener() {
            @Override
            public void onHttpSuccess(JSONObject json, String msg) throws JSONException {
                if (updateUserbeanListener != null) {
                    updateUserbeanListener.onUpdateUserInfo();
                }
                if (ucRefreshListener != null) {
                    Logger.e("--onRefreshUI--");
                    ucRefreshListener.onRefreshUI();
                }
                dismiss();
                Logger.e("--BaseUCDialog-dismiss-");
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                super.onHttpFailure(code, errorMsg);
                cancelCountDown();
            }

            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
                cancelCountDown();
            }
        };
        HttpUtils.post(mContext, url, params, listener);
    }

    /**
     * 切换隐藏或可见密码
     *
     * @param isHidden
     * @param content
     * @param logoView
     */
    protected void hideOrVisiblePwd(boolean isHidden, EditText content, ImageView logoView) {
        // 如果选中，显示密码
        if (isHidden) {
            logoView.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyugame_icon_on"));
            content.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Puts the cursor at the length of the trimmed text. For "abc " that is 3, so the
            // cursor lands before the trailing space.
            content.setSelection(content.getText().toString().trim().length());
        } else {
            logoView.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyugame_icon_off"));
            content.setTransformationMethod(PasswordTransformationMethod.getInstance());
            content.setSelection(content.getText().toString().trim().length());
        }
    }

    /**
     * isValidateCode, isValidateMobile and isValidateEmail share one pattern: on failure they show
     * a message dialog and return false, and the caller returns at once.
     */
    private boolean isValidateCode(String vcode) {
        if (!ValidateUtils.checkCode(vcode)) {
            showFailDialog("xianyugame_login_login_failed_sms_format_error", null);
            return false;
        }
        return true;
    }

    private boolean isValidateMobile(String mobile) {
        if (!ValidateUtils.checkMobile(mobile)) {
            showFailDialog("xianyugame_login_login_failed_mobile_format", null);
            return false;
        }
        return true;
    }

    private boolean isValidateEmail(String email) {
        if (!ValidateUtils.checkEmail(email)) {
            showFailDialog("xianyugame_login_invalid_email", null);
            return false;
        }
        return true;
    }

    /**
     * 校验登录令牌
     *
     * @param token 登录令牌
     * @return
     */
    private boolean isValidateToken(String token) {
        if (StringUtils.isEmpty(token)) {
            showFailDialog("xianyugame_login_expired", new DalmetroDialog.DalmetroDialogCallback() {
                @Override
                public void onComfirm() {
                    Logger.e("登录已失效，请重新登录.");
                }

                @Override
                public void onCancel() {
                }
            });
            return false;
        }
        return true;
    }

    @Override
    public void dismiss() {
        // Also stops the countdown, so the timer stops working on this dialog's view after it
        // closes.
        super.dismiss();
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancelTimer();
            mCountDownTimerUtils = null;
        }
    }
}
