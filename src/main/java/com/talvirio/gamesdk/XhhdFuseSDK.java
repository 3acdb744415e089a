/*
 * Connects the game, its Application class and the channel plugins through one process-wide
 * instance. An attach hook (SDKAppAttachBaseContext or onAppAttachBaseContext) must run first: it
 * loads plugin parameters into developInfo and metaData, and it creates up to two
 * IApplicationListener classes named in manifest meta-data. The create, configuration, memory and
 * terminate hooks then forward to those listeners. init(Activity) stores the current activity,
 * starts the initialize request once and initializes the user, pay, push, share, analytics and
 * download plugins. Login, auth and pay results come back through onLoginResult, onAuthResult and
 * onPayResult and fan out to the registered listener lists, with real-name verification and an
 * optional ad dialog before the game's verify callback.
 */
package com.talvirio.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.talvirio.gamesdk.application.in.IRemoteSpecListener;
import com.talvirio.gamesdk.bean.InitalizeBean;
import com.talvirio.gamesdk.bean.UConfigs;
import com.talvirio.gamesdk.constants.XhhdType;
import com.talvirio.gamesdk.facilitators.DalmetroVerifyAdapter;
import com.talvirio.gamesdk.inter.IActivityCallback;
import com.talvirio.gamesdk.inter.IApplicationListener;
import com.talvirio.gamesdk.inter.IInitalizeInter;
import com.talvirio.gamesdk.inter.IUIDismListener;
import com.talvirio.gamesdk.inter.IVerifiedCallback;
import com.talvirio.gamesdk.inter.IVerifiedListener;
import com.talvirio.gamesdk.inter.IXHHDActivitySDKListener;
import com.talvirio.gamesdk.inter.XHHDApplicationListener;
import com.talvirio.gamesdk.pay.PayOrderTast;
import com.talvirio.gamesdk.plugin.DataCenter;
import com.talvirio.gamesdk.plugin.MethodName;
import com.talvirio.gamesdk.plugin.DalmetroAnalytics;
import com.talvirio.gamesdk.plugin.DalmetroDownload;
import com.talvirio.gamesdk.plugin.DalmetroPay;
import com.talvirio.gamesdk.plugin.DalmetroPush;
import com.talvirio.gamesdk.plugin.DalmetroShare;
import com.talvirio.gamesdk.plugin.DalmetroUser;
import com.talvirio.gamesdk.utils.PluginFactory;
import com.talvirio.gamesdk.utils.SDKTools;
import com.talvirio.gamesdk.utils.WriterLogUp;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.utils.record.RecordGameTime;
import com.talvirio.gamesdk.utils.sp.XHHDSharedPreferencess;
import com.talvirio.gamesdk.verify.AuthInitializeTask;
import com.talvirio.gamesdk.verify.AuthTask;
import com.talvirio.gamesdk.verify.UserToken;
import com.talvirio.gamesdk.verify.interfaces.IPayStateByGone;
import com.talvirio.gamesdk.verify.interfaces.IDalmetroVerifyListener;
import com.talvirio.gamesdk.view.ADdowDialog;
import com.talvirio.gamesdk.view.ActivationCodeDialog;
import com.talvirio.gamesdk.view.GameExitDialog;
import com.talvirio.gamesdk.view.GameToastDialog;
import com.talvirio.gamesdk.view.SplashActivityListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Singleton: every field except instance and isInited lives on the one object returned by
 * getInstance(), so every caller shares the same listeners, parameters and token.
 */
public class XhhdFuseSDK {

	/**
	 * Prefix for meta-data class names that start with a dot; for example the value ".MyApp"
	 * becomes DEFAULT_PKG_NAME + ".MyApp" before the class is loaded.
	 */
	private static final String DEFAULT_PKG_NAME = "com.talvirio.gamesdk";
	
	/**
	 * Manifest meta-data keys whose values name the proxy and game IApplicationListener classes.
	 * The proxy listener is looked up first, so it is added to applicationListeners, and called,
	 * before the game listener.
	 */
	private static final String APP_PROXY_NAME = "XHHD_APPLICATION_PROXY_NAME";
	private static final String APP_GAME_NAME = "Dalmetro_Game_Application";
	
	private IInitalizeInter inter; // 初始化接口
	private IUIDismListener mIUIDismListener;
	private XhhdParams developInfo; //SDK 参数
	private String activationCode;
	private Bundle metaData;

	/**
	 * Assigned only in onAuthResult from a token whose isSuc() is true, and null before that.
	 */
	private String sdkUserID = null; // 融合后用户id
	
	/**
	 * Last token handed to onAuthResult, stored whether or not it succeeded; getUToken caches a
	 * placeholder here while it is null.
	 */
	private UserToken tokenData = null;
	/**
	 * Controls the play-time recording and log upload in onResume, onStop and onDestroy; it starts
	 * false.
	 */
	private boolean isSubmit = false;
	private InitalizeBean initalizeBean;

	private static XhhdFuseSDK instance = null;
	/**
	 * Static flag set by the first init(Activity) that passes its null checks. Later calls skip
	 * the initialize request but still store the activity and rerun the plugin init steps.
	 */
	private static boolean isInited = false;

	private IVerifiedListener mVerifiedListener; //回调认证监听

	/**
	 * Created on the first setPayState call, so getPayState returns null until a pay-state
	 * listener is registered.
	 */
	private List<IPayStateByGone> paystateListeners;

	/**
	 * Activity from the latest init(Activity). Dialogs in this class use it, and runOnMainThread
	 * falls back to it when no handler is present.
	 */
	private Activity context;
	private Application application;
	
	/**
	 * Remote listeners get the create, attach and configuration events only from the SDKApp*
	 * hooks, and always after the application listeners.
	 */
	List<XHHDApplicationListener> _listAppListener = new ArrayList<XHHDApplicationListener>();
	List<IRemoteSpecListener> _listRemoteListener = new ArrayList<IRemoteSpecListener>();
	/**
	 * Set through setYHApplicationListener. SDKAppCreate and SDKAppAttachBaseContext consult it
	 * only when it is non-null.
	 */
	XHHDApplicationListener _yhAppListener; //聚合用接口
	/**
	 * Set by SDKAppAttachBaseContext, SDKAppCreate and SDKAppConfigurationChangedSDK respectively;
	 * getJuHeSDKResult is true only when all three are true.
	 */
	private boolean flagOKBase = false;
	private boolean flagOKCREATE = false;
	private boolean flagOKCONFIG = false;

	/**
	 * Private so that getInstance() is the only way to get the object.
	 */
	private XhhdFuseSDK() {
	}
	
	/**
	 * Bound to the main looper when the instance is built, so posted runnables run on the UI
	 * thread whichever thread posts them.
	 */
	private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

	/**
	 * Game listeners for init, login, verify, pay and quit results, called in registration order;
	 * setSDKListener keeps out nulls and duplicates.
	 */
	private List<IXHHDActivitySDKListener> listeners = new ArrayList<IXHHDActivitySDKListener>();
	/**
	 * Receivers for the activity lifecycle relays further down, called in registration order.
	 */
	private List<IActivityCallback> activityCallbacks = new ArrayList<IActivityCallback>();
	/**
	 * Rebuilt by each attach hook: cleared, then filled with at most the proxy and game listeners.
	 */
	private List<IApplicationListener> applicationListeners = new ArrayList<IApplicationListener>();

