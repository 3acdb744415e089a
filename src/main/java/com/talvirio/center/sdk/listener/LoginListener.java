package com.talvirio.center.sdk.listener;

import com.talvirio.center.sdk.bean.UserBean;

/**
 * 登陆监听器
 */
public class LoginListener {
    /**
     * 登陆成功
     */
    public void onSuccess(UserBean userBean) {

    }

    /**
     * 登陆失败
     */
    public void onFailure() {

    }

    /**
     * 用户取消登陆
     */
    public void onCancel() {

    }
}
