/*
 * Writes a bitmap as PNG on a ThreadPool worker, then switches to the main thread to toast the
 * result and call the callback. The file goes into the app's external pictures directory, or into
 * filesDir when no external directory is available, and is named from the current time in
 * milliseconds. Each call runs exactly one of onSaved or onFailed, chosen by whether a path was
 * recorded.
 */
package smwl.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import java.io.File;
import java.io.FileOutputStream;
import smwl.log.Logger;

/**
 * 保存图片：PNG 写入应用的图片目录（无外部存储时用 filesDir），结果提示并在主线程回调。
 */
public class ImageSaver {
    private static final ImageSaver instance = new ImageSaver();

    public static ImageSaver getInstance() {
        return instance;
    }

    public void save(final Context context, final Bitmap bitmap, final SaveCallback callback) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String path = null;
                String error = null;
                try {
                    File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    // getExternalFilesDir returns null when shared storage is unavailable, hence
                    // the fallback.
                    if (dir == null) {
                        dir = context.getFilesDir();
                    }
                    dir.mkdirs();
                    File file = new File(dir, "img_" + System.currentTimeMillis() + ".png");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // A false result from compress becomes an exception, so it takes the same
                        // failure path as an I/O error.
                        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                            throw new java.io.IOException("compress failed");
                        }
                    }
                    // path is set only after the stream has closed without error, so a non-null
                    // path means the file was written completely.
                    path = file.getAbsolutePath();
                } catch (Exception e) {
                    Logger.warn("save image failed: " + e);
                    // String.valueOf turns a null message into the text "null" instead of passing
                    // null to onFailed.
                    error = String.valueOf(e.getMessage());
                }
                final String savedPath = path;
                final String msg = error;
                MainThreadHelper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.getInstance().show(context, ResourceUtil.getString(context, savedPath != null ? "save_success" : "save_fail"));
                        if (savedPath != null) {
                            callback.onSaved(savedPath);
                        } else {
                            callback.onFailed(msg);
                        }
                    }
                });
            }
        });
    }

    public interface SaveCallback {
        /**
         * Both methods do nothing by default, so callers override only what they need; the
         * callback itself is used without a null check.
         */
        default void onSaved(String path) {
        }

        default void onFailed(String msg) {
        }
    }
}
