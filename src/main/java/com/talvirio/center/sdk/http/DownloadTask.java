/*
 * The work runs in an AsyncTask: onPreExecute, onProgressUpdate and onPostExecute run on the main
 * thread, and doInBackground runs on a worker thread, so every listener callback reaches the UI
 * thread. The background step turns each outcome into a Boolean, and a non-200 status or any
 * exception becomes false. The listener may be null, and each callback checks for that.
 */
package com.talvirio.center.sdk.http;

import android.os.AsyncTask;

import com.talvirio.center.sdk.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into file off the main thread and reports start, progress (percent, when the size
 * is known), success or failure, and finish to the listener.
 */
public class DownloadTask extends AsyncTask<Void, Integer, Boolean> {

    private String url;
    private File file;
    private DownloadListener listener;

    public DownloadTask(String url, File file, DownloadListener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The connect and read timeouts are each 30 seconds, so a stalled server ends in an
            // exception and the task reports failure.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            // Returns before the target file is created or opened, so a non-200 reply leaves any
            // existing file untouched; the outer finally still disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // This is -1 when the server sends no length, so progress is then never published.
            long total = connection.getContentLength();
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            InputStream in = connection.getInputStream();
            // Truncates any existing file at this path before the first byte is written.
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        // Computed in long so large files cannot overflow: 4096 of 8192 bytes
                        // gives 50. It is published once per chunk, so the same percentage may
                        // repeat.
                        publishProgress((int) (done * 100 / total));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (Exception e) {
            Logger.e("download " + url + " failed: " + e.toString());
            return false;
        } finally {
            // Runs on every path, including the early false return and the exception case.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (listener != null) {
            listener.onProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (listener != null) {
            if (success) {
                listener.onSuccess(file);
            } else {
                listener.onFailure(file);
            }
            // Called after onSuccess or onFailure, whichever one ran.
            listener.onFinish();
        }
    }
}
