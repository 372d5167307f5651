/*
 * Shows a short toast from any thread. A null context or empty text is ignored. On the main thread
 * the toast shows at once; from other threads it is posted through MainThreadHelper.
 */
package smwl.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示：在主线程弹出 Toast，空文本不提示。
 */
public class ToastManager {
    private static final ToastManager instance = new ToastManager();

    public static ToastManager getInstance() {
        return instance;
    }

    public void show(final Context context, final String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                // The application context is used so the toast holds no reference to an Activity.
                Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            MainThreadHelper.getInstance().post(toast);
        }
    }
}
