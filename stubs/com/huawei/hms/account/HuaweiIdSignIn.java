// Stand-in for the Huawei sign-in SDK (not the real SDK; own simple API): signs in the one local
// Huawei test user with a fresh access token, or refuses when not initialised or the app id is empty.
// The result is posted on the main looper.
package com.huawei.hms.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class HuaweiIdSignIn {
    public interface SignInCallback {
        void onSuccess(String userId, String accessToken);

        void onFailure(String message);
    }

    private static final HuaweiIdSignIn INSTANCE = new HuaweiIdSignIn();
    private volatile boolean initialised;
    private volatile String appId;

    private HuaweiIdSignIn() {}
    public static HuaweiIdSignIn getInstance() { return INSTANCE; }

    public void init(Context context, String appId) {
        this.appId = appId;
        initialised = true;
    }

    public void signIn(Activity activity, SignInCallback callback) {
        final boolean ready = initialised;
        final boolean refused = TextUtils.isEmpty(appId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ready) callback.onFailure("Huawei sign-in is not initialised");
            else if (refused) callback.onFailure("the app id is empty");
            else callback.onSuccess("huawei-test-user", "huawei-token-" + UUID.randomUUID());
        });
    }

    /** Each sign-in issues a fresh token and nothing else is kept, so signing out only logs. */
    public void signOut() { Log.i("HuaweiIdSignIn", "signed out"); }
}
