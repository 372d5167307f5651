package mobi.zendanix.integrate.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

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
        // TODO(skeleton)
        initViews();
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    protected void setTitleText(String title) {
        // TODO(skeleton)
    }

    protected String getStringByName(String name) {
        // TODO(skeleton)
        return "";
    }

    protected View findViewByName(String name) {
        // TODO(skeleton)
        return null;
    }

    protected int getViewId(String name) {
        // TODO(skeleton)
        return 0;
    }

    protected int getDrawableId(String name) {
        // TODO(skeleton)
        return 0;
    }

    protected void showTips(String tips) {
        // TODO(skeleton)
    }

    protected void initWindow() {
        // TODO(skeleton)
    }

    protected void hideTitleBar() {
        // TODO(skeleton)
    }

    protected void hideBackButton() {
        // TODO(skeleton)
    }

    protected void initTitleBar() {
        // TODO(skeleton)
    }

    protected Drawable createRoundDrawable(int radius, int fillColor, int strokeColor, boolean filled, int strokeWidth) {
        // TODO(skeleton)
        return null;
    }
}
