/*
 * Defines the analytics plugin: rewards, purchases, payments, item use, login and logout, level
 * start, finish and failure, and task progress are each reported through one method.
 */
package com.talvirio.gamesdk.inter;

import com.talvirio.gamesdk.constants.Constants;

public interface IAnalytics extends IPlugin {
    /**
     * Copied from Constants, so this value always matches the shared analytics code.
     */
    public final static int PLUGIN_TYPE = Constants.PLUGIN_TYPE_ANALYTICS;


    /** 发放奖励 */
    public void bonus(String product, int type, double value, int num);

    /** 购买商品 */
    public void buy(String product, int num, double value);

    /** 完成任务 */
    public void finishTask(String taskId);

    /** 玩家升级 */
    public void levelup(int level);

    /**
     * Reports a payment amount with an int type whose meaning is left to the implementation.
     */
    public void pay(double value, int type);

    /** 使用物品 */
    public void use(String item, int count, double reason);

    /** 玩家登录 */
    public void login(String userId);

    /** 玩家登出 */
    public void logout();

    /** 开始关卡 */
    public void startLevel(String level);

    /** 过关 */
    public void finishLevel(String level);

    /** 未过关 */
    public void failLevel(String level);

    /** 开始任务 */
    public void startTask(String taskId, String taskName);


    /** 未完成任务 */
    public void failTask(String taskId);
}
