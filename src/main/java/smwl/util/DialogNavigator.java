/*
 * Opens the SDK's dialogs and web pages from one place. Most dialogs go through open, which hides
 * the dialog on screen and pushes it on a stack so that navigateBack can restore it. Confirm
 * dialogs and push messages are shown directly and never enter the stack. Web pages get the common
 * query parameters from UrlBuilder before WebPageActivity starts. The stack and current are static
 * fields with no locking.
 */
package smwl.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import java.util.ArrayList;
import java.util.List;

import app.message.ui.MessageNoticeDialog;
import app.message.ui.PushMessageDialog;
import mobi.zendanix.integrate.account.api.DeleteAccountApi;
import mobi.zendanix.integrate.common.ui.BaseDialog;
import mobi.zendanix.integrate.common.ui.ConfirmDialog;
import mobi.zendanix.integrate.common.ui.WebPageActivity;
import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.push.api.MessagePushApi;

import org.greenrobot.eventbus.EventBus;

import smwl.account.AccountManager;
import smwl.dialog.AccountInfoDialog;
import smwl.dialog.BindChannelDialog;
import smwl.dialog.BindEmailDialog;
import smwl.dialog.EmailLoginDialog;
import smwl.dialog.ForgetPasswordDialog;
import smwl.dialog.LeadCodeLoginDialog;
import smwl.dialog.LoginDialog;
import smwl.dialog.LoginTypeDialog;
import smwl.dialog.MgLoginDialog;
import smwl.dialog.ModifyPasswordDialog;
import smwl.dialog.PrivacyDialog;
import smwl.dialog.RegisterDialog;
import smwl.dialog2.EmailBindDialog;
import smwl.dialog2.LeadCodeDialog;
import smwl.event.DialogEvent;
import smwl.net.ApiCallback;
import smwl.web.UrlBuilder;

/**
 * 打开各个对话框与页面，并记住打开过的对话框，navigateBack 回到上一个。
 */
public class DialogNavigator {
    /** 被新对话框盖住（隐藏）的对话框，最近的在末尾。 */
    private static final List<BaseDialog> stack = new ArrayList<>();
    /**
     * The dialog shown last through open or restored by navigateBack; null when none is tracked.
     */
    private static BaseDialog current;

