/*
 * Tracks play time by storing a start time, an end time, a user ID and a tick count in
 * SpresInfoSupport, and reports durations through ReQueenApi. openByTime marks login, saves the
 * start time and starts a static timer whose task increments the count and saves it on each tick.
 * goEnds saves the end time and cancels that task. The getters return the string "NULL" for any
 * key not stored, and getDiffTimeForEnd and selectDataByLastEnd choose what to report from which
 * values are present.
 */
package com.talvirio.gamesdk.utils.record;

import com.talvirio.gamesdk.utils.TimeCalcUtils;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.verify.ReQueenApi;

import java.util.Timer;
import java.util.TimerTask;

/****
 *    计时收集工具
 *
 *    使用变量 uid +呼吸间隔timer
 *
 */
public class RecordGameTime {

    private static final String SUBHOOK_START = "ddb3723f07c24ecf";
    private static final String SUBHOOK_END = "d0dc9cedfbee96f4";
    private static final String SUBHOOK_TIME = "ff03n5nf2o4p2f23";
    private static final String SUBHOOK_ID = "nf348idnvi32f41e";
    private static final String FALG_NULL = "NULL";

    public static final int RECORD_STATE_ENTER = 1;    //登录
    public static final int RECORD_STATE_GAMEIN = 2;   //游戏内
    public static final int RECORD_STATE_EXIT = 3;   //退出

    /**
     * Period in milliseconds between ticks of the save task.
     */
    private static int setting_time = 1000; // 初始为1秒
    /**
     * Tick counter shared by all tasks; each tick adds one before saving, so the first value saved
     * after the class loads is 2.
     */
    private static int count = 1;
    /**
     * The timer is static. A TimerTask can be scheduled only once, so each openByTime schedules a
     * fresh task, after cancelling the one before.
     */
    private static Timer timer = new Timer();
    /**
     * Set by openByTime and cleared by goEnds; a task that fires while it is false saves nothing.
     */
    private static boolean isLogined = false;

    public void open(){
    }

    public void end(){
    }

    /**
     * 移除开始时间
     */
    public static void removeSaveTimeByNow() {
        SpresInfoSupport.getSingleton().remove(SUBHOOK_START);
    }

    public static void removeSaveTimeByEnd() {
        SpresInfoSupport.getSingleton().remove(SUBHOOK_END);
    }

    public static void removeSaveTimeByCount() {
        SpresInfoSupport.getSingleton().remove(SUBHOOK_TIME);
    }

    public static void removeSaveTimeByID() {
        SpresInfoSupport.getSingleton().remove(SUBHOOK_ID);
    }

    // 持久化本地存储
    public static boolean applySaveTimeByKeyValues(String key, String val) {
        return SpresInfoSupport.getSingleton().saveI(key, val);
    }

    // 持久化本地存储
    public static boolean applySaveTimeByUserID(String useId) {
        return SpresInfoSupport.getSingleton().saveI(SUBHOOK_ID, "" + useId);
    }
    // 持久化本地存储
    public static boolean applySaveTimeByCount(int count) {
        return SpresInfoSupport.getSingleton().saveI(SUBHOOK_TIME, "" + count);
    }

    // 持久化本地存储
    public static boolean applySaveTimeByNow() {
        return SpresInfoSupport.getSingleton().saveI(SUBHOOK_START, TimeCalcUtils.getInstall().getNowTime());
    }

    // 持久化本地存储
    public static void applySaveTimeByEnd() {
        SpresInfoSupport.getSingleton().saveI(SUBHOOK_END, TimeCalcUtils.getInstall().getNowTime());
    }

    public static Object getSaveTimeByNow() {
        return SpresInfoSupport.getSingleton().getI(SUBHOOK_START, FALG_NULL);
    }


    public static Object getSaveTimeByEnd() {
        return SpresInfoSupport.getSingleton().getI(SUBHOOK_END, FALG_NULL);

    }

