/*
 * Carries out the login and registration requests by building a form map for each one and posting
 * it with HttpUtils to an Api endpoint. Every map carries a "method" entry that Api.getMethodName
 * derives from the chosen URL. Results reach the caller only through the HttpListener that is
 * passed in, and the class keeps no state between calls. The account and mobile logins each serve
 * two cases: a fresh login with credentials, or token verification when isLoginType is false.
 */
package com.talvirio.center.sdk.dialog.Model;

import com.talvirio.center.sdk.dialog.ModelListener.IMainViewModelListener;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class MainViewModel implements IMainViewModelListener {

    @Override
    public void onSendVcode(String mobile, HttpListener listener) {
        String url = Api.LOGIN_PHONE_SMS;
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("method", Api.getMethodName(Api.LOGIN_PHONE_SMS));
        HttpUtils.post(url, params, listener);

    }


    @Override
    public void doRegister(String account, String password, HttpListener listener) {
        String url = Api.REG;
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        params.put("method", Api.getMethodName(url));
        HttpUtils.post(url, params, listener);
    }

    @Override
    public void onAccountLogin(boolean isLoginType, String account, String password,String token,String xyid, HttpListener listener) {
        String url  ;
        Map<String, String> params = new HashMap<>();
        // When isLoginType is false, account and password are ignored and token plus xyid go to
        // TOKEN_VERIFY instead, so a remembered session can be checked through the same call.
        if (isLoginType) {
            url = Api.LOGIN;
            params.put("account", account);
            params.put("password", password);
        }else{
            url = Api.TOKEN_VERIFY;
            params.put("token", token);
            params.put("xyid", xyid);
        }

        // Added after the branch so the method name matches whichever URL was picked: LOGIN for a
        // credential login, TOKEN_VERIFY otherwise.
        params.put("method", Api.getMethodName(url));
        HttpUtils.post(url, params, listener);
    }
    @Override
    public void onQuickLogin(HttpListener listener) {
        String url = Api.QUICK_LOGIN;
        Map<String, String> params = new HashMap<>();
        // Quick login sends nothing but the method entry.
        params.put("method", Api.getMethodName(url));
        HttpUtils.post(url, params, listener);
    }

    @Override
    public void onMobileLogin(boolean isLoginType, String mobile, String code, String token, String xyid, HttpListener listener) {
        String url ;
        Map<String, String> params = new HashMap<>();
        // Same split as onAccountLogin: true posts the mobile and the SMS code, which goes to the
        // server under the key "vcode"; false posts token and xyid to TOKEN_VERIFY.
        if (isLoginType){
            url = Api.LOGIN_PHONE;
            params.put("mobile",mobile);
            params.put("vcode",code);
        }else {
            url = Api.TOKEN_VERIFY;
            params.put("token", token);
            params.put("xyid", xyid);
        }
        params.put("method", Api.getMethodName(url));
        HttpUtils.post(url, params, listener);
    }
}
