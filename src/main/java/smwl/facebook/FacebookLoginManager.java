/*
 * Wraps the Facebook SDK login for one Activity. The constructor sets the app id from Conf,
 * registers a login callback on the shared LoginManager and creates an access-token tracker.
 * Successful logins reach the listener only through the tracker, so tracking must be active to
 * learn of a new token. Activity results must also be forwarded to getCallbackManager() for the
 * SDK callbacks to fire.
 */
package smwl.facebook;

import android.app.Activity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import java.util.Collections;
import mobi.zendanix.integrate.game.Conf;

/**
 * Facebook 登录：令牌跟踪与登录请求。新令牌经 AccessTokenTracker 通知 listener。
 */
public class FacebookLoginManager {
    private final Activity activity;
    private final FacebookLoginListener listener;
    private final CallbackManager callbackManager;
    private final AccessTokenTracker tracker;

    public FacebookLoginManager(Activity activity, FacebookLoginListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Reads Conf when constructed, so the manager should be built after applyInitData has
        // filled facebookAppId.
        FacebookSdk.setApplicationId(Conf.facebookAppId);
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // 令牌由 tracker 处理
            }

            @Override
            public void onCancel() {
                // Cancel is reported as code -1 with the message "cancel".
                FacebookLoginManager.this.listener.onLoginError(-1, "cancel");
            }

            @Override
            public void onError(FacebookException error) {
                // Every SDK error maps to code -2 with the exception's message.
                FacebookLoginManager.this.listener.onLoginError(-2, error.getMessage());
            }
        });
        tracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                // Fires for logouts as well as logins, so currentAccessToken may be null;
                // isTokenValid helps tell the cases apart.
                FacebookLoginManager.this.listener.onLoginStateChanged(oldAccessToken, currentAccessToken);
            }
        };
    }

    public static boolean isTokenValid(AccessToken token) {
        // A token is invalid only when it is null or expired; nothing else is checked.
        return token != null && !token.isExpired();
    }

    public void logIn() {
        // Asks only for the public_profile read permission; the outcome arrives through
        // callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }

    public void logInAgain() {
        // Clears the current login first so the SDK starts a fresh login. While tracking, this
        // token change is also reported.
        LoginManager.getInstance().logOut();
        logIn();
    }

    public void startTracking() {
        tracker.startTracking();
    }

    public void stopTracking() {
        tracker.stopTracking();
    }

    /**
     * The caller forwards onActivityResult here; without that, login results never reach the
     * registered callback.
     */
    public CallbackManager getCallbackManager() {
        return callbackManager;
    }
}
