/*
 * Gives subclasses shortcuts that turn resource names into ids, layouts, strings and views through
 * ResourceUtil.
 */
package mobi.zendanix.integrate.common.ui;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

import smwl.util.ResourceUtil;

/**
 * Activity 基类：资源按名称查找。
 */
public class BaseActivity extends AppCompatActivity {
    protected int getIdRes(String name) {
        return ResourceUtil.getId(this, name);
    }

    protected int getLayoutId(String name) {
        return ResourceUtil.getLayoutId(this, name);
    }

    protected String getStringRes(String name) {
        return ResourceUtil.getString(this, name);
    }

    /**
     * Searches the current content view, so it finds a view only after setContentView.
     */
    protected View findView(String name) {
        return findViewById(getIdRes(name));
    }
}
