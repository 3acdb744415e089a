/*
 * Declares four boolean queries an implementer answers; none take arguments, so each answer rests
 * on the implementer's own state.
 */
package com.talvirio.gamesdk.verify.interfaces;

public interface IDalmetroRequestUpListener {
    /**
     * 是否上传等级数据
     * @return
     */
    public boolean requestLevel();

    /**
     * 是否上传日志
     * @return
     */
    public boolean requestLog();

    public boolean request();

    public boolean requestTimeLength();

}
