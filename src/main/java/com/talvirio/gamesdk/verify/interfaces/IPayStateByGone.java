package com.talvirio.gamesdk.verify.interfaces;

import com.talvirio.gamesdk.bean.XHHDPayParams;

/**
 * 支付状态回调
 */
public interface IPayStateByGone {


    /**
     * 获取支付结果时发生异常
     * @param e
     */
    void getPayResultByErrCatch(Exception e);

    /**
     * 支付失败
     * @param xhhdPayParams
     */
    void getPayResultByFailed(Object xhhdPayParams);

    /**
     * 支付成功
     * @param xhhdPayParams
     */
    void getPayResultBySuc(XHHDPayParams xhhdPayParams);

}
