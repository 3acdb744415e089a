/*
 * Requests a payment order from a server. getOrder reads the logged-in user's token from the SDK
 * singleton and gathers channel, device and payment fields into a flat string map. It signs that
 * map with the app key, posts it as JSON to the caller's URL, and parseOrderNoResult turns the
 * reply into an XHHDOrderBean. Each failure path shown (no token, an exception while building,
 * signing or sending, an empty reply or a non-success code) ends in a null return instead of a
 * thrown exception, so callers must null-check. The private helpers build an RSA-signed query
 * string and parse two other reply shapes, an orderID form and a URL form, into the same bean
 * type.
 */
package com.talvirio.gamesdk.utils;

import android.text.TextUtils;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.bean.XHHDOrderBean;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.plugin.DataCenter;
import com.talvirio.gamesdk.utils.phone.PhoneInfoUtil;
import com.talvirio.gamesdk.verify.UserToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 闲玉订单工具类
 */
public class DalmetroOrderUtils {

	/**
	 * Key text handed to RSAUtils.sign in generateSign; within this class it is read only there.
	 */
	public static final String ORDER_PRIKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqYZ3S47iGtBGhBhsClrbvTZD8V2T5wtCqO/SkwACN76dQPhvjeyKQlWS+xy8mH3UXGgw8qLWGR2AWY+5MCVMeCa9TUOT1EJY+omILHn8kgaJ3ao+NjNZlnvYm/i5+LRg6WqoAI/SvakMAE0aiSkjIKq23EDMn9gL6qS1+aVnQFQIDAQAB";

