/*
 * Verification callbacks: an already-verified notice, success, and cancellation.
 */
package com.talvirio.center.sdk.listener;

public interface IDalmetroVerifiedListener {

    void isVerified();

    /**
     * 验证成功
     */
    void onSuccess();

    /**
     * 取消验证
     */
    void onCancel();
}
