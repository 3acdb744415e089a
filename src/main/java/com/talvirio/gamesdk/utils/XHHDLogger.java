/*
 * A lazily created singleton that writes to Android's Log only when IS_OPEN_DEBUG is true. That
 * switch is computed once when the class loads. setTesting picks a Log level by number and, for
 * warn, error and verbose, adds a tag built from the caller's stack frame. The one-word methods
 * log plainly under the same tag. warn(String) frames a message with separator lines using the
 * instance field count.
 */
package com.talvirio.gamesdk.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class XHHDLogger {

    private final String TAG = "xianyusdk";
    private final String TAGTEST = "xianyusdk";
    private final boolean debugFlag = false;
    private final int debugNums = 4086;
    private final String TAGMSG = " xianyusdk : ";

    /**
     * Set on the first getInstance call and returned on every later one.
     */
    private static XHHDLogger yLogger;

    private final static String DEBUG_FILE_CONFIG_PATH = FileUtil.getStorageDirectory() + File.separator + "banana.ab";
    public static boolean DEBUG_MODES = false;

    public static String customTagPrefix = "Code";

    /**
     * Static fields initialize in text order, so DEBUG_MODES is still false here and only the
     * marker file decides. Setting DEBUG_MODES later does not change this value.
     */
    public static boolean IS_OPEN_DEBUG = isOpenLog();

    private XHHDLogger() {

    }

    public static XHHDLogger getInstance() {
        if (yLogger == null)
            yLogger = new XHHDLogger();
        return yLogger;
    }

    /**
     * 按级别输出调试日志：1 info，2 warn，3 debug，4 error，5 verbose
     *
     * @param testNum
     * @param level
     * @param contens
     */
    public void setTesting(int testNum, int level, String contens) {
        // testNum is ignored. Levels outside 1 to 5 match no case and log nothing.
        if (!IS_OPEN_DEBUG)
            return;
        StackTraceElement caller = getCallerStackTraceElement();
        String tag = generateTag(caller);

        switch (level) {
            case 1:
                Log.i(TAGTEST, TAGMSG + contens);
                break;
            case 2:
                Log.w(TAGTEST, tag + TAGMSG + "------->" + contens);
                break;
            case 3:
                Log.d(TAGTEST, TAGMSG + contens);
                break;
            case 4:
                Log.e(TAGTEST, "-----------------error log start----------------------");
                Log.e(TAGTEST, "- " + tag + TAGMSG + "\n " + contens);
                Log.e(TAGTEST, "-----------------error log end----------------------");
                break;
            case 5:
                Log.v(TAGTEST, tag + TAGMSG + "------->" + contens);
                break;
        }
    }


    public static boolean isOpenLog() {
        return FileUtil.isFileExist(DEBUG_FILE_CONFIG_PATH) || DEBUG_MODES;
    }

    /**
     * 获得调用者的堆栈信息
     *
     * @return 调用者的堆栈信息
     */
    private static StackTraceElement getCallerStackTraceElement() {
        // The fixed index assumes the exact call depth through setTesting. Called any other way,
        // it would pick a different frame.
        return Thread.currentThread().getStackTrace()[4];
    }

    /**
     * 生成TAG
     *
     * @param caller
     * @return 日志调试的TAG
     * @ 调用方法所在的类名.方法名(代码所在行数)
     */
    private static String generateTag(StackTraceElement caller) {
        String tag = "%s.%s(Line:%d)";
        String callerClazzName = caller.getClassName();
        // Keeps only the simple class name, e.g. "com.a.B" becomes "B". With the default prefix,
        // the tag then reads "Code:B.run(Line:12)".
        callerClazzName = callerClazzName.substring(callerClazzName
                .lastIndexOf(".") + 1);
        tag = String.format(tag, callerClazzName, caller.getMethodName(), caller.getLineNumber());
        if (!TextUtils.isEmpty(customTagPrefix)) {
            tag = customTagPrefix + ":" + tag;
        }
        return tag;
    }


    public void i(String info) {
        if (IS_OPEN_DEBUG)
            Log.i(TAG, TAGMSG + info);
    }

    public void d(String info) {
        if (IS_OPEN_DEBUG)
            Log.d(TAG, TAGMSG + info);
    }

    public void e(String info) {
        if (IS_OPEN_DEBUG)
            Log.e(TAG, TAGMSG + info);
    }

    public void v(String info) {
        if (IS_OPEN_DEBUG)
            Log.v(TAG, TAGMSG + info);
    }

    public void w(String info) {
        if (IS_OPEN_DEBUG)
            Log.w(TAG, TAGMSG + info);
    }

    /**
     * 警报信息
     *
     * @param info
     */
    public void warn(String info) {
        if (IS_OPEN_DEBUG) {
            int count = 2;
            // Prints two "-" separator lines before and two after the message.
            warn(count);
            Log.w(TAG, TAGMSG + info);
            warn(count);
        }
    }

    /**
     * Loop counter shared by calls to warn(int), which resets it to 1 each time it finishes.
     */
    int count = 1;

    /**
     * 打印 count 行分隔符
     *
     * @param count
     */
    public void warn(int count) {
        // Prints count lines, e.g. 2 gives two lines and 0 or less gives none. Unlike the other
        // methods, warn(int) does not check IS_OPEN_DEBUG itself.
        while (this.count <= count) {
            Log.w(TAG, TAGMSG + "-");
            this.count++;
        }
        this.count = 1;
    }

}
