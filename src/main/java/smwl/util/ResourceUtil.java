/*
 * Finds resource ids by name and type in the app's own package through getIdentifier, which gives
 * 0 when no such resource exists. getString turns that 0 into an empty string, and dpToPx converts
 * sizes using the display density.
 */
package smwl.util;

import android.content.Context;

/**
 * 按名称查找资源。
 */
public class ResourceUtil {

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    /** 找不到时返回空串。 */
    public static String getString(Context context, String name) {
        int id = getStringId(context, name);
        // context.getString with id 0 would throw, so the missing case is checked first.
        return id == 0 ? "" : context.getString(id);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
