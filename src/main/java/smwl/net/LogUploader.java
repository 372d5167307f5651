/*
 * Posts a JSON object to a resolved URL on the ThreadPool. It then delivers either the response
 * text or the exception text to the callback, posted through MainThreadHelper. The single shared
 * instance holds no state, so calls are independent.
 */
package smwl.net;

import android.content.Context;
import org.json.JSONObject;
import smwl.callback.UploadCallback;
import smwl.util.MainThreadHelper;
import smwl.util.ThreadPool;
import smwl.util.UrlConfig;

/**
 * 日志上报：后台 POST JSON，主线程回调。
 */
public class LogUploader {
    private static final LogUploader instance = new LogUploader();

    public static LogUploader getInstance() {
        return instance;
    }

    public void upload(Context context, String url, JSONObject data, final UploadCallback callback) {
        // The URL is resolved and the JSON serialized on the caller's thread, before the
        // background task runs.
        final String target = UrlConfig.getInstance().resolve(url);
        // A null data object still sends a request, with the body "{}".
        final String json = data == null ? "{}" : data.toString();
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String result;
                boolean ok;
                try {
                    result = HttpClient.post(target, json);
                    ok = true;
                } catch (Exception e) {
                    // On failure, onError gets the exception text, such as "java.io.IOException:
                    // HTTP 500" for a non-200 reply.
                    result = e.toString();
                    ok = false;
                }
                // Copied into final locals so the main-thread Runnable can read them.
                final String text = result;
                final boolean success = ok;
                MainThreadHelper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback still sends the request, and only the result is dropped.
                        if (callback == null) {
                            return;
                        }
                        if (success) {
                            callback.onFinish(text);
                        } else {
                            callback.onError(text);
                        }
                    }
                });
            }
        });
    }
}
