/*
 * Two callbacks, fired when the login UI is shown or dismissed.
 */
package com.talvirio.center.sdk.listener;

public interface ILoginUIShowDismissListener {
    void onShowUi();
    void onDismissUi();
}
