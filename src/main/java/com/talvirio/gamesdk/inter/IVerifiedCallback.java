/*
 * Callback for a verification step, with a query hook plus cancel and success outcomes.
 */
package com.talvirio.gamesdk.inter;

public interface IVerifiedCallback {

	/**查询验证*/
	void isVerified();
	void onCancel();
	void onSuccess();
}
