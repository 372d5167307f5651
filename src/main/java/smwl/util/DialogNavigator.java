package smwl.util;

import android.app.Activity;
import android.content.Context;
import java.util.List;
import mobi.zendanix.integrate.common.ui.ConfirmDialog;

/**
 * 打开各个对话框与页面，并记住打开过的对话框，navigateBack 回到上一个。
 */
public class DialogNavigator {
    public static void showLoginDialog(Activity activity) {
        // TODO(skeleton)
    }

    public static void showPrivacyDialog(Activity activity, boolean continueLogin, ConfirmDialog.ConfirmListener listener) {
        // TODO(skeleton)
    }

    public static void showMgLogin(Activity activity) {
        // TODO(skeleton)
    }

    public static void showEmailLogin(Activity activity, int emailType, String email) {
        // TODO(skeleton)
    }

    public static void showLeadCodeLogin(Activity activity) {
        // TODO(skeleton)
    }

    public static void showForgetPasswordDialog(Activity activity) {
        // TODO(skeleton)
    }

    public static void showConfirmDialog(Context context, String title, String yes, String no, boolean warning, ConfirmDialog.ConfirmListener listener) {
        // TODO(skeleton)
    }

    public static void showColoredConfirmDialog(Context context, String title, String yes, String no, String noColor, String yesColor, ConfirmDialog.ConfirmListener listener) {
        // TODO(skeleton)
    }

    public static void navigateBack(Context context) {
        // TODO(skeleton)
    }

    public static void showPushMessages(Activity activity, List items, String account) {
        // TODO(skeleton)
    }

    public static void openNotice(Activity activity) {
        // TODO(skeleton)
    }

    public static void openGiftPage(Activity activity, int type) {
        // TODO(skeleton)
    }

    public static void openAccountBind(Activity activity, boolean closable) {
        // TODO(skeleton)
    }

    public static void showModifyPasswordDialog(Activity activity) {
        // TODO(skeleton)
    }

    public static void showSendLeadCode(Context context) {
        // TODO(skeleton)
    }

    public static void showLeadCode(Context context, String leadCode) {
        // TODO(skeleton)
    }

    public static void showBindEmail(Activity activity) {
        // TODO(skeleton)
    }

    public static void showAccountInfo(Activity activity) {
        // TODO(skeleton)
    }

    public static void showLoginTypes(Activity activity, List types, String tips) {
        // TODO(skeleton)
    }

    public static void deleteAccount(Activity activity) {
        // TODO(skeleton)
    }

    public static void showUserAgreement(Activity activity) {
        // TODO(skeleton)
    }

    public static void showPrivacyPolicy(Activity activity) {
        // TODO(skeleton)
    }
}