    public static Object getSaveTimeByCount() {
        return SpresInfoSupport.getSingleton().getI(SUBHOOK_TIME, FALG_NULL);
    }

    public static Object getSaveTimeByID() {
        return SpresInfoSupport.getSingleton().getI(SUBHOOK_ID, FALG_NULL);
    }

    // 两时间差
    public static String getDiffTimeForEnd(String starTime, String endTime) {
        return TimeCalcUtils.getInstall().getTimeDifference(starTime, endTime);
    }

    public static int getDiffTimeForEnd() {
        XHHDLogger.getInstance().i("A-->>>>" + getSaveTimeByNow() +" " + getSaveTimeByEnd());
        // If either stored time is missing (the "NULL" default), 1 is returned; otherwise the
        // difference text from TimeCalcUtils must parse as an int, or Integer.valueOf throws
        // NumberFormatException.
        if("NULL".equals(String.valueOf(getSaveTimeByNow())) || "NULL".equals(String.valueOf(getSaveTimeByEnd()))){
            return 1;
        }
        else {
            return Integer.valueOf(TimeCalcUtils.getInstall().getTimeDifference(String.valueOf(getSaveTimeByNow()), String.valueOf(getSaveTimeByEnd())));
        }
    }

    public static int getDiffTimeForQJ() {
        // Only when no tick count is stored does this fall back to the start-to-end difference;
        // with a stored count it returns 0.
        if("NULL".equals(String.valueOf(getSaveTimeByCount())))
            return getDiffTimeForEnd();

        return 0;
    }


    /**
     * 登录入口
     */
    public static void openByTime() {

        XHHDLogger.getInstance().d("----------openByTime---------");

        isLogined = true;
        // The previous task is cancelled first so only one task ticks the count; cancelling the
        // initial task, which was never scheduled, is harmless.
        timer_saveTask.cancel();
        timer_saveTask = new SaveTask();
        // First run comes after one second, then every setting_time milliseconds at a fixed rate.
        timer.scheduleAtFixedRate(timer_saveTask, 1000, setting_time);
        applySaveTimeByNow();
    }

    public static void goEnds() {

        applySaveTimeByEnd();

        isLogined = false;
        // The end time is saved before the task is cancelled, and the shared Timer thread stays
        // alive for the next openByTime.
        timer_saveTask.cancel();
    }


    private static TimerTask timer_saveTask = new SaveTask();

    private static class SaveTask extends TimerTask {
        @Override
        public void run() {
            // 未登录时不进行计时
            if(!isLogined)
                return;

            XHHDLogger.getInstance().w("-----------start-------------" + setting_time);

            count++;
            applySaveTimeByCount(count);

        }}

    /**
     * 按上次结束状态上报计时
     */
    public static void selectDataByLastEnd(int enterType) {

        try {
            switch (enterType) {
                case RECORD_STATE_ENTER:    //登录
                    // On login, a stored count with no stored end time is reported; the cast holds
                    // because stored values are strings, and a non-numeric count throws
                    // NumberFormatException, which is caught below.
                    if("NULL".equals(getSaveTimeByEnd())){
                        if(!"NULL".equals(getSaveTimeByCount())) {
                            ReQueenApi.timeInRequest(enterType,Integer.valueOf((String) getSaveTimeByCount()));
                        }
                    }

                    break;

                case RECORD_STATE_GAMEIN:   //游戏内
                    if("NULL".equals(getSaveTimeByEnd())){

                    }
                    break;

                case RECORD_STATE_EXIT:   //退出
                    // On exit the start-to-end difference is reported, or 1 when either time is
                    // missing.
                    ReQueenApi.timeInRequest(enterType,getDiffTimeForEnd());
                    break;

                default:
                    break;
            }
        } catch (NumberFormatException e) {
            XHHDLogger.getInstance().e("time is error:" + e.toString());
        }
    }

    public static void selectRecord(int type){

        if(type == 1){
            getSaveTimeByNow();
        }

    }
}
