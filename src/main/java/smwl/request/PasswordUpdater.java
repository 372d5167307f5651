package smwl.request;

import android.app.Activity;
import smwl.dialog.ModifyPasswordDialog;

/**
 * 修改密码。
 */
public class PasswordUpdater {
    private static final PasswordUpdater instance = new PasswordUpdater();

    public static PasswordUpdater getInstance() {
        return instance;
    }

    public void update(Activity activity, ModifyPasswordDialog dialog, String oldPassword, String newPassword) {
        // TODO(skeleton)
    }
}
