/*
 * Runs a login dialog's actions. Each action reads input from the view, checks it, and sends
 * account registration, password or token login, mobile-code login or guest login through the
 * model. The HTTP callbacks then become progress dialogs, result dialogs and calls on the SDK's
 * LoginListener. A successful login marks the user as logged in and stores the user in the
 * DataCenter singleton, saves the account and token through UtilTools, records the last login
 * under "login_account_curve" and shows the floating view. A failed login notifies the listener,
 * and account logins also clear the stored token and post a failure message to the handler that
 * the caller supplied. mBindMobileUrl must be set before onLoginSuccDispose runs, because the
 * phone-binding dialog it may open reads that field.
 */
package com.talvirio.center.sdk.dialog.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.bean.DalmetroType;
import com.talvirio.center.sdk.common.BasePresenter;
import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.dialog.LoginingDialog;
import com.talvirio.center.sdk.dialog.MainDialog;
import com.talvirio.center.sdk.dialog.Model.MainViewModel;
import com.talvirio.center.sdk.dialog.ModelListener.IMainViewModelListener;
import com.talvirio.center.sdk.dialog.DalmetroDialog;
import com.talvirio.center.sdk.dialog.usercenter.BindMobileOrEmailDialog;
import com.talvirio.center.sdk.dialog.usercenter.RecoveredPwdDialog;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.IMainViewListener;
import com.talvirio.center.sdk.listener.LoginListener;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.utils.GsonUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.center.sdk.utils.ScreenshotUtil;
import com.talvirio.center.sdk.utils.StringUtils;
import com.talvirio.center.sdk.utils.Ut;
import com.talvirio.center.sdk.utils.UtilTools;
import com.talvirio.center.sdk.utils.ValidateUtils;
import com.talvirio.center.sdk.utils.countdown.CountDownTimerUtils;
import com.talvirio.center.sdk.widget.FloatViewManager;
import com.talvirio.center.sdk.widget.H5WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 登录页面
 */
public class MainViewPresenter extends BasePresenter<IMainViewListener.View> implements  IMainViewListener.Presenter {

    /**
     * The same object as mView, cast to BaseDialog in the constructor, so a view that is not a
     * BaseDialog makes construction throw ClassCastException; it shows failure dialogs, hosts the
     * progress dialog and is dismissed after a login response.
     */
    private BaseDialog dialog;
    private IMainViewModelListener model;
    /**
     * Supplied by the caller and only used to post ACC_LOGIN_FAILURE or MOBILE_LOGIN_FAILURE
     * messages; it must not be null when a login request fails.
     */
    private Handler mHandler;
    /**
     * Set just before onLoginSuccDispose can open BindMobile: Api.VCODE_VERIFY for registration
     * and account login, Api.RAM_VCODE_VERIFY for guest login; mobile login neither sets it nor
     * opens the bind dialog.
     */
    private String mBindMobileUrl;
    //倒计时工具类
    private CountDownTimerUtils mCountDownTimerUtils;

    /**
     * Decor view of the latest guest-credentials dialog, captured in onScreenshot before the
     * dialog is shown so its confirm button has a view to capture.
     */
    private  View decorView=null;

    /**
     * The presenter registers itself with the view before the model and dialog fields are set, so
     * the view must not call back into the presenter from setPresenter.
     */
    public MainViewPresenter(IMainViewListener.View view,Handler handler) {
        super(view);
        mView.setPresenter(this);
        model=new MainViewModel();
        dialog=(BaseDialog) mView;
        this.mHandler=handler;
    }