    /**
     * 当前对话框还开着就隐藏入栈。对话框关掉后若没有换成别的（返回上一个或紧接着新开一个），
     * 被它盖住的一串也一起关掉。
     */
    private static void open(final BaseDialog dialog) {
        // A dialog that is no longer showing is not pushed, so the stack holds only dialogs that
        // were hidden while visible.
        if (current != null && current.isShowing()) {
            current.hide();
            stack.add(current);
        }
        current = dialog;
        // Each opened dialog gets its own listener, which replaces any dismiss listener set on it
        // before.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The check uses current as it is when the dismiss callback runs. If open or
                // navigateBack has already moved current to another dialog, the dismissal was a
                // navigation step and the stack is kept. Otherwise the user closed the top dialog,
                // and every hidden dialog below it is dismissed too. Example: with A hidden under
                // B, if navigateBack runs before B's callback, A shows again; if B is closed
                // alone, A is dismissed as well.
                if (current == dialog) {
                    current = null;
                    for (BaseDialog hidden : stack) {
                        // Dismissing a hidden dialog fires its own listener, but current is null
                        // by then, so that listener does nothing.
                        hidden.dismiss();
                    }
                    stack.clear();
                }
            }
        });
        dialog.show();
    }

    /** 调用方已关闭当前对话框，重新显示上一个。 */
    public static void navigateBack(Context context) {
        // Pops the most recently hidden dialog; with an empty stack, current becomes null and
        // nothing is shown.
        current = stack.isEmpty() ? null : stack.remove(stack.size() - 1);
        if (current != null) {
            current.show();
        }
    }

    public static void showLoginDialog(Activity activity) {
        open(new LoginDialog(activity));
    }

    public static void showPrivacyDialog(Activity activity, boolean continueLogin, ConfirmDialog.ConfirmListener listener) {
        open(new PrivacyDialog(activity, continueLogin, listener));
    }

    public static void showMgLogin(Activity activity) {
        open(new MgLoginDialog(activity));
    }

    /** mg 登录界面的注册入口。 */
    public static void showRegister(Activity activity) {
        open(new RegisterDialog(activity));
    }

    public static void showEmailLogin(Activity activity, int emailType, String email) {
        open(new EmailLoginDialog(activity, email));
    }

    public static void showLeadCodeLogin(Activity activity) {
        open(new LeadCodeLoginDialog(activity));
    }

    public static void showForgetPasswordDialog(Activity activity) {
        open(new ForgetPasswordDialog(activity));
    }

    public static void showConfirmDialog(Context context, String title, String yes, String no, boolean warning, ConfirmDialog.ConfirmListener listener) {
        // A warning gives the yes side the colour #FF0000 and the no side no colour. Confirm
        // dialogs bypass open, so they appear over the tracked dialog without hiding it or
        // changing the stack.
        new ConfirmDialog(context).setup(title, yes, no, null, warning ? "#FF0000" : null, listener).show();
    }

    public static void showColoredConfirmDialog(Context context, String title, String yes, String no, String noColor, String yesColor, ConfirmDialog.ConfirmListener listener) {
        new ConfirmDialog(context).setup(title, yes, no, noColor, yesColor, listener).show();
    }

    public static void showPushMessages(Activity activity, List<MessagePushApi.Item> items, String account) {
        new PushMessageDialog(activity).setMessages(items, account).show();
    }

    public static void openNotice(Activity activity) {
        open(new MessageNoticeDialog(activity));
    }

    public static void openGiftPage(Activity activity, int type) {
        // The gift path goes through UrlConfig.resolve so that a server override applies, and
        // openPage then adds the common parameters; type stays the first query parameter, e.g.
        // type=2 gives "?type=2&gameId=...".
        openPage(activity, UrlConfig.getInstance().resolve(UrlConfig.ACCOUNT_HOST + "/page/gift?type=" + type));
    }

    public static void openAccountBind(Activity activity, boolean closable) {
        // closable goes to the bind list as given; BindSuccessHandler opens it with true after
        // login.
        BindChannelDialog dialog = new BindChannelDialog(activity);
        dialog.setClosable(closable);
        open(dialog);
    }

    public static void showModifyPasswordDialog(Activity activity) {
        open(new ModifyPasswordDialog(activity));
    }

    public static void showSendLeadCode(Context context) {
        open(new EmailBindDialog(context));
    }

    public static void showLeadCode(Context context, String leadCode) {
        open(new LeadCodeDialog(context, leadCode));
    }

    public static void showBindEmail(Activity activity) {
        open(new BindEmailDialog(activity));
    }

    public static void showAccountInfo(Activity activity) {
        open(new AccountInfoDialog(activity));
    }

    public static void showLoginTypes(Activity activity, List types, String tips) {
        // Tips, the support option and the login types are set before open, so the dialog is
        // filled in when it shows.
        LoginTypeDialog dialog = new LoginTypeDialog(activity);
        dialog.setTipsText(tips);
        dialog.setShowSupport(true);
        dialog.loadLoginTypes(types);
        open(dialog);
    }

    /** 删除当前账号，成功后提示并登出。 */
    public static void deleteAccount(final Activity activity) {
        DeleteAccountApi.Params params = new DeleteAccountApi.Params();
        params.loginAccount = AccountManager.getInstance().getLoginAccount(activity);
        // On success, the toast comes first, then a DialogEvent asks the account dialog to close,
        // then the game logs out.
        new DeleteAccountApi().request(activity, params, new ApiCallback<DeleteAccountApi.Results>() {
            @Override
            public void onSuccess(DeleteAccountApi.Results result) {
                ToastManager.getInstance().show(activity, ResourceUtil.getString(activity, "delete_success"));
                EventBus.getDefault().post(new DialogEvent("close_account_dialog"));
                GameMethod.getInstance().logout(activity);
            }

            @Override
            public void onError(int code, String msg) {
                // A network error shows a local string instead of the server message.
                ToastManager.getInstance().show(activity, code == BaseApi.ERROR_NETWORK
                        ? ResourceUtil.getString(activity, "network_unavailable") : msg);
            }
        });
    }

    public static void showUserAgreement(Activity activity) {
        openPage(activity, UrlConfig.getInstance().getTermsOfServiceUrl());
    }

    public static void showPrivacyPolicy(Activity activity) {
        openPage(activity, UrlConfig.getInstance().getPrivacyPolicyUrl());
    }

    /**
     * Every page opened here gets the common query parameters from UrlBuilder.build before
     * WebPageActivity starts.
     */
    private static void openPage(Activity activity, String url) {
        WebPageActivity.start(activity, UrlBuilder.build(activity, url));
    }
}
