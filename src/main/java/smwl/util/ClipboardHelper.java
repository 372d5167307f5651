package smwl.util;

import android.content.Context;

/**
 * 剪贴板。
 */
public class ClipboardHelper {
    public static void copy(Context context, String text) {
        // TODO(skeleton)
    }
}
