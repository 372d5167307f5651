/*
 * Static logging under one tag. The enabled flag gates the debug and info methods, while warn and
 * error always write.
 */
package smwl.log;

import android.util.Log;

/**
 * SDK 日志。enabled 关闭后只保留警告与错误；verbose / testMode 由初始化配置打开。
 */
public class Logger {
    private static final String TAG = "SM-SDK";

    public static boolean enabled = true;
    public static boolean verbose = false;
    public static boolean testMode = false;

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(TAG, tag + " " + msg);
        }
    }

    public static void log(String msg) {
        // Uses a single space as the tag, so the message is logged as two spaces plus the message.
        log(" ", msg);
    }

    public static void print(String msg) {
        // Does the same as log(msg), at debug level and gated by enabled.
        log(" ", msg);
    }

    public static void info(String msg) {
        info(" ", msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(TAG, tag + " " + msg);
        }
    }

    public static void info(String tag, String msg, Throwable e) {
        if (enabled) {
            Log.i(TAG, tag + " " + msg, e);
        }
    }

    public static void warn(String msg) {
        // Not gated by enabled, so warnings are written even when logging is switched off.
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void logError(String msg) {
        error(msg);
    }
}
