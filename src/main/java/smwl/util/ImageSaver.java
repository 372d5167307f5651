package smwl.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 保存图片。
 */
public class ImageSaver {
    private static final ImageSaver instance = new ImageSaver();

    public static ImageSaver getInstance() {
        return instance;
    }

    public void save(Context context, Bitmap bitmap, SaveCallback callback) {
        // TODO(skeleton)
    }

    public interface SaveCallback {
        default void onSaved(String path) {
        }

        default void onFailed(String msg) {
        }
    }
}
