// Stand-in for the Naver sign-in SDK (not the real SDK; own simple API): signs in the one local
// Naver test user with a fresh access token, or refuses when not initialised or the client id or secret is empty.
// The result is posted on the main looper.
package com.navercorp.nid;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class NaverIdSignIn {
    public interface SignInCallback {
        void onSuccess(String userId, String accessToken);

        void onFailure(String message);
    }

    private static final NaverIdSignIn INSTANCE = new NaverIdSignIn();
    private volatile boolean initialised;
    private volatile String clientId;
    private volatile String clientSecret;

    private NaverIdSignIn() {}
    public static NaverIdSignIn getInstance() { return INSTANCE; }

    public void init(Context context, String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        initialised = true;
    }

    public void signIn(Activity activity, SignInCallback callback) {
        final boolean ready = initialised;
        final boolean refused = TextUtils.isEmpty(clientId) || TextUtils.isEmpty(clientSecret);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ready) callback.onFailure("Naver sign-in is not initialised");
            else if (refused) callback.onFailure("the client id or secret is empty");
            else callback.onSuccess("naver-test-user", "naver-token-" + UUID.randomUUID());
        });
    }

    /** Each sign-in issues a fresh token and nothing else is kept, so signing out only logs. */
    public void signOut() { Log.i("NaverIdSignIn", "signed out"); }
}
