/*
 * Shows a payment web page in a full-screen dialog, with a title bar, a back button and a
 * ProgressWebView below them. Each constructor builds the layout, then configures the WebView,
 * then loads the URL. The client and the JavaScript bridge are therefore in place before the first
 * page starts. Page script reaches the inner bridge class under the name "Javascript": doAlipay
 * stores a URL that the client reloads after handing a payment link to an external app, and
 * payState forwards results to the SDK's listeners. The back button, the back key with no history
 * and back2Game all close through dismiss, which triggers the order-status callback and reports
 * result 31.
 */
package com.talvirio.gamesdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.talvirio.gamesdk.utils.sp.XHHDSharedPreferencess;
import com.talvirio.gamesdk.verify.interfaces.IPayStateByGone;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WebViewDialog extends BaseDialog {
	public static final int OPEN_TYPE_MSDK = 10001; // 用msdk代码打开界面
	public static final int OPEN_TYPE_OTHERS = 10002; // 其他打开的界面

	private ProgressWebView pWebView;
	/**
	 * Written from the JavaScript bridge thread by doAlipay and read in shouldOverrideUrlLoading.
	 * It stays null until the page calls doAlipay, and a null or empty value skips the reload.
	 */
	private String fulfillurl;

	/**
	 * Must be static because it is passed to the BaseDialog constructor inside super(), before
	 * instance fields exist. Nothing here changes it, so it stays false.
	 */
	private static boolean isHalfScreen = false;
	/**
	 * Created in initWebView and shared by onPageStarted, onPageFinished and the six-second timer
	 * task.
	 */
	private BaseFunction baseFunction;// 加载进度条类

	private Context context;

	/**
	 * The order matters: setContentViews adds pWebView to the layout, and initWebView sets the
	 * client before loadForURL starts the first load.
	 */
	public WebViewDialog(Context context, String url) {
		super(context, isHalfScreen);
		this.context = context;
		pWebView = new ProgressWebView(context);
		setContentViews();
		initWebView();
		loadForURL(url);

	}

	/**
	 * The type argument is ignored, so this behaves exactly like the two-argument constructor.
	 */
	public WebViewDialog(Context context, String url, String type) {
		super(context, isHalfScreen);
		this.context = context;
		pWebView = new ProgressWebView(context);
		setContentViews();
		initWebView();
		loadForURL(url);
	}

	public void setUrl(String url) {
		loadForURL(url);
	}

	public class JavascriptInterface extends Object {
		private Activity context;

		/**
		 * Receives the SDK's context from initWebView, so that context must be an Activity for
		 * runOnUiThread to be available.
		 */
		public JavascriptInterface(Activity context) {
			this.context = context;
		}

		// 关闭支付
		@android.webkit.JavascriptInterface
		public void back2Game() {
			// Bridge methods run off the UI thread, so dismiss is posted to the Activity's UI
			// thread. With a null context the call does nothing.
			if (this.context != null) {
				this.context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismiss();
					}
				});
			}

		}

		@android.webkit.JavascriptInterface
		public void doAlipay(String url) {
			if (this.context == null) {
				XHHDLogger.getInstance().e("doAlipaycontext=null:");
			} else {
				try {
					// Only stores the URL; the reload happens later, when an external payment
					// scheme is opened.
					fulfillurl = url;
					XHHDLogger.getInstance().e("doAlipay : " + fulfillurl);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		//回调网页表示支付的状态 0失败，1是支付成功
		@android.webkit.JavascriptInterface
		public void payState(String state){
			try {
				// "0" and "2" both send failure with the saved params to every listener, "1"
				// defers to PayOrderTast, and any other value is ignored. With no listeners the
				// method returns early, so even "1" triggers no callback.
				if (this.context == null) {
					XHHDLogger.getInstance().e("payState context=null:");
				} else {
					XHHDLogger.getInstance().e("payState : " + state);
					List<IPayStateByGone> list = XhhdFuseSDK.getInstance()
							.getPayState();
					if (list == null || list.size() == 0) {
						return;
					}
					XHHDPayParams paramsState = null;
					try {
						// If reading the saved params fails, paramsState stays null and listeners
						// receive null.
						paramsState = (XHHDPayParams) XHHDSharedPreferencess
								.getSharedPreferencesByObject(XhhdFuseSDK.getInstance()
										.getContext(), "jyxKa99");
						XHHDLogger.getInstance().i("----getPayState:" + paramsState);
					} catch (Exception e) {
						XHHDLogger.getInstance().e("---read ob---The message exception: " + e.toString());
					}
					if(TextUtils.equals(state, "0")){
						
						for (IPayStateByGone goPay : list) {
							goPay.getPayResultByFailed(paramsState);
						}
						
					}else if(TextUtils.equals(state, "1")){
						// 成功以服务端订单状态为准
						PayOrderTast.getInstance().getIPayStateCallback();
						
					}else if(TextUtils.equals(state, "2")){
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

	@SuppressLint("ResourceType")
	private void setContentViews() {
		// Vertical LinearLayout: a title RelativeLayout, with the back button aligned right and
		// the title centred, above the WebView.
		LinearLayout layout = new LinearLayout(context.getApplicationContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout relativeTitle = new RelativeLayout(
				context.getApplicationContext());

		RelativeLayout.LayoutParams relativeParamsTitle = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout layoutBtnBack = new RelativeLayout(
				context.getApplicationContext());

		RelativeLayout.LayoutParams paramsBtnBack = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		Button btnBack = new Button(context.getApplicationContext());
		btnBack.setText("\t返回游戏\t");
		btnBack.setTextSize(13);
		btnBack.setTextColor(Color.parseColor("#a38500"));
		btnBack.setOnClickListener(onclick);
		// The leading 00 alpha byte makes the background fully transparent, so only the text
		// shows.
		btnBack.setBackgroundColor(Color.parseColor("#00999999"));// 000代表是透明的
		// Uses a literal id, which is why the method carries the ResourceType lint suppression.
		btnBack.setId(38);
		paramsBtnBack.setMargins(5,5,5,5);
		paramsBtnBack.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutBtnBack.setLayoutParams(paramsBtnBack);
		layoutBtnBack.addView(btnBack);

		TextView textTitle = new TextView(context.getApplicationContext());
		textTitle.setText("蓝鲸支付");
		textTitle.setTextSize(13);
		textTitle.setTextColor(Color.parseColor("#3c3c3c"));

		RelativeLayout.LayoutParams paramstextTitle = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramstextTitle.setMargins(5,5,5,5);
		paramstextTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
		textTitle.setLayoutParams(paramstextTitle);

		relativeTitle.setLayoutParams(relativeParamsTitle);
		relativeTitle.setBackgroundColor(Color.parseColor("#fed72a"));


		relativeTitle.addView(layoutBtnBack);
		relativeTitle.addView(textTitle);
		layout.addView(relativeTitle);

		// With MATCH_PARENT height in a vertical LinearLayout, the WebView takes the space left
		// under the title bar.
		LinearLayout.LayoutParams paramspWebView = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		pWebView.setLayoutParams(paramspWebView);
		layout.addView(pWebView);
		layout.setBackgroundColor(Color.WHITE);
		setContentView(layout);

	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initWebView() {
		pWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		// 设置缩放
		pWebView.getSettings().setTextZoom(100);

		pWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		pWebView.getSettings().setBuiltInZoomControls(true);

		pWebView.getSettings().setJavaScriptEnabled(true);
		pWebView.getSettings().setDefaultTextEncodingName("UTF-8");


		pWebView.getSettings().setUseWideViewPort(true);// 将图片调整到适合webview的大小
		pWebView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
		
		// 不使用缓存
		pWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		pWebView.setVerticalScrollBarEnabled(false);
		pWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		pWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		pWebView.getSettings().setDomStorageEnabled(true);

		// Any download is handed to an external ACTION_VIEW activity; failures, such as no
		// matching handler, are swallowed silently.
		pWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				try {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					context.startActivity(intent);
				} catch (Exception e) {
				}
			}
		});

		// Page script calls the bridge methods as Javascript.back2Game(), Javascript.payState(...)
		// and so on.
		pWebView.addJavascriptInterface(new JavascriptInterface(XhhdFuseSDK.getInstance()
				.getContext()), "Javascript");

		// 按屏幕密度设置默认缩放
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// High density maps to FAR and medium to MEDIUM; every other density, low or above high,
		// falls to CLOSE.
		if (dm.densityDpi == DisplayMetrics.DENSITY_HIGH) {
			pWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (dm.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {

			pWebView.getSettings().setDefaultZoom(
					WebSettings.ZoomDensity.MEDIUM);

		} else {
			pWebView.getSettings()
					.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

		}
		
		XHHDLogger.getInstance().setTesting(4086, 2, "-------------new BaseFunction()--------------");
		baseFunction = new BaseFunction();
		pWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true tells the WebView not to load the URL itself, because each branch
				// handles it. If an exception escapes, false lets the WebView load it normally.
				boolean canLoad = true;

				try {
					XHHDLogger.getInstance().e("--调起支付--url : " + url);

					// These schemes cannot load in a WebView and are sent to an external app. If
					// none is installed, startActivity throws and the toast asks the user to
					// install the client.
					if (url.startsWith("tel:") || url.startsWith("alipays:")
							|| url.startsWith("upwrp:")
							|| url.startsWith("weixin")) {

						try {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							context.startActivity(intent);

							// After the hand-off, the page reloads the URL stored by doAlipay,
							// when one is set.
							if (!TextUtils.isEmpty(fulfillurl)) {
								pWebView.loadUrl(fulfillurl.trim());
							}
						} catch (Exception e) {
							Toast.makeText(context, "请先安装客户端App后再支付！",
									Toast.LENGTH_LONG).show();
						}
					} else {
						// Matching URLs are parsed as intent: URIs. Clearing component and
						// selector and adding BROWSABLE limits the match to browsable activities.
						// If parsing or launching fails, control falls through to loading the URL
						// in the WebView.
						if (parseScheme(url)) {
							XHHDLogger.getInstance().e("--调起支付--02");
							try {
								Intent intent = Intent.parseUri(url,
										Intent.URI_INTENT_SCHEME);
								intent.addCategory(Intent.CATEGORY_BROWSABLE);
								intent.setComponent(null);
								intent.setSelector(null);
								context.startActivity(intent);
								return canLoad;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						XHHDLogger.getInstance().e("-跑这里来-调起支付--");
						// The page is loaded manually so that a Referer header can be added to
						// each in-WebView navigation.
						Map<String, String> extraHeaders = new HashMap<String, String>();
						// 这里写配置的域名地址
						extraHeaders.put("Referer",
								"https://sdk.example");

						view.loadUrl(url, extraHeaders);
					}

				} catch (Exception e) {
					e.printStackTrace();
					canLoad = false;
				}

				return canLoad;
			}

			// The FROYO check is true on any API above 8, so the second clause matches any URL
			// containing both words. For example, ".../platformapi/x?startapp" matches even
			// without the exact "platformapi/startapp" substring.
			public boolean parseScheme(String url) {
				return url.contains("platformapi/startapp")
						|| (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO && url
								.contains("platformapi") && (url
								.contains("startapp")));
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				try {
					XHHDLogger.getInstance().setTesting(4086, 2, "-------------onPageFinished()--------------" + baseFunction);
					// Wrapped in try/catch so a failure in the progress helper cannot break page
					// callbacks.
					baseFunction.hideProgressDialog(XhhdFuseSDK.getInstance().getContext());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				try {
					super.onPageStarted(view, url, favicon);

					XHHDLogger.getInstance().setTesting(4086, 2, "-------------onPageStarted()--------------" + baseFunction);
					// Every page start shows the progress box and schedules its own Timer. The box
					// is hidden at onPageFinished or after 6000 ms, whichever comes first. The
					// timer task runs on the Timer's thread and cancels that Timer after it fires
					// once.
					baseFunction.showProgressDialog(XhhdFuseSDK.getInstance().getContext(), "努力加载中…");

					// 6秒后强制隐藏进度框
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							XHHDLogger.getInstance().setTesting(4086, 2, "baseFunction进度框在定时器作用下进行隐藏");
							baseFunction.hideProgressDialog(XhhdFuseSDK.getInstance().getContext());
							timer.cancel();
						}
					}, 6000);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Turns off the over-scroll glow and bounce at the page edges.
		pWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

	}

	private void loadForURL(String url) {
		pWebView.loadUrl(url);
	}

	@Override
	public void show() {
		// super.show() runs first so the window exists before its attributes are changed. Zero
		// decor padding plus MATCH_PARENT on both axes lets the dialog cover the whole screen.
		super.show();
		// -----------全屏的配置-----------
		WindowManager.LayoutParams layoutParams = getWindow()
				.getAttributes();
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		getWindow().setAttributes(layoutParams);
		fullScreenImmersive(getWindow().getDecorView());

		XHHDLogger.getInstance().e("---WebViewDialog---show--------");
	}

	private void fullScreenImmersive(View view) {
		// Hides the status and navigation bars; with IMMERSIVE_STICKY, bars revealed by a swipe
		// hide again by themselves. Devices below API 19 are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 19表示的是4.4即kitkat
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

			view.setSystemUiVisibility(uiOptions);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Also sets the window-level fullscreen flag, on the same API 19+ condition as the
		// immersive flags.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	public void dismiss() {
		// This runs on every close path, including back2Game and the back key. The status query
		// and the result report both happen before super.dismiss().
		PayOrderTast.getInstance().getIPayStateCallback();
		XhhdFuseSDK.getInstance().onResult(
				31, "关闭支付页面");

		super.dismiss();
		XHHDLogger.getInstance().e("---WebViewDialog---dismiss--------");

	}

	/**
	 * Field initializers run before the constructor body, so this listener is already non-null
	 * when setContentViews attaches it.
	 */
	private View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean bl = false;
		// Back first walks the WebView history; only when none is left does it close the dialog.
		// Other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && pWebView.canGoBack()) {
			pWebView.goBack();
			bl = true;

		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
			bl = true;

		} else {
			bl = super.onKeyDown(keyCode, event);

		}

		return bl;
	}

}
