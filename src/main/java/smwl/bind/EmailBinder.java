package smwl.bind;

import android.content.Context;
import smwl.dialog2.EmailBindDialog;

/**
 * 设置引继码。
 */
public class EmailBinder {
    private static final EmailBinder instance = new EmailBinder();

    public static EmailBinder getInstance() {
        return instance;
    }

    public void bind(Context context, String leadCode, String confirm, EmailBindDialog dialog) {
        // TODO(skeleton)
    }
}
