/*
 * Consent dialog shown before login. Agreeing stores a flag in PrefsStore, dismisses this dialog
 * and notifies the optional listener. When continueLogin is set, it then opens the main login
 * dialog. Refusing calls onCloseClick, which closes the login flow and posts cancel_login.
 */
package smwl.dialog;

import android.content.Context;
import android.view.View;

import mobi.zendanix.integrate.common.ui.ConfirmDialog;

import smwl.util.DialogNavigator;
import smwl.util.PrefsStore;

/**
 * 隐私协议同意：同意后记下并（按需）继续登录，拒绝则取消登录。
 */
public class PrivacyDialog extends LoginBaseDialog {
    /**
     * Whether agreeing should go straight on to the main login dialog.
     */
    private final boolean continueLogin;
    /**
     * Optional; null skips the notification.
     */
    private final ConfirmDialog.ConfirmListener listener;

    public PrivacyDialog(Context context, boolean continueLogin, ConfirmDialog.ConfirmListener listener) {
        super(context);
        this.continueLogin = continueLogin;
        this.listener = listener;
    }

    @Override
    protected String getLayoutName() {
        return "sm_privacy_notice_layout";
    }

    @Override
    protected void initViews() {
        hideTitleBar();
        listen("agree_btn", "refuse_btn", "tv_user_agreement", "tv_privacy_policy");
    }

    @Override
    protected void onViewClick(View v) {
        int id = v.getId();
        if (id == getViewId("tv_user_agreement")) {
            DialogNavigator.showUserAgreement(activity);
        } else if (id == getViewId("tv_privacy_policy")) {
            DialogNavigator.showPrivacyPolicy(activity);
        } else if (id == getViewId("agree_btn")) {
            // Written before the listener runs, so any later read of this flag already sees
            // consent.
            PrefsStore.getInstance().putString(appContext, "privacy", "other_login", "true");
            // Dismissed before the login dialog opens, so the two are never shown together.
            dismiss();
            if (listener != null) {
                listener.conform();
            }
            if (continueLogin) {
                DialogNavigator.showLoginDialog(activity);
            }
        } else {
            onCloseClick();
        }
    }

    /** 必须选同意或拒绝。 */
    @Override
    public void onBackPressed() {
    }
}
