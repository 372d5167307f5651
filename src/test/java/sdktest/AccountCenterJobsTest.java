/*
 * Drives the account center and the dialogs it opens, end to end on Robolectric. A test first logs
 * in as a guest or an MG account through the JS bridge, then binds channels, reads notices and
 * gifts, changes the password, opens the terms and privacy pages, and logs out or deletes the
 * account. Each step is checked against the on-screen text, toasts and the request bodies the
 * server logged. The static helpers find the newest showing dialog of a class, a list row by its
 * text, the float ball and the clipboard text. AccountRulesTest and EventJobsTest reuse these
 * helpers and the login steps.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.message.ui.MessageNoticeDialog;
import demo.JSBridge;
import mobi.zendanix.integrate.common.ui.AccountCenterActivity;
import mobi.zendanix.integrate.common.ui.ConfirmDialog;
import mobi.zendanix.integrate.common.ui.WebPageActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import smwl.dialog.BindChannelDialog;
import smwl.dialog.BindEmailDialog;
import smwl.dialog.ModifyPasswordDialog;
import smwl.floating.FloatBallView;
import smwl.util.DialogNavigator;
import smwl.util.ResourceUtil;

/** The account center opened by JSBridge.showUserCenter. */
public class AccountCenterJobsTest extends HostTest {

    /** The newest showing dialog of the class. */
    static <T extends Dialog> T shown(Class<T> c) {
        // The match leaves the lambda through a one-element array, because a lambda can only
        // capture effectively final locals.
        Dialog[] found = new Dialog[1];
        waitFor(c.getSimpleName(), () -> {
            List<Dialog> all = ShadowDialog.getShownDialogs();
            // Walks the shown dialogs from the end, so the most recently shown match wins. The
            // found[0] == null guard stops at the first hit, and the isShowing check skips dialogs
            // already dismissed.
            for (int i = all.size() - 1; i >= 0 && found[0] == null; i--) {
                if (c.isInstance(all.get(i)) && all.get(i).isShowing()) found[0] = all.get(i);
            }
            return found[0] != null;
        });
        return c.cast(found[0]);
    }

