/*
 * Entry points that check their input and then start an HttpTask or DownloadTask on a fresh cached
 * thread pool. An empty URL, or for downloads a missing SD card or a null file, skips the task.
 * The listener then gets an exception or failure callback followed by its finish callback, so it
 * still sees the request end.
 */
package com.talvirio.center.sdk.http;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.center.sdk.utils.UtilTools;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Executors;

public class HttpUtils {

    public static void post(Context context, String url, Map<String, String> params, HttpListener listener) {

        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onHttpException("url is null");
                listener.onHttpFinish();
            }
            return;
        }

        HttpTask httpTask = new HttpTask(context, url, params, listener);
        // Each call builds a new cached pool rather than sharing one.
        httpTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Same as above but without a context, so the task's context stays null.
     */
    public static void post(String url, Map<String, String> params, HttpListener listener) {

        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onHttpException("url is null");
                listener.onHttpFinish();
            }
            return;
        }

        HttpTask httpTask = new HttpTask(url, params, listener);
        httpTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    public static void download(String url, File file, DownloadListener listener) {

        if (!UtilTools.existSDCard() || file == null || TextUtils.isEmpty(url)) {

            if (listener != null) {
                listener.onFailure(file);
                listener.onFinish();
            }
            return;
        }

        DownloadTask downLoadFile = new DownloadTask(url, file, listener);

        downLoadFile.executeOnExecutor(Executors.newCachedThreadPool());
    }

}
