/*
 * Posts account-verification parameters to the given URL and reports the result. A successful HTTP
 * response calls the listener's onSuccess. A failure instead shows a short toast whose text
 * depends on the server's error code: codes "0", "2" and "3" map to string resources, and any
 * other code shows the server's own message. The listener is only told about success.
 */
package com.talvirio.center.sdk.task;

import android.content.Context;
import android.widget.Toast;

import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.center.sdk.utils.StringUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号验证任务
 */
public class AccountVerifyTask implements BaseTask{

	private Context mContext;
	private String url;
	private Map<String, String> params;
	
	private static final String NOT_EXIT = "0";
	private static final String NOT_BIND = "2";
	private static final String NOT_MATCH = "3";

	private VerifyListener verifyListener;

	public AccountVerifyTask(Context context, String url, Map<String, String> params ,VerifyListener listener) {
		mContext = context;
		this.url = url;
		this.params = params;
		this.verifyListener = listener;
	}
	
	@Override
	public void start() {
		HttpUtils.post(mContext, url, params, new HttpListener() {

			@Override
			public void onHttpSuccess(JSONObject json, String msg) throws JSONException {
				verifyListener.onSuccess();
			}
			
			/**
			 * 额外处理code
			 * 出现错误信息后根据code给出最终账号验证提示语句
			 */
			@Override
			public void onHttpFailure(String code, String errorMsg) {
				// Switching on a null String throws NullPointerException, so an empty or missing
				// code is replaced by "-1" first; it then falls through to the server message.
				if(StringUtils.isEmpty(code))
					code = "-1";
				String alertMsg = errorMsg;
				switch(code){
				case NOT_EXIT:
					alertMsg = ResourceUtils.getValueStringByResId(mContext, "xianyugame_main_recover_not_exit");
					break;
				case NOT_BIND:
					alertMsg = ResourceUtils.getValueStringByResId(mContext, "xianyugame_main_recover_not_bind");
					break;
				case NOT_MATCH:
					alertMsg = ResourceUtils.getValueStringByResId(mContext, "xianyugame_main_recover_not_match");
					break;
				}
				Toast.makeText(mContext, alertMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}

		/**
		 * Success-only callback; failures are reported to the user by toast and not to this
		 * listener.
		 */
		public interface VerifyListener{
		void onSuccess();		
	}

}
