/*
 * Static entry point through which a host game sets up the SDK, opens the login,
 * identity-verification and quit dialogs, logs out, registers pay and role data, and tears down.
 * initialize must run first. It writes the app id, key and channel ids to the shared DataCenter
 * singleton and keeps the host Activity in mContext, which every later Toast, dialog and activity
 * start in this class uses. doLogin, onVerified, XoPay and uploadPlayInfo read DataCenter's login
 * flag and open the login dialog instead when it is false. Listeners live in static fields exposed
 * through static getters, and destroy resets the pay listener, the login flag and the singleton.
 */
package com.talvirio.center.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.center.sdk.bean.PayFKBean;
import com.talvirio.center.sdk.bean.PayInfoBean;
import com.talvirio.center.sdk.bean.RoleInfo;
import com.talvirio.center.sdk.dialog.MainDialog;
import com.talvirio.center.sdk.dialog.SplashDialog;
import com.talvirio.center.sdk.dialog.DalmetroDialog;
import com.talvirio.center.sdk.dialog.usercenter.VerifyIdentityDialog;
import com.talvirio.center.sdk.listener.ILoginUIShowDismissListener;
import com.talvirio.center.sdk.listener.IDalmetroVerifiedListener;
import com.talvirio.center.sdk.listener.InitializeListener;
import com.talvirio.center.sdk.listener.LoginListener;
import com.talvirio.center.sdk.listener.LogoutListener;
import com.talvirio.center.sdk.listener.PayListener;
import com.talvirio.center.sdk.listener.SplashListener;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.listener.UploadPlayInfoListener;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.center.sdk.utils.StringUtils;
import com.talvirio.center.sdk.utils.UtilTools;
import com.talvirio.center.sdk.widget.FloatViewManager;
import com.talvirio.center.sdk.widget.H5WebViewActivity;

import java.util.HashMap;

public class XoSDK {

    public static final String SDK_VERSION = "1.9.5";

    //SDK运行所需要的权限
    private static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String SYSTEM_ALERT_WINDOW = "android.permission.SYSTEM_ALERT_WINDOW";
    private static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    /**
     * 请求权限的结果标示
     */
    public static final int REQUEST_PERMISSION_CODE = 1000;

    /**
     * Created lazily by initialize and set back to null by destroy; doLogin opens no dialog while
     * it is null, so after destroy the host must call initialize again.
     */
    private static XoSDK mXoSDK;
    //activity相关
    private static Activity mContext;
    //监听
    private static PayListener mPayListener;
    private static LogoutListener mLogoutListener;
    /**
     * Login dialog last opened by doLogin, kept so that a repeat call while it is still showing
     * returns instead of stacking a second one; a dismissed dialog is replaced by a new instance.
     */
    private static MainDialog dialog;

    private static SplashListener mSplashListener;
    //是否显示闪屏页
    public static boolean mShowSplash;

    private static LoginListener loginListener;
    private static ILoginUIShowDismissListener mUIListener;
    private static PayFKBean payFKBean;

    /**
     * 初始化函数，从参数表中读取配置
     */
    public static void initialize(final Activity Activity, HashMap<String, String> params, InitializeListener initListener) {
        // A null map does nothing at all, so initListener gets no callback.
        if(params != null){
            String APPID = params.get("appid");
            String APPKEY = params.get("appkey");
            String CID = params.get("cid");
            String ChannelSYID = params.get("channelSYID");
            String showSplash = params.get("showSplash");
            String auth_url = params.get("XHHD_AUTH_URL");
            String show_xy_logo = params.get("SHOW_XY_LOGO");
            String no_guest = params.get("NO_GUEST");

            // These flags are stored before the appid default and before the other overload's
            // checks, so they are saved even when that overload rejects the configuration;
            // Boolean.parseBoolean gives false for a missing key or any text other than "true" in
            // any letter case, and the same rule sets showSplash below.
            DataCenter.getInstance().setAuthUrl(auth_url);
            DataCenter.getInstance().setShowXyLogo(Boolean.parseBoolean(show_xy_logo));
            DataCenter.getInstance().setNoGuest(Boolean.parseBoolean(no_guest));

            // A missing or empty appid becomes "0", which the other overload treats as invalid and
            // only logs, for example when the key is set but appid is absent.
            if(APPID == null || StringUtils.isEmpty(APPID)){
                APPID = "0";
            }

            initialize(Activity, Integer.parseInt(APPID), APPKEY, CID, ChannelSYID, Boolean.parseBoolean(showSplash), initListener);
        }
    }

