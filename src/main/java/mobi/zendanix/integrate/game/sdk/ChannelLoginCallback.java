/*
 * Channel-side login and registration results; both failure callbacks also carry the login session
 * along with a code and message.
 */
package mobi.zendanix.integrate.game.sdk;

import smwl.session.LoginSession;

public interface ChannelLoginCallback {
    void onLoginSuccess();

    void onLoginFailed(LoginSession session, int code, String msg);

    void onRegSuccess();

    void onRegFailed(LoginSession session, int code, String msg);

    void onLoginCancel();
}
