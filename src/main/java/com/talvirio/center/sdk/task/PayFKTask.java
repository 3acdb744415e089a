/*
 * Holds request parameters for a pay-related task. On start it reads the token stored for
 * DataCenter's current account and adds it to the map under "token"; start sends nothing itself.
 */
package com.talvirio.center.sdk.task;

import android.content.Context;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.listener.PayFKListener;
import com.talvirio.center.sdk.utils.UtilTools;

import java.util.HashMap;
import java.util.Map;

public class PayFKTask implements BaseTask {

    private Map<String, String> paramsMap;
    private Context mContext;
    private PayFKListener payFKListener;

    public PayFKTask(Context context, Map<String, String> paramsMap, PayFKListener payFKListener) {
        mContext = context;
        // A null map is replaced by an empty HashMap so start can put the token without a null
        // check.
        if (paramsMap != null) {
            this.paramsMap = paramsMap;
        } else {
            this.paramsMap = new HashMap<String, String>();
        }
        this.payFKListener = payFKListener;
    }

    public PayFKTask() {
    }

    @Override
    public void start() {
        String currUser = DataCenter.getInstance().getAccount();
        String token = UtilTools.getTokenByAccount(currUser);
        paramsMap.put("token", token);
    }

}
