/*
 * Sends HTTP requests and returns their responses as strings. httpGet appends form-encoded
 * parameters to the URL. httpPost writes them as a form body and reports status, body or exception
 * in an HttpResult, which httpPostUt reduces to the body alone. httpPostJson packs the map into a
 * JSON object, encrypts it with RSAUtils and passes the ciphertext to the private postJson as the
 * whole request body. map2Url is the shared encoder for the GET and form POST paths, every path
 * logs through the XHHDLogger singleton, and getState reads the "state" field of a JSON reply.
 */
package com.talvirio.gamesdk.utils;

import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class DalmetroHttpUtils {

	/**
	 * post 请求,json 格式
	 * 
	 * @param urlStr
	 * @param params
	 * @return
	 */
	public static String httpPostJson(String urlStr, Map<String, String> params) {
		// A null map returns "" without any request. An empty map is still sent, as the encrypted
		// text of "{}".
		if (params != null) {
			try {
				XHHDLogger.getInstance().setTesting(4086, 1, "xianyusdkXHHDhttpPost post请求url: " + urlStr);
				XHHDLogger.getInstance().setTesting(4086, 1, "xianyusdkXHHDhttpPost post请求params: " + params.toString());
				JSONObject json = new JSONObject();
				Iterator<String> keyItors = params.keySet().iterator();

				// Each value is put as a string. Passing a null value to JSONObject.put removes
				// that key, so null entries are left out of the JSON.
				while (keyItors.hasNext()) {
					String key = keyItors.next();
					String val = params.get(key);
					json.put(key, val);
				}

				// 用公钥加密 JSON 参数
				String publicKey="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqYZ3S47iGtBGhBhsClrbvTZD8V2T5wtCqO/SkwACN76dQPhvjeyKQlWS+xy8mH3UXGgw8qLWGR2AWY+5MCVMeCa9TUOT1EJY+omILHn8kgaJ3ao+NjNZlnvYm/i5+LRg6WqoAI/SvakMAE0aiSkjIKq23EDMn9gL6qS1+aVnQFQIDAQAB";
				// Despite its name, sign holds the ciphertext of the whole JSON text made with the
				// embedded public key, and that ciphertext alone becomes the request body.
				String sign = RSAUtils.encrypt(publicKey, json.toString());

				// An empty ciphertext means no request is made and "" is returned. Otherwise
				// postJson's result is returned, and that result is null when the request fails.
				return TextUtils.isEmpty(sign)? "" : postJson(urlStr, sign);
			} catch (Exception e) {
				// Any failure while building, encrypting or sending is caught here and reaches the
				// caller only as an empty string.
				e.printStackTrace();
				return "";
			}
		}
		return "";
	}

	/**
	 * get 请求
	 * 
	 * @param urlStr
	 * @param params
	 * @return
	 */
	public static String httpGet(String urlStr, Map<String, String> params) {
		// Stays null unless a 200 reply is read in full, so null is the caller's only sign of
		// failure.
		String httpResult = null;
		String paramsEncoded = "";// param parse into urlencoded
		if (params != null) {
			paramsEncoded = map2Url(params);// encode the key/value;
		}
		HttpURLConnection conn = null;
		URL url = null;// net url
		InputStreamReader in = null;// InputStreamReader

		XHHDLogger.getInstance().setTesting(4086, 1, "XHHDhttpGet get请求地址：" + urlStr);
		// A "?" is always appended. With null or empty params, map2Url returns "", so the URL
		// ends in a bare "?".
		urlStr = urlStr + "?" + paramsEncoded;

		try {
			// Lifts StrictMode's thread checks for the calling thread so the blocking network
			// calls below do not throw on the main thread. The relaxed policy stays on that thread
			// after the method returns.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

			url = new URL(urlStr);// init the url
			XHHDLogger.getInstance().setTesting(4086, 1, "XHHDhttpGet get请求地址：ttpURLConnection" + urlStr);
			conn = (HttpURLConnection) url.openConnection();
			// Only the connect phase is bounded, to 5 seconds.
			conn.setConnectTimeout(5 * 1000);
			XHHDLogger.getInstance().setTesting(4086, 1, "XHHDhttpGet get请求地址：etResponseCode:" + conn.getResponseCode());
			// The status was already fetched for the log above. Later calls return the same cached
			// code without sending the request again.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				XHHDLogger.getInstance().setTesting(4086, 1, "XHHDhttpGet get请求地址：nputStreamReader");
				in = new InputStreamReader(conn.getInputStream());
				XHHDLogger.getInstance().setTesting(4086, 1, "XHHDhttpGet get请求地址：ufferedReader");
				BufferedReader bufferedReader = new BufferedReader(in);
				XHHDLogger.getInstance().setTesting(4086, 1, "XHHDhttpGet get请求地址：trBuffer");
				StringBuffer strBuffer = new StringBuffer();
				XHHDLogger.getInstance().setTesting(4086, 1, "XHHDhttpGet get请求地址：ine" + urlStr);
				String line = null;
				// readLine drops line terminators, so a multi-line body comes back joined, e.g.
				// "a\nb" becomes "ab".
				while ((line = bufferedReader.readLine()) != null) {
					strBuffer.append(line);
				}
				XHHDLogger.getInstance().setTesting(4086, 1, "XHHDhttpGet get请求地址：" + urlStr);
				httpResult = strBuffer.toString();
				XHHDLogger.getInstance().setTesting(4086, 1, "XHHDhttpGet get 请求result：" + httpResult);
			} else {
				XHHDLogger.getInstance().setTesting(4086, 4, "XHHDhttpGet 请求URL超时:");
				// Any non-200 status lands here, not only a timeout. The exception is caught just
				// below, so the method returns null instead of throwing.
				throw new RuntimeException("请求URL超时");
			}

		} catch (Exception e) {
			e.printStackTrace();
			XHHDLogger.getInstance().setTesting(4086, 4, "XHHDhttpGet get 请求result：" + httpResult);
			XHHDLogger.getInstance().e("XHHDhttpGet 请求：error info:" + e.toString());
		} finally {
			if (conn != null) {
				try {
					XHHDLogger.getInstance().setTesting(4086, 1, "XHHDhttpGet get请求返回操作码：" + conn.getResponseCode());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {// set the connection free.
				conn.disconnect();
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return httpResult;
	}

	/**
	 * post 请求
	 * 
	 * @param urlStr
	 * @param params
	 * @return
	 */
	public static HttpResult httpPost(String urlStr, Map<String, String> params) {
		// Every outcome is reported through this object. An invalid URL or any exception sets
		// excep, while statuCode and result are filled as far as the request got.
		HttpResult rlt = new HttpResult();
		// A URL that StringUtil.isStringEmpty rejects returns at once with only excep set.
		if (StringUtil.isStringEmpty(urlStr)) {
			rlt.excep = new Exception("url is invalid.");
			return rlt;
		}
		String paramsEncoded = "";// param parse into urlencoded
		if (params != null) {
			paramsEncoded = map2Url(params);// encode the key/value;
		}
 
		Log.e("dalmetro", "--paramsEncoded-- : " + paramsEncoded);
		
		DataOutputStream dop = null;// Httpconnection DataOutputStream
		HttpURLConnection conn = null;// HttpURLConnection
		URL url = null;// net url
		InputStreamReader in = null;// InputStreamReader
		try {
			XHHDLogger.getInstance().setTesting(4086, 1, "XHHDhttpPost post请求url：" + urlStr);
			XHHDLogger.getInstance().setTesting(4086, 1, "XHHDhttpPost post请求param：" + params);
			url = new URL(urlStr);// init the url
			// Both branches give an HttpURLConnection that is set up the same way. The HTTPS
			// branch adds no settings of its own.
			if (url.getProtocol().toUpperCase().equals("HTTPS")) {
				HttpsURLConnection https = (HttpsURLConnection) url.openConnection();// init the https connection
				conn = https;// casting to the parent
			} else {
				conn = (HttpURLConnection) url.openConnection();// init the httpconnection
			}
			conn.setDoInput(true);
			conn.setDoOutput(true);// post
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");// like the html form
			conn.setRequestProperty("Charset", "utf-8");
			conn.setUseCaches(false);
			conn.setConnectTimeout(5000);// connect time out
			dop = new DataOutputStream(conn.getOutputStream());// duild the connection
			// writeBytes keeps only the low byte of each char. Values reach it as percent-encoded
			// ASCII from map2Url.
			dop.writeBytes(paramsEncoded);// add form data
			dop.flush();// flush
			dop.close();// close
			// The status is stored before the body is read, so it is kept even when getInputStream
			// then throws, as HttpURLConnection does for error statuses such as 404. In that case
			// result stays null and excep is set.
			int code = conn.getResponseCode();// get the return http code
			XHHDLogger.getInstance().setTesting(4086, 1, "XHHDhttpPost post请求url:" + urlStr + "; 返回操作码code:" + code);
			rlt.statuCode = code;
			// get stream
			in = new InputStreamReader(conn.getInputStream());
			BufferedReader buffer = new BufferedReader(in);
			String line = null;
			StringBuffer trBuffer = new StringBuffer();
			while ((line = buffer.readLine()) != null) {
				trBuffer.append(line);
			}
			String result = trBuffer.toString();
			rlt.result = result;
			XHHDLogger.getInstance().setTesting(4086, 1, "XHHDhttpPost post请求result:" + result);

		} catch (Exception e) {
			rlt.excep = e;
			XHHDLogger.getInstance().e("XHHDhttpPost 请求：error info:" + e.toString());
		} finally {
			if (conn != null) {// set the connection free.
				conn.disconnect();
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// A failure on close replaces any exception already stored in excep.
					rlt.excep = e;
				}
			}
		}

		return rlt;
	}


	/**
	 * 只返回内容的post
	 * 
	 * @param urlStr
	 * @param params
	 * @return 返回内容
	 */
	public static String httpPostUt(String urlStr, Map<String, String> params) {
		String rlt = "";// 返回内容默认为空

		HttpResult httpResult = httpPost(urlStr, params);

		// httpPost builds a new HttpResult on every path, so this returns its result field, which
		// is null when no body was read.
		if (httpResult != null) {// 防止返回内容为空时出现空指针
			rlt = httpResult.result;
		}
		return rlt;
	}

	/**
	 * json 形式提交post请求
	 * @param urlStr
	 * @param json
	 * @return
	 */
	private static String postJson(String urlStr, String json) {
		// Stays null if anything fails before the body is read, and httpPostJson passes that null
		// on.
		String result = null;// 返回的结果
		DataOutputStream dop = null;// Httpconnection DataOutputStream
		HttpURLConnection conn = null;// HttpURLConnection
		URL url = null;// net url
		InputStreamReader in = null;// InputStreamReader

		try {
			XHHDLogger.getInstance().setTesting(4086, 1, "XHHDhttpPost post加密请求url：" + urlStr);
			XHHDLogger.getInstance().setTesting(4086, 1, "XHHDhttpPost post加密请求json：" + json);
			url = new URL(urlStr);// init the url
			if (url.getProtocol().toUpperCase().equals("HTTPS")) {
				HttpsURLConnection https = (HttpsURLConnection) url.openConnection();// init the https connection
				conn = https;// casting to the parent
			} else {
				conn = (HttpURLConnection) url.openConnection();// init the httpconnection
			}
			conn.setDoInput(true);
			conn.setDoOutput(true);// post
			conn.setRequestMethod("POST");

			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestProperty("Charset", "utf-8");
			conn.setUseCaches(false);
			conn.setConnectTimeout(5000);// connect time out
			dop = new DataOutputStream(conn.getOutputStream());// duild the connection
			// Unlike httpPost, the body is encoded as UTF-8 bytes, so non-ASCII characters are
			// kept.
			dop.write(json.getBytes("UTF-8"));
			dop.flush();// flush
			dop.close();// close
			XHHDLogger.getInstance().setTesting(4086, 1, urlStr + " connection=>" + conn.getResponseCode());

			// get stream
			in = new InputStreamReader(conn.getInputStream());
			BufferedReader buffer = new BufferedReader(in);
			String line = null;
			StringBuffer trBuffer = new StringBuffer();
			while ((line = buffer.readLine()) != null) {
				trBuffer.append(line);
			}
			result = trBuffer.toString();
			XHHDLogger.getInstance().setTesting(4086, 1, "XHHDhttpPost post请求result:" + result);
		} catch (Exception e) {
			XHHDLogger.getInstance().setTesting(4086, 4, "XHHDhttpPost post请求result:" + e.toString());
			XHHDLogger.getInstance().e("XHHDhttpPost 请求：error info:" + e.toString());
		} finally {
			try {
				if (conn != null) {// set the connection free.
					conn.disconnect();
				}
				XHHDLogger.getInstance().setTesting(4086, 1, "XHHDhttpPost post请求返回操作码：" + conn.getResponseCode());
			} catch (Exception e2) {
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return result;

	}

	/**
	 * 获取状态值
	 * 
	 * @throws JSONException
	 */
	public static boolean getState(String authResult) throws JSONException {
		// Returns true only when "state" reads as "0". Android's getString also turns a numeric 0
		// into "0". A null reply gives false, while malformed JSON or a missing "state" key throws
		// JSONException to the caller.
		boolean flagVerify = false;
		if (authResult != null) {
			JSONObject json = new JSONObject(authResult);
			String state = json.getString("state");
			if ("0".equals(state)) {
				XHHDLogger.getInstance().setTesting(4086, 3, "success");
				XHHDLogger.getInstance().d("success");
				flagVerify = true;
			} else {
				XHHDLogger.getInstance().setTesting(4086, 4, "Request is suc");
				XHHDLogger.getInstance().e("Request IS ERROR");
				flagVerify = false;
			}
		}
		return flagVerify;
	}

	/**
	 * 转换参数，将map转换成url形式：key1=value1&key2=value2
	 * 
	 * @param paramToMap
	 */
	public static String map2Url(Map<String, String> paramToMap) {
		String urlParamStr = "";
		// A null or empty map gives "", which httpGet still joins after "?" and httpPost sends as
		// an empty form body.
		if (null == paramToMap || paramToMap.isEmpty()) {
			return urlParamStr;
		}
		StringBuffer url = new StringBuffer();
		boolean isfist = true;
		for (Map.Entry<String, String> entry : paramToMap.entrySet()) {
			if (isfist) {
				isfist = false;
			} else {
				url.append("&");
			}
			// Only values are percent-encoded; keys are appended as given. For example {a="x y",
			// b=""} gives "a=x+y&b=", in the map's own iteration order. A null or empty value
			// leaves just "key=".
			url.append(entry.getKey()).append("=");
			String value = entry.getValue();
			if (!TextUtils.isEmpty(value)) {
				try {
					url.append(URLEncoder.encode(value, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		urlParamStr = url.toString();
		return urlParamStr;
	}
}
