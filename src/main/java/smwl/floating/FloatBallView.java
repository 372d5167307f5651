/*
 * A floating ball view pinned to the left edge of the activity window. Tapping the logo opens or
 * closes a panel of shortcuts, and tapping a shortcut closes the panel and opens its screen.
 * show() adds the view to the window manager once, and hide() removes it. The shown flag from
 * BaseOverlayView keeps repeated calls from adding or removing the view twice. setUnread shows or
 * hides the red dot.
 */
package smwl.floating;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import mobi.zendanix.integrate.common.ui.WebPageActivity;

import smwl.overlay.BaseOverlayView;
import smwl.util.DialogNavigator;
import smwl.util.ResourceUtil;

/**
 * 悬浮球：贴在窗口左边，点 logo 展开 / 收起账号、公告、礼包、客服入口；红点表示有未读消息。
 */
public class FloatBallView extends BaseOverlayView implements View.OnClickListener {
    /**
     * Kept so the window manager and each navigation call use the host activity.
     */
    private final Activity activity;
    /**
     * The panel that the logo toggles. It is collapsed on each hide() and on each shortcut tap.
     */
    private final View panel;
    private final View point;

    public FloatBallView(Activity activity) {
        super(activity);
        this.activity = activity;
        // Inflates the layout straight into this view (attachToRoot true), so every find() below
        // searches the inflated layout.
        LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, "sm_float_item_layout"), this, true);
        panel = find("ll_container");
        point = find("view_point");
        // All five buttons share this view as their listener, and onClick tells them apart by
        // resource id.
        for (String name : new String[]{"iv_left_logo_float", "iv_account_float", "iv_notice_float", "iv_gif_float",
                "iv_service_float"}) {
            find(name).setOnClickListener(this);
        }
    }

    /**
     * Looks up a view by its resource name through ResourceUtil, not by a compile-time R id.
     */
    private View find(String name) {
        return findViewById(ResourceUtil.getId(getContext(), name));
    }

    public void setUnread(boolean unread) {
        point.setVisibility(unread ? VISIBLE : GONE);
    }

    public void show() {
        try {
            // The guard stops a second addView of the same view while it is still attached.
            if (!shown) {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                params.format = PixelFormat.RGBA_8888;
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // If addView throws, the catch below swallows the exception and shown stays false,
                // so a later show() can try again.
                getWindowManager().addView(this, params);
                onShow();
                setVisibility(VISIBLE);
                shown = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        try {
            if (shown) {
                onHide();
                // The panel is collapsed before removal, so the next show() starts with only the
                // logo visible.
                panel.setVisibility(GONE);
                getWindowManager().removeView(this);
                shown = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private WindowManager getWindowManager() {
        return (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtil.getId(activity, "iv_left_logo_float")) {
            // The logo only toggles the panel, and the return skips the shortcut branches below.
            panel.setVisibility(panel.getVisibility() == VISIBLE ? GONE : VISIBLE);
            return;
        }
        // Each other button first collapses the panel and then opens its own screen. An unmatched
        // id only collapses the panel.
        panel.setVisibility(GONE);
        if (id == ResourceUtil.getId(activity, "iv_account_float")) {
            DialogNavigator.showAccountInfo(activity);
        } else if (id == ResourceUtil.getId(activity, "iv_notice_float")) {
            DialogNavigator.openNotice(activity);
        } else if (id == ResourceUtil.getId(activity, "iv_gif_float")) {
            DialogNavigator.openGiftPage(activity, 3);
        } else if (id == ResourceUtil.getId(activity, "iv_service_float")) {
            WebPageActivity.start(activity);
        }
    }
}
