// Stand-in for the Yahoo sign-in SDK (not the real SDK; own simple API): signs in the one local
// Yahoo test user with a fresh access token, or refuses when not initialised or the client id is empty.
// The result is posted on the main looper.
package jp.co.yahoo.yconnect;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class YConnectSignIn {
    public interface SignInCallback {
        void onSuccess(String userId, String accessToken);

        void onFailure(String message);
    }

    private static final YConnectSignIn INSTANCE = new YConnectSignIn();
    private volatile boolean initialised;
    private volatile String clientId;

    private YConnectSignIn() {}
    public static YConnectSignIn getInstance() { return INSTANCE; }

    public void init(Context context, String clientId) {
        this.clientId = clientId;
        initialised = true;
    }

    public void signIn(Activity activity, SignInCallback callback) {
        final boolean ready = initialised;
        final boolean refused = TextUtils.isEmpty(clientId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ready) callback.onFailure("Yahoo sign-in is not initialised");
            else if (refused) callback.onFailure("the client id is empty");
            else callback.onSuccess("yahoo-test-user", "yahoo-token-" + UUID.randomUUID());
        });
    }

    /** Each sign-in issues a fresh token and nothing else is kept, so signing out only logs. */
    public void signOut() { Log.i("YConnectSignIn", "signed out"); }
}
