/*
 * Receives SDK results in an Activity: a generic code and message, init, login, logout, account
 * switch with and without info, verify uid and token, payment, quit confirmation or cancellation,
 * and key-down events.
 */
package com.talvirio.gamesdk.inter;

import android.view.KeyEvent;

import com.talvirio.gamesdk.InitResult;
import com.talvirio.gamesdk.XHHDPayResult;

public interface IXHHDActivitySDKListener {

    void onResult(int code, String msg);
    void onInitResult(InitResult initResult);
    void onLoginResult(String info);
    void onLogout();
    void onSwitchAccount();
    void onVerifyResult(String uid, String token);
    void onPayResult(XHHDPayResult payResult);
    void onCancelQuitResult();
    void onSureQuitResult();
    void onSwitchAccount(String info);
    void onKeyDowns(int keyCode, KeyEvent event);
}
