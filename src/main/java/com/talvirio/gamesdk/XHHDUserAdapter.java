package com.talvirio.gamesdk;

import com.talvirio.gamesdk.inter.IUser;

/**
 * Base of the channel user plugin: the list of methods the channel user plugin implements (checked
 * by its isSupportMethod), and no-op defaults for the IUser methods it does not implement.
 */
public abstract class XHHDUserAdapter implements IUser {

    /**
     * Names as MethodName.toString() gives them.
     */
    protected String[] channelSupportedMethods = {"login", "switchLogin", "submitExtraData", "exit", "logout"};

    /**
     * None of the no-op methods below is named in channelSupportedMethods.
     */
    @Override
    public void exitGameOnExit() {
    }

    @Override
    public void loginCustom(String loginType) {
    }

    @Override
    public void queryAntiAddiction() {
    }

    @Override
    public boolean showAccountCenter() {
        // false reports that no account center was shown.
        return false;
    }

    @Override
    public void realNameRegister() {
    }
}
