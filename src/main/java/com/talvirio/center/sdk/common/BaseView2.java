/*
 * View type that is also given its presenter of type T through setPresenter.
 */
package com.talvirio.center.sdk.common;

public interface BaseView2<T> extends BaseView {

    void setPresenter(T presenter);
}
