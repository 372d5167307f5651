// Stand-in for the LINE SDK login button (not the real SDK): a click signs in the one local LINE
// test user with a fresh token, which becomes the channel's current access token, or refuses when
// no channel id is set. Listeners hear the result, posted on the main looper.
package com.linecorp.linesdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LoginDelegate;
import com.linecorp.linesdk.LoginListener;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LoginButton extends Button {
    private final List<LoginListener> listeners = new ArrayList<>();
    private String channelId;
    private boolean lineAppAuthentication;
    private LineAuthenticationParams params;
    private LoginDelegate loginDelegate;

    public LoginButton(Context context) { super(context); }
    public void setChannelId(String channelId) { this.channelId = channelId; }
    /**
     * This flag, the params and the delegate are stored but never read in this stub, whereas the
     * LINE SDK's button uses them to pick and run its login flow.
     */
    public void enableLineAppAuthentication(boolean enable) { lineAppAuthentication = enable; }
    public void setAuthenticationParams(LineAuthenticationParams params) { this.params = params; }
    public void setLoginDelegate(LoginDelegate delegate) { loginDelegate = delegate; }
    public void addLoginListener(LoginListener listener) { listeners.add(listener); }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        final String channel = channelId;
        // Instead of starting LINE Login in an activity as the SDK's button does, the click makes
        // a token locally and calls the listeners later on the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            LineLoginResult result;
            if (TextUtils.isEmpty(channel)) {
                result = new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null,
                        new LineApiError("channel id is empty"));
            } else {
                LineAccessToken token = new LineAccessToken("line-token-" + UUID.randomUUID());
                LineApiClient.storeAccessToken(channel, token);
                result = new LineLoginResult(LineApiResponseCode.SUCCESS, new LineCredential(token), null);
            }
            for (LoginListener l : new ArrayList<>(listeners)) {
                if (result.getResponseCode() == LineApiResponseCode.SUCCESS) l.onLoginSuccess(result);
                else l.onLoginFailure(result);
            }
        });
        return handled;
    }
}
