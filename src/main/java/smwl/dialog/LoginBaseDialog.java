/*
 * Shared base for the login-flow dialogs. Each instance subscribes to EventBus when created and
 * unsubscribes on dismiss, so one close_login_dialog event closes every open login dialog at once.
 * Subclasses provide a layout and initViews, wire clicks with listen, read fields with text and
 * validate them with empty. They pass credentials on with login. Code-based screens share
 * sendCode, which calls the onCodeSent hook after a successful send.
 */
package smwl.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import mobi.zendanix.integrate.account.api.SendEmailCodeApi;
import mobi.zendanix.integrate.common.ui.BaseDialog;
import mobi.zendanix.integrate.httputil.api.BaseApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smwl.event.DialogEvent;
import smwl.net.ApiCallback;
import smwl.session.LoginSession;
import smwl.util.DialogNavigator;

/**
 * 登录流程中的对话框：登录成功（close_login_dialog）时关闭；返回回到上一个对话框，关闭则取消登录。
 */
public abstract class LoginBaseDialog extends BaseDialog {

    public LoginBaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 点外面不关：关闭要走 onCloseClick 通知取消
        setCanceledOnTouchOutside(false);
        initWindow();
        // The guard avoids a duplicate registration, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void dismiss() {
        // Unsubscribes after dismissing so later events no longer reach a closed dialog.
        super.dismiss();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DialogEvent event) {
        if ("close_login_dialog".equals(event.action)) {
            dismiss();
        }
    }

    @Override
    protected void onBackClick() {
        // Dismisses first, then reopens the previous dialog.
        dismiss();
        DialogNavigator.navigateBack(activity);
    }

    /** 关掉整个登录界面（含被盖住的），通知登录取消。 */
    @Override
    protected void onCloseClick() {
        // This dialog does not call dismiss itself; it closes when it receives its own
        // close_login_dialog event, together with every other open login dialog.
        EventBus.getDefault().post(new DialogEvent("close_login_dialog"));
        EventBus.getDefault().post(new DialogEvent("cancel_login"));
    }

    @Override
    public void onBackPressed() {
        // The back key acts like the back button; LoginDialog and PrivacyDialog override this.
        onBackClick();
    }

    protected void listen(String... names) {
        for (String name : names) {
            // Each name must resolve to an existing view, otherwise a NullPointerException is
            // thrown.
            findViewByName(name).setOnClickListener(this);
        }
    }

    protected String text(String name) {
        // The named view must be a TextView, such as an EditText. The text is not trimmed.
        return ((TextView) findViewByName(name)).getText().toString();
    }

    /** 为空时提示 tipName 的文字。 */
    protected boolean empty(String text, String tipName) {
        // Whitespace-only input counts as non-empty.
        if (text.isEmpty()) {
            showTips(getStringByName(tipName));
        }
        return text.isEmpty();
    }

    /** 交给 ChannelSdk 登录（type 0 为注册）。 */
    protected void login(int type, String openId, String token) {
        // Types used by subclasses: 0 register, 1 mg account, 7 email code, 11 lead code. The
        // subscriber of login_event performs the actual login.
        EventBus.getDefault().post(new DialogEvent("login_event", new LoginSession(type, openId, token, "")));
    }

    protected void showError(int code, String msg) {
        showTips(code == BaseApi.ERROR_NETWORK ? getStringByName("network_unavailable") : msg);
    }

    /** 请求邮箱验证码，请求期间按钮不可点；成功后 onCodeSent。 */
    protected void sendCode(String email, String account, String type, final View button) {
        SendEmailCodeApi.Params params = new SendEmailCodeApi.Params();
        params.email = email;
        params.account = account;
        params.type = type;
        // Disabled during the request to stop duplicate sends; both outcomes enable it again.
        button.setEnabled(false);
        new SendEmailCodeApi().request(appContext, params, new ApiCallback<SendEmailCodeApi.Results>() {
            @Override
            public void onSuccess(SendEmailCodeApi.Results result) {
                button.setEnabled(true);
                showTips(getStringByName("code_sent"));
                onCodeSent();
            }

            @Override
            public void onError(int code, String msg) {
                button.setEnabled(true);
                showError(code, msg);
            }
        });
    }

    /**
     * Hook for subclasses; the default does nothing.
     */
    protected void onCodeSent() {
    }

    @Override
    protected void onViewClick(View v) {
    }
}
