/*
 * Base for a channel SDK: each public entry point runs shared checks such as state, network, null
 * arguments and a login throttle. It then calls the matching abstract do* hook with the activity
 * from XhhdFuseSDK. The state field gates calls by ordinal: login needs at least StateInited and
 * pay needs StateLogined. This class itself sets only StateIniting, StateLogin and the fallback
 * values after failures, so a subclass has to advance state for login and pay to proceed. Failures
 * are reported to XhhdFuseSDK.onResult as numeric codes.
 */
package com.talvirio.gamesdk;

import android.app.Activity;
import android.view.View;

import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.utils.SDKTools;
import com.talvirio.gamesdk.utils.TimeUtils;
import com.talvirio.gamesdk.utils.XHHDLogger;

public abstract class XhhdBaseChannelSDK {

	/**
	 * SDK状态
	 */
	protected enum SDKState {
		/* SDK默认状态 */
		StateDefault,
		/* 初始化中 */
		StateIniting,
		/* 初始化完成，但是没有登陆 */
		StateInited,
		/* 登陆中 */
		StateLogin,
		/* 已登陆 */
		StateLogined;
	}
	
	//是否在初始化成功后调用登陆函数
	protected boolean loginAfterInit=false;
	/**
	 * Static, so the throttle is shared by every instance.
	 */
	private static long lastLoginTime = 0;
	/**
	 * Example: a last attempt at 10000 and a call at 11500 give 1500 < 2000, so the call is
	 * dropped without a callback; a call at 12000 proceeds.
	 */
	private static final int MIN_LOGIN_INTERVAL = 2000;
	
	protected abstract void doInitSDK(Activity activity);
	protected abstract void doLoginSDK(Activity activity);
	protected abstract void doPaySDK(Activity activity, XHHDPayParams param);
	protected abstract boolean doLogoutSDK(final Activity activity);
	protected abstract boolean doSwitchLogin(Activity activity);
	protected abstract void doSubmitExtraData(Activity activity,UserExtraData data);
	protected abstract boolean doExitSDK(Activity activity);
	protected abstract void doParseChannelParams(XhhdParams params);
	protected abstract void doRequestPermission(Activity activity);
	
	protected SDKState state = SDKState.StateDefault;
	private boolean DEBUG_MODES = false;
	
