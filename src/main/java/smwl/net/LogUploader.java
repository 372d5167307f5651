package smwl.net;

import android.content.Context;
import org.json.JSONObject;
import smwl.callback.UploadCallback;

/**
 * 日志上报。
 */
public class LogUploader {
    private static final LogUploader instance = new LogUploader();

    public static LogUploader getInstance() {
        return instance;
    }

    public void upload(Context context, String url, JSONObject data, UploadCallback callback) {
        // TODO(skeleton)
    }
}
