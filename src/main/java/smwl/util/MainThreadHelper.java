/*
 * Runs tasks on the main thread through one Handler bound to the main Looper, either at the next
 * turn of the message queue or after a delay in milliseconds.
 */
package smwl.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务切到主线程执行。
 */
public class MainThreadHelper {
    private static final MainThreadHelper instance = new MainThreadHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainThreadHelper getInstance() {
        return instance;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
