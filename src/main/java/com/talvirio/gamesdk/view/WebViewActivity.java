/*
 * Shows a payment web page in a full-screen activity, with a yellow title bar and close button
 * above a ProgressWebView that fills the rest of the screen. onCreate builds the layout,
 * configures the WebView, then loads the intent's "urlMSDK" extra when its "type" extra equals
 * OPEN_TYPE_MSDK. A WebViewClient hands phone and payment-app URL schemes to external apps and
 * reloads every other link in place with an added Referer header, showing a progress dialog for
 * each page. The page talks back through a JavaScript bridge named "Javascript": doAlipay stores a
 * URL in fulfillurl that is loaded after an external app is launched, and payState passes results
 * to the SDK's registered pay-state listeners. When the activity is destroyed without a title
 * extra, result code 31 is reported to the SDK.
 */
package com.talvirio.gamesdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.pay.PayOrderTast;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.utils.phone.PhoneWindowManagerUtils;
import com.talvirio.gamesdk.utils.sp.XHHDSharedPreferencess;
import com.talvirio.gamesdk.verify.interfaces.IPayStateByGone;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WebViewActivity extends Activity implements View.OnClickListener {

    /**
     * Read from the intent's "title" extra in setContentViews; onDestroy reports the page closing
     * to the SDK only when this is null or empty.
     */
    private String title;//标题
    private BaseFunction baseFunction;
    /**
     * Values expected in the "type" extra: OPEN_TYPE_MSDK loads the page, OPEN_TYPE_OTHERS loads
     * nothing and shows nothing, and any other value shows an error toast.
     */
    public static final int OPEN_TYPE_MSDK = 10001;
    public static final int OPEN_TYPE_OTHERS = 10002;
    private ProgressWebView pWebView;
    /**
     * Set by page JavaScript through doAlipay and read in shouldOverrideUrlLoading after an
     * external app is started; it stays null until the page calls doAlipay.
     */
    private String fulfillurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, so this runs before
        // setContentViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The WebView is created first because setContentViews adds it to the layout and
        // initWebView and loadForURL configure and load this same instance, in that order.
        pWebView = new ProgressWebView(this);
        setContentViews();
        initWebView();
        loadForURL();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @SuppressLint("ResourceType")
    private void setContentViews() {
        title = getIntent().getStringExtra("title");
        // 竖直布局，标题和webview
        LinearLayout layout = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams LinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(LinearParams);
        layout.setOrientation(LinearLayout.VERTICAL);

        // 标题
        RelativeLayout relativeTitle = new RelativeLayout(getApplicationContext());
        RelativeLayout.LayoutParams relativeParamsTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // 关闭窗口的按钮
        RelativeLayout layoutBtnBack = new RelativeLayout(getApplicationContext());
        RelativeLayout.LayoutParams paramsBtnBack = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Button btnBack = new Button(getApplicationContext());
        // The tab characters pad the button text on both sides.
        btnBack.setText("\t返回游戏\t");
        btnBack.setTextSize(13);
        btnBack.setTextColor(Color.parseColor("#a38500"));
        btnBack.setOnClickListener(this);
        // Alpha 00 makes the background fully transparent, so the title bar colour shows through
        // the button.
        btnBack.setBackgroundColor(Color.parseColor("#00999999"));
        // onClick does not check this id; it finishes the activity for any view that has this
        // activity as its click listener, and this button is the only one.
        btnBack.setId(38);
        paramsBtnBack.setMargins(5, 5, 5, 5);
        paramsBtnBack.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutBtnBack.setLayoutParams(paramsBtnBack);
        layoutBtnBack.addView(btnBack);

        // 标题
        TextView textTitle = new TextView(getApplicationContext());
        // Falls back to a default title when the extra is missing or empty.
        if (TextUtils.isEmpty(title)) {
            textTitle.setText("示例支付");
        } else {
            textTitle.setText(title);
        }
        textTitle.setTextSize(13);
        textTitle.setTextColor(Color.parseColor("#3c3c3c"));
        // layoutparams
        RelativeLayout.LayoutParams paramstextTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramstextTitle.setMargins(5, 5, 5, 5);
        paramstextTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
        textTitle.setLayoutParams(paramstextTitle);
        relativeTitle.setLayoutParams(relativeParamsTitle);
        relativeTitle.setBackgroundColor(Color.parseColor("#fed72a"));

        // 把标题的按钮加到标题上
        relativeTitle.addView(layoutBtnBack);
        // 把文本加入到标题上
        relativeTitle.addView(textTitle);

        // 把标题加到主布局中
        layout.addView(relativeTitle);

        // 支付页面
        LinearLayout.LayoutParams paramspWebView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // With MATCH_PARENT height in a vertical LinearLayout, the WebView takes all the space
        // left below the title bar.
        pWebView.setLayoutParams(paramspWebView);
        layout.addView(pWebView);

        layout.setBackgroundColor(Color.WHITE);

        setContentView(layout);
    }

    /**
     * Replaces the WebView height with the window height reported by PhoneWindowManagerUtils; the
     * cast needs setContentViews to have already put the WebView inside a LinearLayout.
     */
    private void editWebViewHeight() {
        int height = PhoneWindowManagerUtils.getInstance(XhhdFuseSDK.getInstance().getContext()).getWindowHeight();
        LinearLayout.LayoutParams webViewParams = (LinearLayout.LayoutParams) pWebView.getLayoutParams();
        webViewParams.height = height;
        pWebView.setLayoutParams(webViewParams);
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initWebView() {
        // Lets page media start playing without a tap.
        pWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // 设置字体大小
        pWebView.getSettings().setTextZoom(100);
        // 设置渲染优先级
        pWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置 WebView 内置的放大缩小 控制
        pWebView.getSettings().setBuiltInZoomControls(true);
        // JavaScript Enabled 启用
        pWebView.getSettings().setJavaScriptEnabled(true);
        pWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // 适应屏幕
        pWebView.getSettings().setUseWideViewPort(true);
        // 缩放至屏幕的大小
        pWebView.getSettings().setLoadWithOverviewMode(true);
        // 不使用缓存
        pWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 侧边滚动条不显示
        pWebView.setVerticalScrollBarEnabled(false);
        // Lets page script open new windows without a user gesture.
        pWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 优先排版显示
        pWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        pWebView.getSettings().setDomStorageEnabled(true);

        // Every download link is handed to the system as an ACTION_VIEW intent; if no app can take
        // it, the exception is swallowed and nothing is shown.
        pWebView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // 调用ACTION_VIEW的intent交给系统处理下载链接
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    // 没有可处理的应用时忽略
                }
            }
        });
        // 添加js层的函数
        pWebView.addJavascriptInterface(new JavascriptInterface(XhhdFuseSDK.getInstance().getContext()), "Javascript");

        // Default zoom depends on screen density: high density gets FAR, medium gets MEDIUM, and
        // every other density, low or above high, gets CLOSE.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (dm.densityDpi == DisplayMetrics.DENSITY_HIGH) {
            pWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (dm.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            pWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        } else {
            pWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }

        XHHDLogger.getInstance().setTesting(4086, 2, "-------------new BaseFunction()--------------");
        // baseFunction must exist before any page starts, because onPageStarted and onPageFinished
        // use it; loadForURL runs after initWebView, so it is set by then.
        baseFunction = new BaseFunction();
        pWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    XHHDLogger.getInstance().e("--调起支付--url : " + url);
                    // These are prefix checks, and "weixin" has no colon, so any URL beginning
                    // with that word matches. For example, "tel:123" opens the dialer, and then
                    // the WebView switches to fulfillurl if the page has supplied one.
                    if (url.startsWith("tel:") || url.startsWith("alipays:") || url.startsWith("upwrp:") || url.startsWith("weixin")) {

                        try {
                            // 调起外部应用
                            XHHDLogger.getInstance().e("--调起支付--01");
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);

                            if (!TextUtils.isEmpty(fulfillurl)) {
                                pWebView.loadUrl(fulfillurl.trim());
                            }
                        } catch (Exception e) {
                            // If no app takes the intent, the user is asked to install the client
                            // and the WebView stays on its current page.
                            Toast.makeText(WebViewActivity.this, "请先安装客户端App后再支付！", Toast.LENGTH_LONG).show();
                        }
                        // Returning true stops the WebView from trying to load the external scheme
                        // itself, whether or not the launch worked.
                        return true;
                    } else if (parseScheme(url)) {// 支付宝客户端或微信客户端支付
                        try {
                            XHHDLogger.getInstance().e("--调起支付--02");
                            // Parses an intent: URI. Adding BROWSABLE and clearing the component
                            // and selector means any component named inside the URI is ignored and
                            // only apps that accept browsable intents can receive it; if parsing
                            // or launching fails, the URL falls through and is loaded in the
                            // WebView.
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    XHHDLogger.getInstance().e("-跑这里来-调起支付--");
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", "https://sdk.example");
                    // Every other URL is reloaded here with the extra Referer header and true is
                    // returned, so each later navigation passes through this method again; if
                    // anything above throws, returning false lets the WebView load the URL on its
                    // own.
                    view.loadUrl(url, extraHeaders);
                    return true;

                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            // Returns true when the URL contains "platformapi/startapp". Above API level FROYO it
            // also returns true when both substrings appear anywhere, so
            // "x/platformapi/a/startapp" matches only through the second check.
            public boolean parseScheme(String url) {
                if (url.contains("platformapi/startapp")) {
                    return true;
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                    if (url.contains("platformapi") && url.contains("startapp")) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    XHHDLogger.getInstance().setTesting(4086, 2, "-------------onPageFinished()--------------" + baseFunction);
                    // Hides the dialog that onPageStarted showed; exceptions are logged so that a
                    // failure here cannot break page loading.
                    baseFunction.hideProgressDialog(WebViewActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    super.onPageStarted(view, url, favicon);
                    XHHDLogger.getInstance().setTesting(4086, 2, "-------------onPageStarted()--------------" + baseFunction);
                    // Each page start shows a dialog and starts its own Timer, which hides the
                    // dialog after 6000 ms even if onPageFinished has not fired yet.
                    baseFunction.showProgressDialog(WebViewActivity.this, "努力加载中…");
                    // 6秒后隐藏进度框
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            XHHDLogger.getInstance().setTesting(4086, 2, "baseFunction进度框在定时器作用下进行隐藏");
                            baseFunction.hideProgressDialog(WebViewActivity.this);
                            // The task runs once, so cancelling here ends the Timer's thread after
                            // that single run.
                            timer.cancel();
                        }
                    }, 6000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 取消越界滚动效果
        pWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * 加载URL
     */
    private void loadForURL() {

        //请求平台返回的URL并显示在页面上
        if (getIntentTYPEData() == OPEN_TYPE_MSDK) {
            // The URL is trimmed, so surrounding whitespace in the extra does not reach loadUrl.
            pWebView.loadUrl(getIntentURLData().trim());
        } else if (getIntentTYPEData() == OPEN_TYPE_OTHERS) {

        } else {
            // Reached for any other type, including a missing extra, which reads as 0.
            Toast.makeText(getApplicationContext(), "提示：支付出错,请及时联系相关客服人员", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取传过来的URL值
     */
    private String getIntentURLData() {
        return getIntent().getStringExtra("urlMSDK");
    }

    /**
     * 来源
     */
    private Integer getIntentTYPEData() {
        // Defaults to 0 when the extra is absent, and 0 matches neither constant.
        return getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XHHDLogger.getInstance().d("--WebViewActivity--onDestroy");
        ((ViewGroup) pWebView.getParent()).removeView(pWebView);
        pWebView.destroy();
        // Only a page opened without a title reports closing: it fetches the PayOrderTast callback
        // and sends code 31 with a "payment page closed" message to the SDK.
        if (TextUtils.isEmpty(title)) {
            PayOrderTast.getInstance().getIPayStateCallback();
            XhhdFuseSDK.getInstance().onResult(31, "关闭支付页面");
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XHHDLogger.getInstance().d("--WebViewActivity--onNewIntent");
    }

    @Override
    protected void onPause() {
        super.onPause();
        XHHDLogger.getInstance().d("--WebViewActivity--onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XHHDLogger.getInstance().d("--WebViewActivity--onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        XHHDLogger.getInstance().d("--WebViewActivity--onResume");
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onStart() {
        super.onStart();
        XHHDLogger.getInstance().d("--WebViewActivity--onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        XHHDLogger.getInstance().d("--WebViewActivity--onStop");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. On the first page it finishes the activity and
        // still passes the key on to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && pWebView.canGoBack()) {// 点击返回键回到上个页面
            pWebView.goBack();
            return true;

        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Only the "back to game" button registers this listener, so a tap closes the page.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation change is only logged; the layout and page are left as they are.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            XHHDLogger.getInstance().i("landscape    横屏");
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            XHHDLogger.getInstance().i("portrait      竖屏");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String respCode = data.getExtras().getString("resultCode");
            if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("success")) {
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 添加js层的函数
     */
    public class JavascriptInterface {

        /**
         * An Activity supplied by the SDK at construction; both bridge methods return early when
         * it is null.
         */
        private Activity context;

        public JavascriptInterface(Activity context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void doAlipay(String url) {
            if (context == null) {
                XHHDLogger.getInstance().e("doAlipaycontext=null:");
                return;
            }
            try {
                fulfillurl = url;
                XHHDLogger.getInstance().e("doAlipay : " + fulfillurl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @android.webkit.JavascriptInterface
        public void payState(String state) {
            try {

                if (context == null) {
                    XHHDLogger.getInstance().e("payState context=null:");
                    return;
                }
                XHHDLogger.getInstance().e("payState : " + state);
                List<IPayStateByGone> list = XhhdFuseSDK.getInstance().getPayState();

                if (list != null && list.size() != 0) {

                    XHHDPayParams paramsState = null;
                    try {
                        // Reads the pay parameters that were saved earlier as an object in shared
                        // preferences; if reading throws, paramsState stays null and the listeners
                        // receive null.
                        paramsState = (XHHDPayParams) XHHDSharedPreferencess.getSharedPreferencesByObject(XhhdFuseSDK.getInstance().getContext(),
                                "jyxKa99");
                        XHHDLogger.getInstance().i("----getPayState:" + paramsState);
                    } catch (Exception e) {
                        XHHDLogger.getInstance().e("---read ob---The message exception: " + e.toString());
                    }
                    if (TextUtils.equals(state, "0")) {
                        // 失败
                        for (IPayStateByGone goPay : list) {
                            goPay.getPayResultByFailed(paramsState);
                        }
                    } else if (TextUtils.equals(state, "1")) {
                        // 成功：以服务端订单状态为准
                        PayOrderTast.getInstance().getIPayStateCallback();
                    } else if (TextUtils.equals(state, "2")) {
                        // 异常
                        for (IPayStateByGone goPay : list) {
                            goPay.getPayResultByFailed(paramsState);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
