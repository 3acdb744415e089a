package com.talvirio.gamesdk.facilitators;

import com.talvirio.gamesdk.InitResult;
import com.talvirio.gamesdk.XHHDPayResult;
import com.talvirio.gamesdk.verify.UserToken;
import com.talvirio.gamesdk.verify.interfaces.IDalmetroVerifyListener;

/**
 * A no-op base for IDalmetroVerifyListener. Subclasses override only the callbacks they need, and
 * any callback they skip is silently ignored.
 */
public class DalmetroVerifyAdapter implements IDalmetroVerifyListener {

    @Override
    public void onInitResultResult(InitResult result) {

    }

    @Override
    public void onPayResult(XHHDPayResult result) {

    }


    @Override
    public void getObjects() {

    }

    @Override
    public void onVerifyAthCancel() {

    }


    @Override
    public void onVerifyAthResult(UserToken token) {

    }

    @Override
    public void getToken() {

    }

}
