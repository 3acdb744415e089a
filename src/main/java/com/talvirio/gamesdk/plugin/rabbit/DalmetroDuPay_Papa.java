package com.talvirio.gamesdk.plugin.rabbit;

import com.talvirio.gamesdk.plugin.snake.DalmetroDu_Zzz;

/**
 * 支付接口入口
 */
public class DalmetroDuPay_Papa {
    private static DalmetroDuPay_Papa instance;


    private DalmetroDuPay_Papa() {
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized DalmetroDuPay_Papa getInstance() {
        if (instance == null) {
            instance = new DalmetroDuPay_Papa();
        }
        return instance;
    }

    public void initPay() {
    }

    /**
     * Hands the payment URL and type straight to the channel payment class.
     */
    public void initPay(String url, int type) {
        DalmetroDu_Zzz.getInstance().payByMSDKForMyself(url, type);
    }

    private void goToPay(String url, int type) {
    }
}
