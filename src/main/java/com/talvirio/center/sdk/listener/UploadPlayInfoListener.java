/*
 * Callback class with empty success and failure handlers, each taking a message string; subclasses
 * override the ones they need.
 */
package com.talvirio.center.sdk.listener;

public class UploadPlayInfoListener {

    /**
     * 数据采集成功
     */
    public void onSuccess(String msg) {

    }

    /**
     * 数据采集失败
     */
    public void onFailure(String msg) {

    }
}