	/**
	 * Adapters that get init, verify, cancel and pay results after the game listeners have been
	 * notified.
	 */
	private List<IDalmetroVerifyListener> listVerifyListener = new ArrayList<IDalmetroVerifyListener>();

	/**
	 * Double-checked creation: the second null test inside the lock stops two threads that both
	 * saw null from building two instances.
	 */
	public static XhhdFuseSDK getInstance() {
		if (instance == null) {
			synchronized (XhhdFuseSDK.class) {
				if (instance == null) {
					instance = new XhhdFuseSDK();
				}
			}
		}
		return instance;
	}

	//主动拉取域名
	public String getDomainURL(){
		return DataCenter.getInstance().getDomainURL();
	}

	//游戏侧可能回调参数
	public void setIDalmetroVerifyListener(DalmetroVerifyAdapter listener){
		// A null adapter, or one already in the list, is ignored, so each adapter is notified once
		// per event.
		if (listener != null) {
			if(!listVerifyListener.contains(listener)) {
				listVerifyListener.add(listener);
			}
		}
	}

	//获取到的参数
	public XhhdParams getSDKParams() {
		return developInfo;
	}

	public Bundle getMetaData(){
		return metaData;
	}

	public void setIInitalizeInter(IInitalizeInter inter) {
		this.inter = inter;
	}

	public IInitalizeInter getIInitalizeInter() {
		return this.inter;
	}

	public void setVerifiedListener(IVerifiedListener verifiedListener) {
		this.mVerifiedListener = verifiedListener;
	}

	public IVerifiedListener getIVerifiedListener(){
		return mVerifiedListener;
	}

	//渠道id
	public int getCurrChannel(){
		// Returns 0 when no parameters are loaded yet (before an attach hook) or when the
		// XHHD_Channel key is absent.
		int intChannelID = 0;
		if(developInfo != null && developInfo.contains("XHHD_Channel")){
			XHHDLogger.getInstance().setTesting(4086, 3, "XHHD_Channel: " + developInfo.getInt("XHHD_Channel"));
			intChannelID = developInfo.getInt("XHHD_Channel");
		}
		return intChannelID;
	}
	
	//获取游戏反射activity
	public String getGameActivityName(){
		// Returns an empty string, not null, when parameters are missing or lack XH_GAME_ACTIVITY.
		String gameActiviyName = "";
		if(developInfo != null && developInfo.contains("XH_GAME_ACTIVITY")){
			XHHDLogger.getInstance().setTesting(4086, 3, "XH_GAME_ACTIVITY: " + developInfo.getString("XH_GAME_ACTIVITY"));
			gameActiviyName = developInfo.getString("XH_GAME_ACTIVITY");
		}
		return gameActiviyName;
	}
	
	//获取初始化数据
	public InitalizeBean getInitalizeBean() {
		return initalizeBean;
	}

	public void setInitalizeBean(InitalizeBean initalizeBean) {
		this.initalizeBean = initalizeBean;
	}

	public String getSDKVersionCode() {
		// Same rule as above: an empty string when XHHD_SDK_VERSION_CODE is not present.
		String versionCode = "";
		if(developInfo != null && developInfo.contains("XHHD_SDK_VERSION_CODE")){
			XHHDLogger.getInstance().setTesting(4086, 3, "XHHD_SDK_VERSION_CODE:" + developInfo.getString("XHHD_SDK_VERSION_CODE"));
			versionCode = developInfo.getString("XHHD_SDK_VERSION_CODE");
		}
		return versionCode;
	}

	
	/**
	 * 注册监听接口
	 * 
	 * @param listener
	 */
	public void setSDKListener(IXHHDActivitySDKListener listener) {
		// contains runs before the null test, so a null listener is looked up but never added.
		if (!listeners.contains(listener)) {
			if(listener!=null){
				listeners.add(listener);
			}
		}
	}

	/**
	 * 注册监听接口 处理Activity回调
	 */
	public void setActivityCallback(IActivityCallback callback) {
		if (callback != null && !activityCallbacks.contains(callback)) {
			activityCallbacks.add(callback);
		}
	}


	//游戏侧需要监听厂商支付接口回调才需要设置
	public void setPayState(IPayStateByGone goPays){
		// Lazy creation happens here, on the first registration; a null goPays still creates the
		// empty list.
		if(paystateListeners == null){
			paystateListeners = new ArrayList<IPayStateByGone>();
		}
		if (!paystateListeners.contains(goPays)) {
			if(goPays!=null){
				paystateListeners.add(goPays);
			}
		}
	}
	
	public List<IPayStateByGone> getPayState(){
		return paystateListeners;
	}
	
	public Application getApplication(){
		return this.application;
	}

	/**
	 * 获取SDK用户ID
	 * @return
	 */
	public String getSDKUserID() {
		return sdkUserID;
	}

	/**
	 * 获取SDK认证的token信息
	 * @return
	 */
	public UserToken getUToken() {
		// Never returns null. With no token yet, a placeholder with user id 0 and suid "0" is
		// built and cached, so later calls get that same object until onAuthResult stores a real
		// token.
		if(tokenData == null){
			XHHDLogger.getInstance().e("error : request getUToken is NULL");
			tokenData = new UserToken();
			tokenData.setUserID(0);
			tokenData.setSuid("0");
			tokenData.setOthers("VIP1");
		}

		return tokenData;
	}

	public void onAppCreate(Application application) {
		// Stores the application and forwards onAPPCreate. It relies on an attach hook having
		// filled applicationListeners; on an empty list the loop does nothing.
		if(application == null){
			XHHDLogger.getInstance().e("请确认是否按文档接入Application");
			return ;
		}else{
			this.application = application;
		}
		for(IApplicationListener lis : applicationListeners){
			XHHDLogger.getInstance().setTesting(4086, 1, "SDK 执行 onAppCreate() - ");
			lis.onAPPCreate();


		}

	}

