/*
 * Drives the host's login flows end to end. Each test calls JSBridge.login or logout, clicks
 * through the SDK dialogs by resource id name, and checks the onLogin and onLogout arguments the
 * JS side received against the StandInServer's request logs. configure runs inside HostTest's
 * setup before the host launches, so each test can set the server's init data and push list, here
 * keyed on the test method's name. post sends requests as another client would, to make or change
 * accounts without the host knowing. onLogin calls pile up over a test, so each waitJs asks for
 * the next count: the first login is 1, the next 2, and so on.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import demo.JSBridge;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import mobi.zendanix.integrate.game.Conf;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import smwl.dialog.LoginDialog;
import smwl.util.ResourceUtil;
import standin.StandInServer;

/** Privacy consent, the login dialog, mg account, register, guest, email, lead code, forget password, auto login, logout. */
public class LoginJobsTest extends HostTest {
    @Rule
    public TestName name = new TestName();

    @Override
    protected void configure(StandInServer server) {
        // Cleared so no push popup opens after a login; dialog() returns the latest dialog, and a
        // popup would take the login dialog's place.
        server.pushes.clear(); // no push popups over the login dialogs
        // Only tests whose names begin with privacy get init data that asks for consent.
        // privacyConsentThenLoginDialog gets flag 1; every other test gets 0, the same as HostTest
        // already set.
        server.init.privacyFlag = name.getMethodName().startsWith("privacy") ? 1 : 0;
    }

    /** Another client's request to the stand-in server (accounts made or changed elsewhere); returns its data. */
    private JSONObject post(String path, String json) throws Exception {
        // A plain connection outside the SDK, so the host knows nothing of the change until it
        // next asks the server.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
        c.setDoOutput(true);
        // Writing a body through getOutputStream with doOutput set makes the request a POST.
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        JSONObject reply = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // Any code other than 0 fails the test with the whole reply as its message, so a refused
        // setup request stops the test at its cause.
        assertEquals(reply.toString(), 0, reply.getInt("code"));
        // Null when the reply carries no data object.
        return reply.optJSONObject("data");
    }

    /**
     * idle runs the pending main-thread work so the dialog opened by the call is shown before
     * dialog() fetches the latest one. Under privacyFlag 1 without consent, that dialog is the
     * consent dialog; otherwise it is the login dialog.
     */
    private static Dialog openLogin() {
        JSBridge.login("");
        idle();
        return dialog();
    }

    /**
     * The mg bar opens a separate dialog, which then becomes the latest one.
     */
    private static Dialog openMg() {
        click(openLogin(), "tv_mg_bar");
        return dialog();
    }

    /**
     * Expected toast texts are read from the app's own string resources, so the tests do not
     * depend on their wording.
     */
    private String string(String name) {
        return ResourceUtil.getString(activity, name);
    }