	/**
	 * Parameters are parsed before the permission request and before doInitSDK; an exception from
	 * the permission request is not caught here.
	 */
	public void initSDK(XhhdParams params){
		parseSDKParams(params);
		doRequestPermission(XhhdFuseSDK.getInstance().getContext());
		initSDK();
	}
	private void parseSDKParams(XhhdParams params){
		try {
			// If this throws, doParseChannelParams is skipped too, and initialization still runs
			// with DEBUG_MODES unchanged.
			DEBUG_MODES = params.getBoolean("DEBUG_MODES");
			doParseChannelParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * SDK初始化
	 */
	private void initSDK() {
		// A static flag, so it switches logging for every XHHDLogger user.
		if(DEBUG_MODES){
			XHHDLogger.DEBUG_MODES = true;
		}else{
			XHHDLogger.DEBUG_MODES = false;
		}
		XHHDLogger.getInstance().d("----initSDK()-----");
        // Set before doInitSDK so that a login arriving meanwhile is deferred; on an exception,
        // code 2 is reported and state resets to StateDefault.
        state = SDKState.StateIniting;
        try {
        	doInitSDK(XhhdFuseSDK.getInstance().getContext());
        }catch (Exception e) {
        	XHHDLogger.getInstance().d("======初始化失败======" + e.toString());
			XhhdFuseSDK.getInstance().onResult(2, "初始化失败");
			state = SDKState.StateDefault;
		}
	}

	
	/**
	 * 登陆操作
	 */
	public void login() {
		XHHDLogger.getInstance().d("======login====1==");
		// Before initialization the call only sets loginAfterInit, with no callback. StateLogin
		// and StateLogined pass this check, so a repeat login is allowed once the throttle
		// permits.
		if (state.ordinal() < SDKState.StateInited.ordinal()) {
			loginAfterInit=true;
			return;
		}else{
			XHHDLogger.getInstance().d("======login====2==");
			if (!SDKTools.isNetworkAvailable(XhhdFuseSDK.getInstance().getContext())) {
				XhhdFuseSDK.getInstance().onResult(0, "The network now is unavailable");
				XHHDLogger.getInstance().d("======login====3==");
				return;
			}
			long curTime = TimeUtils.getCurrentTimeInLong();
			if (curTime-lastLoginTime<MIN_LOGIN_INTERVAL) {
				XHHDLogger.getInstance().d("禁止在2000毫秒时间内多次调用登录");
				return;
			}
			// Recorded before doLoginSDK, so a failed attempt still starts a new interval.
			lastLoginTime=curTime;
			try {
				XHHDLogger.getInstance().d("======login====4==");
				state = SDKState.StateLogin;
				doLoginSDK(XhhdFuseSDK.getInstance().getContext());
			} catch (Exception e) {
				// Falling back to StateInited lets a later login retry.
				state = SDKState.StateInited;
				XHHDLogger.getInstance().i("Login Exception：" + e.toString());
				XhhdFuseSDK.getInstance().onResult(5, "Login Exception：" + e.toString());
			}
		}
	}

	/**
	 * 支付
	 */
	public void pay(XHHDPayParams param) {
		// Checks run in order: state (code 2), network (0), null param (21), then hook exceptions
		// (11).
		if (state.ordinal() < SDKState.StateLogined.ordinal()) {
			XhhdFuseSDK.getInstance().onResult(2, "The sdk is not inited.");
			return;
		}
		if (!SDKTools.isNetworkAvailable(XhhdFuseSDK.getInstance().getContext())) {
			XhhdFuseSDK.getInstance().onResult(0, "The network now is unavailable");
			return;
		}
		if (param == null) {
			XHHDLogger.getInstance().e("支付参数为空.");
			XhhdFuseSDK.getInstance().onResult(21, "Payment param is null");
			return;
		}
		try {
			doPaySDK(XhhdFuseSDK.getInstance().getContext(), param);
		} catch (Exception e) {
			e.printStackTrace();
			XhhdFuseSDK.getInstance().onResult(11, e.toString() + "--pay error");
		}
	}
	public void switchLogin() {
		Activity act = XhhdFuseSDK.getInstance().getContext();
		if (!SDKTools.isNetworkAvailable(act)) {
			XhhdFuseSDK.getInstance().onResult(0, "WARNING:The network now is unavailable");
			return;
		}

		boolean switchLogin = false;
		// A false result from doSwitchLogin falls back to doLogoutSDK, and onSwitchAccount fires
		// either way; an exception skips it and is only logged.
		try {
			switchLogin = doSwitchLogin(act);
			if (!switchLogin) {
				doLogoutSDK(act);
			}
			XhhdFuseSDK.getInstance().onSwitchAccount();
		} catch (Exception e) {
			XHHDLogger.getInstance().e("切换账号失败" + e.toString());
		}
	}
	public void submitExtraData(UserExtraData data) {
		Activity act = XhhdFuseSDK.getInstance().getContext();
		// The network check comes first, so null data with no network gets the network callback
		// instead of the log line.
		if (!SDKTools.isNetworkAvailable(act)) {
			XhhdFuseSDK.getInstance().onResult(0, "WARNING:The network now is unavailable");
			return;
		}
		try {
			if(data!=null){
				doSubmitExtraData(act,data);
			}else {
				XHHDLogger.getInstance().e("提交扩展数据，角色信息为空");
			}
		} catch (Exception e) {
			XHHDLogger.getInstance().e("提交扩展数据，异常：" + e.toString());
		}
	}
	
	/**
	 * 退出游戏界面
	 */
	public void exitSDK() {
		try {
			Activity activity = XhhdFuseSDK.getInstance().getContext();
			// A true result means the channel handled exit; otherwise exitGame receives a listener
			// that calls exit on click.
			if (!doExitSDK(activity)) {
				XhhdFuseSDK.getInstance().exitGame(activity, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exit(activity);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * Notifies the listener, finishes the activity, then System.exit(0) ends the process.
	 */
	protected void exit(Activity activity) {
		XhhdFuseSDK.getInstance().onSureQuitResult();
		activity.finish();
		System.exit(0);
	}
	
	public void logout() {
		Activity act = XhhdFuseSDK.getInstance().getContext();
		if(!SDKTools.isNetworkAvailable(act)){
			XhhdFuseSDK.getInstance().onResult(0, "WARNING:The network now is unavailable");
			return;
		}
		try {
			// The hook's result is ignored; onLogout fires unless the hook throws.
			doLogoutSDK(act);
			XhhdFuseSDK.getInstance().onLogout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