    /**
     * 初始化函数
     */
    public static XoSDK initialize(final Activity Activity, int APPID, String APPKEY, String CID, String ChannelSYID, boolean showSplash, InitializeListener initListener) {
        // Three outcomes: success calls initback(0), an exception calls initback(1), and a missing
        // value only logs an error with no callback at all.
        try {
            if (mXoSDK == null) {
                mXoSDK = new XoSDK();
            }

            // Values go into DataCenter before they are checked, so a rejected call still replaces
            // the earlier configuration and Activity.
            DataCenter.getInstance().setActivity(Activity);
            DataCenter.getInstance().setAppid(APPID);
            DataCenter.getInstance().setAppkey(APPKEY);
            DataCenter.getInstance().setCid(CID);

            DataCenter.getInstance().setChannelSYID(ChannelSYID);

            String[] permissionArray = new String[]{WRITE_EXTERNAL_STORAGE,
                    SYSTEM_ALERT_WINDOW, READ_PHONE_STATE};

            mContext = Activity;
            Logger.i("AAA mXoSDK " + mXoSDK);
            Logger.i("AAA mContext " + mContext);
            mShowSplash = showSplash;
            Logger.i("AAA showSplash " + mShowSplash);

            // Checks run in the order key, id, CID, channel id and stop at the first failure; an
            // empty key together with id 0 logs only the key error.
            if (TextUtils.isEmpty(DataCenter.getInstance().getAppKey())) {
                Logger.e("AAA APPKEY is NULL");
            } else if (DataCenter.getInstance().getAppId() == 0) {
                Logger.e("AAA APPID  is 0");
            } else if (TextUtils.isEmpty(CID)) {
                Logger.e("AAA CID is NULL");
            } else if (TextUtils.isEmpty(ChannelSYID)) {
                Logger.e("AAA channelSYID is NULL");
            } else {

                // Reached only when all four values are present; the floating view is set up with
                // mContext before the optional splash and the success callback.
                FloatViewManager.getInstance().init(mContext);
                Logger.i("AAA initUDID is OK");
                if (mShowSplash) {
                    new SplashDialog(mContext).show(2000);
                }

                if (initListener != null) {
                    initListener.initback(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (initListener != null) {
                initListener.initback(1);
            }
        }

        // The singleton is returned whether or not initialization succeeded, so a non-null result
        // is not proof of success.
        return mXoSDK;
    }

    public static void setAgreement_url(String agreement_url){
        DataCenter.getInstance().setAgreement_url(agreement_url);
    }

    public static void setLoginListener(LoginListener loginListener) {
        XoSDK.loginListener = loginListener;
    }

    public static LoginListener getLoginListener() {
        return loginListener;
    }

    public static void setILoginUIShowDismiss(ILoginUIShowDismissListener mListener) {
        XoSDK.mUIListener = mListener;
    }

    public static ILoginUIShowDismissListener getUIListener() {
        return mUIListener;
    }

    /**
     * 登陆，显示登陆对话框
     */
    public static void doLogin() {
        // Without initialize, mContext is null and this does nothing; id and key are checked again
        // because initialize stores them even when it rejects them.
        if (mContext != null) {
            if (DataCenter.getInstance().getAppId() == 0) {
                Toast.makeText(mContext, "AppID错误", Toast.LENGTH_SHORT).show();
            } else  if (StringUtils.isEmpty(DataCenter.getInstance().getAppKey())) {
                Toast.makeText(mContext, "请输入AppKey ", Toast.LENGTH_SHORT).show();
            } else {
                if (mXoSDK != null) {
                    if(dialog != null && dialog.isShowing()){
                        return;
                    }
                    dialog = new MainDialog(mContext);
                    dialog.show();
                }
            }
        }
    }


    /**
     *
     * 实名制认证
     */
    public static void onVerified(int verifiedStatus,final IDalmetroVerifiedListener listener){
        // When not logged in, the login dialog opens and the listener gets no callback; when
        // logged in, an unverified user sees the verification dialog and a verified one triggers
        // listener.isVerified directly if the listener is non-null.
        if(mContext != null) {
            if (!DataCenter.getInstance().isLogined()) {
                doLogin();
            } else {
                if (!DataCenter.getInstance().isVerified()) {
                    // The listener is also kept in DataCenter; onSuccess here is fired from the
                    // dialog's refresh callback.
                    DataCenter.getInstance().setIVerifiedListener(listener);
                    new VerifyIdentityDialog(mContext, verifiedStatus, new UCRefreshListener() {
                        @Override
                        public void onRefreshUI() {
                            Logger.i("实名认证成功....");
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                    }).show();
                }else{
                    if(listener != null){
                        Logger.i("当前为绑定状态，可直接支付");
                        listener.isVerified();
                    }
                }
            }
        }

    }

    public static void onRequestPermissionsResult(final Activity activity,
                                                  int requestCode, String[] permissions,
                                                  int[] grantResults) {


    }

    public static void doLogout() {
        Logger.e("登出");
        // Login flag and current user are cleared before the listener runs, so onLogout sees a
        // logged-out DataCenter.
        DataCenter.getInstance().setLogined(false);
        DataCenter.getInstance().setCurrUserBean(null);

        FloatViewManager.getInstance().hideFloatingView();
        UtilTools.closeAllActivity();

        LogoutListener logoutListener = getLogoutListener();
        if(logoutListener != null){
            logoutListener.onLogout();
        }
    }

    /**
     * 支付
     */
    public static void XoPay(PayInfoBean payInfoBean, PayListener payListener) {
        Logger.d("======>>>1");
        // When not logged in, only the login dialog opens; nothing from this request is kept, so
        // the host has to call again after login.
        if (!DataCenter.getInstance().isLogined()) {
            doLogin();
        } else {
            Logger.d("======>>>2");
            if (payInfoBean == null) {
                Logger.e("Pay payInfoBean is NULL");
            } else {
                Logger.d("======>>>4");
                // A null bean or listener only logs, leaving any earlier mPayListener in place;
                // getPayListener returns whatever was stored here.
                if (payListener == null) {
                    Logger.e("PayListener is null");
                } else {
                    Logger.d("======>>>5"+ payListener);
                    mPayListener = payListener;
                }
            }
        }
    }

    public static void startHWebViewActivity(String url, String params, int urlType, String title){
        // Needs initialize to have run, since mContext both builds the Intent and starts the
        // activity.
        Intent intent = new Intent(mContext, H5WebViewActivity.class);

        intent.putExtra("url", url);
        intent.putExtra("params", params);
        intent.putExtra("url_type", urlType);
        intent.putExtra("title", title);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mContext.startActivity(intent);
    }

    public static PayListener getPayListener() {
        return mPayListener;
    }

    public static PayFKBean getPayListenerByPayFKBean() {
        return payFKBean;
    }

    public static void setLogoutListener(LogoutListener listener) {
        mLogoutListener = listener;
    }

    public static LogoutListener getLogoutListener() {
        return mLogoutListener;
    }

    public static void setSplashListener(SplashListener listener) {
        mSplashListener = listener;
    }

    public static SplashListener getSplashListener() {
        return mSplashListener;
    }

    public static void destroy() {
        Logger.d("sdk执行destroy");
        // After this, doLogin does nothing until initialize runs again; mContext and the login,
        // logout and splash listeners stay set.
        mPayListener = null;
        DataCenter.getInstance().setLogined(false);
        UtilTools.closeAllActivity();
        mXoSDK = null;
        FloatViewManager.getInstance().destroy();
    }

    /**
     * 上传玩家信息, 角色进游戏服务器, 创建角色
     **/
    public static void uploadPlayInfo(RoleInfo roleInfo, final UploadPlayInfoListener listener) {
        // On the logged-in path a null or empty roleInfo goes to listener.onFailure, so listener
        // must not be null there; a valid roleInfo gets no callback from this method.
        if (!DataCenter.getInstance().isLogined()) {
            doLogin();
        } else {
            if(roleInfo == null || roleInfo.isEmpty()){
                listener.onFailure("缺少玩家信息");
                return;
            }
        }
    }

    public static void onBackPressed(DalmetroDialog.DalmetroDialogCallback callback){
        // Text and confirm label are looked up by resource name; the host's callback is handed to
        // the dialog, and nothing shows before initialize sets mContext.
        if(null != mContext){
            new DalmetroDialog(mContext, DalmetroDialog.DialogType.WARN, ResourceUtils.getValueStringByResId(mContext,"xianyugame_quit_game_tip_content"), ResourceUtils.getValueStringByResId(mContext,"xianyugame_text_confirm"), callback).show();
        }
    }
}
