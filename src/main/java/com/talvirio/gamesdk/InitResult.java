package com.talvirio.gamesdk;

/**
 * 初始化结果，经 XhhdFuseSDK.onInitResults 回调给游戏
 */
public class InitResult {
}
