/*
 * Base class for presenters; keeps the view it drives, set once in the constructor.
 */
package com.talvirio.center.sdk.common;

public class BasePresenter<T extends BaseView> {

    protected T mView;

    public BasePresenter(T view) {
        mView = view;
    }
}
