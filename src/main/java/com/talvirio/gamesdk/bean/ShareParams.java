package com.talvirio.gamesdk.bean;

/**
 * 分享参数，交给分享插件 (IShare.share)
 */
public class ShareParams {
}
