/*
 * Declares six void, no-argument methods named as getters that an SDK configuration class must
 * implement.
 */
package com.talvirio.gamesdk.facilitators;

public interface ObSDKConfig {

    public abstract void getCCNI();

    public abstract void getAK();

    public abstract void getCL();

    public abstract void getCCOTH();

    public abstract void getAI();

    public abstract void getCCKEY();
}
