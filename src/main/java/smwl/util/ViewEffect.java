package smwl.util;

import android.view.View;

/**
 * 按压反馈。
 */
public class ViewEffect {
    public static void addClickEffect(View view) {
        addClickEffect(view, 0.9f);
    }

    public static void addClickEffect(View view, float scale) {
        // TODO(skeleton)
    }
}
