/*
 * Binds a third-party identity by building a BindRequest with BindRequestFactory and reusing
 * EmailBindService.send, so the stored-account update and the error toast are shared. Only the
 * success step differs: it calls BindSuccessHandler instead of posting bind events. The
 * four-argument overload passes a null code.
 */
package smwl.bind;

import android.app.Activity;

import smwl.request.BindRequestFactory;
import smwl.util.BindSuccessHandler;

/**
 * 其他绑定：绑定成功后交给 BindSuccessHandler。
 */
public class OtherBindService {
    private static final OtherBindService instance = new OtherBindService();

    public static OtherBindService getInstance() {
        return instance;
    }

    public void bind(Activity activity, int bindType, String openId, String token) {
        bind(activity, bindType, openId, token, null);
    }

    public void bind(final Activity activity, int bindType, String openId, String token, String code) {
        EmailBindService.getInstance().send(activity, BindRequestFactory.create(bindType, openId, token, code), new Runnable() {
            @Override
            public void run() {
                BindSuccessHandler.getInstance().handle(activity);
            }
        });
    }
}
