/*
 * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in UTC with the US locale, so the output does
 * not depend on the device time zone or language.
 */
package smwl.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 构建时间格式化（UTC）。
 */
public class TimeFormatUtil {
    public static String formatBuildTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }
}
