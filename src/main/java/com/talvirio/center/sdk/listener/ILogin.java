/*
 * Login contract: start a login reporting to a LoginListener, cancel, or log out.
 */
package com.talvirio.center.sdk.listener;

public interface ILogin {

    // 登陆接口
    void doLogin(LoginListener loginListener);

    //用户取消登陆接口
    void doCancel();

    //注销接口
    void doLogout();
}
