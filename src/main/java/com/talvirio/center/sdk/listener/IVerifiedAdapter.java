/*
 * Abstract adapter with empty onSuccess and onCancel, so subclasses need only implement
 * isVerified.
 */
package com.talvirio.center.sdk.listener;

public abstract  class IVerifiedAdapter implements IDalmetroVerifiedListener{
    /**
     * 验证成功
     */
    public void onSuccess() {

    }

    /**
     * 取消验证
     */
    public void onCancel() {

    }

}
