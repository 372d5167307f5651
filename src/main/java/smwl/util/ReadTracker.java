/*
 * Stores the current time in milliseconds, as text, under last_read_time in the shared preferences
 * file.
 */
package smwl.util;

import android.content.Context;

/**
 * 已读记录：保存公告/礼包入口最后一次打开的时间。
 */
public class ReadTracker {
    public static void markRead(Context context) {
        PrefsStore.getInstance().putString(context, "ZendaNix", "last_read_time", String.valueOf(System.currentTimeMillis()));
    }
}
