package smwl.util;

import android.content.Context;

/**
 * 已读记录。
 */
public class ReadTracker {
    public static void markRead(Context context) {
        // TODO(skeleton)
    }
}