	/**
	 * 获取订单号
	 * @param data 传参
	 * @return 获取订单号
	 */
	public static XHHDOrderBean getOrder(XHHDPayParams data, String url) {
		// Stays null unless the server reply parses as a success, so null is the single failure
		// signal callers receive.
		XHHDOrderBean orderBean = null;
		
		try {
			// Without a logged-in token there is no uid and token pair for the extension field, so
			// no request is sent and null is returned.
			UserToken tokenInfo = XhhdFuseSDK.getInstance().getUToken();
			if(tokenInfo == null) {
				XHHDLogger.getInstance().setTesting(4086, 3, "The user now not logined. the token is null");
				XHHDLogger.getInstance().e("The user now not logined. the token is null");
			} else {
				XHHDLogger.getInstance().e("---开始请求订单---");
				// 以json方式提交
				Map<String, String> postParams = new HashMap<String, String>();
				postParams.put("cid", "" + XhhdFuseSDK.getInstance().getCurrChannel());
				postParams.put("gameId", "" + DataCenter.getInstance().getAppID());
				postParams.put("channel", StringUtil.getStringParameter(DataCenter.getInstance().getchannelSYID()));
				postParams.put("type", "0");// 设备类型：区分ios还是Android
				postParams.put("model", StringUtil.getStringParameter(PhoneInfoUtil.getPhoneModel()));
				postParams.put("advertisingId", "");
				postParams.put("imei", StringUtil.getStringParameter(DataCenter.getInstance().getImei()));
				postParams.put("mac", StringUtil.getStringParameter(DataCenter.getInstance().getMac()));
				postParams.put("udid", StringUtil.getStringParameter(DataCenter.getInstance().getUdid()));
				postParams.put("ip", StringUtil.getStringParameter(DataCenter.getInstance().getIP()));
				postParams.put("version", StringUtil.getStringParameter(DataCenter.getInstance().getVersion()));
				postParams.put("method", "");
				postParams.put("cpOrderId", StringUtil.getStringParameter(data.getCpOrderId()));
				postParams.put("cpExtension", StringUtil.getStringParameter(data.getCpExtension()));
				postParams.put("money", StringUtil.getStringParameter(data.getMoney()));
				postParams.put("currency", StringUtil.getStringParameter(data.getCurrency()));
				postParams.put("roleId", StringUtil.getStringParameter(data.getRoleId()));
				postParams.put("roleName", StringUtil.getStringParameter(data.getRoleName()));
				postParams.put("serverId", StringUtil.getStringParameter(data.getServerId()));
				postParams.put("serverName", StringUtil.getStringParameter(data.getServerName()));
				postParams.put("productId", StringUtil.getStringParameter(data.getProductId()));
				postParams.put("productName", StringUtil.getStringParameter(data.getProductName()));
				
				JSONObject extension = new JSONObject();
				extension.put("uid", tokenInfo.getSuid());
				extension.put("token", tokenInfo.getToken());
				// extension字段，是由上面这两个字段组成的JSON字符串值
				postParams.put("extension", StringUtil.getStringParameter(extension.toString()));
				
				// The signature is computed before "sign" is put into the map, so it never covers
				// itself; inserting it first would change the signed content.
				String sign = EncryptUtils.getParamsSign(postParams, DataCenter.getInstance().getAppKey());
				
				postParams.put("sign", sign);
				// Testing trace of the payment fields; ProductDesc and Extension are logged here
				// but are not part of postParams.
				XHHDLogger.getInstance().setTesting(4086, 1, "=ProductName=>"+data.getProductName());
				XHHDLogger.getInstance().setTesting(4086, 1, "=ProductDesc=>"+data.getProductDesc());
				XHHDLogger.getInstance().setTesting(4086, 1, "=Price=>"+data.getMoney());
				XHHDLogger.getInstance().setTesting(4086, 1, "=RoleId=>"+data.getRoleId());
				XHHDLogger.getInstance().setTesting(4086, 1, "=RoleName=>"+data.getRoleName());
				XHHDLogger.getInstance().setTesting(4086, 1, "=ServerId=>"+data.getServerId());
				XHHDLogger.getInstance().setTesting(4086, 1, "=ServerName=>"+data.getServerName());
				XHHDLogger.getInstance().setTesting(4086, 1, "=Extension=>"+data.getExtension());
				XHHDLogger.getInstance().setTesting(4086, 1, "=cpExtension=>"+data.getCpExtension());
				XHHDLogger.getInstance().setTesting(4086, 1, "=CpOrderId=>"+data.getCpOrderId());
				XHHDLogger.getInstance().setTesting(4086, 1, "=productId=>"+data.getProductId());
				XHHDLogger.getInstance().setTesting(4086, 1, "=sign=>"+sign);
				
				// The signed map, now including sign, goes to the caller-supplied url; the raw
				// reply is passed straight to parseOrderNoResult, which treats a null or empty
				// string as failure.
				String orderResult = DalmetroHttpUtils.httpPostJson(url, postParams);
				XHHDLogger.getInstance().setTesting(4086, 3, "----->>>>>>>>>The order result is " + orderResult);
				orderBean = parseOrderNoResult(orderResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
			XHHDLogger.getInstance().setTesting(4086, 3, "----->>>>>>>>>The order result is : " + e.toString() + " :getOrder error");
		}
		return orderBean;
	}
	
	/**
	 * 获取订单号时候的签名
	 * @return 获取订单号时候的签名
	 * @throws UnsupportedEncodingException
	 */
	private static String generateSign(UserToken tokenInfo, XHHDPayParams data) throws UnsupportedEncodingException {
		// Builds "userID=..&productName=..&...&extension=<ext><appKey>", with the app key appended
		// directly after the extension value, with no separator or name. The money part is
		// getPriceDf of the price text times 100, so a price of 6 becomes 600 and any non-integer
		// price becomes 0.
		StringBuilder signBuilder = new StringBuilder();
		signBuilder.append("userID=")
			.append(tokenInfo.getUserID()).append("&")
			.append("productName=").append(data.getProductName()).append("&")
			.append("productDesc=").append(data.getProductDesc()).append("&")
			.append("money=").append(getPriceDf(data.getPrice() + "") * 100).append("&")
			.append("roleID=").append(data.getRoleId()).append("&")
			.append("roleName=").append(data.getRoleName()).append("&")
			.append("serverID=").append(data.getServerId()).append("&")
			.append("serverName=").append(data.getServerName()).append("&")
			.append("extension=").append(data.getExtension()).append(DataCenter.getInstance().getAppKey());
		// 待签名串包含AppKey，不写入日志
		XHHDLogger.getInstance().setTesting(4086, 3, "The encoded getOrderID sign is built");
		// The RSA signature covers this URL-encoded form of the string, not the raw text.
		String encoded = URLEncoder.encode(signBuilder.toString(), "UTF-8"); // 对待签名的参数做编码
		XHHDLogger.getInstance().setTesting(4086, 3, "The encoded getOrderID sign encode is built");
		String sign = RSAUtils.sign(encoded, ORDER_PRIKEY, "UTF-8");
		// The returned value is already URL-encoded, so a caller placing it in a request should
		// not encode it again.
		sign = URLEncoder.encode(sign.toString(), "UTF-8"); // 对签名结果做编码
		XHHDLogger.getInstance().setTesting(4086, 3, "The getOrderID sign is " + sign);
		return sign;
	}

	/**
	 * 提交时格式化价格
	 * @param price 传过来的价格
	 * @return 提交时格式化价格
	 */
	private static int getPriceDf(String price) {
		// Accepts only whole-number text: "6" gives 6, while "6.00", "abc" or the string "null"
		// (from a null price joined with "") throw NumberFormatException and give 0.
		int defaultT = 0;
		try {
			defaultT = Integer.parseInt(price);
		} catch (NumberFormatException e) {
			defaultT = 0;
		}
		return defaultT;
	}

	/**
	 * 获取订单号时，解析订单结果
	 * @param orderResult 订单结果
	 * @return 解析订单结果
	 */
	private static XHHDOrderBean parseOrderResult(String orderResult) {
		XHHDOrderBean bean = null;
		try {
			// Success requires "state" equal to 1; optInt yields 0 when the key is missing, so a
			// reply without state counts as failure. A missing "data" object makes jsonData null,
			// and the resulting exception is caught, returning null.
			JSONObject jsonObj = new JSONObject(orderResult);
			int state = jsonObj.optInt("state");
			if(state != 1) {
				XHHDLogger.getInstance().setTesting(4086, 3, "--》et order failed. the state is :" + state);
			} else {
				JSONObject jsonData = jsonObj.optJSONObject("data");
				XHHDLogger.getInstance().setTesting(4086, 3, "--》et order success. the info is :"
							+ jsonData.optString("orderID") + "  --  " + jsonData.optString("extension"));
				bean = new XHHDOrderBean(jsonData.optString("orderID"), jsonData.optString("extension"), jsonData.optString("proudctId"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * 解析订单结果以获取地址
	 * @param msdkResult 订单结果
	 * @return 解析订单结果以获取地址
	 */
	private static XHHDOrderBean parseMSDKURLResult(String msdkResult) {
		XHHDOrderBean bean = null;
		try {
			// Same state rule as parseOrderResult; getString("url") in the log line throws when
			// url is absent, and the catch then returns null before optString is reached.
			JSONObject jsonObj = new JSONObject(msdkResult);
			int state = jsonObj.optInt("state");
			if(state != 1) {
				XHHDLogger.getInstance().setTesting(4086, 3, "---->>>>>>>>get order failed. the state is :" + state);
			} else {
				JSONObject jsonData = jsonObj.optJSONObject("data");
				XHHDLogger.getInstance().setTesting(4086, 3, "---->>>>>>>>get order success. the info is :" + jsonData.getString("url"));
				bean = new XHHDOrderBean(jsonData.optString("url"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * This reply shape signals success with "code" rather than "state", and a missing code reads
	 * as 0 and fails. getJSONObject("data") throws when data is absent, which the catch turns into
	 * null. The five data fields use optString, so any missing field becomes "" rather than null.
	 */
	private static XHHDOrderBean parseOrderNoResult(String result) {
		XHHDOrderBean bean = null;
		try {		
			if(TextUtils.isEmpty(result)) {
				XHHDLogger.getInstance().d("----XHHDOrderBean为null-----");
			} else {
			JSONObject jsonObj = new JSONObject(result);
			int state = jsonObj.optInt("code");
			if(state != 1) {
				XHHDLogger.getInstance().setTesting(4086, 3, "---->>>>>>>>get order failed. the state is :" + state);
			} else {
				JSONObject jsonData = jsonObj.getJSONObject("data");
				String extension = jsonData.optString("extension");
				String order = jsonData.optString("orderNo");
				String check = jsonData.optString("checkY");
				String flag = jsonData.optString("flag");
				String others = jsonData.optString("orderUrl");
				
                XHHDLogger.getInstance().setTesting(4086, 3, "---->>>>>>>>get order success. the info flag is :" + flag + "\t check:" + check);
                
                bean = new XHHDOrderBean();
                bean.setFlag(flag);
                bean.setCheckY(check);
                bean.setExtension(extension);
                bean.setOrder(order);
                bean.setOthers(others);
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
			bean=null;
		}
		return bean;
	}

}