	public void onAppAttachBaseContext(Application application, Context context) {
		
		if(application == null || context == null){
			XHHDLogger.getInstance().e("请确认是否按文档接入Application");
			return ;
		}
		// Clearing first keeps a second attach from adding the same listener classes twice.
		applicationListeners.clear();
		this.application = application;
		XHHDLogger.getInstance().setTesting(4086, 1, "onAppAttachBaseContext() - ");
		// Plugin info is loaded before the parameter and meta-data reads below, which query the
		// same PluginFactory.
		PluginFactory.getInstance().loadPluginInfo(context);
		
		developInfo = PluginFactory.getInstance().getSDKParams(context);
		metaData = PluginFactory.getInstance().getMetaData(context);
		// DataCenter is given the same parameters, so getDomainURL and the app id and key checks
		// in init(Activity) read through it.
		DataCenter.getInstance().setDevelopInfo(developInfo);
		IApplicationListener proxyAppListener =null ;
		IApplicationListener gameAppListener =null ;
		// The application's base context is preferred for the meta-data lookup. Because
		// application was already checked for null, the context branch runs only when
		// getBaseContext() returns null.
		if(application != null && application.getBaseContext() != null){
			proxyAppListener = newApplicationInstance(application,APP_PROXY_NAME);
			gameAppListener = newApplicationInstance(application,APP_GAME_NAME);
		}else if(context != null){
			proxyAppListener = newApplicationInstance(context,APP_PROXY_NAME);
			gameAppListener = newApplicationInstance(context,APP_GAME_NAME);
		}
		XHHDLogger.getInstance().setTesting(4086, 3, "*developInfo:" + developInfo);
		XHHDLogger.getInstance().setTesting(4086, 3, "*metaData:" + metaData);
		XHHDLogger.getInstance().setTesting(4086, 3, "APP_PROXY_NAME:" + APP_PROXY_NAME);
		XHHDLogger.getInstance().setTesting(4086, 3, "APP_GAME_NAME:" + APP_GAME_NAME);

		try{
			XHHDLogger.getInstance().setTesting(4086, 3, "applicationListeners.size():" + applicationListeners.size());
			XHHDLogger.getInstance().setTesting(4086, 3, "==》istener1:" + proxyAppListener);
			XHHDLogger.getInstance().setTesting(4086, 3, "==》istener2:" + gameAppListener);

			// A listener whose meta-data is empty, or whose class failed to load, comes back null
			// and is skipped; the list ends with zero, one or two entries, proxy first.
			if(proxyAppListener != null){
				XHHDLogger.getInstance().setTesting(4086, 3, "输出：istener1:" + proxyAppListener);
				applicationListeners.add(proxyAppListener);
			}

			if(gameAppListener != null){
				XHHDLogger.getInstance().setTesting(4086, 3, "输出：istener2:" + gameAppListener);
				applicationListeners.add(gameAppListener);
			}

			for(IApplicationListener lis : applicationListeners){
				XHHDLogger.getInstance().setTesting(4086, 1, "SDK 执行 onProxyAttachBaseContext() - ");
				lis.onAPPAttachBaseContext(context);
			}
		}catch (Exception e){
			e.printStackTrace();
		}


	}

	public void onAPPTerminate(){
		// Forwards termination to each application listener in list order, as
		// onAppTerminate(Application) below also does.
		for(IApplicationListener lis : applicationListeners){
			XHHDLogger.getInstance().setTesting(4086, 1, "SDK onAPPTerminate() - ");
			lis.onAPPTerminate();

		}
	}


	public void onAppTrimMemory(int level){
		// The trim level is passed to each listener unchanged.
		for(IApplicationListener lis : applicationListeners){
			XHHDLogger.getInstance().setTesting(4086, 1, "SDK onAppTrimMemory() - ");
			lis.onAppTrimMemory(level);
		}
	}


	public void onAppLowMemory(){
		for(IApplicationListener lis : applicationListeners){
			XHHDLogger.getInstance().setTesting(4086, 1, "SDK onAppLowMemory() - ");
			lis.onAppLowMemory();
		}
	}

	public void onAppConfigurationChanged(Application application, Configuration newConfig) {
		// Only newConfig reaches the listeners; the application argument is not forwarded.
		for(IApplicationListener lis : applicationListeners){
			XHHDLogger.getInstance().setTesting(4086, 1, "SDK onProxyConfigurationChanged() - ");
			lis.onAPPConfigurationChanged(newConfig);
		}


	}

	public void onAppTerminate(Application application) {
		// Same dispatch as onAPPTerminate(); the application argument is not used.
		for(IApplicationListener lis : applicationListeners){
			XHHDLogger.getInstance().setTesting(4086, 1, "SDK onAPPTerminate() - ");
			lis.onAPPTerminate();
		}
	}


	/**
	 * Reads a class name from meta-data under metaName and builds it with its no-argument
	 * constructor. Missing, unloadable or non-instantiable classes are logged and give null. A
	 * class that is not an IApplicationListener throws ClassCastException, which this method does
	 * not catch.
	 */
	private IApplicationListener newApplicationInstance(Application application, String metaName) {
		XHHDLogger.getInstance().setTesting(4086, 3, "--------------------newApplicationInstance() metaName:" + metaName);
		String proxyAppName = SDKTools.getMetaData(application,metaName);
		XHHDLogger.getInstance().setTesting(4086, 3, "--------------------newApplicationInstance() proxyAppName:" + proxyAppName);
		IApplicationListener listener = null;
		// Both an absent value and an empty one skip class loading and return null.
		if(proxyAppName != null && !SDKTools.isNullOrEmpty(proxyAppName)) {
			//以"."开头的相对类名补全默认包名
			if( proxyAppName.startsWith(".")){
				XHHDLogger.getInstance().setTesting(4086, 3, "proxyAppName:" + proxyAppName);
				XHHDLogger.getInstance().setTesting(4086, 3, "DEFAULT_PKG_NAME:" + DEFAULT_PKG_NAME);
				proxyAppName = DEFAULT_PKG_NAME+proxyAppName;
				XHHDLogger.getInstance().setTesting(4086, 3, "-->proxyAppName:" + proxyAppName);
			}

			// Class.forName uses the name after the dot expansion above; a fully qualified name is
			// used as written.
			try {
				Class<?> clazz = Class.forName(proxyAppName);
				listener = (IApplicationListener) clazz.newInstance();
			} catch (ClassNotFoundException e) {
				XHHDLogger.getInstance().setTesting(4086, 4, "ClassNotFoundException" + e.toString());
				XHHDLogger.getInstance().e("ClassNotFoundException" + e.toString());
			} catch (InstantiationException e) {
				XHHDLogger.getInstance().e("InstantiationException" + e.toString());
				XHHDLogger.getInstance().setTesting(4086, 4, "InstantiationException" + e.toString());
			} catch (IllegalAccessException e) {
				XHHDLogger.getInstance().e("IllegalAccessException" + e.toString());
				XHHDLogger.getInstance().setTesting(4086, 4, "IllegalAccessException" + e.toString());
			}
		}

		return listener;
	}

	/**
	 * Same lookup and creation, but meta-data is read through a plain Context; the attach hooks
	 * use it when the application has no base context yet.
	 */
	private IApplicationListener newApplicationInstance(Context context, String metaName) {
		XHHDLogger.getInstance().setTesting(4086, 3, "--------------------newApplicationInstance() metaName:" + metaName);
		String proxyAppName = SDKTools.getMetaData(context,metaName);
		XHHDLogger.getInstance().setTesting(4086, 3, "--------------------newApplicationInstance() proxyAppName:" + proxyAppName);
		IApplicationListener listener = null;
		if(proxyAppName != null && !SDKTools.isNullOrEmpty(proxyAppName)) {
			//以"."开头的相对类名补全默认包名
			if( proxyAppName.startsWith(".")){
				XHHDLogger.getInstance().setTesting(4086, 3, "proxyAppName:" + proxyAppName);
				XHHDLogger.getInstance().setTesting(4086, 3, "DEFAULT_PKG_NAME:" + DEFAULT_PKG_NAME);
				proxyAppName = DEFAULT_PKG_NAME+proxyAppName;
				XHHDLogger.getInstance().setTesting(4086, 3, "-->proxyAppName:" + proxyAppName);
			}

			try {
				Class<?> clazz = Class.forName(proxyAppName);
				listener = (IApplicationListener) clazz.newInstance();
			} catch (ClassNotFoundException e) {
				XHHDLogger.getInstance().setTesting(4086, 4, "ClassNotFoundException" + e.toString());
				XHHDLogger.getInstance().e("ClassNotFoundException" + e.toString());
			} catch (InstantiationException e) {
				XHHDLogger.getInstance().e("InstantiationException" + e.toString());
				XHHDLogger.getInstance().setTesting(4086, 4, "InstantiationException" + e.toString());
			} catch (IllegalAccessException e) {
				XHHDLogger.getInstance().e("IllegalAccessException" + e.toString());
				XHHDLogger.getInstance().setTesting(4086, 4, "IllegalAccessException" + e.toString());
			}
		}

		return listener;
	}


