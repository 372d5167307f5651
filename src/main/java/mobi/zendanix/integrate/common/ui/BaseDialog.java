/*
 * Gives dialogs a shared frame. onCreate inflates a base layout with a title bar, places the
 * subclass layout named by getLayoutName into its content area, then calls initViews. Taps on the
 * back and close icons go to onBackClick and onCloseClick, which dismiss by default; any other
 * view using this dialog as its listener reaches onViewClick. Views, ids, strings and drawables
 * are all looked up by resource name against the constructor's context.
 */
package mobi.zendanix.integrate.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import smwl.util.ResourceUtil;
import smwl.util.ToastManager;

/**
 * 对话框基类：标题栏 + 内容布局（按名称加载），资源按名称查找，自身是视图的点击监听。
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    protected Context context;
    protected Context appContext;
    protected Activity activity;
    protected View rootView;
    protected View contentView;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        this.appContext = context.getApplicationContext();
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        this.activity = (Activity) context;
    }

    protected abstract String getLayoutName();

    protected abstract void initViews();

    protected abstract void onViewClick(View v);

    protected void onCloseClick() {
        dismiss();
    }

    protected void onBackClick() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because Android needs window features set before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 用 Activity 的 inflater：自定义视图要把 context 当作 Activity
        rootView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "sm_base_dialog_layout"), null);
        setContentView(rootView);
        // The title bar is shown first so that initViews can still hide it, as ConfirmDialog does.
        initTitleBar();
        setContentLayout(getLayoutName());
        // Runs last, once both the frame and the content layout exist.
        initViews();
    }

    /** 把布局放进内容区，替换原有内容。 */
    protected void setContentLayout(String layoutName) {
        ViewGroup box = (ViewGroup) findViewByName("base_content_layout");
        // Makes repeated calls swap layouts instead of stacking them.
        box.removeAllViews();
        // Inflated with the box as parent but not attached, so the root's layout parameters come
        // from the box before addView.
        contentView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, layoutName), box, false);
        box.addView(contentView);
    }

    @Override
    public void onClick(View v) {
        // Only views that use this dialog as their listener arrive here; initTitleBar sets that up
        // for the two icons.
        int id = v.getId();
        if (id == getViewId("iv_top_left_base")) {
            onBackClick();
        } else if (id == getViewId("iv_top_right_base")) {
            onCloseClick();
        } else {
            onViewClick(v);
        }
    }

    protected void setTitleText(String title) {
        ((TextView) findViewByName("tv_title_base")).setText(title);
    }

    protected String getStringByName(String name) {
        return ResourceUtil.getString(context, name);
    }

    protected View findViewByName(String name) {
        // Searches the whole tree, so content views are found too once setContentLayout has run.
        return rootView.findViewById(getViewId(name));
    }

    protected int getViewId(String name) {
        return ResourceUtil.getId(context, name);
    }

    protected int getDrawableId(String name) {
        return ResourceUtil.getDrawableId(context, name);
    }

    protected void showTips(String tips) {
        ToastManager.getInstance().show(context, tips);
    }

    /** 宽度为屏幕的九成，窗口背景透明。 */
    protected void initWindow() {
        // Not called from onCreate, so a subclass must call it. On a screen 1080 pixels wide, the
        // dialog becomes 972 pixels wide.
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void hideTitleBar() {
        findViewByName("lay_title_base").setVisibility(View.GONE);
    }

    protected void hideBackButton() {
        // INVISIBLE keeps the icon's space in the layout, unlike the GONE used in hideTitleBar.
        findViewByName("iv_top_left_base").setVisibility(View.INVISIBLE);
    }

    /** 显示标题栏，返回与关闭按钮可点。 */
    protected void initTitleBar() {
        findViewByName("lay_title_base").setVisibility(View.VISIBLE);
        for (String name : new String[]{"iv_top_left_base", "iv_top_right_base"}) {
            View v = findViewByName(name);
            v.setVisibility(View.VISIBLE);
            v.setOnClickListener(this);
        }
    }

    /**
     * The fill is applied only when filled is true; the stroke is always set, with the given width
     * and color.
     */
    protected Drawable createRoundDrawable(int radius, int fillColor, int strokeColor, boolean filled, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        if (filled) {
            drawable.setColor(fillColor);
        }
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
