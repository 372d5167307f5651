// Stand-in for the Facebook login manager (not the real SDK): signs in the one local test user with
// the asked read permissions (a fresh token each time), or refuses when no app id is set. The
// result is posted on the main looper: the new token becomes current (trackers told), then the
// registered callback hears of it.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;

public class LoginManager {
    private static final String TEST_USER_ID = "facebook-test-user";
    private static final long TOKEN_LIFE_MILLIS = 60L * 24 * 3600 * 1000;
    private static final LoginManager INSTANCE = new LoginManager();

    private volatile FacebookCallback<LoginResult> callback;

    private LoginManager() {}
    public static LoginManager getInstance() { return INSTANCE; }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FacebookCallback<LoginResult> cb = callback;
            String appId = FacebookSdk.getApplicationId();
            if (TextUtils.isEmpty(appId)) {
                if (cb != null) cb.onError(new FacebookException("Facebook app id is not set"));
                return;
            }
            AccessToken token = new AccessToken(UUID.randomUUID().toString(), appId, TEST_USER_ID,
                    permissions == null ? Collections.<String>emptySet() : new HashSet<>(permissions),
                    Collections.<String>emptySet(), System.currentTimeMillis() + TOKEN_LIFE_MILLIS);
            AccessToken.setCurrentAccessToken(token);
            if (cb != null) cb.onSuccess(new LoginResult(token));
        });
    }

    public void logOut() { AccessToken.setCurrentAccessToken(null); }
}
