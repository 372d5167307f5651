/*
 * Reports a registration failure with a code and message, or a success with its session.
 */
package smwl.callback;

import smwl.session.LoginSession;

public interface RegisterCallback {
    void registerFail(int code, String msg);

    void registerSuccess(LoginSession session);
}
