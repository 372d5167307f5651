/*
 * Applies server-supplied styling to a single view. The style tree in Conf.dataSmJson is filled by
 * SdkManager.applyInitData. bind returns whether any property was actually changed, so callers can
 * fall back to their default look when nothing matched.
 */
package smwl.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import mobi.zendanix.integrate.game.Conf;
import org.json.JSONObject;
import smwl.log.Logger;
import smwl.util.ResourceUtil;

/**
 * 样式配置绑定：按点分隔的键在 Conf.dataSmJson 中逐层查找样式对象，
 * 按视图类型设置 text / text_color / text_size(sp) / bg_color + radius(dp) / image（drawable 名）。
 */
public class ConfigViewBinder {
    /** 按 Conf.dataSmJson 中的样式键设置视图，找到并应用时返回 true。 */
    public static boolean bind(Context context, View view, String key) {
        JSONObject style = Conf.dataSmJson;
        // Returns false when the view is null or no style config has been loaded.
        if (view == null || style == null) {
            return false;
        }
        // Each segment must name a nested object. For example, "login.title" resolves
        // dataSmJson.login.title, and a missing or non-object level at any depth returns false.
        // key must be non-null.
        for (String part : key.split("\\.")) {
            style = style.optJSONObject(part);
            if (style == null) {
                return false;
            }
        }
        boolean applied = false;
        try {
            // Text properties apply only to TextView and its subclasses, such as Button and
            // EditText; other views skip them.
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                if (style.has("text")) {
                    tv.setText(style.optString("text"));
                    applied = true;
                }
                if (style.has("text_color")) {
                    tv.setTextColor(Color.parseColor(style.optString("text_color")));
                    applied = true;
                }
                if (style.has("text_size")) {
                    // Treated as sp, so the size scales with the user's font setting.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) style.optDouble("text_size"));
                    applied = true;
                }
            }
            if (view instanceof ImageView && style.has("image")) {
                int id = ResourceUtil.getDrawableId(context, style.optString("image"));
                // A drawable name that does not resolve gives id 0, which is skipped and does not
                // count as applied.
                if (id != 0) {
                    ((ImageView) view).setImageResource(id);
                    applied = true;
                }
            }
            // The background applies to any view type. radius defaults to 0 dp, giving square
            // corners, and is converted to pixels.
            if (style.has("bg_color")) {
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(Color.parseColor(style.optString("bg_color")));
                bg.setCornerRadius(ResourceUtil.dpToPx(context, (float) style.optDouble("radius", 0)));
                view.setBackground(bg);
                applied = true;
            }
        } catch (IllegalArgumentException e) {
            Logger.warn("style " + key + ": " + e);
        }
        return applied;
    }
}
