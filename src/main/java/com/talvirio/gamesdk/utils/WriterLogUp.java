/*
 * Builds a plain-text event trail in one shared static buffer and sends it as one log request.
 * restartSBulder starts a fresh buffer headed by the device IMEI. Each recordData call then adds a
 * tag and a timestamp, and uploadLog sends the whole text.
 */
package com.talvirio.gamesdk.utils;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.utils.phone.PhoneInfoUtil;
import com.talvirio.gamesdk.verify.ReQueenApi;

public class WriterLogUp {

    public static final int RES = 0xccf2;//注册
    public static final int ENTER = 0xccf3;//进入游戏时回调
    public static final int EXIT = 0xccf4;//退出
    public static final int EXIT_STOP = 0xccf5;//退出不停止游戏
    public static final int INIT = 0x0ccf;//初始化
    public static final int LOGIN = 0x0cc1;//登录
    public static final int PAY = 0xccf6;//充值
    public static final int OTHER= 0xccf7;

    private static WriterLogUp writLogUp;
    /**
     * Static, so every caller writes into the same buffer. Before the first restartSBulder call it
     * has no IMEI header.
     */
    private static StringBuilder _sBuilder = new StringBuilder();

    public static  WriterLogUp getInstall(){
        if(null == writLogUp) {
            writLogUp = new WriterLogUp();
        }
        return writLogUp;
    }

    public boolean recordData(int type){
        return recordData(type, "");
    }

    /**
     * For example, recordData(PAY, "6") appends "PAY+6+", then the current time, then "\n\t". Only
     * PAY uses msg.
     */
    public boolean recordData(int type, String msg){
        switch (type){
            case RES:
                _sBuilder.append("RES+");
                break;
            case EXIT:
                _sBuilder.append("EXIT+");
                break;
            case EXIT_STOP:
                _sBuilder.append("EXIT STOP+");
                break;
            case INIT:
                _sBuilder.append("INIT+");
                break;
            case LOGIN:
                _sBuilder.append("LOGIN+");
                break;
            case PAY:
                _sBuilder.append("PAY+"+msg+"+");
                break;
            case ENTER:
                _sBuilder.append("ENTER+");
                break;
            case OTHER:
                _sBuilder.append("OTHER+");
                break;
            // Unknown type codes add no tag, but the timestamp below is still appended.
            default:
                break;
        }
        _sBuilder.append(TimeCalcUtils.getInstall().getNowTime()+"\n\t");
        // Always returns false, whatever the type.
        return false;
    }

    public static boolean restartSBulder(){
        // Replacing the buffer drops every earlier entry, so call this before recording a new
        // trail.
        _sBuilder = new StringBuilder();
        _sBuilder.append(PhoneInfoUtil.getIMEI(XhhdFuseSDK.getInstance().getContext()));
        _sBuilder.append("\n\t");
        return false;
    }

    public void uploadLog(String gameId){
        XHHDLogger.getInstance().d("is on:"+_sBuilder.toString());
        // The buffer is not cleared after sending, so a later upload repeats these entries unless
        // restartSBulder runs first.
        ReQueenApi.writeLogRequest("Game transformation:\t\n"+_sBuilder.toString());
    }
}