    /**
     * 获取手机验证码
     */
    @Override
    public void onPhoneCode() {
        String phone=mView.getmobile();

        // An empty number shows a toast, while a badly formatted one shows a failure dialog; in
        // both cases no request is sent.
        if (TextUtils.isEmpty(phone)){
            showToast("xianyugame_register_success_et_phone");
        }else if(!ValidateUtils.checkMobile(phone)){
            dialog.showFailDialog("xianyugame_login_login_failed_mobile_format",null);

        }else{
            model.onSendVcode(phone, new HttpListener() {
                @Override
                public void onHttpStart() {
                    // Any running timer is cancelled first so that two countdowns never drive the
                    // same code view; the new one runs 90 * 1000 = 90000 ms in 1000 ms ticks, 90
                    // ticks in all.
                    cancelCountDown();
                    //倒计时工具类
                    mCountDownTimerUtils = new CountDownTimerUtils(mView.getCodeView(), 90 * 1000, 1000);
                    mCountDownTimerUtils.start();
                }

                @Override
                public void onHttpSuccess(JSONObject json, String msg) throws JSONException {
                    // Success only logs; the countdown keeps running until it ends.
                    Logger.e("-MainDialog-onPhoneCode-- 验证码发送成功");
                }

                @Override
                public void onHttpFailure(String code, String errorMsg) {
                    super.onHttpFailure(code, errorMsg);
                    // A failed send stops the countdown early.
                    cancelCountDown();
                    Logger.e("-MainDialog-onPhoneCode-- 验证码发送失败");
                }
            });

        }

    }

    /**跳转到用户协议*/
    @Override
    public void onAgreement() {
        Activity context= DataCenter.getInstance().getActivity();
        Intent intent = new Intent(context, H5WebViewActivity.class);
        String agreeUrl ="";
        // An empty configured agreement URL falls back to a built-in default; the page opens in
        // H5WebViewActivity with url_type 5 and a fixed title.
        if (!TextUtils.isEmpty(DataCenter.getInstance().getAgreement_url())){
            agreeUrl=DataCenter.getInstance().getAgreement_url();
        }else{
            agreeUrl="https://static.example/agreement.html";
        }
        intent.putExtra("url", agreeUrl);
        intent.putExtra("url_type",5);
        intent.putExtra("title","用户服务协议");
        // NEW_TASK is added because the context comes from DataCenter and not from this dialog.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**注册*/
    @Override
    public void onRegistAccount() {
        //用户名
        String username = mView.getUsername();
        //密码
        String pwd = mView.getPassword();
        //确认密码
        String cfmpwd = mView.getCfmPwd();
        // Checks run in order and the first failure stops the method: username format, password
        // format, confirmation match, then the agreement box, which alone is reported by toast
        // instead of a failure dialog.
        if (!ValidateUtils.checkUserName(username)) {
            dialog.showFailDialog("xianyugame_verify_username_format_tip" , null);
            return;
        }

        if (!ValidateUtils.checkPassword(pwd)) {
            dialog.showFailDialog("xianyugame_verify_password_format_tip" , null);
            return;
        }

        if (!TextUtils.equals(cfmpwd , pwd)) {
            dialog.showFailDialog("xianyugame_verify_password_confirm_tip" , null);
            return;
        }

        if (!mView.isChecked()) {
            showToast("xianyugame_verify_accepted_agreement_tip");
            return;
        }
        // Stamped onto the parsed UserBean so the bean records that it came from registration.
        final DalmetroType.UCTaskType type = DalmetroType.UCTaskType.REGISTER;


        model.doRegister(username, pwd, new HttpListener(){
            @Override
            public void onHttpStart() {
                if (dialog != null) {
                    dialog.buildProgressDialog(new LoginingDialog(dialog.getContext() , username)).show();
                }
            }

            @Override
            public void onHttpSuccess(JSONObject json, String msg) throws JSONException {
                Logger.i("doRegister doLogin json received");
                
                //注册成功后发送验证码的链接
                mBindMobileUrl = Api.VCODE_VERIFY;
                
                // A response without a "data" object, or one that fails to parse, is sent to this
                // listener's own onHttpFailure with code "-1", so the LoginListener hears
                // onFailure and the username's stored token is removed.
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    try {
                        UserBean bean = GsonUtil.parseJsonWithGson(data.toString(), UserBean.class);
                        bean.setType(type.getValue());
                        // The typed username is the fallback when the server returns no account.
                        if(StringUtils.isEmpty(bean.getAccount())){
                            bean.setAccount(username);
                        }
                        //成功的后续操作
                        onLoginSuccDispose(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e("parse userBean err: " + e.toString());
                        onHttpFailure("-1", "server exception");
                    }
                } else {
                    onHttpFailure("-1", "server exception");
                }

                // Runs on both the success and the failure branch, so the main dialog closes
                // whenever a response arrives.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                super.onHttpFailure(code, errorMsg);
                Logger.e("LoginTask  onHttpFailure  code : " + code + "    errorMsg: " + errorMsg);
                // Notifies the SDK listener first, then removes stored token data for the username
                // and marks the user logged out.
                onFailure();
                //注册失败清除缓存
                cleanUserInfo(username);
            }

            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
                onFailure();
                //注册失败清除缓存
                cleanUserInfo(username);
            }

            @Override
            public void onHttpFinish() {
                // Closes the progress dialog opened in onHttpStart.
                super.onHttpFinish();
                if (dialog != null) {
                    dialog.dismissProgressDialog();
                }
            }
        });
    }

