/*
 * Provides the payment entry: it reports every label as supported and passes each pay request to
 * the XhhdDalmetroSDK singleton.
 */
package com.dalmetro.sdk;

import android.app.Activity;

import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.inter.IPay;

/**********************
 *******闲鱼支付********
 **********************/
public class XhhdDalmetroPay implements IPay {

    public XhhdDalmetroPay(Activity context) {
    }

    @Override
    public boolean isSupportMethod(String label) {
        return true;
    }

    @Override
    public void pay(XHHDPayParams payParams) {
        XhhdDalmetroSDK.getInstance().pay(payParams);
    }

}
