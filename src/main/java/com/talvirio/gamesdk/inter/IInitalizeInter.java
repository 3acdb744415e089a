/*
 * Callback for a successful initialization that delivers an InitalizeBean; it declares no failure
 * method.
 */
package com.talvirio.gamesdk.inter;

import com.talvirio.gamesdk.bean.InitalizeBean;

public interface IInitalizeInter {
    /**
     * 启动成功
     * @param bean
     */
    void onSuccess(InitalizeBean bean);
}
