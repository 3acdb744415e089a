package com.talvirio.gamesdk.bean;

import com.talvirio.gamesdk.utils.XHHDLogger;

/**
 * xhhd 玩家、订单等数据
 */
@SuppressWarnings("unused")
public class UserExtraData {


    /**
     * 用户登入游戏后上传的信息，1、选择服务器
     */
    public static final int TYPE_SELECT_SERVER = 1;//选择服务器
    /**
     * 用户登入游戏后上传的信息，2、创建角色
     */
    public static final int TYPE_CREATE_ROLE = 2;//创建角色
    /**
     * 用户登入游戏后上传的信息，3、进入游戏
     */
    public static final int TYPE_ENTER_GAME = 3;//进入游戏
    /**
     * 用户登入游戏后上传的信息，4、升级
     */
    public static final int TYPE_LEVEL_UP = 4;//升级
    /**
     * 用户登入游戏后上传的信息，5、退出游戏
     */
    public static final int TYPE_EXIT_GAME = 5;//退出游戏
    /**
     * 用户登入游戏后上传的信息，6、引导完成
     */
    public static final int TYPE_PUPIL_LEAD = 6;//引导完成

    /**
     * 用户上传信息的类型 <p>
     * 参数：{@link #TYPE_SELECT_SERVER} 1：选择服务器 <p>
     * 参数：{@link #TYPE_CREATE_ROLE}   2：创建角色 <p>
     * 参数：{@link #TYPE_ENTER_GAME}    3：进入游戏 <p>
     * 参数：{@link #TYPE_LEVEL_UP}      4：升级 <p>
     * 参数：{@link #TYPE_EXIT_GAME}     5：退出游戏 <p>
     * 参数：{@link #TYPE_PUPIL_LEAD}    6：引导完成 <p>
     */
    private int dataType = 0;

    /**
     * 角色ID
     */
    private String roleID = "";
    /**
     * 角色名称
     */
    private String roleName = "";

    /**
     * 角色等级
     */
    private String roleLevel = "";

    /**
     * 角色所在游戏名称
     */
    private String roleGameName = "";
    /**
     * vip等级
     */
    private String roleVIP = "";


    /**
     * 服务器ID
     */
    private String serverID = "";

    /**
     * 服务器名字
     */
    private String serverName = "";


    /**
     * 账户余额
     */
    private int moneyNum = 0;

    /**
     * 游戏名称
     */
    private String gameName = "";

    /**
     * 扩展数据
     */
    private String extraDate = "";

    /**
     * 其他信息
     */
    private Object others;

    /**
     * The message is logged with a throwable, and nothing is thrown to the caller.
     */
    private void returnNull(String infos) {
        try {
            throw new Throwable("error:" + infos);
        } catch (Throwable e) {
            XHHDLogger.getInstance().e(e.toString());
        }
    }


    /**
     * 用户VIP等级
     */
    public String getRoleVIP() {
        return roleVIP;
    }

    /**
     * 用户VIP等级
     */
    public void setRoleVIP(String roleVIP) {
        this.roleVIP = roleVIP;
    }

    /**
     * 获取用户上传信息的类型
     */
    public int getDataType() {
        return dataType;
    }

    /**
     * 设置用户上传信息的类型 <p>
     * 参数：{@link #TYPE_SELECT_SERVER} 1：选择服务器 <p>
     * 参数：{@link #TYPE_CREATE_ROLE}   2：创建角色 <p>
     * 参数：{@link #TYPE_ENTER_GAME}    3：进入游戏 <p>
     * 参数：{@link #TYPE_LEVEL_UP}      4：升级 <p>
     * 参数：{@link #TYPE_EXIT_GAME}     5：退出游戏 <p>
     * 参数：{@link #TYPE_PUPIL_LEAD}    6：引导完成 <p>
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * 角色ID<p>
     */
    public String getRoleID() {
        return roleID;
    }

    /**
     * 角色ID<p>
     */
    public void setRoleID(String roleID) {
        // A null is logged but still assigned, so the getter can return null despite the ""
        // default.
        if (roleID == null) {
            returnNull("roleID is null");
        }
        this.roleID = roleID;
    }

    /**
     * 角色昵称
     */
    public String getRoleName() {
        return roleName;
    }

    /**
     * 角色昵称
     */
    public void setRoleName(String roleName) {
        if (roleName == null) {
            returnNull("roleName is null");
        }
        this.roleName = roleName;
    }

    /**
     * 角色当前等级
     */
    public String getRoleLevel() {
        return roleLevel;
    }

    /**
     * 角色当前等级
     */
    public void setRoleLevel(String roleLevel) {
        if (roleLevel == null) {
            returnNull("roleLevel is null");
        }
        this.roleLevel = roleLevel;
    }

    /**
     * 角色所在服务器ID
     */
    public String getServerID() {
        return serverID;
    }

    /**
     * 角色所在服务器ID
     */
    public void setServerID(String serverID) {
        // Unlike the other string setters, this one does not log a null.
        this.serverID = serverID;
    }

    /**
     * 角色所在服务器名称
     */
    public String getServerName() {
        return serverName;
    }

    /**
     * 角色所在服务器名称
     */
    public void setServerName(String serverName) {
        if (serverName == null) {
            returnNull("serverName is null");
        }
        this.serverName = serverName;
    }

    /**
     * 账号金额
     */
    public int getMoneyNum() {
        return moneyNum;
    }

    /**
     * 账号金额
     */
    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    /**
     * 游戏名称
     */
    public String getGameName() {
        return gameName;
    }

    /**
     * 游戏名称
     */
    public void setGameName(String gameName) {
        if (gameName == null) {
            returnNull("gameName is null");
        }
        this.gameName = gameName;
    }

    public String getRoleGameName() {
        return roleGameName;
    }

    public void setRoleGameName(String roleGameName) {
        if (roleGameName == null) {
            returnNull("roleGameName is null");
        }
        this.roleGameName = roleGameName;
    }


    public Object getOthers() {
        return others;
    }

    public void setOthers(Object others) {
        // others has no default, so it is already null until it is set.
        if (others == null) {
            returnNull("others is null");
        }
        this.others = others;
    }
}
