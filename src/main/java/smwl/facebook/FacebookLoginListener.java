/*
 * Callbacks from FacebookLoginManager. Errors carry code -1 for cancel and -2 for SDK errors.
 * Every token change seen by the tracker is also reported.
 */
package smwl.facebook;

import com.facebook.AccessToken;

/**
 * Facebook 登录回调。
 */
public interface FacebookLoginListener {
    void onLoginError(int code, String message);

    void onLoginStateChanged(AccessToken oldAccessToken, AccessToken newAccessToken);
}
