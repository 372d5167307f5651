/*
 * Receives login outcomes. A failure carries a code and message; registration success and login
 * success each have their own callback.
 */
package smwl.callback;

public interface LoginCallback {
    void loginFail(int code, String msg);

    void regSuccess();

    void loginSuccess();
}
