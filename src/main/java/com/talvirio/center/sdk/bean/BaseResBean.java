package com.talvirio.center.sdk.bean;

import com.talvirio.center.sdk.common.Consts;

/**
 * Envelope of every account-centre response, {"code":"1","msg":"...","data":{...}}; only code and
 * msg are read from it.
 */
public class BaseResBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * A null code, or any value but Consts.REQ_SUC, counts as failure.
     */
    public boolean isSuc() {
        return Consts.REQ_SUC.equals(code);
    }
}
