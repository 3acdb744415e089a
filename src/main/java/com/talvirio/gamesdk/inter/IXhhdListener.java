/*
 * Empty IListener implementation, so callers can subclass it and override only the callbacks they
 * need while the rest do nothing.
 */
package com.talvirio.gamesdk.inter;

public class IXhhdListener implements IListener {

	@Override
	public void onSuccess(String code) {

	}

	@Override
	public void onFailure(String errorCode, String error) {

	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onFailure() {

	}

}
