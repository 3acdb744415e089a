/*
 * Share attempt callbacks: success, cancel, or failure with an error string.
 */
package com.talvirio.center.sdk.listener;

public interface FBShareListener {

    void onSuccess();

    void onCancel();

    void onFail(String error);
}
