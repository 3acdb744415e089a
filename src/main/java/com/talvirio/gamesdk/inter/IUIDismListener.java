/*
 * Reports when a UI is shown and when it is dismissed, with one method for each.
 */
package com.talvirio.gamesdk.inter;

public interface IUIDismListener {

	void onShowUi();

	void onDismissUi();
}
