/*
 * Declares four untyped hooks that return a String or an Object and take a string, tokens and
 * codes, or an arbitrary object.
 */
package com.talvirio.gamesdk.inter;

public interface XHHDApplicationListener {


    String loadSDK();

    Object waitTime(String util);

    Object loadSDKTipListeners(String token, String code, String cookie);

    Object toObjectListeners(Object obj);

	
}
