/*
 * Names SDK entry points. The nested Pay.pay is the value OrderTask passes to isPaySupport.
 */
package com.talvirio.gamesdk.plugin;

public enum MethodName {

    login, switchLogin, submitExtraData, exit, logout, exitGameOnExit, showAccountCenter;

    public enum Pay {
        pay;
    }
}