	/**
	 * 初始化
	 * @param activity
	 */
	public void init(Activity activity) {
		// An attach hook must have stored the application first. Each failure is reported through
		// onResult with state 2 and returns before the activity is stored.
		if(application == null){
			XHHDLogger.getInstance().e("application不能为空");
			getInstance().onResult(2, "初始化失败，application为空");
			return ;
		}
		if(activity == null){
			XHHDLogger.getInstance().e("activity不能为空");
			getInstance().onResult(2, "初始化失败，activity为空");
			return ;
		}
		// A repeated call only logs here; it still replaces the stored activity and reruns the
		// plugin init steps below.
		if (isInited) {
			XHHDLogger.getInstance().e("已初始化成功，不用多次初始化");
		}

		context = activity;
		if (!isInited) {
			XHHDLogger.getInstance().i("请求初始化接口...");
			//判断是否输入appID
			if(DataCenter.getInstance().getAppID()!=0&&!TextUtils.isEmpty(DataCenter.getInstance().getAppKey())){
				new AuthInitializeTask().execute(1000);
			}else{
				new AuthInitializeTask().execute(1001);
			}
			// Set right after the task starts, not when it finishes, so a second init during the
			// request does not start another one.
			isInited = true;
		}

		//application xml check
		try{
			// Plugins are initialized in this fixed order. An exception in one skips the rest,
			// including the activation code refresh, and is only logged.
			DalmetroUser.getInstance().init();
			DalmetroPay.getInstance().init();
			DalmetroPush.getInstance().init();
			DalmetroShare.getInstance().init();
			DalmetroAnalytics.getInstance().init();
			DalmetroDownload.getInstance().init();
			XHHDLogger.getInstance().i("applicationName result: " + getApplicationName());
			// Refreshes the activationCode field from the parameters; the returned value is not
			// needed here.
			isactcode();

		}catch (Exception e) { //application:name  Application继承 SDK初始化可注意
			XHHDLogger.getInstance().e("application android:name is error." + e.toString());
		}

	}

