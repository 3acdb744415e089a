package com.talvirio.gamesdk.utils.readerchannel;

import java.util.Map;

/**
 * Channel entry read from the APK Signing Block: the channel and the remaining key-value pairs.
 */
public class ChannelInfo {
  private final String channel;
  private final Map<String, String> extraInfo;

  /**
   * The map is stored as passed, so later changes by the caller show through.
   */
  public ChannelInfo(String channel, Map<String, String> extraInfo) {
    this.channel = channel;
    this.extraInfo = extraInfo;
  }

  public String getChannel() {
    return channel;
  }
}
