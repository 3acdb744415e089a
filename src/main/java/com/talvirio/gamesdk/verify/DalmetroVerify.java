/*
 * Sends a login result to the auth server and turns the server's reply into a UserToken. auths
 * gathers the channel, app, device and caller fields into a map, signs them with the app key,
 * posts the map as JSON to the auth URL from DataCenter, and hands the reply to parseAuthResult.
 * The auth overloads fill in a flag of "0" and an empty code when the caller leaves them out. Any
 * exception along the way gives a token from the no-argument constructor instead of propagating.
 * new_friend builds and signs a separate parameter map with its own MD5 scheme.
 */
package com.talvirio.gamesdk.verify;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.plugin.DataCenter;
import com.talvirio.gamesdk.utils.EncryptUtils;
import com.talvirio.gamesdk.utils.StringUtil;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.utils.DalmetroHttpUtils;
import com.talvirio.gamesdk.utils.phone.PhoneInfoUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 鉴权，对鉴权请求参数签名后提交并解析结果
 */
@SuppressLint("DefaultLocale")
public class DalmetroVerify {
	/**
	 * Holds the checkUpdate flag from the most recent auths call that got as far as setting it.
	 * The field is shared by every caller.
	 */
	public static String flag = "0";
	private static int failCount = 1;

	/**
	 * Same as auth(result, "0", "").
	 */
	public static UserToken auth(String result) {
		return auths(result, "0", "");
	}

	public static UserToken auth(String result, String flag) {
		return auths(result, flag, "");
	}

	public static UserToken auth(String result, String flag, String code) {
		return auths(result, flag, code);
	}

	protected static UserToken auths(String result, String flag, String code) {
		XHHDLogger.getInstance().i("----验证信息完整性-----");
		XHHDLogger.getInstance().setTesting(4086, 1, "没有加密的result: " + result);
		try {
			Map<String,String> params = new HashMap<String, String>();
			// 配置从DataCenter获取
			params.put("cid", "" + XhhdFuseSDK.getInstance().getCurrChannel());
			params.put("gameId", "" + DataCenter.getInstance().getAppID());
			params.put("type", "0");
			params.put("ip", StringUtil.getStringParameter(DataCenter.getInstance().getIP()));
			params.put("advertisingId", "");
			params.put("imei", StringUtil.getStringParameter(DataCenter.getInstance().getImei()));
			params.put("mac", StringUtil.getStringParameter(DataCenter.getInstance().getMac()));
			params.put("model", StringUtil.getStringParameter(DataCenter.getInstance().getModel()));
			params.put("udid", StringUtil.getStringParameter(DataCenter.getInstance().getUdid()));
			params.put("channel", StringUtil.getStringParameter(DataCenter.getInstance().getchannelSYID()));
			// The caller's login result is sent under the key "extension".
			params.put("extension", StringUtil.getStringParameter(result));
			params.put("version", StringUtil.getStringParameter(DataCenter.getInstance().getVersion()));
			params.put("checkUpdate", StringUtil.getStringParameter(flag));
			params.put("code", StringUtil.getStringParameter(code));
			// The flag is stored before signing and posting, so it is updated even when the
			// request later fails. If building one of the earlier parameters throws, the flag
			// keeps its old value.
			DalmetroVerify.flag = flag;

			XHHDLogger.getInstance().d("--auths--getchannelSYID : " + DataCenter.getInstance().getchannelSYID());
			XHHDLogger.getInstance().setTesting(4086, 1, "--The tokenInfo.getAppID(): " + DataCenter.getInstance().getAppID());
			XHHDLogger.getInstance().setTesting(4086, 1, "The tokenInfo.getCurrChannel(): " + XhhdFuseSDK.getInstance().getCurrChannel());
			XHHDLogger.getInstance().setTesting(4086, 1, "The tokenInfo.result(): " + URLEncoder.encode(result));
			XHHDLogger.getInstance().setTesting(4086, 1, "The tokenInfo.getSDKVersionCode(): " + XhhdFuseSDK.getInstance().getSDKVersionCode());
            // The sign covers every entry present at this point. That is why sign itself is added
            // afterwards, and why any field put into params after this line would be sent without
            // being signed.
            String sign = EncryptUtils.getParamsSign(params, DataCenter.getInstance().getAppKey());
			params.put("sign", sign);
            XHHDLogger.getInstance().i("通过验证");
			// The raw reply is handed to parseAuthResult. An exception from signing or posting
			// skips parsing and lands in the catch below.
			String authResult = DalmetroHttpUtils.httpPostJson(DataCenter.getInstance().getAuthURL(), params);
            XHHDLogger.getInstance().setTesting(4086, 1, "The tokenInfo.sign: " + sign);
            XHHDLogger.getInstance().setTesting(4086, 1, " The auth result is " + authResult);
            return parseAuthResult(authResult);
		} catch (Exception e) {
			XHHDLogger.getInstance().e("---验证失败---The message exception: " + e.toString());
			return new UserToken();
		}
	}

