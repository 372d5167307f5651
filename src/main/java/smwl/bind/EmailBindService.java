/*
 * Sends bind and unbind requests for the logged-in account, taking the account from AccountManager
 * and everything else from a BindRequest. send is package-private and shared. bind passes it a
 * Runnable that posts bind_ok, refreshes and closes the bind dialogs, and shows a success toast;
 * OtherBindService passes its own follow-up instead. On both paths, server errors surface only as
 * a toast of the message.
 */
package smwl.bind;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

import mobi.zendanix.integrate.account.api.BindApi;
import mobi.zendanix.integrate.account.api.UnbindApi;
import mobi.zendanix.integrate.login.api.LoginData;
import smwl.account.AccountManager;
import smwl.event.BindResultEvent;
import smwl.event.DialogEvent;
import smwl.net.ApiCallback;
import smwl.request.BindRequest;
import smwl.util.ResourceUtil;
import smwl.util.ToastManager;

/**
 * 绑定 / 解绑邮箱与渠道，结果以 BindResultEvent 通知。
 */
public class EmailBindService {
    private static final EmailBindService instance = new EmailBindService();

    public static EmailBindService getInstance() {
        return instance;
    }

    public void bind(final Activity activity, final BindRequest request) {
        send(activity, request, new Runnable() {
            @Override
            public void run() {
                // The result event carries the request's bindType so listeners can tell which
                // binding finished. The dialog refresh is posted before the close.
                EventBus.getDefault().post(new BindResultEvent("bind_ok", request.bindType));
                EventBus.getDefault().post(new DialogEvent("update_bind_dialog"));
                // 关闭邮箱绑定弹窗
                EventBus.getDefault().post(new DialogEvent("close_bind_dialog"));
                ToastManager.getInstance().show(activity, ResourceUtil.getString(activity, "bind_success"));
            }
        });
    }

    /** BindApi：成功时保存返回的账号数据（已绑定）再执行 onBound，失败提示服务器消息 */
    void send(final Activity activity, BindRequest request, final Runnable onBound) {
        BindApi.Params p = new BindApi.Params();
        // Becomes "" when no account is stored; the request is still sent.
        p.loginAccount = AccountManager.getInstance().getLoginAccount(activity);
        p.bindType = request.bindType;
        p.openId = request.openId;
        p.token = request.token;
        p.code = request.code;
        p.email = request.email;
        new BindApi().request(activity, p, new ApiCallback<BindApi.Results>() {
            @Override
            public void onSuccess(BindApi.Results result) {
                AccountManager am = AccountManager.getInstance();
                // When the server returns no data, the stored account is marked bound instead. If
                // neither exists, nothing is saved, but onBound still runs.
                LoginData data = result.data != null ? result.data : am.getAccountData(activity);
                if (data != null) {
                    // bound is forced to 1 even on data from the server, so isAccountBound reports
                    // true afterwards.
                    data.bound = 1;
                    am.saveAccount(activity, data);
                }
                onBound.run();
            }

            @Override
            public void onError(int code, String msg) {
                ToastManager.getInstance().show(activity, msg);
            }
        });
    }

    /**
     * Leaves the stored account untouched and sets no email. On success it only refreshes the bind
     * dialog and shows a toast.
     */
    public void unbind(final Activity activity, BindRequest request) {
        UnbindApi.Params p = new UnbindApi.Params();
        p.loginAccount = AccountManager.getInstance().getLoginAccount(activity);
        p.bindType = request.bindType;
        p.openId = request.openId;
        p.token = request.token;
        p.code = request.code;
        new UnbindApi().request(activity, p, new ApiCallback<UnbindApi.Results>() {
            @Override
            public void onSuccess(UnbindApi.Results result) {
                EventBus.getDefault().post(new DialogEvent("update_bind_dialog"));
                ToastManager.getInstance().show(activity, ResourceUtil.getString(activity, "unbind_success"));
            }

            @Override
            public void onError(int code, String msg) {
                ToastManager.getInstance().show(activity, msg);
            }
        });
    }
}