    /*客服*/
    @Override
    public void onCustomer() {
        // 客服 url 为空 使用默认
        Activity context= DataCenter.getInstance().getActivity();
        String mUrl = DataCenter.getInstance().getCustomerUrl();
        // An empty configured support URL falls back to a built-in default; the URL is trimmed
        // before it is passed to the web activity.
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = "https://support.example/im_client/?web_plugin_id=YOUR_PLUGIN_ID&group_id=YOUR_GROUP_ID";
        }
        Intent intent = new Intent(context, H5WebViewActivity.class);
        intent.putExtra("url", mUrl.trim());
        intent.putExtra("url_type",5);
        intent.putExtra("title","客服");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onRecoveredPwd() {
        // Reads the login username field as the phone number for PHONE_UCMODE recovery; an empty
        // field only shows a toast, and a success dialog appears once the recovery dialog calls
        // onRefreshUI.
        String mobile = mView.getLoginUserName();
        if (!StringUtils.isEmpty(mobile)) {
            Activity mCurrActivity=DataCenter.getInstance().getActivity();
            new RecoveredPwdDialog(mCurrActivity, mobile, DalmetroType.UserCenterMode.PHONE_UCMODE, new UCRefreshListener() {
                @Override
                public void onRefreshUI() {
                    Dialog dg = new DalmetroDialog(mCurrActivity, DalmetroDialog.DialogType.SUCCESS, ResourceUtils.getValueStringByResId(mCurrActivity,"xianyugame_recovered_suc_tip"), ResourceUtils.getValueStringByResId(mCurrActivity,"xianyugame_dialog_bt_confirm"), null);
                    dg.show();
                }
            }).show();
        } else {
            showToast("xianyungame_login_enter_username");
        }
    }

