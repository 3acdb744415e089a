/*
 * Marker interface with no methods, used as the upper bound of BasePresenter's view type.
 */
package com.talvirio.center.sdk.common;

public interface BaseView {
}
