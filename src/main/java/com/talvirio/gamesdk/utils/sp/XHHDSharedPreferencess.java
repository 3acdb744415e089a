/*
 * Stores strings and Java-serialized objects in one private preferences file named by
 * PREFERENCES_NAME. Every method opens that file through getPreferences, so all contexts of the
 * app read and write the same file. An object is serialized to bytes, encoded as Base64 with
 * NO_WRAP and saved as a string by saveSharedPreferences. getSharedPreferencesByObject reverses
 * those steps with the same flag.
 */
package com.talvirio.gamesdk.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * One app-wide preferences file shared by Activity and Application contexts. Objects are stored as
 * Base64 text of their Java serialization.
 */
public class XHHDSharedPreferencess {

    private static final String PREFERENCES_NAME = "xhhd_sdk_preferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getSharedPreferences(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void saveSharedPreferences(Context context, String key, String value) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void saveSharedPreferencesByObject(Context context, String key, Object object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        try {
            out.writeObject(object);
        } finally {
            // Closing flushes the object stream's internal buffer into bytes; calling toByteArray
            // before that could miss the tail of the serialized data.
            out.close();
        }
        saveSharedPreferences(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }

    /**
     * The stored object, or null when nothing is stored under key.
     */
    public static Object getSharedPreferencesByObject(Context context, String key) throws IOException, ClassNotFoundException {
        String text = getSharedPreferences(context, key, null);
        if (text == null) {
            return null;
        }
        // A key that holds plain text saved by saveSharedPreferences is not valid Base64 or
        // serialized data, so decode or the stream setup throws here instead of returning null.
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }
}
