package smwl.util;

import android.content.Context;

/**
 * 加载中遮罩。
 */
public class LoadingManager {
    private static final LoadingManager instance = new LoadingManager();

    public static LoadingManager getInstance() {
        return instance;
    }

    public void show(Context context) {
        // TODO(skeleton)
    }

    public void dismiss() {
        // TODO(skeleton)
    }
}
