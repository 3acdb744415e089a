/*
 * Builds a report of the current user, device and role for one game stage, posts it to a given
 * URL, and turns the reply into a true or false result. getExtraParams builds the form map that
 * both URL-taking submit paths post through DalmetroHttpUtils.httpPostUt. submitExtra accepts only
 * the exact body "success", while submitExtraByState parses a JSON body and accepts a "state" of
 * 0. A failure while building the map or posting is logged and ends as false rather than reaching
 * the caller. The public getSubmitExtra methods only delegate to these private methods.
 */
package com.talvirio.gamesdk.verify;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.plugin.DataCenter;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.utils.DalmetroHttpUtils;
import com.talvirio.gamesdk.utils.phone.PhoneInfoUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报扩展数据（选择服务器、创建角色、进入游戏、等级提升、退出游戏）
 */
public class DalmetroSubmitExtra {

	/**
	 * Most values are joined onto "" first, so a getter that returns null puts the text "null"
	 * into the map instead of failing. The imei, mac and model entries are stored as the getters
	 * return them. The dataType entry comes from the type argument, not from extraData.
	 */
	private static Map<String,String> getExtraParams(int type, UserExtraData extraData) {
		Map<String,String> map = null;
		try {
			XHHDLogger.getInstance().d("----提交扩展数据-----当前渠道："+ XhhdFuseSDK.getInstance().getCurrChannel());
			XHHDLogger.getInstance().setTesting(4086, 3,"----提交扩展数据-----当前渠道："+ XhhdFuseSDK.getInstance().getCurrChannel());
			map = new HashMap<String, String>();
			map.put("ip", ""+PhoneInfoUtil.getNetIp());
			map.put("uid", ""+ XhhdFuseSDK.getInstance().getUToken().getUserID());			// 用户UID
			map.put("channelID", ""+ XhhdFuseSDK.getInstance().getCurrChannel());			// 渠道
			map.put("appID", ""+ DataCenter.getInstance().getAppID());						// 游戏ID
			map.put("dataType", ""+type);													// 数据上报节点
			map.put("serverID",""+extraData.getServerID());									// 服务器id
			map.put("serverName",""+extraData.getServerName());								// 服务器name
			map.put("roleID",""+extraData.getRoleID());										// 角色ID
			map.put("roleLevel",""+extraData.getRoleLevel());								// 角色等级
			map.put("roleName",""+extraData.getRoleName());									// 角色名称
			map.put("roleGameName",""+extraData.getRoleGameName());							// 游戏昵称
			map.put("moneyNum",""+extraData.getMoneyNum());									// 游戏虚拟币余额
			map.put("gameName", ""+extraData.getGameName());								// 游戏名称
			map.put("others", ""+extraData.getOthers());									// 其它信息
			map.put("systemType", "0");
			map.put("channelSYID", ""+ PhoneInfoUtil.getFromAssets("YINHU_CONFIGS.ini"));
			map.put("imei", DataCenter.getInstance().getImei());							// 获取IMEI
			map.put("mac", PhoneInfoUtil.getMAC(XhhdFuseSDK.getInstance().getContext()));	// 获取MAC
			map.put("model", PhoneInfoUtil.getPhoneModel());								// 获取型号
			// The switch only writes a log line for the stage. A type not listed here is still
			// reported with the same fields, just without that line.
			switch (type) {
				case UserExtraData.TYPE_SELECT_SERVER:
					XHHDLogger.getInstance().setTesting(4086, 3,"上报数据：选择服务器的时候");
					XHHDLogger.getInstance().d("上报数据：选择服务器的时候");
					break;
				case UserExtraData.TYPE_CREATE_ROLE:
					XHHDLogger.getInstance().setTesting(4086, 3,"上报数据：创建角色的时候");
					XHHDLogger.getInstance().d("上报数据：创建角色的时候");
					break;
				case UserExtraData.TYPE_ENTER_GAME:
					XHHDLogger.getInstance().setTesting(4086, 3,"上报数据：进入游戏的时候");
					XHHDLogger.getInstance().d("上报数据：进入游戏的时候");
					break;
				case UserExtraData.TYPE_LEVEL_UP:
					XHHDLogger.getInstance().setTesting(4086, 3,"上报数据：等级提升的时候");
					XHHDLogger.getInstance().d("上报数据：等级提升的时候");
					break;
				case UserExtraData.TYPE_EXIT_GAME:
					XHHDLogger.getInstance().setTesting(4086, 3,"上报数据：退出游戏的时候");
					XHHDLogger.getInstance().d("上报数据：退出游戏的时候");
					break;

			}
			XHHDLogger.getInstance().setTesting(4086, 3, "--The submitExtra getCurrChannel: " + XhhdFuseSDK.getInstance().getCurrChannel());
			XHHDLogger.getInstance().setTesting(4086, 3, "--The submitExtra roleID: " + extraData.getRoleID());
			XHHDLogger.getInstance().setTesting(4086, 3, "--The submitExtra roleLevel: " + extraData.getRoleLevel());
			XHHDLogger.getInstance().d("--The submitExtra getCurrChannel: " + XhhdFuseSDK.getInstance().getCurrChannel());
			XHHDLogger.getInstance().d("--The submitExtra roleID: " + extraData.getRoleID());
			XHHDLogger.getInstance().d("--The submitExtra roleLevel: " + extraData.getRoleLevel());

		} catch (Exception e) {
			// A missing value fails the whole report: the callers' catch reports it as failed.
			XHHDLogger.getInstance().e("上报失败--某数据为空或其它错误");
			XHHDLogger.getInstance().setTesting(4086, 4, "上报失败"+e.toString());
			throw new RuntimeException(e);
		}

		// map cannot be null here, because any exception in the try block is rethrown above
		// instead of falling through to this point.
		XHHDLogger.getInstance().d(">>>" + map.toString());
		return map;
	}

