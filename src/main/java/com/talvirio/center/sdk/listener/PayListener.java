/*
 * Payment result callbacks with the same three outcome shapes as PayFKListener, under different
 * method names.
 */
package com.talvirio.center.sdk.listener;

import com.talvirio.center.sdk.bean.PayFKBean;

public interface PayListener {

    public void onPaysSuccess(PayFKBean payBean);

    public void onPaysCancelOrError();

    public void onPaysFailure();

}