	/**
	 * An empty or null reply gives a no-argument token. Code 1 gives a successful token filled
	 * from "data". Any other code gives UserToken(msg). For example,
	 * {"code":1,"data":{"xyid":"7","token":"t"}} gives suid "7" and token "t", with extension and
	 * state set to "".
	 */
	private static UserToken parseAuthResult(String authResult) {
		if (authResult == null || TextUtils.isEmpty(authResult)) {
			return new UserToken();
		} else {
			try {
				JSONObject jsonObj = new JSONObject(authResult);
				// optInt yields 0 when "code" is missing or not numeric, so such replies take the
				// msg branch.
				int code = jsonObj.optInt("code");
				String extension = "";
				String msg = jsonObj.optString("msg");
				XHHDLogger.getInstance().d("---auth failed. the extension is msg " + msg);
				if (code == 1) {
					JSONObject jsonData = jsonObj.optJSONObject("data");
					String xyid = jsonData.optString("xyid");
					String token = jsonData.optString("token");
					extension = jsonData.optString("extension");
					// optString returns "" for any absent field, so a partial "data" object still
					// builds a token.
					String state = jsonData.optString("state");
					XHHDLogger.getInstance().d("---auth failed. the extension is " + extension);
					UserToken uToken = new UserToken();
					uToken.setSuid(xyid);
					uToken.setSuc(true);
					uToken.setToken(token);
					uToken.setExtension(extension);
					uToken.setState(state);
					return uToken;
				} else {
					return new UserToken(msg);
				}
			} catch (JSONException e) {
				XHHDLogger.getInstance().e("---验证失败---The message exception: " + e.toString());
				return new UserToken();
			}
		}
	}

	/**
	 * resultKey is used as the field name for result. The sign is the lower-case MD5 of "ba=" + appID
	 * + "ma=" + channel + "sb=" + result + appKey + ".to". For example, appID 10, channel 2,
	 * result "x" and key "k" give md5("ba=10ma=2sb=xk.to"). Both the normal path and the exception
	 * path return "".
	 */
	@SuppressLint("DefaultLocale")
	public static String new_friend(String resultKey, String result) {
		XHHDLogger.getInstance().setTesting(4086, 1, "new flag: " + result);
		try {
			Map<String,String> params = new HashMap<String, String>();
			// The device fields here are read directly through PhoneInfoUtil, whereas auths uses
			// the values cached in DataCenter.
			params.put("ip", "" + PhoneInfoUtil.getNetIp());
			params.put("appID", "" + DataCenter.getInstance().getAppID()); 							// 游戏的APPID
			params.put("imei", DataCenter.getInstance().getImei()); 								// 获取IMEI
			params.put("mac", PhoneInfoUtil.getMAC(XhhdFuseSDK.getInstance().getContext())); 		// 获取MAC
			params.put("model", PhoneInfoUtil.getPhoneModel()); 									// 获取型号
			params.put("udid", PhoneInfoUtil.getUDID(XhhdFuseSDK.getInstance().getContext())); 		// 获取udid
			params.put("channelID", "" + XhhdFuseSDK.getInstance().getCurrChannel()); 				// 渠道号
			params.put("gameVersionCode", PhoneInfoUtil.getPhoneGameVersion(XhhdFuseSDK.getInstance().getContext()));
			// Joining both sides onto "" turns a null resultKey or result into the key or value
			// "null".
			params.put("" + resultKey, "" + result);

			StringBuilder sb = new StringBuilder();
			sb.append("ba=").append("" + DataCenter.getInstance().getAppID()).append("ma=").append(XhhdFuseSDK.getInstance().getCurrChannel()).append("sb=")
					.append(result).append(DataCenter.getInstance().getAppKey());
			String sign = EncryptUtils.md5(sb.toString() + ".to").toLowerCase();
			params.put("sign", sign);
			XHHDLogger.getInstance().setTesting(4086, 1, "new flag: " + result);
		
			return "";
		} catch (Exception e) {
			XHHDLogger.getInstance().e("---验证失败---The message exception: " + e.toString());
			return "";
		}
	}
}