	private static boolean submitExtra(int type, UserExtraData extraData) {
		boolean flagVerify = false;
		String authResult = null;
		if("success".equals(authResult)){
			XHHDLogger.getInstance().setTesting(4086, 3,"上报数据成功：success");
			XHHDLogger.getInstance().d("上报数据成功：success");
			flagVerify = true;
		}else{
			XHHDLogger.getInstance().setTesting(4086, 4,"上报数据失败");
			XHHDLogger.getInstance().e("上报数据失败");
			flagVerify = false;
		}
		return flagVerify;
	}


	/**
	 * The body must equal "success" exactly, with the same case and no extra characters. For
	 * example, "success" gives true, while "SUCCESS", "success\n" or a JSON body give false.
	 */
	private static boolean submitExtra(int type, UserExtraData extraData, String url) {
		boolean flagVerify = false;
		String authResult = null;
		try{
			// getExtraParams runs before the post. If it throws, no request is sent, authResult
			// stays null and the method returns false.
			authResult = DalmetroHttpUtils.httpPostUt(url, getExtraParams(type, extraData));
		}catch(Exception e){
			XHHDLogger.getInstance().e("上报失败，某数据为空或其它错误");
			XHHDLogger.getInstance().setTesting(4086, 4, "上报失败"+e.toString());
		}
		if("success".equals(authResult)){
			XHHDLogger.getInstance().setTesting(4086, 3,"上报数据成功：success");
			XHHDLogger.getInstance().d("上报数据成功：success");
			flagVerify = true;
		}else{
			XHHDLogger.getInstance().setTesting(4086, 4,"上报数据失败");
			XHHDLogger.getInstance().e("上报数据失败");
			flagVerify = false;
		}
		return flagVerify;
	}

	/**
	 * The reply must be JSON with an integer "state". For example, {"state":0} gives true and
	 * {"state":3} gives false. A non-JSON body or a missing "state" raises JSONException, which is
	 * logged and leaves the result false.
	 */
	private static boolean submitExtraByState(UserExtraData extraData, String url) {
		boolean flagVerify = false;
		String authResult = null;
		try{
			authResult = DalmetroHttpUtils.httpPostUt(url, getExtraParams(extraData.getDataType(), extraData));
		}catch(Exception e){
			XHHDLogger.getInstance().e("上报失败，某数据为空或其它错误");
			XHHDLogger.getInstance().setTesting(4086, 4, "上报失败"+e.toString());
		}
		// authResult is still null when building the map or posting threw, so the JSON parsing is
		// skipped and false is returned.
		if (authResult != null) {
			try {
				JSONObject jsonObj = new JSONObject(authResult);

				int state = jsonObj.getInt("state");
				if (state == 0) {
					XHHDLogger.getInstance().setTesting(4086, 3,"上报数据成功：success");
					XHHDLogger.getInstance().d("上报数据成功：success");
					flagVerify = true;
				}else{
					XHHDLogger.getInstance().setTesting(4086, 4,"上报数据失败");
					XHHDLogger.getInstance().e("上报数据失败");
					flagVerify = false;
				}

			} catch (JSONException e) {
				XHHDLogger.getInstance().e("-->上报解析出错，赶紧联系管理员");
				XHHDLogger.getInstance().setTesting(4086, 4,"-->上报解析出错，赶紧联系管理员");
			}
		}
		return flagVerify;
	}

	public static boolean getSubmitExtraY(int type, UserExtraData extraData) {
		return submitExtra(type, extraData);
	}

	/**
	 * This overload takes the stage from extraData.getDataType(), whereas the int overload uses
	 * the caller's type even if extraData holds a different one.
	 */
	public static boolean getSubmitExtraY(UserExtraData extraData, String url) {
		return submitExtra(extraData.getDataType(), extraData, url);
	}

	/**
	 * The reply is judged by its JSON "state" field, not by the literal "success" used in
	 * getSubmitExtraY.
	 */
	public static boolean getSubmitExtraByState(UserExtraData extraData, String url) {
		return submitExtraByState(extraData, url);
	}

	public static void submitExtraY(int type, UserExtraData extraData) {
		boolean flag = submitExtra(type, extraData);
		if (!flag) {
			flag = submitExtra(type, extraData);
		}
	}
}
