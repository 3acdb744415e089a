/*
 * Provides the user entry, which starts channel SDK initialization with the fuse SDK's parameters
 * as soon as it is constructed. It forwards login, account switch, extra data, exit and logout to
 * the XhhdDalmetroSDK singleton. isSupportMethod checks the label against the inherited
 * channelSupportedMethods.
 */
package com.dalmetro.sdk;

import android.app.Activity;

import com.talvirio.gamesdk.XHHDUserAdapter;
import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.utils.Arrays;

public class XhhdDalmetroUser extends XHHDUserAdapter {

    public XhhdDalmetroUser(Activity activity) {
        XhhdDalmetroSDK.getInstance().initSDK(XhhdFuseSDK.getInstance().getSDKParams());
    }


    @Override
    public boolean isSupportMethod(String label) {
        return Arrays.contain(channelSupportedMethods, label);
    }

    @Override
    public void login() {
        XhhdDalmetroSDK.getInstance().login();
    }

    @Override
    public void switchLogin() {
        XhhdDalmetroSDK.getInstance().switchLogin();
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        XhhdDalmetroSDK.getInstance().submitExtraData(extraData);
    }

    @Override
    public void exit() {
        XhhdDalmetroSDK.getInstance().exitSDK();
    }

    @Override
    public void logout() {
        XhhdDalmetroSDK.getInstance().logout();
    }
}
