/*
 * Stands in for a game's activity (the game itself is not part of the SDK); declared in the manifest.
 */
package com.soltebex.beachhead;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talvirio.gamesdk.InitResult;
import com.talvirio.gamesdk.XHHDPayResult;
import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.inter.IXHHDActivitySDKListener;
import com.talvirio.gamesdk.plugin.DalmetroUser;
import com.talvirio.gamesdk.verify.interfaces.IPayStateByGone;

import java.util.ArrayList;
import java.util.List;

/**
 * Does the game's part and no more: it forwards its lifecycle to XhhdFuseSDK, registers listeners
 * that print every SDK callback and pay state, inits the SDK and asks for the login.
 */
public class ExampleGameActivity extends Activity {

    /** Every SDK callback this game received, in order, as printed. */
    public final List<String> callbacks = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XhhdFuseSDK.getInstance().setSDKListener(new IXHHDActivitySDKListener() {
            @Override public void onResult(int code, String msg) { print("onResult " + code + " " + msg); }
            @Override public void onInitResult(InitResult initResult) { print("onInitResult"); }
            @Override public void onLoginResult(String info) { print("onLoginResult " + info); }
            @Override public void onLogout() { print("onLogout"); }
            @Override public void onSwitchAccount() { print("onSwitchAccount"); }
            @Override public void onVerifyResult(String uid, String token) { print("onVerifyResult " + uid + " " + token); }
            @Override public void onPayResult(XHHDPayResult payResult) { print("onPayResult"); }
            @Override public void onCancelQuitResult() { print("onCancelQuitResult"); }
            @Override public void onSureQuitResult() { print("onSureQuitResult"); }
            @Override public void onSwitchAccount(String info) { print("onSwitchAccount " + info); }
            @Override public void onKeyDowns(int keyCode, KeyEvent event) { print("onKeyDowns " + keyCode); }
        });
        XhhdFuseSDK.getInstance().setPayState(new IPayStateByGone() {
            @Override public void getPayResultByErrCatch(Exception e) { print("payState error " + e); }
            @Override public void getPayResultByFailed(Object params) { print("payState failed " + order(params)); }
            @Override public void getPayResultBySuc(XHHDPayParams params) { print("payState paid " + order(params)); }
        });
        XhhdFuseSDK.getInstance().onCreate();
        XhhdFuseSDK.getInstance().init(this);
        DalmetroUser.getInstance().login();
    }

    /** The game's and the server's order numbers of saved pay params. */
    private static String order(Object params) {
        return params == null ? "null" : ((XHHDPayParams) params).getCpOrderId() + " " + ((XHHDPayParams) params).getOrderID();
    }

    private void print(String line) {
        callbacks.add(line);
        System.out.println("[game] " + line);
    }

    @Override protected void onStart() { super.onStart(); XhhdFuseSDK.getInstance().onStart(); }
    @Override protected void onRestart() { super.onRestart(); XhhdFuseSDK.getInstance().onRestart(); }
    @Override protected void onResume() { super.onResume(); XhhdFuseSDK.getInstance().onResume(); }
    @Override protected void onPause() { super.onPause(); XhhdFuseSDK.getInstance().onPause(); }
    @Override protected void onStop() { super.onStop(); XhhdFuseSDK.getInstance().onStop(); }
    @Override protected void onDestroy() { super.onDestroy(); XhhdFuseSDK.getInstance().onDestroy(); }
    @Override protected void onNewIntent(Intent intent) { super.onNewIntent(intent); XhhdFuseSDK.getInstance().onNewIntent(intent); }
    @Override public void onConfigurationChanged(Configuration newConfig) { super.onConfigurationChanged(newConfig); XhhdFuseSDK.getInstance().onConfigurationChanged(newConfig); }
    @Override protected void onSaveInstanceState(Bundle outState) { super.onSaveInstanceState(outState); XhhdFuseSDK.getInstance().onSaveInstanceState(outState); }
    /**
     * There is no super call, so Back never finishes this activity through Activity's default. The
     * SDK decides what Back does.
     */
    @Override public void onBackPressed() { XhhdFuseSDK.getInstance().onBackPressed(); }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XhhdFuseSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        XhhdFuseSDK.getInstance().onKeyDown(keyCode, event);
        // The SDK sees every key first, but whether the key counts as handled is left to
        // Activity's default.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        XhhdFuseSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
