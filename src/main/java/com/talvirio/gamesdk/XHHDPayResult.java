package com.talvirio.gamesdk;

/**
 * 支付结果，经 XhhdFuseSDK.onPayResult 回调给游戏
 */
public class XHHDPayResult {
}
