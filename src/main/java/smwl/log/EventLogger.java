/*
 * Writes each event message at info level under one fixed log tag.
 */
package smwl.log;

import android.util.Log;

/**
 * 埋点事件日志。
 */
public class EventLogger {
    public static void log(String msg) {
        Log.i("SM-EVENT", msg);
    }
}
