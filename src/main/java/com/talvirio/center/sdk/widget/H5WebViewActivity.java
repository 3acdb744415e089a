/*
 * Shows a web page in an activity whose layout is built entirely in code: a 48dp white title bar
 * with a single-line title and a close button, above a WebView that fills the rest of the screen.
 * Each instance adds itself to a shared static list in onCreate and removes itself in onDestroy,
 * so getOpenActivities reports the pages that are alive between those two calls. The page address
 * comes from the intent extras, with the optional params text appended directly to the url.
 */
package com.talvirio.center.sdk.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK web page: a title bar (title and close button) over a WebView, built in Java. Extras: "url",
 * "params" (appended to the url when given), "url_type", "title". Open pages are listed so
 * UtilTools.closeAllActivity() can finish them.
 */
public class H5WebViewActivity extends Activity {

    /**
     * Shared by all instances, filled in onCreate and emptied in onDestroy, so it holds a
     * reference to each page until that page is destroyed.
     */
    private static final List<H5WebViewActivity> sOpenActivities = new ArrayList<>();

    private WebView mWebView;

    /**
     * A copy of the pages open now.
     */
    public static List<H5WebViewActivity> getOpenActivities() {
        // A copy lets a caller finish each page while looping, because onDestroy removes that page
        // from the live list rather than from the loop's copy.
        return new ArrayList<>(sOpenActivities);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sOpenActivities.add(this);

        String url = getIntent().getStringExtra("url");
        String params = getIntent().getStringExtra("params");
        String title = getIntent().getStringExtra("title");
        // url_type is only logged here and reads as 0 when the extra is absent.
        Logger.i("H5WebViewActivity url_type=" + getIntent().getIntExtra("url_type", 0) + " url=" + url);

        // Converts 48 dp to pixels for the device density, e.g. 144 px at density 3.0.
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.WHITE);

        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        // Width 0 with weight 1 gives the title all the width the close button leaves.
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        Button closeButton = new Button(this);
        closeButton.setText("关闭");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing leads to onDestroy, which unregisters this page and destroys the
                // WebView.
                finish();
            }
        });
        titleBar.addView(closeButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // With a plain WebViewClient set, link navigation stays inside this WebView instead of
        // opening a separate browser.
        mWebView.setWebViewClient(new WebViewClient());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        // Height 0 with weight 1 makes the WebView take all height below the title bar.
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        if (url != null) {
            mWebView.loadUrl(params == null ? url : url + params);
        }
    }

    @Override
    protected void onDestroy() {
        sOpenActivities.remove(this);
        // mWebView is null only if onCreate failed before creating it.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
