package smwl.dialog;

import android.app.Activity;
import android.widget.TextView;

/**
 * 对话框关闭回调与邮箱验证码发送（含倒计时）。
 */
public class DialogManager {
    private static final DialogManager instance = new DialogManager();

    public static DialogManager getInstance() {
        return instance;
    }

    public void onDialogDismissed() {
        // TODO(skeleton)
    }

    public void sendEmailCode(Activity activity, String email, TextView countdownView) {
        // TODO(skeleton)
    }
}
