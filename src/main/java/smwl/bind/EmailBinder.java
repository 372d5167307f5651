/*
 * Sends SetLeadCodeApi with the stored login account and the chosen lead code. On success it
 * dismisses the given dialog and shows the lead code, preferring the value the server returns and
 * falling back to the one passed in.
 */
package smwl.bind;

import android.content.Context;

import mobi.zendanix.integrate.account.api.SetLeadCodeApi;
import smwl.account.AccountManager;
import smwl.dialog2.EmailBindDialog;
import smwl.net.ApiCallback;
import smwl.util.DialogNavigator;
import smwl.util.ToastManager;

/**
 * 设置引继码，成功后显示引继码。
 */
public class EmailBinder {
    private static final EmailBinder instance = new EmailBinder();

    public static EmailBinder getInstance() {
        return instance;
    }

    public void bind(final Context context, final String leadCode, String confirm, final EmailBindDialog dialog) {
        SetLeadCodeApi.Params p = new SetLeadCodeApi.Params();
        // Becomes "" when no account is stored; the request is still sent.
        p.loginAccount = AccountManager.getInstance().getLoginAccount(context);
        p.leadCode = leadCode;
        new SetLeadCodeApi().request(context, p, new ApiCallback<SetLeadCodeApi.Results>() {
            @Override
            public void onSuccess(SetLeadCodeApi.Results result) {
                dialog.dismiss();
                // The fallback applies when the response has no data or a null leadCode.
                DialogNavigator.showLeadCode(context,
                        result.data != null && result.data.leadCode != null ? result.data.leadCode : leadCode);
            }

            @Override
            public void onError(int code, String msg) {
                // On error the dialog stays open and only the server message is shown.
                ToastManager.getInstance().show(context, msg);
            }
        });
    }
}
