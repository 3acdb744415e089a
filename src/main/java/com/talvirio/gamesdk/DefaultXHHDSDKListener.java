/*
 * Gives each listener callback declared here an empty body, so a subclass can override only the
 * events it cares about and every other event is silently dropped.
 */
package com.talvirio.gamesdk;

import android.view.KeyEvent;

import com.talvirio.gamesdk.inter.IXHHDActivitySDKListener;

/**
 * 空实现Activity SDK 监听
 */
public class DefaultXHHDSDKListener implements IXHHDActivitySDKListener{
	/**
	 * 通用回调结果
	 */
	@Override
	public void onResult(int code, String msg) {

	}
	/**
	 * 登录回调结果
	 */
	@Override
	public void onLoginResult(String result) {
		
	}

	@Override
	public void onSwitchAccount() {
	}

	/**
	 * Both onSwitchAccount forms are separate no-ops; overriding one does not route the other to
	 * it.
	 */
	@Override
	public void onSwitchAccount(String result) { }

	@Override
	public void onLogout() {
		
	}

	@Override
	public void onPayResult(XHHDPayResult result) {
		
	}

	@Override
	public void onKeyDowns(int KeyCode, KeyEvent event) {
		
	}

	@Override
	public void onSureQuitResult() {
		
	}

	@Override
	public void onCancelQuitResult() {
		
	}

	@Override
	public void onInitResult(InitResult result) {

	}

	@Override
	public void onVerifyResult(String userid, String token) {
		
	}

}
