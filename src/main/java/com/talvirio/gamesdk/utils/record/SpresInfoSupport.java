/*
 * Wraps one SharedPreferences file and its editor, both held in static fields, behind a lazily
 * created singleton. getSingleton builds the instance and calls initial, which opens the file
 * named by SHAREDKEY_PREFERENCES from the SDK context, and setShMODE points every caller at
 * another file. saveI, remove and clear write through the shared editor with commit, and getI
 * reads with a default supplied by the caller.
 */
package com.talvirio.gamesdk.utils.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.utils.XHHDLogger;

/**
 * SharedPreferences 基类支持
 */
public class SpresInfoSupport {

    protected static final String SHAREDKEY_PREFERENCES = "f3sd2nt3a30gxc";

    private static volatile SpresInfoSupport INSTANCE = null;
    private static SharedPreferences _mShPreferences = null;
    private static SharedPreferences.Editor _editor = null;


    private SpresInfoSupport() {

    }

    /**
     * 单例模式
     *
     * @return single reference
     */
    public static SpresInfoSupport getSingleton() {

        // Double-checked locking: the volatile INSTANCE lets the unsynchronized first check see a
        // fully built object, and the lock keeps two threads from both creating it.
        if (INSTANCE == null) {
            synchronized (SpresInfoSupport.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SpresInfoSupport();
                    // Runs once only. If the context is null at this point, nothing retries, saveI
                    // returns false and getI returns the caller's default.
                    initial();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * 支持项初始化
     */
    @SuppressLint("NewApi")
    public static SpresInfoSupport initial() {

        try {
            if (XhhdFuseSDK.getInstance().getContext() != null) {
                _mShPreferences = XhhdFuseSDK.getInstance().getContext().getSharedPreferences(SHAREDKEY_PREFERENCES, Activity.MODE_PRIVATE);
                // These fields stay null if the context is null or opening throws, and saveI,
                // getI, remove and clear check for that before use.
                _editor = _mShPreferences.edit();
                _editor.apply();
            }else {
                XHHDLogger.getInstance().e("context is null");
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().e("SpresInfoSupport init error" + e.toString());
        }

        return INSTANCE;
    }

    /**
     * 切换使用的 SharedPreferences 文件
     *
     * @param names 文件名
     */
    public void setShMODE(String names)
    {
        _mShPreferences = XhhdFuseSDK.getInstance().getContext().getSharedPreferences(names, Activity.MODE_PRIVATE);
        _editor = _mShPreferences.edit();
        _editor.apply();
    }

    /**
     * KEY-value
     *
     * @param key
     * @param value
     */
    public boolean saveI(String key, String value) {

        if(_editor != null){
            _editor.putString(key, value);
            // commit writes synchronously and returns whether the write succeeded, so the caller's
            // boolean reflects persistence.
            return _editor.commit();
        }
        else {
            return false;
        }
    }


    public Object getI(String key, String defaultString){

        if(_mShPreferences != null){
            // Returns the stored string, or defaultString when the key is absent; the same default
            // is returned below when the file was never opened.
            return _mShPreferences.getString(key, defaultString);
        }

        return defaultString;
    }

    public void remove(String key){

        if(_editor != null){
            _editor.remove(key);
            _editor.commit();
        }
    }

    public void clear(){

        if(_editor != null){
            _editor.clear();
            _editor.commit();
        }
    }

}
