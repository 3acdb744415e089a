/*
 * Contract that MainViewModel fulfils: each request takes its inputs and an HttpListener that
 * receives the outcome.
 */
package com.talvirio.center.sdk.dialog.ModelListener;

import com.talvirio.center.sdk.http.HttpListener;

public interface IMainViewModelListener {
    void onSendVcode(String mobile, HttpListener listener);

    void doRegister(String account, String password, HttpListener listener);

    /**
     * isLoginType true uses account and password, false uses token and xyid; in MainViewModel the
     * unused pair is never read.
     */
    void onAccountLogin(boolean isLoginType, String account, String password,String token,String xyid, HttpListener listener);

    void onQuickLogin(HttpListener listener);

    void onMobileLogin(boolean isLoginType, String mobile, String code,String token,String xyid, HttpListener listener);
}