	private void init(){
		// Checks XHHD_AUTH_URL: it logs when the URL contains "testinfox", and when the URL lacks
		// UConfigs.URL_CONNECTION it shows a toast dialog on the current activity with the
		// collected message. Any exception, such as one from a null developInfo, is only logged.
		try {
			String authUrl = developInfo.getString("XHHD_AUTH_URL");
			StringBuilder sb = new StringBuilder();
			if(authUrl.contains("testinfox")){
				sb.append("* URL is test \n");
				XHHDLogger.getInstance().setTesting(4086, 4, sb.toString());
			}
			if(!authUrl.contains(UConfigs.URL_CONNECTION)){
				sb.append("* URL is different ");
				XHHDLogger.getInstance().setTesting(4086, 4, sb.toString());
				// The builder can hold both lines when a test URL also differs. It is captured by
				// the click handler, which clears it and closes the dialog.
				new GameToastDialog(getInstance().getContext()).setPositiveButtons(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						sb.setLength(0);
						dialogInterface.dismiss();
					}
				}).setMsg(sb.toString()).shows();
			}

		}catch (Exception e){
			XHHDLogger.getInstance().setTesting(4086, 1, "Init URL is exception." + e.toString());
		}

	}

	public void runOnMainThread(Runnable runnable) {
		if (mainThreadHandler != null) {
			// post returns at once; the runnable runs later on the UI thread, even when the caller
			// is already on it.
			mainThreadHandler.post(runnable);
		} else {
			if(context !=null){
				context.runOnUiThread(runnable);
			}
		}
	}

	public void runOnMainThread(Runnable runnable, int delayMillis) {
		// The delay applies only through the handler; the activity fallback runs the runnable
		// without waiting.
		if (mainThreadHandler != null) {
			mainThreadHandler.postDelayed(runnable, delayMillis);
		} else {
			if(context!=null){
				context.runOnUiThread(runnable);
			}
		}
	}

	/**
	 * 获得当前activity上下文
	 * @return Activity
     */
	public Activity getContext() {
		return context;
	}

	/**
	 * 获得父Activity信息
	 * @return Activity
	 */
	public Activity getContextParent() {
		// Throws NullPointerException when init(Activity) has not stored an activity yet.
		return context.getParent();
	}

	/**
	 * 结果回调
	 * @param state 结果码
	 * @param errMsg 结果信息
	 */
	public void onResult(int state, String errMsg) {
		// Listeners are notified before the log line; init(Activity) uses state 2 for its
		// failures.
		for (IXHHDActivitySDKListener listener : listeners) {
			listener.onResult(state, errMsg);
		}
		XHHDLogger.getInstance().i("*** onResult 结果"+state+" 信息："+errMsg);
	}

	/**
	 * 初始化回调结果
	 * @param result
	 */
	public void onInitResults(InitResult result){
		// Game listeners hear the init result first, then the verify adapters.
		for (IXHHDActivitySDKListener listener : listeners) {
			listener.onInitResult(result);
		}

		for (IDalmetroVerifyListener listener : listVerifyListener) {
			listener.onInitResultResult(result);
		}
	}
	
	/**
	 * 登录状态回调
	 * @param result
	 */
	public void onLoginResult(String result) {
		// The game sees the raw login result before any authentication step runs.
		for (IXHHDActivitySDKListener listener : listeners) {
			listener.onLoginResult(result);
		}
		//此处是判断是否走Verify验证的，验证需要 token uid ，此处已经获取到，直接过掉验证接口即可
		XHHDLogger.getInstance().setTesting(4086, 1, "经过验证SDK方法：nLoginResult(string result)");
		
		// When the user plugin does not support MethodName.login, the result is taken as JSON and
		// authenticated here. Example: {"uid":"42","token":"abc"} gives a successful token with
		// suid "42" and token "abc". Text that is not JSON throws before setSuc, so onAuthResult
		// gets an unsuccessful, empty token and the adapters receive onVerifyAthCancel.
		if(!getInstance().isUserSupport(MethodName.login)){
			XHHDLogger.getInstance().setTesting(4086, 1, "通过验证");
			UserToken token = new UserToken();
			// optString yields "" for a missing key, so JSON without uid or token still ends in
			// the cancel branch of onAuthResult.
			try {
				JSONObject json = new JSONObject(result);
				token.setSuc(true);
				token.setSuid(json.optString("uid"));
				token.setToken(json.optString("token"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			onAuthResult(token);
		}else{
			// When activation_code resolves to "1", login waits on the activation code dialog,
			// which gets the raw result and flag "0"; otherwise AuthTask receives the result.
			if(TextUtils.equals(isactcode(), "1")){
				ActivationCodeDialog dialog = new ActivationCodeDialog(getContext(),false);
				dialog.show();
				dialog.setData(result,"0");
			}else{
				XHHDLogger.getInstance().setTesting(4086, 1, "-----------------login is ok--------------");
				new AuthTask().execute(result);
			}
		}
		
	}

	private String isactcode(){
		// Returns the activation_code parameter. A value of "1" is replaced by the stored
		// "activationcode" preference, whose default is "1". When the key is absent, the field
		// keeps its previous value, which may be null, and exceptions are only printed.
		try {
			if (developInfo != null && developInfo.contains("activation_code")) {
				activationCode = developInfo.getString("activation_code");
				if(TextUtils.equals(activationCode,"1")){
					activationCode = XHHDSharedPreferencess.getSharedPreferences(getInstance().getApplication(),"activationcode","1");
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return activationCode;
	}

	/**
	 * 登录状态回调
	 * @param result
	 */
	public void onLoginResult(String result,String flag) {
		// Same flow as the one-argument version, except that flag goes to the activation dialog
		// and to AuthTask instead of "0".
		for (IXHHDActivitySDKListener listener : listeners) {
			listener.onLoginResult(result);
		}
		//此处是判断是否走Verify验证的，验证需要 token uid ，此处已经获取到，直接过掉验证接口即可
		XHHDLogger.getInstance().setTesting(4086, 1, "经过验证SDK方法：nLoginResult(string result)");

		// Same local JSON path as above: a parse failure leaves the token unsuccessful and empty.
		if(!getInstance().isUserSupport(MethodName.login)){
			XHHDLogger.getInstance().setTesting(4086, 1, "通过验证");
			UserToken token = new UserToken();
			try {
				JSONObject json = new JSONObject(result);
				token.setSuc(true);
				token.setSuid(json.optString("uid"));
				token.setToken(json.optString("token"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			onAuthResult(token);
		}else{
			// isactcode() is read again on every login, so a stored activation code preference
			// takes effect without a new init.
			if(TextUtils.equals(isactcode(), "1")){
				ActivationCodeDialog dialog = new ActivationCodeDialog(getContext(),false);
					dialog.show();
					dialog.setData(result,flag);
			}else{
				XHHDLogger.getInstance().setTesting(4086, 1, "-----------------login is ok--------------");
				new AuthTask(flag).execute(result);
			}

		}
	}

	/**
	 * 切换账号，注销
	 */
	public void onSwitchAccount() {
		// Notifies each game listener of the account switch without any result data.
		for (IXHHDActivitySDKListener listener : listeners) {
			listener.onSwitchAccount();
		}
	}

	//切换账号
	public void onSwitchAccount(String result) {
		// Variant that passes the switch result string to each game listener.
		for (IXHHDActivitySDKListener listener : listeners) {
			listener.onSwitchAccount(result);
		}
	}

	/**
	 * 登出
	 */
	public void onLogout() {
		// Notifies each game listener of the logout; no token or user id is cleared here.
		for (IXHHDActivitySDKListener listener : listeners) {
			listener.onLogout();
		}
	}

	//dispatch event support ui
	public void setIuiDismListener(IUIDismListener mIUIDismListener) {
		this.mIUIDismListener = mIUIDismListener;
	}

	public IUIDismListener getIUIDismListener() {
		return mIUIDismListener;
	}

	//注册统计
	public void onRegisterSDK(){
		// Records the registration event with WriterLogUp.
		WriterLogUp.getInstall().recordData(WriterLogUp.RES);
	}

	/**
	 * 接口认证结果
	 * 
	 * @param usertoken
	 */
	public void onAuthResult(UserToken usertoken) {
		// usertoken must not be null, since isSuc() is called before the try. The token is stored
		// even when unsuccessful, so getUToken returns it instead of the placeholder; only success
		// sets sdkUserID and the DataCenter login flag.
		tokenData = usertoken;
		if (usertoken.isSuc()) {
			sdkUserID = usertoken.getSuid();
			DataCenter.getInstance().setIsLogin(true);
		}

		// Exceptions from listeners or the verification step below are logged and do not reach the
		// caller.
		try 
		{
			final String token = usertoken.getToken();
			final String suid = usertoken.getSuid();
			// token 不写入日志
			String tokenState = TextUtils.isEmpty(token) ? "empty" : "***";
			XHHDLogger.getInstance().i("get xhhdSDK token result is-------> " + tokenState);
			XHHDLogger.getInstance().i("get xhhdSDK tokenUserID is -------> " + suid);
			XHHDLogger.getInstance().setTesting(4086, 1, "get xhhdSDK token getExtension is ------->"+usertoken.getExtension());
			XHHDLogger.getInstance().setTesting(4086, 1, "get xhhdSDK token getUserID is ------->"+usertoken.getUserID());
			XHHDLogger.getInstance().setTesting(4086, 1, "get xhhdSDK token getToken result is ------->"+tokenState);
			XHHDLogger.getInstance().setTesting(4086, 1, "get xhhdSDK token getSuid is ------->"+usertoken.getSuid());
			
			//登录事件回调处理
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(suid)) {
				for (IDalmetroVerifyListener listener : listVerifyListener) {
					listener.onVerifyAthResult(usertoken);
				}

				DataCenter.getInstance().setUid(suid); //设置UID
				//实名认证
				doVerifiedTask(suid,token);
			}
			else{
				// An empty token or suid, including one from a failed local JSON parse, counts as
				// a cancelled login for the adapters, and the game's verify callback is not
				// called.
				XHHDLogger.getInstance().i("- 融合login失败 -");
				for (IDalmetroVerifyListener listener : listVerifyListener) {
					listener.onVerifyAthCancel();
				}
			}
		} 
		catch (Exception e) {
			XHHDLogger.getInstance().e("error:" + e.toString());
			XHHDLogger.getInstance().setTesting(4086, 1, "-------------"+e.toString());
		}
		
	}

	/**
	 * Hands the game callback to the IVerifiedListener when the init data's verified status is a
	 * login, login-and-pay or must-verify status and a listener is set. Success, cancel and
	 * already-verified all end in the same onVerifyResultCP call. Without init data, with any
	 * other status or with no listener, the callback happens at once.
	 */
	private void doVerifiedTask(final String suid,final String token) {
		// 实名认证处理
		InitalizeBean initalizeBean = getInstance().getInitalizeBean();


		// With no init data yet, for example before AuthInitializeTask has stored it, verification
		// is skipped.
		if(initalizeBean!=null){
			final int verifiedStatus = initalizeBean.getVerifiedStatus();
			//登录需实名时交给实名监听处理，结束后回调CP
			if (XhhdType.VerifyStatus.LOGIN_VERIFY.getValue() == verifiedStatus
					||XhhdType.VerifyStatus.LOGIN_PAY_VERIFY.getValue()== verifiedStatus
					||XhhdType.VerifyStatus.MUST_VERIFY.getValue()==verifiedStatus) {
				IVerifiedListener listener = getInstance().getIVerifiedListener();
				if(listener!=null){
					listener.doDalmetroVerified(verifiedStatus, new IVerifiedCallback() {
						@Override
						public void onSuccess() {
							XHHDLogger.getInstance().setTesting(0, 1, "实名成功，回调CP");
							onVerifyResultCP(suid,token);
						}

						@Override
						public void onCancel() {
							XHHDLogger.getInstance().setTesting(0, 1, "LOGIN_VERIFY，LOGIN_PAY_VERIFY取消实名，回调CP");
							onVerifyResultCP(suid,token);
						}


						@Override
						public void isVerified() {
							XHHDLogger.getInstance().setTesting(0, 1, "已实名，回调CP");
							onVerifyResultCP(suid,token);
						}
					});

					// Returning keeps the direct callback below from firing too; the verified
					// listener's callback makes the only call.
					return;
				}
			}
		}
		// Reached for every status outside the three login-time statuses, and also when no
		// verified listener is set.
		XHHDLogger.getInstance().setTesting(0, 1, "NO_VERIFY，PAY_VERIFY、FORCE_PAY_VERIFY不做登录实名");
		onVerifyResultCP(suid,token);
	}

	//回调cp接口
	private void onVerifyResultCP(String suid,String token){
		// Game listeners get the suid and token before any ad dialog is queued.
		for (IXHHDActivitySDKListener listener : listeners) {
			listener.onVerifyResult(suid, token);
		}

		//判断登录开启广告
		if (initalizeBean!=null&&initalizeBean.getAdStatus() == 1 && initalizeBean.getAdDataBean() != null&&initalizeBean.getUpdate_force()!=1) {
			XHHDLogger.getInstance().d("======开启广告====== ");
			// Posting puts the dialog on the UI thread, whichever thread delivered the
			// verification result.
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					// Ad data is read again from the field when the runnable runs, on the activity
					// stored by init(Activity).
					InitalizeBean.AdDataBean bean = initalizeBean.getAdDataBean();
					ADdowDialog dialog = new ADdowDialog(getInstance().getContext(), bean.getAd_title(), bean.getAd_jump_url(), bean.getAd_url());
					dialog.show();
				}
			});
		}
	}

	/**
	 * 支付结果
	 * @param result
	 */
	public void onPayResult(XHHDPayResult result){
		// Pay results reach the game listeners first, then the verify adapters.
		for (IXHHDActivitySDKListener listener : listeners) {
			listener.onPayResult(result);
		}
		for (IDalmetroVerifyListener listener : listVerifyListener) {
			listener.onPayResult(result);
		}
	}

	/**
	 * 退出结果
	 */
	public void onSureQuitResult() {
		// The exit event is recorded before listeners are notified.
		WriterLogUp.getInstall().recordData(WriterLogUp.EXIT);
		for (IXHHDActivitySDKListener listener : listeners) {
			listener.onSureQuitResult();
		}
	}

	public void onCancelQuitResult() {
		for (IXHHDActivitySDKListener listener : listeners) {
			listener.onCancelQuitResult();
		}
	}

	
	/**
	 * 退出接口
	 * @param context
	 */
	public void exitGame(Activity context, View.OnClickListener onExitClickListener){

		// The confirm button runs the caller's listener; the negative button only dismisses the
		// dialog.
		final GameExitDialog gameExitDialog = new GameExitDialog(context);
		gameExitDialog.setPositiveOnClickListener(onExitClickListener);
		gameExitDialog.setNegativeOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				gameExitDialog.dismiss();
			}
		});
	}

	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		XHHDLogger.getInstance().d("onRequestPermissionsResult()");
		// This method and the relays below forward each call unchanged to every IActivityCallback
		// in registration order.
		if(activityCallbacks != null){
			for (IActivityCallback callback : activityCallbacks) {
				callback.onRequestPermissionsResult(requestCode, permissions,
						grantResults);
			}
		}
	}

	
	public void onKeyDown(int keyCode, KeyEvent event) {
		XHHDLogger.getInstance().d("onKeyDown()");
		if(activityCallbacks != null){
			for (IActivityCallback callback : activityCallbacks) {
				callback.onKeyDown(keyCode, event);
			}
		}
	}


	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		XHHDLogger.getInstance().d("onActivityResult()");
		if(activityCallbacks != null){
			for (IActivityCallback callback : activityCallbacks) {
				callback.onActivityResult(requestCode, resultCode, data);
			}
		}
	}


	public void onBackPressed() {
		XHHDLogger.getInstance().d("onBackPressed()");
		if(activityCallbacks != null){
			for (IActivityCallback callback : activityCallbacks) {
				callback.onBackPressed();
			}
		}
	}

	
	public void attachBaseContext(Context newBase) {
		XHHDLogger.getInstance().d("attachBaseContext()");
		if(activityCallbacks != null){
			for (IActivityCallback callback : activityCallbacks) {
				callback.attachBaseContext(newBase);
			}
		}
	}

	
	public void onCreate() {
		XHHDLogger.getInstance().d("onCreate()");
		if(activityCallbacks != null){
			for (IActivityCallback callback : activityCallbacks) {
				callback.onCreate();
			}
		}
	}


	public void onStart() {
		XHHDLogger.getInstance().d("onStart()");
		if(activityCallbacks != null){
			for (IActivityCallback callback : activityCallbacks) {
				callback.onStart();
			}
		}
	}

	public void onPause() {
		XHHDLogger.getInstance().d("onPause()");
		if(activityCallbacks != null){
			for (IActivityCallback callback : activityCallbacks) {
				callback.onPause();
			}
		}
	}

	public void onResume() {
		XHHDLogger.getInstance().d("onResume()");
		// When isSubmit is set, resume saves the current time, looks up the last in-game record
		// and restarts the log builder, all before the callbacks run.
		if(isSubmit){
			RecordGameTime.applySaveTimeByNow();
			RecordGameTime.selectDataByLastEnd(RecordGameTime.RECORD_STATE_GAMEIN);
			WriterLogUp.restartSBulder();
		}

		if(activityCallbacks != null){
			for (IActivityCallback callback : activityCallbacks) {
				callback.onResume();
			}
		}
	}


	public void onNewIntent(Intent newIntent) {
		XHHDLogger.getInstance().d("onNewIntent()");
		if(activityCallbacks != null){
			for (IActivityCallback callback : activityCallbacks) {
				callback.onNewIntent(newIntent);
			}
		}
	}

	//注销游戏停留时间
	public void onStop() {
		XHHDLogger.getInstance().d("onStop()");
		// When isSubmit is set, stop saves the end time, records the exit state and uploads the
		// log tagged "onStop".
		if(isSubmit){
			RecordGameTime.applySaveTimeByEnd();
			RecordGameTime.selectDataByLastEnd(RecordGameTime.RECORD_STATE_EXIT);
			WriterLogUp.getInstall().recordData(WriterLogUp.EXIT_STOP);
			WriterLogUp.getInstall().uploadLog("onStop");
		}

		if(activityCallbacks != null){
			for (IActivityCallback callback : activityCallbacks) {
				callback.onStop();
			}
		}
	}


	public void onDestroy() {
		XHHDLogger.getInstance().d("onDestroy()");
		// When isSubmit is set, destroy closes the time record and uploads the log tagged
		// "onDestroy", all before the callbacks run.
		if(isSubmit){
			RecordGameTime.goEnds();
			WriterLogUp.getInstall().recordData(WriterLogUp.EXIT);
			WriterLogUp.getInstall().uploadLog("onDestroy");
		}
		if(activityCallbacks != null){
			for (IActivityCallback callback : activityCallbacks) {
				callback.onDestroy();
			}
		}
	}


	public void onRestart() {
		XHHDLogger.getInstance().d("onRestart()");
		if(activityCallbacks != null){
			for (IActivityCallback callback : activityCallbacks) {
				callback.onRestart();
			}
		}
	}
	
	
	public void onConfigurationChanged(Configuration newConfig) {
		XHHDLogger.getInstance().d("onConfigurationChanged()");
		if(activityCallbacks != null){
			for (IActivityCallback callback : activityCallbacks) {
				callback.onConfigurationChanged(newConfig);
			}
		}
	}

	
	public void onSaveInstanceState(Bundle outState) {
		XHHDLogger.getInstance().d("onSaveInstanceState()");
		if(activityCallbacks != null){
			for (IActivityCallback callback : activityCallbacks) {
				callback.onSaveInstanceState(outState);
			}
		}
	}
	
	//启动优化
	public void launchActivityOnCreate(Activity activity) {
		XHHDLogger.getInstance().d("launchActivityOnCreate()");
		// The size check skips the loop on an empty list; this and the other launch relays take
		// part in startup.
		if(activityCallbacks != null && activityCallbacks.size()>0){
			for (IActivityCallback callback : activityCallbacks) {
				callback.launchActivityOnCreate(activity);
			}
		}
	}

	//启动优化通知执行下一步操作
	public void launchSplashListener(Activity activity,SplashActivityListener listener) {
		XHHDLogger.getInstance().d("launchSplashListener()");
		// With no callback registered, the splash listener's onSuccess is called directly so
		// startup goes on. Otherwise this method does not call it and passes it to each callback.
		if(activityCallbacks != null && activityCallbacks.size()>0){
			for (IActivityCallback callback : activityCallbacks) {
				callback.launchSplashListener(activity,listener);
			}
		}else if(listener != null){
			listener.onSuccess();
		}
	}
	
	//启动优化
	public void launchActivityOnNewIntent(Intent intent) {
		XHHDLogger.getInstance().d("launchActivityOnNewIntent()");
		if(activityCallbacks != null){
			for (IActivityCallback callback : activityCallbacks) {
				callback.launchActivityOnNewIntent(intent);
			}
		}
	}
	
	public void launchActivityOnResume() {
		XHHDLogger.getInstance().d("launchActivityOnResume()");
		if(activityCallbacks != null){
			for (IActivityCallback callback : activityCallbacks) {
				callback.launchActivityOnResume();
			}
		}
	}

	
	//user info
	public boolean isUserSupport(MethodName methodName){
		// Delegates to the user plugin; onLoginResult uses it to choose between local JSON
		// authentication and AuthTask.
		boolean flag = DalmetroUser.getInstance().isSupport(methodName);
		XHHDLogger.getInstance().d("-----method:" +methodName+ "------isUserSupport flag-----------" +flag);
		return flag;
	}

	
	//pay info
	public boolean isPaySupport(MethodName.Pay method){
		boolean flag = DalmetroPay.getInstance().isSupport(method);
		XHHDLogger.getInstance().d("-----------isPaySupport flag()-----------" +flag);
		return flag;
	}
	/**
	 * Returns the Application class name from the package's manifest entry, or null when none is
	 * declared or the lookup fails, including when no activity has been stored yet.
	 */
	public String getApplicationName(){
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		String className = null;
		try {
			packageManager = getInstance().getContext().getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(getInstance().getContext().getPackageName(), 0);
			applicationInfo = packageInfo.applicationInfo;
			className = applicationInfo.className;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return className;

	}


	//设置聚合application监听
	public void setYHApplicationListener(XHHDApplicationListener yApplicationListener){
		
		// Replaces any earlier listener, and null is accepted; the SDKApp* hooks skip their checks
		// when it is null.
		_yhAppListener = yApplicationListener;
	}
	
	public void SDKAppCreate(Application application) {
		
		// Works like onAppCreate, but also forwards to remote listeners and checks _yhAppListener,
		// and it sets flagOKCREATE.
		if(application == null){
			XHHDLogger.getInstance().e("请确认是否按文档接入Application");
			return;
		}else{
			XHHDLogger.getInstance().setTesting(4086, 1, "SDKApplicationListener YHApplicationListener \u93b5\u0446\ue511 SDKAppCreate() - ");
			this.application = application;
		}

		// flagOKCREATE is set only if nothing in this block threw, so an exception from any
		// listener leaves create marked as failed.
		try {

			//分发聚合代码
			for(IApplicationListener lis: applicationListeners){
				XHHDLogger.getInstance().setTesting(4086, 1, "SDK  SDKAppCreate() - ");
				lis.onAPPCreate();

			}

			for(IRemoteSpecListener rote: _listRemoteListener){
				XHHDLogger.getInstance().setTesting(4086, 1, "SDK  SDKAppCreate() - ");
				rote.onProxyCreate(application);
			}
			
			//聚合统一代码
			if(_yhAppListener != null){
				// toObjectListeners must return an object whose string equals this key for the OK
				// log; a null return throws, is caught below and leaves flagOKCREATE false.
				String keys = "com.talvirio.gamesdk";
				String index= _yhAppListener.toObjectListeners(keys).toString();
				if(index.equals(keys)){
					XHHDLogger.getInstance().i("onCreate() is OK.");

					XHHDLogger.getInstance().setTesting(4086, 1, "SDKApplicationListener YHApplicationListener -> SDKAppCreate() ->OK");
				}else{
					XHHDLogger.getInstance().w("onCreate() is Error,ot return Index. -1");

					XHHDLogger.getInstance().setTesting(4086, 2, "SDKApplicationListener YHApplicationListener -> SDKAppCreate() ->Index is NULL ");
				}
			}
			flagOKCREATE = true;
		} catch (Exception e) {
			XHHDLogger.getInstance().e(" " + e.toString()+ " -2");
		}

    }
	
	public void SDKAppAttachBaseContext(Application application, Context context) {

		
		if(application == null || context == null){
			XHHDLogger.getInstance().e("请确认是否按文档接入Application");
			return;
		}else{

			// Same setup as onAppAttachBaseContext, plus a warning for missing parameters, remote
			// listener dispatch and the _yhAppListener wait step.
			applicationListeners.clear();
			this.application = application;
			XHHDLogger.getInstance().i("attachBaseContext(Context base) is OK.");
			XHHDLogger.getInstance().setTesting(4086, 1, "SDK  SDKAppAttachBaseContext() - ");
			
			// Plugin info is loaded before the parameter and meta-data reads that follow.
			PluginFactory.getInstance().loadPluginInfo(context);
			
			developInfo = PluginFactory.getInstance().getSDKParams(context);
			metaData = PluginFactory.getInstance().getMetaData(context);
			DataCenter.getInstance().setDevelopInfo(developInfo);
			IApplicationListener proxyAppListener =null ;
			IApplicationListener gameAppListener =null ;
			// The application's base context is preferred; the passed context is used only when
			// the base context is null.
			if(application != null && application.getBaseContext() != null){
				proxyAppListener = newApplicationInstance(application,APP_PROXY_NAME);
				gameAppListener = newApplicationInstance(application,APP_GAME_NAME);
			}else if(context != null){
				proxyAppListener = newApplicationInstance(context,APP_PROXY_NAME);
				gameAppListener = newApplicationInstance(context,APP_GAME_NAME);
			}
			XHHDLogger.getInstance().setTesting(4086, 1, " ");
			XHHDLogger.getInstance().setTesting(4086, 1, "SDKAppAttachBaseContext() - > %=");
			XHHDLogger.getInstance().setTesting(4086, 3, "developInfo:" + developInfo);
			XHHDLogger.getInstance().setTesting(4086, 3, "metaData:" + metaData);
			XHHDLogger.getInstance().setTesting(4086, 3, "APP_PROXY_NAME:" + APP_PROXY_NAME);
			XHHDLogger.getInstance().setTesting(4086, 3, "APP_GAME_NAME:" + APP_GAME_NAME);
			XHHDLogger.getInstance().setTesting(4086, 1, "SDKAppAttachBaseContext() - > =%");
			XHHDLogger.getInstance().setTesting(4086, 1, " ");
			// Warns with the InitalizeBean description when the parameters are null or print as an
			// empty object "{}".
			if(developInfo==null||developInfo.toString().equals("{}")){
				// 参数缺失时输出提示信息
				XHHDLogger.getInstance().warn(new InitalizeBean().getDescript());
			}

			try{
				XHHDLogger.getInstance().setTesting(4086, 3, "applicationListeners.size():" + applicationListeners.size());
				XHHDLogger.getInstance().setTesting(4086, 3, "==》istener1:" + proxyAppListener);
				XHHDLogger.getInstance().setTesting(4086, 3, "==》istener2:" + gameAppListener);

				// Null listeners are skipped, so the list holds the proxy and then the game
				// listener, when present.
				if(proxyAppListener != null){
					XHHDLogger.getInstance().setTesting(4086, 3, "输出：istener1:" + proxyAppListener);
					applicationListeners.add(proxyAppListener);
				}

				if(gameAppListener != null){
					XHHDLogger.getInstance().setTesting(4086, 3, "输出：istener2:" + gameAppListener);
					applicationListeners.add(gameAppListener);
				}

				//初始化聚合基础

				for(IApplicationListener lis : applicationListeners){
					XHHDLogger.getInstance().setTesting(4086, 1, "SDK 执行 onProxyAttachBaseContext() - ");
					lis.onAPPAttachBaseContext(context);
				}

				// Remote listeners get the attach event after all application listeners, with both
				// the context and the application.
				for(IRemoteSpecListener rote : _listRemoteListener){
					XHHDLogger.getInstance().setTesting(4086, 1, "SDK  SDKAppCreate() - ");
					rote.onProxyAttachBaseContext(context ,application);
				}



			}catch (Exception e){
				e.printStackTrace();
				XHHDLogger.getInstance().e("attachBaseContext(Context base) is NO." + e.toString());
			}

			// Set even when a listener above threw, because that exception is caught first. Only
			// the early return at the null check leaves attach marked as failed.
			flagOKBase = true;
			try {
				//标记开始
				if(_yhAppListener != null){
					// p1 and p2 are compared only to log flagV; the result does not change what
					// happens next.
					String p1= _yhAppListener.loadSDKTipListeners("com.talvirio.gamesdk.XHHDApplication","com.talvirio.gamesdk", "#djy_sdk").toString();
					String p2= _yhAppListener.loadSDK();
					boolean flagV = false;
					if(p1.equals(p2)){
						flagV = true;
					}

					XHHDLogger.getInstance().i("SDKApplicationListener XHHDApplicationListener 执行\ue511 loadSDK() result is ：" + flagV);
					XHHDLogger.getInstance().setTesting(4086, 1, "SDKApplicationListener XHHDApplicationListener 执行\ue511 loadSDK() result is ：" + flagV);
					XHHDLogger.getInstance().i("SDKApplicationListener XHHDApplicationListener 执行\ue511 waitTime()");
					XHHDLogger.getInstance().setTesting(4086, 1, "SDKApplicationListener XHHDApplicationListener 执行\ue511 waitTime()");

					// The value returned by waitTime("0") is trimmed, parsed as milliseconds and
					// slept on the calling thread; for example " 500 " blocks attach for 500 ms. A
					// non-numeric value is caught as NumberFormatException. Other runtime
					// exceptions here, such as from a null p1, are not caught by this method.
					Object ks = _yhAppListener.waitTime("0");
					if(ks !=null){
						String s = ks.toString();
						// Interruption of the sleep is caught below and only logged.
						Thread.sleep(Integer.parseInt(s.trim()));
						XHHDLogger.getInstance().i("SDKApplicationListener XHHDApplicationListener执行\ue511 waitTime()完成");
					}
				}


			} catch(NumberFormatException e){
				XHHDLogger.getInstance().e("SDKApplicationListener NumberFormatException 执行\ue511 waitTime()Error:" + e.toString());
				XHHDLogger.getInstance().setTesting(4086, 4, " SDKApplicationListener NumberFormatException 执行\ue511 waitTime()Error:" + e.toString());
				e.printStackTrace();
			}catch (InterruptedException e) {
				XHHDLogger.getInstance().e("SDKApplicationListener InterruptedException 执行\ue511 waitTime() Error:" + e.toString());
				XHHDLogger.getInstance().setTesting(4086, 4, " SDKApplicationListener InterruptedException 执行\ue511 waitTime() Error:" + e.toString());
				e.printStackTrace();
			}
		}
		

    }
	
	public void SDKAppConfigurationChangedSDK(Application application, Configuration newConfig) {
		XHHDLogger.getInstance().i("onConfigurationChanged(Configuration newConfig) is OK.");
		try {
			// Application listeners get the new configuration first, then remote listeners with
			// the application as well.
			for (IApplicationListener lis : applicationListeners) {
				XHHDLogger.getInstance().setTesting(4086, 1, "SDK 执行\ue511 onAppConfigurationChangedSDK() - ");
				lis.onAPPConfigurationChanged(newConfig);
			}

			// Each remote listener receives both the new configuration and the application passed
			// in.
			for(IRemoteSpecListener rote : _listRemoteListener){
				XHHDLogger.getInstance().setTesting(4086, 1, "SDK  SDKAppCreate() - ");
				rote.onProxyConfigurationChanged(newConfig, application);
			}


			if(_yhAppListener != null){
				XHHDLogger.getInstance().setTesting(4086, 1, " SDKApplicationListener XHHDApplicationListener 执行\ue511 onAppConfigurationChangedSDK() - ");
			}

			// Set only when neither loop threw, so a listener exception leaves configuration
			// marked as failed.
			flagOKCONFIG = true;
		} catch (Exception e) {
			XHHDLogger.getInstance().e(" " + e.toString());
		}
		finally {
			// The finally block runs on every configuration change, so each change logs the
			// combined result; both outcomes are logged at error level.
			if (getJuHeSDKResult()) {
				XHHDLogger.getInstance().e("YHApplicationListener -> application配置完成， 请联系技术大大");
			} else {
				XHHDLogger.getInstance().e("YHApplicationListener -> application配置失败，请参考demo完成配置");
			}
		}

    }

	/**
	 * True only after the attach, create and configuration steps of the SDKApp* hooks have each
	 * completed; the on* hooks set none of these flags.
	 */
	public  boolean getJuHeSDKResult(){
		boolean flag = false;
		XHHDLogger.getInstance().i("-->" + flagOKBase + " " + flagOKCONFIG + " " + flagOKCREATE);
		if((flagOKBase==true) && (flagOKCONFIG ==true) && (flagOKCREATE ==true)){
			flag = true;
			XHHDLogger.getInstance().i("--------------JuHe application is OK.--------------");
		}
		return flag;
	}

	public void getPayStateCallback(){
		// The PayOrderTast pay-state lookup is posted to the main thread rather than run on the
		// calling thread.
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				//结果回调
				PayOrderTast.getInstance().getIPayStateCallback();
			}
		});
	}

}
