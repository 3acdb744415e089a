/*
 * Defines the user plugin: login, login through a named channel, logout, account switching, exit
 * handling, submitting role data, anti-addiction queries, real-name registration, and an account
 * center method that returns a boolean.
 */
package com.talvirio.gamesdk.inter;

import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.constants.Constants;

public interface IUser extends IPlugin {
	int PLUGIN_TYPE = Constants.PLUGIN_TYPE_USER;


	/**
	 * 调用登录
	 */
	void login();

	void logout();


	void exit();

	void exitGameOnExit();

	/**
	 * 提交角色信息
	 * 
	 * @param extraData
	 */
	void submitExtraData(UserExtraData extraData);

	/**
	 * 自定义登录方式
	 * @param loginType
	 *            登录渠道
	 */
	void loginCustom(String loginType);


	void queryAntiAddiction();

	void switchLogin();


	/**
	 * 显示用户中心
	 */
	boolean showAccountCenter();

	void realNameRegister();

}
