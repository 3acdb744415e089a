/*
 * Presenter-view contract for the login screen. The Presenter reacts to each login, registration,
 * password recovery, support and agreement action. The View, a BaseView2 of that Presenter,
 * exposes the entered account, phone and code values, the remembered lists, the code-request
 * button and the agreement checkbox, and shows failure prompts for account and phone logins.
 */
package com.talvirio.center.sdk.listener;

import android.widget.TextView;

import com.talvirio.center.sdk.common.BaseView2;

import java.util.List;

public interface IMainViewListener {

    public interface Presenter {
        //快速登录
        void onQuickLogin();

        //手机验证码登录
        void onPhoneCode();

        //手机快速登录
        void onMobileLogin();

        //账号登录
        void onAccountLogin();

        //恢复密码
        void onRecoveredPwd();

        //注册账号
        void onRegistAccount();

        //客服
        void onCustomer();

        //用户协议
        void onAgreement();

    }

    public interface View extends BaseView2<Presenter> {
        //获取记住的手机号
        List<String> getUserPhoneList();

        //获取记住的cfm密码
        String getCfmPwd();

        //获取获取验证码按钮
        TextView getCodeView();

        //获取密码输入框内容
        String getPassword();

        //获取用户名输入框内容（最新的）
        String getUsername();

        //获取手机输入框内容（手机号）
        String getmobile();

        //是否勾选用户协议
        boolean isChecked();

        //获取手机验证码输入框内容
        String getMobileCode();

        //获取历史登录帐户名
        List<String> getHistoryUserNameList();

        //获取帐号登录用户名
        String getLoginUserName();

        //获取帐号登录密码
        String getLoginPassword();

        //登录失败提示
        void onLoginFailure();

        //手机号登录失败提示
        void onMobileLoginFailure();
    }

}
