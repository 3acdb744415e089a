/*
 * Routes user-account actions (login, account switch, account centre, logout, exit, extra-data
 * submission) either to a user plugin loaded in init() or to built-in fallbacks. For most actions,
 * XhhdFuseSDK.isUserSupport decides the route. When it reports the method unsupported, the class
 * shows its own dialog or calls XhhdFuseSDK callbacks directly. Plugin calls are skipped when
 * userPlugin is null, so init() must run before the supported paths do anything.
 */
package com.talvirio.gamesdk.plugin;

import android.widget.Toast;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.constants.Constants;
import com.talvirio.gamesdk.inter.IUser;
import com.talvirio.gamesdk.utils.PluginFactory;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.utils.record.RecordGameTime;
import com.talvirio.gamesdk.verify.ReQueenApi;
import com.talvirio.gamesdk.verify.DalmetroSubmitExtra;

/**
 * 用户相关接口调用入口
 */
public class DalmetroUser {

    /**
     * Lazily created shared instance, built on the first getInstance call.
     */
    private static DalmetroUser instance;
    /**
     * Set only by init(); stays null until then, and isInit() reports exactly that.
     */
    private IUser userPlugin;

    private DalmetroUser() {
    }

    public void init() {
        XHHDLogger.getInstance().e( "-------userPlugin--------");
        // The factory result is cast to IUser, so the plugin registered for the user type must
        // implement it.
        this.userPlugin = (IUser) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_USER);
        XHHDLogger.getInstance().e( "-------userPlugin--------" + userPlugin);
    }


    public static DalmetroUser getInstance() {
        if (instance == null) {
            instance = new DalmetroUser();
        }
        return instance;
    }

    /**
     * Uses the name's string form, so it must match the name the plugin checks in isSupportMethod.
     */
    public boolean isSupport(MethodName method) {
        return isSupport(method.toString());
    }

    public boolean isSupport(String method) {
        // With no plugin loaded, every method counts as unsupported instead of throwing.
        return userPlugin == null ? false : userPlugin.isSupportMethod(method);
    }

    public void login() {
        if (!XhhdFuseSDK.getInstance().isUserSupport(MethodName.login)) {
            XHHDLogger.getInstance().d("-----------user login()-----------");
            // Fallback guest-login dialog shown on the SDK context. Confirm hands off to
            // XHHDTest.onQuickLogin, and cancel reports result code 5 with a failure message.
            // Closing it with back or an outside tap fires neither listener, so no result is
            // reported.
            android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(XhhdFuseSDK.getInstance().getContext());
            b.setTitle("登录");
            b.setMessage("游客登录");
            b.setCancelable(true);
            b.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(android.content.DialogInterface dialog, int which) {
                    XHHDTest.getInstance().onQuickLogin();
                    dialog.dismiss();
                }
            });
            b.setNeutralButton("取消", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(android.content.DialogInterface dialog, int which) {
                    XhhdFuseSDK.getInstance().onResult(5, "登录失败");
                    dialog.dismiss();
                }
            });
            b.show();
        } else {
            // Supported but with no plugin loaded, login does nothing and no result is reported.
            if (userPlugin != null) {
                XHHDLogger.getInstance().d("-----------user login()-----------");
                userPlugin.login();
            }
        }
    }

    public boolean isInit() {
        return this.userPlugin != null;
    }

    /**
     * 自定义登录
     *
     * @param customData 登录携带参数
     */
    public void login(String customData) {
        // Unlike login(), there is no fallback: if the method is unsupported or no plugin is
        // loaded, the custom data is dropped.
        if (XhhdFuseSDK.getInstance().isUserSupport(MethodName.login)) {
            if (userPlugin != null) {
                XHHDLogger.getInstance().d("-----------user login()-----------");
                userPlugin.loginCustom(customData);
            }
        }
    }

    /**
     * 切换账号
     */
    public void switchLogin() {
        if (!XhhdFuseSDK.getInstance().isUserSupport(MethodName.switchLogin)) {
            // The fallback switch needs a logged-in state from DataCenter; otherwise the user only
            // sees a toast.
            if (!DataCenter.getInstance().getIsLogin()) {
                Toast.makeText(XhhdFuseSDK.getInstance().getContext(), "切换账号前请先登录", Toast.LENGTH_SHORT).show();
            } else {
                XHHDLogger.getInstance().d("-----------user switchLogin()-----------");
                XhhdFuseSDK.getInstance().onSwitchAccount();
            }
        } else {
            if (userPlugin != null) {
                XHHDLogger.getInstance().d("-----------user switchLogin()-----------");
                userPlugin.switchLogin();
            }
        }
    }

    /**
     * 打开用户中心
     */
    public void showAccountCenter() {
        // There is no fallback account centre, so an unsupported call is a no-op.
        if (XhhdFuseSDK.getInstance().isUserSupport(MethodName.showAccountCenter)) {
            if (this.userPlugin != null) {
                XHHDLogger.getInstance().d("-----------user showAccountCenter()-----------");
                this.userPlugin.showAccountCenter();
            }
        }
    }

    /**
     * 注销登录
     */
    public void logout() {
        if (!XhhdFuseSDK.getInstance().isUserSupport(MethodName.logout)) {
            // The fallback logout skips any plugin and fires the SDK logout callback directly.
            XhhdFuseSDK.getInstance().onLogout();
        } else {
            if (this.userPlugin != null) {
                XHHDLogger.getInstance().d("-----------user logout()-----------");
                this.userPlugin.logout();
            }
        }
    }

    /**
     * 退出游戏
     */
    public void exitGameOnExits() {
        // Unlike the other actions, nothing at all happens when isUserSupport reports this
        // unsupported.
        if (XhhdFuseSDK.getInstance().isUserSupport(MethodName.exitGameOnExit)) {
            XHHDLogger.getInstance().d("-----------user exitGameOnExits()-----------");
            try {
                // isSupport returns false for a null plugin, so the else branch also covers a
                // missing plugin without a NullPointerException.
                if (this.isSupport(MethodName.exitGameOnExit)) {
                    this.userPlugin.exitGameOnExit();
                } else {
                    // The fallback confirms the quit and finishes the context activity, but does
                    // not end the process the way exit() does.
                    XhhdFuseSDK.getInstance().onSureQuitResult();
                    XhhdFuseSDK.getInstance().getContext().finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                XHHDLogger.getInstance().e("----上报数据错误\ue1e4----" + e.toString());
            }
        }
    }

    /**
     * 提交用户信息
     *
     * @param extraData 提交的数据，详情见 UserExtraData
     */
    public void submitExtraData(UserExtraData extraData) {
        // 本地上报已关闭
        boolean sub = true;
        // The plugin always receives the data first, when one is loaded. Local reporting below
        // runs only when sub is false.
        XHHDLogger.getInstance().d("-----------user submitExtraData()-----------");
        try {
            if (this.userPlugin != null) {
                this.userPlugin.submitExtraData(extraData);
            } else {
                XHHDLogger.getInstance().e(".please say teacher.");
            }
            if (!sub) {
                // Level-up events go only to ReQueenApi. All other types go to
                // DalmetroSubmitExtra, and enter and exit events also open or close the game-time
                // record.
                if (extraData.getDataType() == UserExtraData.TYPE_LEVEL_UP) {
                    XHHDLogger.getInstance().i("UPDATE SUC .TYPE_LEVEL_UP.");
                    ReQueenApi.levelRequest(extraData);
                } else {
                    DalmetroSubmitExtra.submitExtraY(extraData.getDataType(), extraData);
                    if (extraData.getDataType() == UserExtraData.TYPE_ENTER_GAME) {
                        XHHDLogger.getInstance().i("UPDATE SUC .TYPE_ENTER_GAME.");
                        RecordGameTime.openByTime();
                        RecordGameTime.selectDataByLastEnd(RecordGameTime.RECORD_STATE_ENTER);
                    } else if (extraData.getDataType() == UserExtraData.TYPE_EXIT_GAME) {
                        XHHDLogger.getInstance().i("UPDATE SUC .TYPE_EXIT_GAME.");
                        RecordGameTime.goEnds();
                        RecordGameTime.selectDataByLastEnd(RecordGameTime.RECORD_STATE_EXIT);
                    } else if (extraData.getDataType() == UserExtraData.TYPE_SELECT_SERVER) {
                        XHHDLogger.getInstance().i("UPDATE SUC .TYPE_SELECT_SERVER.");
                    } else if (extraData.getDataType() == UserExtraData.TYPE_CREATE_ROLE) {
                        XHHDLogger.getInstance().i("UPDATE SUC .TYPE_CREATE_ROLE.");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the plugin or the reporting calls is logged and swallowed, so
            // callers never see a failure.
            XHHDLogger.getInstance().e("----上报数据错误\ue1e4----");
        }

    }

    /**
     * 渠道退出
     */
    public void exit() {
        if (!XhhdFuseSDK.getInstance().isUserSupport(MethodName.exit)) {
            XHHDLogger.getInstance().d("-----------user exit()-----------");

            // Fallback exit prompt. Confirm dismisses the dialog, reports the quit, finishes the
            // activity and then ends the process with System.exit(0). Cancel reports
            // onCancelQuitResult instead.
            android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(XhhdFuseSDK.getInstance().getContext());
            b.setTitle("模拟退出框，实际效果会很漂亮");
            b.setMessage("确定退出游戏吗？");
            b.setCancelable(true);
            b.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(android.content.DialogInterface dialog, int which) {
                    dialog.dismiss();
                    XhhdFuseSDK.getInstance().onSureQuitResult();
                    XhhdFuseSDK.getInstance().getContext().finish();
                    System.exit(0);
                }
            });
            b.setNeutralButton("取消", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(android.content.DialogInterface dialog, int which) {
                    dialog.dismiss();
                    XhhdFuseSDK.getInstance().onCancelQuitResult();
                }
            });
            b.show();
        } else {
            // With the method supported but no plugin loaded, exit does nothing and neither quit
            // callback fires.
            if (this.userPlugin != null) {
                XHHDLogger.getInstance().d("-----------user exit()-----------");
                this.userPlugin.exit();
            }
        }
    }
}
