package mobi.zendanix.integrate.common.ui;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity 基类：资源按名称查找。
 */
public class BaseActivity extends AppCompatActivity {
    protected int getIdRes(String name) {
        // TODO(skeleton)
        return 0;
    }

    protected int getLayoutId(String name) {
        // TODO(skeleton)
        return 0;
    }

    protected String getStringRes(String name) {
        // TODO(skeleton)
        return "";
    }

    protected View findView(String name) {
        // TODO(skeleton)
        return null;
    }
}
