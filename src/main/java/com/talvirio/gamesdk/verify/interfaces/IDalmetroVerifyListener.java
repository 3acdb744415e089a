package com.talvirio.gamesdk.verify.interfaces;

import com.talvirio.gamesdk.InitResult;
import com.talvirio.gamesdk.XHHDPayResult;
import com.talvirio.gamesdk.verify.UserToken;

/**
 * Receives login, init and payment outcomes from the SDK; one implementation is installed at a
 * time through setIDalmetroVerifyListener.
 */
public interface IDalmetroVerifyListener {

    /**
     * 登陆取消事件回调
     */
    public void onVerifyAthCancel();

    /**
     * 登陆成功事件结果回调
     *
     * @param userInfo 用户登陆信息
     */
    public void onVerifyAthResult(UserToken userInfo);

    /**
     * 初始化回调
     */
    public void onInitResultResult(InitResult initResult);

    /**
     * 支付回调
     */
    public void onPayResult(XHHDPayResult payResult);

    /**
     * Called with no arguments and returns nothing, so any result must reach the caller through
     * other state.
     */
    public void getObjects();

    public void getToken();
}
