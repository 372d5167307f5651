/*
 * Keeps at most one loading overlay. show creates it on first use, and repeated calls reuse it.
 * dismiss hides it and drops it, so the next show builds a new one with the context passed then.
 */
package smwl.util;

import android.content.Context;
import smwl.overlay.LoadingOverlay;

/**
 * 加载中遮罩：重复 show 只显示一个，未显示时 dismiss 不做任何事。
 */
public class LoadingManager {
    private static final LoadingManager instance = new LoadingManager();

    private LoadingOverlay overlay;

    public static LoadingManager getInstance() {
        return instance;
    }

    public void show(Context context) {
        if (overlay == null) {
            overlay = new LoadingOverlay(context);
        }
        overlay.show();
    }

    public void dismiss() {
        if (overlay != null) {
            overlay.hide();
            overlay = null;
        }
    }
}
