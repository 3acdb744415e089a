/*
 * Generic result callback with success and failure methods, each overloaded with and without code
 * or error strings.
 */
package com.talvirio.gamesdk.inter;

public interface IListener {

	void onSuccess(String code);

    void onFailure(String errorCode, String error);

    void onSuccess();
    
    void onFailure();
}
