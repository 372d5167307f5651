package smwl.facebook;

import android.app.Activity;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;

/**
 * Facebook 登录：令牌跟踪与登录请求。
 */
public class FacebookLoginManager {
    private final Activity activity;
    private final FacebookLoginListener listener;

    public FacebookLoginManager(Activity activity, FacebookLoginListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static boolean isTokenValid(AccessToken token) {
        // TODO(skeleton)
        return false;
    }

    public void logIn() {
        // TODO(skeleton)
    }

    public void logInAgain() {
        // TODO(skeleton)
    }

    public void startTracking() {
        // TODO(skeleton)
    }

    public void stopTracking() {
        // TODO(skeleton)
    }

    public CallbackManager getCallbackManager() {
        // TODO(skeleton)
        return null;
    }
}
