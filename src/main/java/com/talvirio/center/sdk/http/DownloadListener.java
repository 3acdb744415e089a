package com.talvirio.center.sdk.http;

import java.io.File;

/**
 * Callbacks for a download. Every method is an empty default, so callers override only what they
 * need.
 */
public class DownloadListener {

    /**
     * 下载即将开始
     */
    public void onStart() {
    }

    /**
     * 下载成功
     *
     * @param target 下载的目标对象
     */
    public void onSuccess(File target) {
    }

    /**
     * 下载进度
     *
     * @param progress 当前下载进度
     */
    public void onProgress(int progress) {
    }

    /**
     * 下载失败
     *
     * @param target 下载的目标对象
     */
    public void onFailure(File target) {
    }

    /**
     * 下载结束
     */
    public void onFinish() {
    }
}
