/*
 * Ad display callbacks: success with image URL and title, error, or failure.
 */
package com.talvirio.center.sdk.listener;

public interface ADShowListener {
    void onSucess(String imgUrl, String title);
    void onError();
    void onFailure();
}
