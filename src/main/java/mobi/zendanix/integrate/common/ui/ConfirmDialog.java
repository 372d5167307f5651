package mobi.zendanix.integrate.common.ui;

import android.content.Context;
import android.view.View;

/**
 * 确认对话框。
 */
public class ConfirmDialog extends BaseDialog {
    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected String getLayoutName() {
        return "sm_msg_tips_layout";
    }

    @Override
    protected void initViews() {
        // TODO(skeleton)
    }

    @Override
    protected void onViewClick(View v) {
        // TODO(skeleton)
    }

    public interface ConfirmListener {
        void conform();
    }
}
