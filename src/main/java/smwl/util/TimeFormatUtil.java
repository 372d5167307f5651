package smwl.util;

/**
 * 构建时间格式化。
 */
public class TimeFormatUtil {
    public static String formatBuildTime(long time) {
        // TODO(skeleton)
        return "";
    }
}