    /** A row of a list bound afresh (so rows out of sight count) whose text view `nameId` reads `name`. */
    @SuppressWarnings("unchecked")
    static View row(Dialog d, String listId, String nameId, String name) {
        RecyclerView list = (RecyclerView) view(d, listId);
        View[] found = new View[1];
        waitFor("row " + name, () -> {
            // The adapter is read again on every check, so an adapter set after the call is still
            // searched.
            RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
            for (int i = 0; i < a.getItemCount() && found[0] == null; i++) {
                // Each position gets a new holder that is created and bound by hand, so the view
                // returned is not attached to the list. A click on it works through whatever
                // listeners binding set on that view.
                RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
                a.bindViewHolder(h, i);
                TextView t = h.itemView.findViewById(ResourceUtil.getId(d.getContext(), nameId));
                // Each row must hold a view with the id nameId, or t is null and the check throws.
                // contentEquals compares against the CharSequence without converting it to a
                // String first.
                if (name.contentEquals(t.getText())) found[0] = h.itemView;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static FloatBallView floatBall(Activity a) {
        FloatBallView[] found = new FloatBallView[1];
        waitFor("float ball", () -> {
            // The ball is looked up among the views the shadow WindowManager holds, not in the
            // activity's layout. If several are present, the last one listed is returned.
            for (View v : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews()) {
                if (v instanceof FloatBallView) found[0] = (FloatBallView) v;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static String text(Dialog d, String id) {
        // Throws ClassCastException if id names a view that is not a TextView.
        return ((TextView) view(d, id)).getText().toString();
    }

    static String clip(Context c) {
        // Reads the first item of the primary clip, so something must have been copied before the
        // call.
        return ((ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    static View find(Activity a, String id) {
        // Layout ids are named as strings and resolved at run time through ResourceUtil.
        return a.findViewById(ResourceUtil.getId(a, id));
    }

    /** Logs in as a guest from the login dialog; the account, or null on a refusal. */
    static String guestLogin(int count) throws Exception {
        // count says which onLogin call to wait for, counted from the start of the test: 1 for the
        // first login, 2 for a second one after a logout. Without it, waitJs could return an
        // earlier result.
        JSBridge.login("");
        click(dialog(), "ll_guest");
        JSONObject data = waitJs("onLogin", count).optJSONObject("data");
        // A refused login carries no data object, which is why null is returned.
        return data == null ? null : data.getString("account");
    }

    static void registerMg(String name, String password) {
        JSBridge.login("");
        // Switches the login dialog to the MG bar and then to sign-up. The password goes into both
        // the password and the repeat fields.
        click(dialog(), "tv_mg_bar");
        click(dialog(), "tv_signup_login_member");
        Dialog reg = dialog();
        type(reg, "ed_name_login_member", name);
        type(reg, "ed_pwd_login_member", password);
        type(reg, "ed_again_login_member", password);
        click(reg, "btn_sign_login_member");
        // Waits for the first onLogin only, so this must be the first login of the test.
        waitJs("onLogin");
    }

    private AccountCenterActivity openCenter() {
        JSBridge.showUserCenter("");
        // showUserCenter only starts an activity. Robolectric does not launch it, so the started
        // Intent is taken from the shadow and the activity is built and set up here.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(AccountCenterActivity.class, intent).setup().get();
    }

    /** The URL the web page started from the activity loaded. */
    private static String startedUrl(Activity from) {
        // getNextStartedActivity removes the Intent it returns. Each started page must therefore
        // be read exactly once, in the order the clicks started them.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        return Shadows.shadowOf((WebView) find(page, "web_view")).getLastLoadedUrl();
    }

    private static void confirm() {
        // The action behind the confirm dialog runs only after its confirm view is clicked.
        click(shown(ConfirmDialog.class), "tv_confirm_tips");
    }

    @Test
    public void guestCenterBindsNoticesGiftsDelete() throws Exception {
        String account = guestLogin(1);
        AccountCenterActivity center = openCenter();
        // A guest is shown as "Player" plus the account, then "(guest" plus the account in
        // brackets. For account 1001 that gives "Player1001(guest1001)".
        assertEquals("Player" + account + "(guest" + account + ")", ((TextView) find(center, "tv_account")).getText().toString());
        find(center, "iv_copy").performClick();
        assertEquals(account, clip(center));

        // bind list: email with the code the server sent, then Google
        find(center, "rl_account_bind").performClick();
        idle();
        BindChannelDialog binds = shown(BindChannelDialog.class);
        row(binds, "rv_bind_list", "tv_name_bind_item", "Email").performClick();
        idle();
        BindEmailDialog email = shown(BindEmailDialog.class);
        type(email, "ed_bundle_email", "guest@standin.test");
        click(email, "tv_code_bundle_email_verify");
        // The verification code is read back from what the server sent to that address, so the
        // test types the real code.
        waitFor("email code", () -> server.getLastEmailCode("guest@standin.test") != null);
        type(email, "ed_bundle_email_verify", server.getLastEmailCode("guest@standin.test"));
        click(email, "btn_bundle_email");
        // opened again, the bind list shows email bound
        waitFor("email bound", () -> !email.isShowing());
        find(center, "rl_account_bind").performClick();
        idle();
        BindChannelDialog list = shown(BindChannelDialog.class);
        // This check repeats, and row() rebinds the rows each time, so the Bound label shows up
        // once the bind state has changed.
        waitFor("email row bound", () -> "Bound".contentEquals(((TextView) row(list, "rv_bind_list", "tv_name_bind_item", "Email")
                .findViewById(ResourceUtil.getId(center, "tv_opera_bind_item"))).getText()));
        row(list, "rv_bind_list", "tv_name_bind_item", "Google").performClick();
        // Two bind requests have been logged by now, the email one and then this Google one, so
        // index 1 is the Google request.
        waitFor("google bound", () -> server.getLogs("/account/bind").size() == 2);
        assertTrue(server.getLogs("/account/bind").get(1).contains("\"bindType\":3"));

        // notices (badged while unread) listed from the server
        View noticeDot = find(center, "rl_notice").findViewById(ResourceUtil.getId(center, "iv_red_circle"));
        // The badge becomes visible only once unread notices are known, so the test waits for it
        // before opening the list.
        waitFor("notice badge", () -> noticeDot.getVisibility() == View.VISIBLE);
        find(center, "rl_notice").performClick();
        idle();
        MessageNoticeDialog notices = shown(MessageNoticeDialog.class);
        // Used as an assertion: row() fails if no notice row reads Maintenance.
        row(notices, "lv_message_notice", "tv_name_notice_item", "Maintenance");
        notices.dismiss();

        // gifts: the badge shown by the unread flags goes once the server was told
        View giftDot = find(center, "rl_gift").findViewById(ResourceUtil.getId(center, "iv_red_circle"));
        waitFor("gift badge", () -> giftDot.getVisibility() == View.VISIBLE);
        find(center, "rl_gift").performClick();
        // Clicking the gift entry starts a web page, and the page's loaded URL must carry type=3.
        assertTrue(startedUrl(center).startsWith(server.getUrl() + "/page/gift?type=3"));
        waitFor("gift badge hidden", () -> giftDot.getVisibility() == View.GONE);
        // Exactly one gift_read call is logged: the badge hides once the server has been told, not
        // sooner.
        assertEquals(1, server.getLogs("/message/gift_read").size());

        // delete the account: confirmed, deleted on the server, logged out
        find(center, "rl_del_account").performClick();
        idle();
        // Deletion waits for the confirm dialog and goes ahead only after it is confirmed.
        confirm();
        assertEquals(0, waitJs("onLogout").getInt("code"));
        // The delete request names the logged-in guest account.
        assertTrue(server.getLogs("/account/delete").get(0).contains("\"loginAccount\":\"" + account + "\""));
        assertTrue(center.isFinishing());
    }

    @Test
    public void facebookBindKeepsTheLoggedInAccount() throws Exception {
        String account = guestLogin(1);
        AccountCenterActivity center = openCenter();
        find(center, "rl_account_bind").performClick();
        idle();
        BindChannelDialog binds = shown(BindChannelDialog.class);
        row(binds, "rv_bind_list", "tv_name_bind_item", "Facebook").performClick();
        // The bind_success toast marks the end of the Facebook bind, so the logged request can be
        // read right after.
        waitFor("bound toast", () -> ResourceUtil.getString(center, "bind_success").equals(ShadowToast.getTextOfLatestToast()));
        String sent = server.getLogs("/account/bind").get(0);
        // The bind carries the guest's own account as loginAccount, together with bindType 2.
        assertTrue(sent, sent.contains("\"loginAccount\":\"" + account + "\"") && sent.contains("\"bindType\":2"));
        waitFor("facebook row bound", () -> "Bound".contentEquals(((TextView) row(binds, "rv_bind_list", "tv_name_bind_item", "Facebook")
                .findViewById(ResourceUtil.getId(center, "tv_opera_bind_item"))).getText()));
    }

    @Test
    public void unclosableBindListStaysAndBindsAfterBack() throws Exception {
        guestLogin(1);
        // After the list is opened with false, the back press below is asserted to leave it
        // showing, and binding still works.
        DialogNavigator.openAccountBind(activity, false);
        idle();
        BindChannelDialog binds = shown(BindChannelDialog.class);
        binds.onBackPressed();
        assertTrue(binds.isShowing());
        row(binds, "rv_bind_list", "tv_name_bind_item", "Google").performClick();
        waitFor("google row bound", () -> "Bound".contentEquals(((TextView) row(binds, "rv_bind_list", "tv_name_bind_item", "Google")
                .findViewById(ResourceUtil.getId(activity, "tv_opera_bind_item"))).getText()));
    }

    @Test
    public void accountCenterOfMgAccount() throws Exception {
        registerMg("hana", "pw1234");
        AccountCenterActivity center = openCenter();
        // An MG account is shown by its name alone, unlike the Player/guest form a guest gets.
        assertEquals("hana", ((TextView) find(center, "tv_account")).getText().toString());

        find(center, "rl_password").performClick();
        idle();
        ModifyPasswordDialog pwd = shown(ModifyPasswordDialog.class);
        type(pwd, "ed_old_login_member", "pw1234");
        type(pwd, "ed_pwd_login_member", "pw5678");
        type(pwd, "ed_again_login_member", "pw5678");
        click(pwd, "btn_sign_login_member");
        waitFor("password changed", () -> !pwd.isShowing());
        // The dialog closing and this toast together confirm the change; the logged request
        // carries the new password.
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        assertTrue(server.getLogs("/account/password").get(0).contains("\"newPassword\":\"pw5678\""));

        find(center, "rl_user_agreement").performClick();
        // startedUrl removes each Intent it reads, so terms must be read before privacy, matching
        // the click order.
        assertTrue(startedUrl(center).startsWith(server.getUrl() + "/page/terms?"));
        find(center, "rl_privacy_policy").performClick();
        assertTrue(startedUrl(center).startsWith(server.getUrl() + "/page/privacy?"));

        find(center, "rl_logout").performClick();
        idle();
        // Logout is also confirmed first, and it both reports onLogout and finishes the account
        // center.
        confirm();
        assertEquals(0, waitJs("onLogout").getInt("code"));
        assertTrue(center.isFinishing());
    }
}
