/*
 * Bridges the fuse SDK's lifecycle to XoSDK through one lazily built instance.
 * doParseChannelParams reads settings into fields, and doInitSDK then passes them to
 * XoSDK.initialize. doInitSDK also wires the login, logout, verification, UI and destroy
 * callbacks, reports init success, sets state to StateInited and runs a login queued in
 * loginAfterInit. Login results arrive asynchronously in loginListener, which updates state and
 * forwards uid and token as JSON. Logout and switch-login both call XoSDK.doLogout, and onLogout
 * is forwarded as an account switch.
 */
package com.dalmetro.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.dialog.DalmetroDialog;
import com.talvirio.center.sdk.listener.ILoginUIShowDismissListener;
import com.talvirio.center.sdk.listener.IDalmetroVerifiedListener;
import com.talvirio.center.sdk.listener.LoginListener;
import com.talvirio.center.sdk.listener.LogoutListener;
import com.talvirio.gamesdk.ActivityCallbackAdapter;
import com.talvirio.gamesdk.XhhdBaseChannelSDK;
import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.XhhdParams;
import com.talvirio.gamesdk.bean.InitalizeBean;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.facilitators.DalmetroVerifyAdapter;
import com.talvirio.gamesdk.inter.IInitalizeInter;
import com.talvirio.gamesdk.inter.IUIDismListener;
import com.talvirio.gamesdk.inter.IVerifiedCallback;
import com.talvirio.gamesdk.inter.IVerifiedListener;
import com.talvirio.gamesdk.plugin.DataCenter;
import com.talvirio.gamesdk.utils.XHHDLogger;

import java.util.HashMap;

import org.json.JSONObject;

public class XhhdDalmetroSDK extends XhhdBaseChannelSDK {

    /**
     * doParseChannelParams fills these fields and doInitSDK copies them into the init map, so they
     * hold parsed values only if parsing ran first; before that the strings are null and appid is
     * 0.
     */
    private int appid;
    private String appkey;
    private String cid;
    private InitalizeBean mInitalizeBean;
    private String channelSYID;
    private String xhhdAuthUrl;
    private String showXyLogo;
    private String noGuest;

    private XhhdDalmetroSDK() {

    }

    /**
     * This is the holder idiom: INSTANCE is built once, thread-safely, when this class is first
     * initialized, at the latest on the first getInstance call.
     */
    public static class DalmetroSDKInstance {
        private final static XhhdDalmetroSDK INSTANCE = new XhhdDalmetroSDK();
    }

    public static XhhdDalmetroSDK getInstance() {
        return DalmetroSDKInstance.INSTANCE;
    }

    @Override
    protected void doParseChannelParams(XhhdParams params) {
        appid = params.getInt("xy_appid");
        appkey = params.getString("xy_appkey");
        cid = params.getString("xy_cid");
        channelSYID = params.getString("xy_channelSYID");
        xhhdAuthUrl = params.getString("XHHD_AUTH_URL");
        showXyLogo = params.getString("SHOW_XY_LOGO");
        noGuest = params.getString("NO_GUEST");
        // A non-empty DataCenter channel id overrides xy_channelSYID. With a parameter of A and a
        // DataCenter value of B the field ends as B; a null or empty DataCenter value keeps A.
        String dataCenterChannelSYID = DataCenter.getInstance().getchannelSYID();
        if (!TextUtils.isEmpty(dataCenterChannelSYID)) {
            channelSYID = dataCenterChannelSYID;
        }
    }

    @Override
    protected void doRequestPermission(Activity activity) {
        //用户暂无需申请的权限
    }

