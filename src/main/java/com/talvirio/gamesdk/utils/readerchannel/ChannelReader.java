package com.talvirio.gamesdk.utils.readerchannel;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelReader {
  private ChannelReader() {}

  public static final String CHANNEL_KEY = "channel";

  /**
   * Fetches channel info from the APK, or null if none present.
   */
  public static ChannelInfo get(File apkFile) {
    // Fetch the info.
    Map<String, String> map = getMap(apkFile);
    // Null covers a missing signing block, a missing channel entry and malformed JSON alike.
    if (map == null) {
      return null;
    }

    // The channel is passed separately from the remaining extra values.
    String channel = map.get(CHANNEL_KEY);
    // The map from getMap is a fresh HashMap, so removing the channel here leaves only the extra
    // values for ChannelInfo.
    map.remove(CHANNEL_KEY);
    return new ChannelInfo(channel, map);
  }

  /**
   * Fetches the raw key-value map embedded in the APK's signature block, if present.
   */
  public static Map<String, String> getMap(
      File apkFile) {
    try {
      // Fetch the raw info.
      String raw = getRaw(apkFile);
      if (raw == null) {
        return null;
      }

      // Convert it into a map.
      JSONObject json = new JSONObject(raw);
      Map<String, String> result = new HashMap<>();
      Iterator<?> keys = json.keys();
      for (;;) {
        if (!keys.hasNext()) {
          break;
        }
        String key = keys.next().toString();
        result.put(key, json.getString(key));
      }
      return result;
    } catch (JSONException e) {
      e.printStackTrace();
      return null;
    }
  }

  public static String getRaw(File apkFile) {
    // ID of the channel entry in the APK Signing Block.
    return PayloadReader.getString(apkFile, 1903654775);
  }
}
