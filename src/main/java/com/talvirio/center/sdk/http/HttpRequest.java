/*
 * The calls must come in order: post() opens an unconnected request, header and timeout calls
 * configure it, form() sends the body, ok() waits for the status, and body() reads the reply and
 * disconnects. Configuration has to come before form(), because HttpURLConnection refuses request
 * properties once connected. IO failures are thrown to the caller as IOException.
 */
package com.talvirio.center.sdk.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Small fluent wrapper over HttpURLConnection for a form POST: set headers and timeouts, send the
 * form, then check ok() and read body() as UTF-8.
 */
public class HttpRequest {

    /**
     * One charset for the encoded keys and values, the Content-Type header, the body bytes and the
     * decoded reply.
     */
    private static final String CHARSET = "UTF-8";

    /**
     * Each instance wraps exactly one request, and the connection cannot be reused after body()
     * disconnects it.
     */
    private final HttpURLConnection connection;

    private HttpRequest(HttpURLConnection connection) {
        this.connection = connection;
    }

    public static HttpRequest post(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        return new HttpRequest(connection);
    }

    public HttpRequest header(String name, String value) {
        connection.setRequestProperty(name, value);
        return this;
    }

    public HttpRequest readTimeout(int millis) {
        connection.setReadTimeout(millis);
        return this;
    }

    public HttpRequest connectTimeout(int millis) {
        connection.setConnectTimeout(millis);
        return this;
    }

    /**
     * Sends the params as an application/x-www-form-urlencoded body; a null value is sent as "".
     */
    public HttpRequest form(Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Puts '&' before every pair except the first: {a=1, b=null} becomes "a=1&b=".
            if (body.length() > 0) {
                body.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            body.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=').append(URLEncoder.encode(value, CHARSET));
        }
        // The length is counted in bytes, not characters, because the fixed-length mode below must
        // match exactly; one Chinese character is three bytes in UTF-8.
        byte[] bytes = body.toString().getBytes(CHARSET);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
        // Sets Content-Length and streams the body without buffering it inside the connection.
        connection.setFixedLengthStreamingMode(bytes.length);
        OutputStream out = connection.getOutputStream();
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
        return this;
    }

    /**
     * True when the server answered HTTP 200.
     */
    public boolean ok() throws IOException {
        // Sends the request if needed and blocks until the status line arrives.
        return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
    }

    public String body() throws IOException {
        // HttpURLConnection throws here for error statuses of 400 and above, so callers check ok()
        // first.
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The whole reply is decoded at once, so a multi-byte character split across two
            // 4096-byte reads stays intact.
            return new String(out.toByteArray(), CHARSET);
        } finally {
            in.close();
            // Disconnects, so body() can be called only once per request.
            connection.disconnect();
        }
    }
}
