/*
 * Sends a bind-email verification code for the logged-in account and then locks the caller's
 * button with a 60-second countdown. A single shared timer field links the methods: starting a new
 * countdown cancels the old one, and onDialogDismissed cancels it when the dialog closes.
 */
package smwl.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import mobi.zendanix.integrate.account.api.SendEmailCodeApi;
import smwl.account.AccountManager;
import smwl.net.ApiCallback;
import smwl.util.ResourceUtil;
import smwl.util.ToastManager;

/**
 * 对话框关闭回调与邮箱验证码发送（含倒计时）。
 */
public class DialogManager {
    private static final DialogManager instance = new DialogManager();

    /**
     * At most one running timer; null when idle.
     */
    private CountDownTimer countdown;

    public static DialogManager getInstance() {
        return instance;
    }

    /** 弹窗关闭时停止倒计时 */
    public void onDialogDismissed() {
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
    }

    /** 发送绑定邮箱的验证码，成功后按钮倒计时 60 秒（期间不可点） */
    public void sendEmailCode(final Activity activity, String email, final TextView countdownView) {
        SendEmailCodeApi.Params p = new SendEmailCodeApi.Params();
        p.email = email;
        p.account = AccountManager.getInstance().getLoginAccount(activity);
        p.type = "bind";
        new SendEmailCodeApi().request(activity, p, new ApiCallback<SendEmailCodeApi.Results>() {
            @Override
            public void onSuccess(SendEmailCodeApi.Results result) {
                ToastManager.getInstance().show(activity, ResourceUtil.getString(activity, "code_sent"));
                // The countdown starts only after the server confirms. On error, a toast shows the
                // message and the button stays untouched.
                startCountdown(countdownView);
            }

            @Override
            public void onError(int code, String msg) {
                ToastManager.getInstance().show(activity, msg);
            }
        });
    }

    private void startCountdown(final TextView view) {
        // Cancels any running timer first, so two timers never write labels at once.
        onDialogDismissed();
        // Captured so onFinish can restore the original label.
        final CharSequence text = view.getText();
        view.setEnabled(false);
        countdown = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division, so 59500 ms remaining shows "59s".
                view.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Cleared so a later onDialogDismissed has nothing left to cancel.
                countdown = null;
                view.setText(text);
                view.setEnabled(true);
            }
        }.start();
    }
}
