/*
 * Adds a horizontal ProgressBar as a child of the WebView itself and lets an anonymous
 * WebChromeClient drive it, so the bar follows page progress with no wiring from outside.
 */
package com.talvirio.gamesdk.view;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * WebView with a thin progress bar along its top edge, driven by its own WebChromeClient and
 * hidden once a page has loaded.
 */
public class ProgressWebView extends WebView {

    public ProgressWebView(Context context) {
        super(context);
        final ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Converts 3 dp to pixels, rounded to the nearest pixel: at density 2.0, 3 * 2 + 0.5 = 6.5
        // gives 6 px; at 1.5, 4.5 + 0.5 = 5.0 gives 5 px.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
        // WebView's absolute LayoutParams with x 0 and y 0 pin the bar to the top-left corner at
        // full width.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        progressBar.setMax(100);
        addView(progressBar);
        // A later call to setWebChromeClient on this view replaces this client, and the bar then
        // stops updating.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100) {
                    progressBar.setVisibility(GONE);
                } else {
                    progressBar.setVisibility(VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