    @Override
    protected void doInitSDK(final Activity activity) {
        // The map holds only strings, so appid is converted: 1024 becomes "1024", and showSplash
        // goes in as "false".
        HashMap<String, String> map = new HashMap<>();
        map.put("appid",String.valueOf(appid));
        map.put("appkey", appkey);
        map.put("cid", cid);
        map.put("channelSYID", channelSYID);
        // 是否显示SDK开屏页
        map.put("showSplash", String.valueOf(false));
        map.put("XHHD_AUTH_URL", xhhdAuthUrl);
        //闲鱼sdk登录界面是否显示闲鱼Logo信息
        map.put("SHOW_XY_LOGO", showXyLogo);
        map.put("NO_GUEST", noGuest);
        XoSDK.initialize(XhhdFuseSDK.getInstance().getContext(), map, null);
        XoSDK.setLoginListener(loginListener);
        XoSDK.setLogoutListener(logoutListener);

        // 获取初始化信息
        XhhdFuseSDK.getInstance().setIInitalizeInter(new IInitalizeInter() {
            @Override
            public void onSuccess(InitalizeBean bean) {
                mInitalizeBean = bean;
                XHHDLogger.getInstance().d("======融合初始化======");
                if (bean != null) {
                    XHHDLogger.getInstance().d("======bean.getAgreementUrl()====== " + bean.getAgreementUrl());
                    XHHDLogger.getInstance().d("=====bean.getCustomerUrl().trim()===== " + bean.getCustomerUrl().trim());
                    XoSDK.setAgreement_url(bean.getAgreementUrl());
                    com.talvirio.center.sdk.DataCenter.getInstance().setCustomerUrl(bean.getCustomerUrl().trim());
                }
            }
        });

        XhhdFuseSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            // Added beside the activity callbacks set before, such as the splash callback from
            // the application adapter: the fuse SDK keeps them all.
            @Override
            public void onDestroy() {
                super.onDestroy();
                XoSDK.destroy();
            }
        });

        // The fuse SDK's status is relayed to XoSDK, and each of XoSDK's three outcomes goes to
        // the same callback; the callback is declared final so the anonymous listener can use it.
        XhhdFuseSDK.getInstance().setVerifiedListener(new IVerifiedListener() {
            @Override
            public void doDalmetroVerified(int status, final IVerifiedCallback callback) {
                XoSDK.onVerified(status, new IDalmetroVerifiedListener() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                    }

                    @Override
                    public void isVerified() {
                        callback.isVerified();
                    }
                });
            }
        });
        // Cancelling verification hides the fuse SDK's UI through its dismiss listener, if one is
        // set.
        XhhdFuseSDK.getInstance().setIDalmetroVerifyListener(new DalmetroVerifyAdapter() {

            @Override
            public void onVerifyAthCancel() {
                IUIDismListener listener = XhhdFuseSDK.getInstance().getIUIDismListener();
                if (listener != null) {
                    listener.onDismissUi();
                }
            }
        });
        // When XoSDK shows its login UI, the fuse SDK's listener is told, if one is set.
        XoSDK.setILoginUIShowDismiss(new ILoginUIShowDismissListener() {
            @Override
            public void onShowUi() {
                IUIDismListener listener = XhhdFuseSDK.getInstance().getIUIDismListener();
                if (listener != null) {
                    listener.onShowUi();
                }
            }

            @Override
            public void onDismissUi() {
            }
        });
        XHHDLogger.getInstance().d("======初始化成功======");
        // Success is reported with code 1 right after setup, since initialize was given no
        // callback to wait for.
        XhhdFuseSDK.getInstance().onResult(1, "初始化成功");
        state = SDKState.StateInited;
        // A login requested before init finished runs now; the flag is cleared first so that login
        // runs only once.
        if (loginAfterInit) {
            loginAfterInit = false;
            login();
        }
    }

    protected void doLoginSDK(Activity activity) {
        XoSDK.doLogin();
    }
    //登录的回调监听
    private LoginListener loginListener = new LoginListener() {

        // State becomes StateLogined even when user is null, but results reach the fuse SDK only
        // for a non-null user: first code 4 with the user name, then JSON holding uid and token. A
        // JSON error is printed, and onLoginResult is then skipped.
        @Override
        public void onSuccess(UserBean user) {
            state = SDKState.StateLogined;
            if (user != null) {
                XHHDLogger.getInstance().i("Login success...id:" + user.getXyid());
                XHHDLogger.getInstance().i("Login success...name:" + user.getUserName());
                XhhdFuseSDK.getInstance().onResult(4, user.getUserName());
                try {
                    JSONObject json = new JSONObject();
                    json.put("uid", user.getXyid());
                    json.put("token", user.getToken());
                    XHHDLogger.getInstance().setTesting(0, 1, "Login success.uid : " + user.getXyid());
                    XhhdFuseSDK.getInstance().onLoginResult(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCancel() {
            // A cancel drops state back to StateInited, reports code 5 and calls the fuse SDK's
            // dismiss listener.
            state = SDKState.StateInited;
            XHHDLogger.getInstance().i("Login onCancel...");
            XhhdFuseSDK.getInstance().onResult(5, "Login onCancel...");
            IUIDismListener listener = XhhdFuseSDK.getInstance().getIUIDismListener();
            if (listener != null) {
                listener.onDismissUi();
            }
        }

        @Override
        public void onFailure() {
            // A failure reports the same code 5 and message as a cancel but does not call the
            // dismiss listener.
            state = SDKState.StateInited;
            XHHDLogger.getInstance().i("Login onCancel...");
            XhhdFuseSDK.getInstance().onResult(5, "Login onCancel...");
        }
    };

    @Override
    protected void doPaySDK(Activity activity, XHHDPayParams param) {
    }

    @Override
    protected void doSubmitExtraData(Activity activity, UserExtraData data) {

    }

    @Override
    protected boolean doSwitchLogin(Activity activity) {
        // Switching works by logging out of XoSDK; the fuse SDK hears of the switch only through
        // logoutListener.onLogout.
        XoSDK.doLogout();
        return true;
    }

    @Override
    protected boolean doExitSDK(final Activity activity) {
        // XoSDK shows its exit dialog. Confirming runs exit(activity), and cancelling tells the
        // fuse SDK the game continues; true is returned before the player chooses.
        XoSDK.onBackPressed(new DalmetroDialog.DalmetroDialogCallback() {
            @Override
            public void onComfirm() {
                exit(activity);
            }

            @Override
            public void onCancel() {
                // 继续游戏操作
                XhhdFuseSDK.getInstance().onCancelQuitResult();
            }
        });
        return true;
    }

    //账号注销
    private LogoutListener logoutListener = new LogoutListener() {

        @Override
        public void onLogout() {
            XHHDLogger.getInstance().i("LogoutListener onLogout:");
            // Any logout XoSDK reports here is passed on as an account switch, so logout and
            // switch-login reach the fuse SDK the same way.
            XhhdFuseSDK.getInstance().onSwitchAccount();
            XHHDLogger.getInstance().i(" 调用 onSwitchAccount");
        }
    };

    @Override
    protected boolean doLogoutSDK(Activity activity) {
        XoSDK.doLogout();
        return true;
    }
}
