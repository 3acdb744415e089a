/*
 * A single instance is created eagerly. getIPayStateCallback starts a DalmetroPayVerify task with
 * argument 1 only when XhhdFuseSDK returns a non-empty list of pay-state callbacks. A null or
 * empty list means nothing runs, and any exception is logged.
 */
package com.talvirio.gamesdk.pay;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.verify.DalmetroPayVerify;
import com.talvirio.gamesdk.verify.interfaces.IPayStateByGone;

import java.util.List;

public class PayOrderTast {
    public static PayOrderTast instance = null;

    static {
        if (instance == null) {
            instance = new PayOrderTast();
        }
    }


    private PayOrderTast() {
    }

    public static PayOrderTast getInstance() {
        return instance;
    }

    public void getIPayStateCallback() {
        try {
            List<IPayStateByGone> callbacks = XhhdFuseSDK.getInstance().getPayState();
            if (callbacks == null || callbacks.size() == 0)
                return;
            DalmetroPayVerify verify = new DalmetroPayVerify();
            verify.execute(1);
        } catch (Exception e) {
            XHHDLogger.getInstance().e(e.toString());
        }
    }


}
