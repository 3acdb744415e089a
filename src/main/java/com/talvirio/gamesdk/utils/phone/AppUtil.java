/*
 * Static helpers that ask the Android PackageManager and ActivityManager about the current app or
 * any named package, and about the running task stack. Most package lookups go through
 * getPackageInfo. That method turns a null context, an empty package name or a
 * NameNotFoundException into null. Each public method then maps that null onto its own fallback:
 * -1 for ints, false for booleans, and null, an empty string or the UNKNOW marker for strings.
 * Methods that take only a Context read context.getPackageName() and delegate to the overload that
 * takes a package name. The class keeps no state beyond the UNKNOW constant.
 */
package com.talvirio.gamesdk.utils.phone;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AppUtil {
	/**
	 * Fallback returned by getPkgName, getAppName, getAppVersionName and the context-only
	 * getMetaData when the real value cannot be read; getApkInstallDir returns the same literal
	 * directly.
	 */
	private static final String UNKNOW = "uk";

	/**
	 * 查看当前活动的Activity是否为home
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isHome(Context context) {
		// Stays false unless every step succeeds: non-null context, an ActivityManager, at least
		// one home package and at least one running task.
		boolean rlt = false;
		if (context != null) {
			List<String> homes = getHomes(context);
			ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if (null != mActivityManager) {
				// Only the most recent task is requested, because its topActivity is the one
				// compared against the home packages.
				List<RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
				if (null != homes && homes.size() > 0 && rti != null
						&& rti.size() > 0) {
					rlt = homes.contains(rti.get(0).topActivity.getPackageName());
				}
			}
		}
		return rlt;
	}

	/**
	 * Collects the package of every activity that answers ACTION_MAIN with CATEGORY_HOME. A
	 * package offering several home activities is added more than once, which does not change the
	 * contains check in isHome.
	 */
	private static List<String> getHomes(Context context) {
		List<String> packages = new ArrayList<String>();
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(
				intent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo info : resolveInfo) {
			packages.add(info.activityInfo.packageName);
			System.out.println(info.activityInfo.packageName);
		}
		return packages;
	}

	/**
	 * 获取当前程序的资源id
	 * @param context
	 * @param name
	 * @param type
	 * @return
	 */
	public static int getResourceId(Context context,String name,String type) {
		if (context == null) {
			return -1;
		}
		
		// A null context returns -1 before getPackageName could be called on it.
		return  getResourceId(context, name, type, context.getPackageName());
	}
	
	/**
	 * 获取资源id
	 * @param context
	 * @param name
	 * @param type
	 * @param pkgName
	 * @return
	 */
	public static int getResourceId(Context context ,String name ,String type,String pkgName){
		// -1 covers a missing argument or an unknown package. getIdentifier itself returns 0 for a
		// name it cannot find, so callers see two different failure values.
		int rlt = -1;
		if (context == null || TextUtils.isEmpty(name)
				|| TextUtils.isEmpty(type) || TextUtils.isEmpty(pkgName)) {
			return rlt;
		}

		try {
			PackageManager pm = AppUtil.getPackageManager(context);
			if (null != pm) {
				// Loading resources through the package manager lets this find ids in another
				// installed package, for example name "icon" with type "drawable" in that package.
				Resources res = pm.getResourcesForApplication(pkgName);
				if (res != null) {
					rlt = res.getIdentifier(name, type, pkgName);
				}
			}

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return rlt;
	}
	
	/**
	 * 得到签名
	 * @param context
	 * @return
	 */
	public static Signature[] getSignature(Context context){
		if (context == null) {
			return null;
		}
		
		return getSignature(context, context.getPackageName());
	}
	
	public static Signature[] getSignature(Context context, String pkgName) {
		Signature[] rlt = null;
		// GET_SIGNATURES is what makes packInfo.signatures filled in; the result is null when the
		// package cannot be resolved.
		PackageInfo packInfo = getPackageInfo(context, pkgName, PackageManager.GET_SIGNATURES);
		if (packInfo != null) {
			rlt = packInfo.signatures;
		}
		return rlt;
	}
	
	/**
	 * 获取包名
	 * @param context
	 * @return
	 */
	public static String getPkgName(Context context){
		String rlt = null;
		if (context != null) {
			rlt = context.getPackageName();
		}
		
		// Never returns null or empty; any missing name becomes UNKNOW.
		if (TextUtils.isEmpty(rlt)) {
			rlt = UNKNOW;
		}
		
		return rlt;
	}
	
	/**
	 * 获取应用程序名称
	 */
	public static String getAppName(Context context) {
		// A null context gives null, while a failed package lookup gives UNKNOW, so callers must
		// handle both.
		if (context == null) {
			return null;
		}
		PackageManager pm = getPackageManager(context);
		ApplicationInfo appInfo = getApplicationInfo(context,
				context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
		
		if (pm == null || appInfo == null) {
			return UNKNOW;
		}
		
		// The label is resolved through the package manager from the app's resources and converted
		// from CharSequence to String.
		return appInfo.loadLabel(pm).toString();
	}

	/**
	 * 获取应用程序版本名称信息
	 * 
	 * @param context
	 * @return 当前应用的版本名称
	 */
	public static String getAppVersionName(Context context) {
		if (context == null) {
			return null;
		}
		PackageInfo packageInfo = getPackageInfo(context,
				context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
		// A null context already returned null above, so UNKNOW here means only that the package
		// lookup failed.
		if (packageInfo == null) {
			return UNKNOW;
		}
		return packageInfo.versionName;
	}

	/**
	 * 获取版本号
	 * 
	 * @param context
	 * @return 当前应用的版本号
	 */
	public static int getAppVersionCode(Context context) {
		// -1 marks both a null context and a failed package lookup.
		int rlt =  -1;
		if(context == null){
			return rlt;
		}
		
		PackageInfo packageInfo = getPackageInfo(context,
				context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
		
		if(packageInfo != null){
			rlt = packageInfo.versionCode;
		}
		
		return rlt;
	}

	/**
	 * 获取应用程序版本号
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static int getVersionCode(Context context, String packageName) {

		// There is no context check here, because getPackageInfo returns null for a null context
		// or empty name, which gives -1.
		PackageInfo packageInfo = getPackageInfo(context, packageName,
				PackageManager.GET_UNINSTALLED_PACKAGES);
		if (packageInfo == null) {
			return -1;
		}
		return packageInfo.versionCode;
	}

	/**
	 * 获取应用程序版本名称信息
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static String getVersionName(Context context, String packageName) {

		PackageInfo packageInfo = getPackageInfo(context, packageName,
				PackageManager.GET_UNINSTALLED_PACKAGES);
		// Returns an empty string on failure, unlike getAppVersionName, which returns UNKNOW.
		if (packageInfo == null) {
			return "";
		}
		return packageInfo.versionName;
	}

	/**
	 * 获取Apk的安装路径
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static String getApkInstallDir(Context context, String packageName) {

		ApplicationInfo applicationInfo = getApplicationInfo(context,
				packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
		if (applicationInfo == null) {
			return "uk";
		}

		// sourceDir is the path of the package's installed APK file.
		return applicationInfo.sourceDir;
	}

	/**
	 * 检查包名指定的应用程序是否存在
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean checkApkExist(Context context, String packageName) {

		// GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept, so true
		// does not guarantee the app can be launched.
		ApplicationInfo applicationInfo = getApplicationInfo(context,
				packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
		return applicationInfo != null;
	}

	/**
	 * 获取当前应用程序指定key的Metadata
	 * 
	 * @param context
	 * @param metakey
	 * @return
	 */
	public static String getMetaData(Context context, String metakey,
			String defaultValue) {
		if(context == null){
			// A null context returns UNKNOW rather than defaultValue.
			return UNKNOW;
		}
		
		return getMetaData(context, context.getPackageName(), metakey,defaultValue);
	}
	
	/**
	 * 获取应用程序指定key的Metadata
	 * 
	 * @param context
	 * @param metakey
	 * @return
	 */
	public static String getMetaData(Context context, String packageName, String metakey,
			String defaultValue) {

		// Without GET_META_DATA the metaData bundle stays null and every key falls back to
		// defaultValue.
		ApplicationInfo applicationInfo = getApplicationInfo(context,
				packageName, PackageManager.GET_META_DATA);
		Bundle metaData = null;
		if (applicationInfo != null) {
			metaData = applicationInfo.metaData;
		}
		// A key that is missing from a present bundle falls back to defaultValue. Non-string values
		// come back as their toString form.
		if (metaData != null && !TextUtils.isEmpty(metakey) && metaData.get(metakey) != null) {
			return String.valueOf(metaData.get(metakey));
		}
		return defaultValue;
	}

	/**
	 * 查找应用程序是否具有某些权限
	 * 
	 * @param context
	 * @param permissionName
	 * @return
	 */
	public static boolean hasPermission(Context context, String permissionName) {
		// The context is dereferenced here without a null check.
		return hasPermission(context, context.getPackageName(), permissionName);
	}
	
	/**
	 * Scans requestedPermissions, the list declared in the manifest, for an exact case-sensitive
	 * match. A true result means the permission was asked for, not that it is currently granted.
	 * GET_PERMISSIONS is what fills requestedPermissions.
	 */
	public static boolean hasPermission(Context context, String packageName ,String permissionName) {
		boolean rlt = false;
		PackageInfo info = getPackageInfo(context, packageName, PackageManager.GET_PERMISSIONS);
		
		if (info != null &&  !TextUtils.isEmpty(permissionName)) {
			String[] packagePermissions = info.requestedPermissions;
			if (packagePermissions != null && packagePermissions.length > 0) {
				for (String permission : packagePermissions) {
					if (permissionName.equals(permission)) {
						return true;
					}
				}
			}
		}
		
		
		return rlt;
	}

	/**
	 * 程序启动
	 * 
	 * @param context
	 * @param pkg
	 * @return 是否启动
	 */
	public static boolean startApplication(Context context, String pkg) {
		boolean rlt = false;
		if(checkApkExist(context, pkg)){
			PackageManager pkgMgr = context.getPackageManager();
			if (pkgMgr != null) {
				// A package without a launcher entry gives a null intent, and the method returns
				// false without starting anything.
				Intent intent = pkgMgr.getLaunchIntentForPackage(pkg);
				if (intent != null) {
					context.startActivity(intent);
					rlt = true;
				}
			}
		}
		return rlt;
	}

	/**
	 * 停止运行应用程序
	 * 
	 * @param context
	 * @param pkg
	 * @return
	 */
	public static boolean stopApplication(Context context, String pkg) {

		boolean rlt = false;
		// Refuses the caller's own package, comparing case-insensitively. It then reports true
		// once killBackgroundProcesses has been called, which only means the request was made.
		if(checkApkExist(context, pkg) && !context.getPackageName().equalsIgnoreCase(pkg)){
			
			ActivityManager manager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			if (manager != null) {
				manager.killBackgroundProcesses(pkg);
				rlt = true;
			}
		}
		return rlt;
	}

	private static ApplicationInfo getApplicationInfo(Context context,
			String pkgName, int flags) {
		
		// Passes the same flags through, so ApplicationInfo lookups share the null and exception
		// handling of getPackageInfo.
		PackageInfo packageInfo = getPackageInfo(context, pkgName, flags);
		if(packageInfo == null){
			return null;
		}
		return packageInfo.applicationInfo;
	}
	
	private static PackageInfo getPackageInfo(Context context, String pkgName, int flags){
		PackageInfo rlt = null;
		// Returns null before the package manager is touched, so an empty name never raises
		// NameNotFoundException.
		if(context == null || TextUtils.isEmpty(pkgName)){
			return rlt;
		}
		try {
			PackageManager pm = getPackageManager(context);
			if(pm != null){
				rlt = pm.getPackageInfo(pkgName, flags);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return rlt;
	}
	
	private static PackageManager getPackageManager(Context context) {
		
		if(context == null){
			return null;
		}
		
		return context.getPackageManager();
	}

	/**
	 * 获取未安装apk版本号
	 * 
	 * @param context
	 * @param filePath
	 * @return
	 */
	public static int getUnInstallApkVerCode(Context context, String filePath) {

		int versionCode = -1;
		// Parses an APK file on disk without installing it. getPackageArchiveInfo returns null for
		// a missing or unparsable file, which gives -1.
		PackageManager localPackageManager = getPackageManager(context);
		PackageInfo localPackageInfo = localPackageManager.getPackageArchiveInfo(
				filePath, PackageManager.GET_ACTIVITIES);
		if (localPackageInfo != null) {
			versionCode = localPackageInfo.versionCode;
		}

		return versionCode;
	}

	@SuppressWarnings("deprecation")
	public static List<RunningTaskInfo> getRuningTaskInfo(Context context) {

		List<RunningTaskInfo> rlt = null;
		if (context != null) {
			ActivityManager aManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			if (aManager != null) {
				// Requests at most 100 tasks, with the most recent first; isAppRunningTopActivity
				// reads index 0.
				rlt = aManager.getRunningTasks(100);
			}
		}
		return rlt;
	}

	/**
	 * 指定的Activity是否正在运行
	 * 
	 * @param context
	 * @param clsName
	 *            包名+类名
	 * @return 是否正在运行
	 */
	public static boolean isAppRunningTopActivity(Context context,
			String clsName) {
		boolean rlt = false;
		if (context == null) {
			return rlt;
		}

		if (TextUtils.isEmpty(clsName)) {
			return rlt;
		}

		List<RunningTaskInfo> runningTasks = AppUtil.getRuningTaskInfo(context);
		if (runningTasks != null && !runningTasks.isEmpty()) {
			// Matching is exact on the full class name, for example com.example.MainActivity, so a
			// simple class name alone never matches.
			String topClsName = runningTasks.get(0).topActivity.getClassName();
			if (!TextUtils.isEmpty(topClsName) && topClsName.equals(clsName)) {
				rlt = true;
			}
		}
		return rlt;
	}
}
