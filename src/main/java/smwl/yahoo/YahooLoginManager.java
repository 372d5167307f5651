package smwl.yahoo;

import android.app.Activity;

/**
 * Yahoo 登录。
 */
public class YahooLoginManager {
    private static final YahooLoginManager instance = new YahooLoginManager();

    public static YahooLoginManager getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        // TODO(skeleton)
    }

    public void login(Activity activity, Callback callback) {
        // TODO(skeleton)
    }

    public interface Callback {
        void onLoginError(String errorMsg);

        void onLoginSuccess(String userId, String token);
    }
}