    @Override
    public void onAccountLogin() {
        //用户名
        String userName = mView.getLoginUserName();
        //密码
        String pwd = mView.getLoginPassword();

        // Unlike registration, login format errors are shown as toasts.
        if (!ValidateUtils.checkUserName(userName)) {
            showToast("xianyugame_verify_username_format_tip");
            return;
        }

        if (!ValidateUtils.checkPassword(pwd)) {
            showToast("xianyugame_verify_password_format_tip");
            return;
        }
        boolean isLoginType;//是否为密码登录
        String token = UtilTools.getTokenByAccount(userName);
        String xyid = null;
        DalmetroType.UCTaskType type;
        // Token login needs all three conditions: the username is in the view's history list, the
        // password field holds the fixed placeholder literal, and a token is stored for the
        // account. For example, a remembered account with a saved token and an untouched password
        // field becomes TOKEN_LOGIN with its stored xyid; anything else is a normal password
        // LOGIN.
        if (mView.getHistoryUserNameList().contains(userName) && TextUtils.equals(pwd , "XHHDSDKPWD") && !StringUtils.isEmpty(token)) {
            isLoginType=false;
            type = DalmetroType.UCTaskType.TOKEN_LOGIN;
            mBindMobileUrl = Api.VCODE_VERIFY;
            xyid = UtilTools.getXyidByAccount(userName);

        } else {
            isLoginType=true;
            type = DalmetroType.UCTaskType.LOGIN;
            mBindMobileUrl = Api.VCODE_VERIFY;
        }

        // isLoginType true means a password login; the stored token is passed even then, and xyid
        // stays null.
        model.onAccountLogin(isLoginType,userName,pwd,token,xyid,new HttpListener() {
            @Override
            public void onHttpStart() {
                if (dialog != null) {
                    dialog.buildProgressDialog(new LoginingDialog(dialog.getContext() , userName)).show();
                }
            }

            @Override
            public void onHttpSuccess(JSONObject json, String msg) throws JSONException {
                Logger.i("onAccountLogin doLogin json received");
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    try {
                        UserBean bean = GsonUtil.parseJsonWithGson(data.toString(), UserBean.class);
                        bean.setType(type.getValue());
                        if(StringUtils.isEmpty(bean.getAccount())){
                            bean.setAccount(userName);
                        }

                        //成功的后续操作
                        onLoginSuccDispose(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e("parse userBean err: " + e.toString());
                        onHttpFailure("-1", "server exception");
                    }
                } else {
                    onHttpFailure("-1", "server exception");
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                super.onHttpFailure(code, errorMsg);
                Logger.e("onAccountLogin  onHttpFailure  code : " + code + "    errorMsg: " + errorMsg);
                onFailure();
                // After the listener is notified, the stored token for this name is removed and
                // ACC_LOGIN_FAILURE is posted so the view can react on the handler's thread.
                cleanUserInfo(userName);
                Message msg = new Message();
                msg.what = MainDialog.ACC_LOGIN_FAILURE;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
                onFailure();
                cleanUserInfo(userName);
                Message msg = new Message();
                msg.what = MainDialog.ACC_LOGIN_FAILURE;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onHttpFinish() {
                super.onHttpFinish();
                if (dialog != null) {
                    dialog.dismissProgressDialog();
                }
            }
        });
    }

    @Override
    public void onQuickLogin() {
        final Activity mCurrActivity=DataCenter.getInstance().getActivity();
        // Guest login needs confirmation first: only onComfirm starts doQuickLogin, and cancelling
        // does nothing.
        Dialog dg = new DalmetroDialog(mCurrActivity, DalmetroDialog.DialogType.WARN, ResourceUtils.getValueStringByResId(mCurrActivity,"xianyugame_login_guest_tip_to"), ResourceUtils.getValueStringByResId(mCurrActivity,"xianyugame_login_guest"), new DalmetroDialog.DalmetroDialogCallback() {
            @Override
            public void onComfirm() {
                doQuickLogin();
            }

            @Override
            public void onCancel() {

            }
        });

        dg.show();

    }

    @Override
    public void onMobileLogin() {
        String mobile = mView.getmobile();
        String code = mView.getMobileCode();
        // 判断手机号是否为空
        if (TextUtils.isEmpty(mobile)){
            showToast("xianyugame_register_success_et_phone");
            return;
        }
        // Mobile checks mirror onPhoneCode: an empty number shows a toast and a bad format shows a
        // dialog, before any token lookup.
        if(!ValidateUtils.checkMobile(mobile)){
            dialog.showFailDialog("xianyugame_login_login_failed_mobile_format",null);
            return;
        }

        boolean isLoginType;//是否为验证码登录
        String token = UtilTools.getTokenByAccount(mobile);
        String xyid = null;//闲鱼ID
        DalmetroType.UCTaskType type;
        // Token login needs a stored token, the number in the view's saved phone list and the code
        // field holding the literal "000000"; only the other branch validates the SMS code, so a
        // bad code returns before any request.
        if (!TextUtils.isEmpty(token) && mView.getUserPhoneList().contains(mobile) && TextUtils.equals(code , "000000")) {
            isLoginType=false;
            xyid = UtilTools.getXyidByAccount(mobile);
            type = DalmetroType.UCTaskType.TOKEN_LOGIN;
        } else {
            isLoginType=true;
            type = DalmetroType.UCTaskType.LOGIN;
            if (!ValidateUtils.checkCode(code)) {
                dialog.showFailDialog("xianyugame_login_login_failed_sms_format_error" , null);
                return;
            }
        }

        // The code countdown stops once a login request is about to be sent.
        cancelCountDown();
        model.onMobileLogin(isLoginType , mobile,code,token,xyid,new HttpListener() {
            @Override
            public void onHttpStart() {
                if (dialog != null) {
                    dialog.buildProgressDialog(new LoginingDialog(dialog.getContext() , mobile)).show();
                }
            }
            @Override
            public void onHttpSuccess(JSONObject json, String msg) throws JSONException {
                Logger.i("onMobileLogin doLogin json received");
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    try {
                        UserBean bean = GsonUtil.parseJsonWithGson(data.toString(), UserBean.class);
                        bean.setType(type.getValue());
                        if(StringUtils.isEmpty(bean.getAccount())){
                            bean.setAccount(mobile);
                        }

                        // Success is handled inline instead of through onLoginSuccDispose: the
                        // phone number, not DataCenter's account, is the storage key, it is saved
                        // with saveUserPhone, and no phone-binding prompt appears.
                        DataCenter.getInstance().setLogined(true);
                        DataCenter.getInstance().setCurrUserBean(bean);

                        LoginListener loginListener = XoSDK.getLoginListener();
                        if (loginListener != null) {
                            loginListener.onSuccess(bean);
                        }

                        //保存账号信息
                        Logger.e("保存手机号 : " + mobile);
                        UtilTools.saveUserPhone(mobile);

                        // The token is rewritten only when none is stored or the server's differs,
                        // so an unchanged token is not saved again.
                        String dbToken =  UtilTools.getTokenByAccount(mobile);
                        if (TextUtils.isEmpty(dbToken) || !TextUtils.equals(bean.getToken(), dbToken)){
                            UtilTools.saveUserTokenAndXyid(mobile, bean.getToken(), bean.getXyid());
                        }

                        // Records the last login as the number plus the "&phone" suffix, where
                        // account login uses "&account".
                        Ut.setStringParam(DataCenter.getInstance().getActivity(), "login_account_curve", mobile + "&phone");
                        FloatViewManager.getInstance().showFloatingView();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse errors take the failure path below, so the LoginListener hears
                        // onFailure.
                        onHttpFailure("-1", "server exception");
                    }
                } else {
                    onHttpFailure("-1", "server exception");
                }

                if (dialog != null) {
                    Logger.i("onMobileLogin doLogin dialog.dismiss()");
                    dialog.dismiss();
                }
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                super.onHttpFailure(code, errorMsg);
                Logger.e("onMobileLogin  onHttpFailure  code : " + code + "    errorMsg: " + errorMsg);
                // Unlike account login, a mobile failure leaves stored token data in place; it
                // only notifies the listener and posts MOBILE_LOGIN_FAILURE.
                onFailure();
                Message msg = new Message();
                msg.what = MainDialog.MOBILE_LOGIN_FAILURE;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
                onFailure();
                Message msg = new Message();
                msg.what = MainDialog.MOBILE_LOGIN_FAILURE;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onHttpFinish() {
                super.onHttpFinish();
                if (dialog != null) {
                    dialog.dismissProgressDialog();
                }
            }
        });

    }

    private void doQuickLogin() {
        // Guest accounts are stamped as LOGIN, not as a separate type.
        final DalmetroType.UCTaskType type = DalmetroType.UCTaskType.LOGIN;

        model.onQuickLogin(new HttpListener() {
            @Override
            public void onHttpStart() {
                if (dialog != null) {
                    // The progress dialog gets an empty name because no account is known before
                    // the guest account is created.
                    dialog.buildProgressDialog(new LoginingDialog(dialog.getContext() , "")).show();
                }
            }
            @Override
            public void onHttpSuccess(JSONObject json, String msg) throws JSONException {
                Logger.i("doQuickLogin doLogin json received");
                // The guest bind URL must be set before onLoginSuccDispose may open BindMobile.
                mBindMobileUrl = Api.RAM_VCODE_VERIFY;

                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    try {
                        UserBean bean = GsonUtil.parseJsonWithGson(data.toString(), UserBean.class);
                        bean.setType(type.getValue());
                        // There is no account fallback here; after the shared success handling,
                        // onScreenshot shows the generated credentials.
                        onLoginSuccDispose(bean);
                        onScreenshot();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e("parse userBean err: " + e.toString());
                        onHttpFailure("-1", "server exception");
                    }
                } else {
                    onHttpFailure("-1", "server exception");
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                super.onHttpFailure(code, errorMsg);
                Logger.e("doQuickLogin  onHttpFailure  code : " + code + "    errorMsg: " + errorMsg);
                onFailure();
            }

            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
                onFailure();
            }

            @Override
            public void onHttpFinish() {
                super.onHttpFinish();
                if (dialog != null) {
                    dialog.dismissProgressDialog();
                }
            }
        });
    }

    //快速登录截图
    private void onScreenshot() {
        final Activity mCurrActivity=DataCenter.getInstance().getActivity();
        // The message is a string resource formatted with DataCenter's account and password, in
        // that order, so the resource needs two placeholders.
        String msg = String.format(ResourceUtils.getValueStringByResId(mCurrActivity,"xianyugame_login_guest_tip_show"), DataCenter.getInstance().getAccount(), DataCenter.getInstance().getPassword());
        Dialog dg = new DalmetroDialog(mCurrActivity, DalmetroDialog.DialogType.WARN, msg, ResourceUtils.getValueStringByResId(mCurrActivity,"xianyugame_login_guest_screenshot"), new DalmetroDialog.DalmetroDialogCallback() {
            @Override
            public void onComfirm() {
                // Confirm saves a screenshot of the credentials dialog's own decor view; if no
                // view was captured, it only logs.
                if(decorView!=null) {
                    ScreenshotUtil.screenshot(DataCenter.getInstance().getActivity(), decorView);
                }else{
                    Logger.e("View is null in screenshot.");
                }

            }

            @Override
            public void onCancel() {

            }
        });

        // The decor view is taken before show() so the confirm callback can use it; getWindow()
        // may return null, and then decorView keeps its old value.
        Window window = dg.getWindow();
        if(window!=null) {
            decorView = window.getDecorView();
        }
        dg.show();
    }

    /**绑定手机*/
    private void BindMobile() {
        Activity mCurrActivity=DataCenter.getInstance().getActivity();
        // The local dialog hides the dialog field, so the login dialog is not touched here; the
        // success text depends on whether the current user's regSource equals "0".
        Dialog dialog = new BindMobileOrEmailDialog(mCurrActivity, DalmetroType.UserCenterMode.PHONE_UCMODE, mBindMobileUrl, new UCRefreshListener() {
            @Override
            public void onRefreshUI() {
                UserBean userBean = DataCenter.getInstance().getCurrUserBean();
                if (userBean != null && TextUtils.equals(userBean.getRegSource(), "0")) {
                    Dialog dg = new DalmetroDialog(DataCenter.getInstance().getActivity(), DalmetroDialog.DialogType.SUCCESS, ResourceUtils.getValueStringByResId(DataCenter.getInstance().getActivity(), "xianyugame_bind_suc_tip"), ResourceUtils.getValueStringByResId(DataCenter.getInstance().getActivity(), "xianyugame_dialog_bt_confirm"), null);
                    dg.show();
                } else {
                    Dialog dg = new DalmetroDialog(DataCenter.getInstance().getActivity(), DalmetroDialog.DialogType.SUCCESS, ResourceUtils.getValueStringByResId(DataCenter.getInstance().getActivity(), "xianyugame_bind_suc_mobile"), ResourceUtils.getValueStringByResId(DataCenter.getInstance().getActivity(), "xianyugame_dialog_bt_confirm"), null);
                    dg.show();
                }
                Logger.i("绑定手机成功....");
            }
        });
        dialog.show();
    }
    //取消发送验证码计时器
    private void cancelCountDown() {
        // Safe to call repeatedly: the field is nulled after cancelling, so a second call does
        // nothing.
        if(mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancelTimer();
            mCountDownTimerUtils = null;
        }
    }

    //登录成功后的处理
    private void onLoginSuccDispose(UserBean bean){
        // Logged-in state and the current bean are set before the LoginListener runs, so the
        // listener sees DataCenter already updated.
        DataCenter.getInstance().setLogined(true);
        DataCenter.getInstance().setCurrUserBean(bean);
        LoginListener loginListener= XoSDK.getLoginListener();
        if(null!=loginListener){
            loginListener.onSuccess(bean);
        }

        // Users without a bound phone get the bind dialog right away, using whichever
        // mBindMobileUrl the caller set.
        if (!DataCenter.getInstance().isBindMobile()){
            BindMobile();//绑定手机
        }
        //保存账号信息
        String account = DataCenter.getInstance().getAccount();
        Logger.e("保存登录账号 : " + account);
        UtilTools.updateAccountList(account);
        
        String dbToken =  UtilTools.getTokenByAccount(account);
        // For example, a stored token "a" and a returned "b" triggers a save, while a returned "a"
        // does not.
        if (TextUtils.isEmpty(dbToken) || !TextUtils.equals(bean.getToken(), dbToken)){
            UtilTools.saveUserTokenAndXyid(account, bean.getToken(), bean.getXyid());
        }

        Ut.setStringParam(DataCenter.getInstance().getActivity(), "login_account_curve", account + "&account");
        FloatViewManager.getInstance().showFloatingView();
    }

    private void cleanUserInfo(String mAccount){
        Logger.e("移除登录账号 : " + mAccount);
        // An empty account skips token removal, but the user is marked logged out in every case.
        if (!TextUtils.isEmpty(mAccount)){
            UtilTools.removeUserTokenAndXyid(mAccount);
        }
        DataCenter.getInstance().setLogined(false);
    }

    /**
     * 数据请求失败
     */
    public void onFailure(){
        // Does nothing when no LoginListener is registered.
        LoginListener loginListener = XoSDK.getLoginListener();
        if (loginListener != null) {
            loginListener.onFailure();
        }
    }

    /**
     * 数据请求取消
     */
    public void onCancel(){
        // Forwards a cancel to the SDK listener when one is registered.
        LoginListener loginListener = XoSDK.getLoginListener();
        if (loginListener != null) {
            loginListener.onCancel();
        }
    }


    private void showToast(String name){
        Activity mCurrActivity=DataCenter.getInstance().getActivity();

        // The argument is a string resource name, looked up against the current DataCenter
        // activity and shown as a short toast.
        Toast.makeText(mCurrActivity, ResourceUtils.getValueStringByResId(mCurrActivity,name), Toast.LENGTH_SHORT).show();
    }
}
