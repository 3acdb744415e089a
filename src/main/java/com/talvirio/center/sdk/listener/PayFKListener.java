/*
 * Payment feedback callbacks: success with a PayFKBean, cancel-or-error, and failure.
 */
package com.talvirio.center.sdk.listener;

import com.talvirio.center.sdk.bean.PayFKBean;

//支付反馈观察者
public interface PayFKListener {
    void onPaySuccess(PayFKBean payBean);

    void onPayCancelOrError();

    void onPayFailure();
}
