/*
 * Synchronized lazily created singleton for payment entry; initPay(url, type) passes the URL and
 * type straight to DalmetroDu, which opens the payment web page.
 */
package com.talvirio.gamesdk.plugin.rabbit;

import com.talvirio.gamesdk.plugin.snake.DalmetroDu;

/**
 * 支付接口入口
 */
public class DalmetroDuPay {
    private static DalmetroDuPay instance;


    private DalmetroDuPay() {
    }

    public static synchronized DalmetroDuPay getInstance() {
        if (instance == null) {
            instance = new DalmetroDuPay();
        }
        return instance;
    }

    public void initPay() {
    }

    public void initPay(String url, int type) {
        DalmetroDu.getInstance().payByMSDKForMyself(url, type);
    }

    private void goToPay(String url, int type) {
    }
}
