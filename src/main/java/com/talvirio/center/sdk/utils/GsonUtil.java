package com.talvirio.center.sdk.utils;

import com.google.gson.Gson;

/**
 * Gson parsing of response JSON; parse errors are thrown to the caller.
 */
public class GsonUtil {

    public static <T> T parseJsonWithGson(String jsonData, Class<T> type) {
        // A null or empty input yields null, not an exception.
        return new Gson().fromJson(jsonData, type);
    }
}