    /**
     * Counts every LoginDialog shown in this test, closed ones included. The auto-login tests use
     * it to prove no new dialog was opened.
     */
    private static long loginDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoginDialog).count();
    }

    /**
     * The account is the id the server issued at register or guest login, not the name typed in.
     */
    private static String account(JSONObject onLogin) throws Exception {
        return onLogin.getJSONObject("data").getString("account");
    }

    @Test
    public void privacyConsentThenLoginDialog() throws Exception {
        // With privacyFlag 1 the first login shows the consent dialog. Refusing reports code 2 and
        // opens no LoginDialog.
        Dialog privacy = openLogin();
        click(privacy, "refuse_btn");
        assertEquals(2, waitJs("onLogin").getInt("code"));
        assertFalse(privacy.isShowing());
        assertEquals(0, loginDialogs());

        // not agreed yet: asked again; agreeing opens the login dialog, closing it cancels
        click(openLogin(), "agree_btn");
        Dialog login = dialog();
        assertTrue(login instanceof LoginDialog && login.isShowing());
        click(login, "iv_top_right_base");
        // This is the second onLogin call: closing the login dialog also reports code 2.
        assertEquals(2, waitJs("onLogin", 2).getInt("code"));
        assertFalse(login.isShowing());
        // the consent is kept: straight to the login dialog
        assertTrue(openLogin() instanceof LoginDialog);
    }

    @Test
    public void mgAccountLogin() throws Exception {
        // Registered by another client. The returned loginAccount is what a later login must
        // report as its account.
        String id = post("/user/register", "{\"account\":\"alice\",\"password\":\"pw1\"}").getString("loginAccount");
        Dialog mg = openMg();
        // Empty fields are checked locally, name first and then password, each with its own toast.
        // The empty /login/account log below proves nothing was sent.
        click(mg, "btn_sign_login_member");
        assertEquals(string("account_unable_blank"), ShadowToast.getTextOfLatestToast());
        type(mg, "ed_name_login_member", "alice");
        click(mg, "btn_sign_login_member");
        assertEquals(string("password_unable_blank"), ShadowToast.getTextOfLatestToast());
        assertTrue(server.getLogs("/login/account").isEmpty());

        // A wrong password reaches the server and comes back as code 1 with the server's message.
        // The dialog stays open for another try.
        type(mg, "ed_pwd_login_member", "nope");
        click(mg, "btn_sign_login_member");
        JSONObject fail = waitJs("onLogin");
        assertEquals(1, fail.getInt("code"));
        assertEquals("wrong password", fail.getString("msg"));
        assertTrue(mg.isShowing());

        type(mg, "ed_pwd_login_member", "pw1");
        click(mg, "btn_sign_login_member");
        // Count 2, because the failed try was the first onLogin call.
        JSONObject ok = waitJs("onLogin", 2);
        assertEquals(0, ok.getInt("code"));
        assertEquals(id, account(ok));
        assertFalse(ok.getJSONObject("data").getString("session").isEmpty());
        assertFalse(mg.isShowing());
    }

    @Test
    public void registerThenTakenName() throws Exception {
        click(openMg(), "tv_signup_login_member");
        Dialog reg = dialog();
        type(reg, "ed_name_login_member", "bob");
        type(reg, "ed_pwd_login_member", "pw");
        // The repeated password differs, so the check fails locally with a toast and no
        // /user/register request.
        type(reg, "ed_again_login_member", "pv");
        click(reg, "btn_sign_login_member");
        assertEquals(string("forget_password_inconsistent"), ShadowToast.getTextOfLatestToast());
        assertTrue(server.getLogs("/user/register").isEmpty());
        type(reg, "ed_again_login_member", "pw");
        click(reg, "btn_sign_login_member");
        JSONObject ok = waitJs("onLogin");
        assertEquals(0, ok.getInt("code"));
        assertFalse(account(ok).isEmpty());
        assertFalse(reg.isShowing());

        // Logs out so the register dialog can be opened again. The server then refuses the same
        // name: code 1, a toast with its message, and the register dialog left open.
        JSBridge.logout("");
        waitJs("onLogout");
        click(openMg(), "tv_signup_login_member");
        reg = dialog();
        type(reg, "ed_name_login_member", "bob");
        type(reg, "ed_pwd_login_member", "pw2");
        type(reg, "ed_again_login_member", "pw2");
        click(reg, "btn_sign_login_member");
        assertEquals(1, waitJs("onLogin", 2).getInt("code"));
        assertEquals("account name already taken", ShadowToast.getTextOfLatestToast());
        assertTrue(reg.isShowing());
    }

    @Test
    public void guestThenLeadCodeLogin() throws Exception {
        // Guest login takes one click. The server's account id is kept so the lead code login can
        // be checked against it.
        click(openLogin(), "ll_guest");
        String id = account(waitJs("onLogin"));
        // Another client sets a lead code for the guest account.
        post("/account/lead_code", "{\"loginAccount\":\"" + id + "\",\"leadCode\":\"lc-123\"}");
        JSBridge.logout("");
        waitJs("onLogout");

        click(openLogin(), "btn_leadcode_login");
        Dialog lead = dialog();
        type(lead, "ed_name_login_member", id);
        // A wrong code fails with code 1 and the server's message. The right code then logs into
        // the same guest account, as the third onLogin call.
        type(lead, "ed_pwd_login_member", "lc-999");
        click(lead, "btn_sign_login_member");
        JSONObject fail = waitJs("onLogin", 2);
        assertEquals(1, fail.getInt("code"));
        assertEquals("wrong lead code", fail.getString("msg"));
        type(lead, "ed_pwd_login_member", "lc-123");
        click(lead, "btn_sign_login_member");
        JSONObject ok = waitJs("onLogin", 3);
        assertEquals(0, ok.getInt("code"));
        assertEquals(id, account(ok));
    }

    @Test
    public void emailLogin() throws Exception {
        click(openLogin(), "tv_email_bar");
        Dialog email = dialog();
        type(email, "ed_bundle_email", "dan@mail.test");
        // The server sends the code and keeps the last one per address, so the test can read it. A
        // wrong code is tried first and gives code 1.
        click(email, "tv_send_code");
        waitFor("email code", () -> server.getLastEmailCode("dan@mail.test") != null);
        type(email, "ed_email_code", "000000");
        click(email, "btn_confirm");
        assertEquals(1, waitJs("onLogin").getInt("code"));
        type(email, "ed_email_code", server.getLastEmailCode("dan@mail.test"));
        click(email, "btn_confirm");
        assertEquals(0, waitJs("onLogin", 2).getInt("code"));
        // Index 1 is the second /login/email request, the one that carried the right code.
        assertTrue(server.getLogs("/login/email").get(1).contains("\"email\":\"dan@mail.test\""));
    }

    @Test
    public void forgetPasswordAndReset() throws Exception {
        // Sets up, as another client, an account with a bound email: register, ask for a code,
        // then bind the address using the code the server just issued.
        String id = post("/user/register", "{\"account\":\"carol\",\"password\":\"old\"}").getString("loginAccount");
        post("/email/code", "{\"email\":\"carol@mail.test\"}");
        post("/account/bind", "{\"loginAccount\":\"" + id + "\",\"bindType\":9,\"email\":\"carol@mail.test\",\"code\":\""
                + server.getLastEmailCode("carol@mail.test") + "\"}");
        Dialog mg = openMg();
        click(mg, "tv_forget_login_member");
        Dialog forget = dialog();
        type(forget, "ed_bundle_get_back_password", "carol");
        // Looking the account up by name switches this same dialog to a code page. That page
        // appears only after the reply, so waitFor polls until its reset button exists.
        click(forget, "btn_bundle_get_back_password");
        int commit = ResourceUtil.getId(activity, "btn_commit_reset");
        waitFor("the code page", () -> forget.findViewById(commit) != null);
        type(forget, "ed_email_code", server.getLastEmailCode("carol@mail.test"));
        type(forget, "ed_pwd_reset1", "new1");
        type(forget, "ed_pwd_reset2", "new1");
        click(forget, "btn_commit_reset");
        // A successful reset closes the forget dialog and leaves the mg dialog it came from as the
        // latest one, ready for the new password.
        waitFor("back to the mg login", () -> !forget.isShowing());
        assertEquals(string("change_password_success"), ShadowToast.getTextOfLatestToast());
        assertSame(mg, dialog());

        type(mg, "ed_name_login_member", "carol");
        type(mg, "ed_pwd_login_member", "new1");
        click(mg, "btn_sign_login_member");
        JSONObject ok = waitJs("onLogin");
        assertEquals(0, ok.getInt("code"));
        assertEquals(id, account(ok));
    }

    @Test
    public void autoLoginAfterSuccess() throws Exception {
        // After one success the kept token logs in without a dialog. The second login reports the
        // same account, the LoginDialog count stays 1, and exactly one /login/token request was
        // made.
        click(openLogin(), "ll_guest");
        String id = account(waitJs("onLogin"));
        JSBridge.login("");
        JSONObject again = waitJs("onLogin", 2);
        assertEquals(0, again.getInt("code"));
        assertEquals(id, account(again));
        assertEquals(1, loginDialogs());
        assertEquals(1, server.getLogs("/login/token").size());

        // the kept token no longer holds (the account logged in elsewhere): code 1, then the dialog again
        post("/login/guest", "{\"deviceCode\":\"" + Conf.deviceCode + "\"}");
        JSBridge.login("");
        // The token login fails with code 1. The next login opens a fresh LoginDialog, which
        // raises the count to 2.
        assertEquals(1, waitJs("onLogin", 3).getInt("code"));
        assertTrue(openLogin() instanceof LoginDialog);
        assertEquals(2, loginDialogs());
    }

    @Test
    public void autoLoginRightAfterRelaunch() throws Exception {
        click(openLogin(), "ll_guest");
        String id = account(waitJs("onLogin"));
        // the game logs in with the kept token as soon as init succeeded, beside the SDK's own token login after init
        for (int i = 2; i <= 4; i++) {
            // Each launch clears the SDK's init data and builds a new activity, while the
            // singletons and the kept token remain. The game's login right after init must still
            // succeed for the same account, as onLogin calls 2, 3 and 4 after the guest login's 1.
            launch();
            JSBridge.login("");
            JSONObject again = waitJs("onLogin", i);
            assertEquals(again.toString(), 0, again.getInt("code"));
            assertEquals(id, account(again));
        }
        // Only the first guest login showed a dialog.
        assertEquals(1, loginDialogs());
    }

    @Test
    public void logoutThenLoginShowsDialog() throws Exception {
        click(openLogin(), "ll_guest");
        waitJs("onLogin");
        // Logout reports code 0 and drops the kept token: the next login shows a dialog, and no
        // /login/token request is ever sent.
        JSBridge.logout("");
        assertEquals(0, waitJs("onLogout").getInt("code"));
        assertTrue(openLogin() instanceof LoginDialog);
        assertEquals(2, loginDialogs());
        assertTrue(server.getLogs("/login/token").isEmpty());
    }
}
