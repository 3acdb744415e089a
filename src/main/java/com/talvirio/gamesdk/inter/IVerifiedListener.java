/*
 * Runs verification for an int action type and receives the IVerifiedCallback on which the outcome
 * is reported.
 */
package com.talvirio.gamesdk.inter;

public interface IVerifiedListener {

	/**实现闲鱼支付和验证信息*/
	void doDalmetroVerified(int actionType, IVerifiedCallback callback);
}
