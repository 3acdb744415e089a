/*
 * Defines the pay plugin, tagged with the pay type code, whose one method starts a payment from an
 * XHHDPayParams.
 */
package com.talvirio.gamesdk.inter;

import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.constants.Constants;

public interface IPay extends IPlugin {
	int PLUGIN_TYPE = Constants.PLUGIN_TYPE_PAY;

	/** pay */
	void pay(XHHDPayParams params);

}
