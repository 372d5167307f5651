/*
 * Checks the account rules reached from the float ball and the bind list. The float ball appears
 * after login, goes on logout and comes back through ChannelSdk. Account info differs for a guest
 * and an MG account. A lead code is set, shown, copied and saved as a picture. A guest bound to a
 * channel is refused and offered its login types, server login-type numbers map to named rows, and
 * the bind list reacts only to results for the item it is binding. Dialogs, rows and logins come
 * through the AccountCenterJobsTest helpers.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sdktest.AccountCenterJobsTest.clip;
import static sdktest.AccountCenterJobsTest.floatBall;
import static sdktest.AccountCenterJobsTest.guestLogin;
import static sdktest.AccountCenterJobsTest.row;
import static sdktest.AccountCenterJobsTest.shown;
import static sdktest.AccountCenterJobsTest.text;

import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import demo.JSBridge;
import mobi.zendanix.integrate.common.ui.ConfirmDialog;
import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.sdk.ChannelSdk;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import smwl.dialog.AccountInfoDialog;
import smwl.dialog.BindChannelDialog;
import smwl.dialog.EmailLoginDialog;
import smwl.dialog.LoginTypeDialog;
import smwl.dialog.MgLoginDialog;
import smwl.dialog2.EmailBindDialog;
import smwl.dialog2.LeadCodeDialog;
import smwl.event.BindResultEvent;
import smwl.floating.FloatBallView;
import smwl.util.DialogNavigator;
import smwl.util.ResourceUtil;

/** Account info, lead code, login types, float ball, and the rules under them. */
public class AccountRulesTest extends HostTest {

    @Test
    public void floatBallAfterLoginAndThroughChannelSdk() throws Exception {
        guestLogin(1);
        FloatBallView ball = floatBall(activity);
        View panel = ball.findViewById(ResourceUtil.getId(activity, "ll_container"));
        assertEquals(View.VISIBLE, ball.getVisibility());
        // Clicking the left logo opens the panel inside the ball.
        ball.findViewById(ResourceUtil.getId(activity, "iv_left_logo_float")).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        JSBridge.logout("");
        waitJs("onLogout");
        // After logout the ball has been removed from its parent, not merely hidden.
        assertTrue(ball.getParent() == null);
        ChannelSdk.getInstance().showFloatBall(activity, true);
        // A second lookup is needed, since the view shown again may be a new instance; it must
        // have a parent.
        assertTrue(floatBall(activity).getParent() != null);
    }

    @Test
    public void accountInfoAndLeadCodeSetShownCopiedSaved() throws Exception {
        String account = guestLogin(1);
        floatBall(activity).findViewById(ResourceUtil.getId(activity, "iv_account_float")).performClick();
        idle();
        AccountInfoDialog info = shown(AccountInfoDialog.class);
        assertEquals("Player" + account + "(guest" + account + ")", text(info, "tv_account"));
        // For a guest the tv_right_k_account view is shown and the change-password row is hidden.
        // An MG account gets the reverse, as the next test checks.
        assertEquals(View.VISIBLE, view(info, "tv_right_k_account").getVisibility());
        assertEquals(View.GONE, view(info, "change_pwd_layout").getVisibility());
        click(info, "iv_copy_account");
        assertEquals(account, clip(activity));

        // lead code through the bind list
        click(info, "tv_bind_account");
        BindChannelDialog binds = shown(BindChannelDialog.class);
        row(binds, "rv_bind_list", "tv_name_bind_item", "Lead code").performClick();
        idle();
        EmailBindDialog set = shown(EmailBindDialog.class);
        // The lead code is entered twice, into the fields that carry the email-bind ids.
        type(set, "ed_bundle_email", "lead7788");
        type(set, "ed_bundle_email_verify", "lead7788");
        click(set, "btn_bundle_email");
        // The lead code is sent only after this confirm; the lead-code dialog then shows it.
        click(shown(ConfirmDialog.class), "tv_confirm_tips");
        LeadCodeDialog lead = shown(LeadCodeDialog.class);
        assertEquals("lead7788", text(lead, "tv_lead_code_info"));
        assertTrue(server.getLogs("/account/lead_code").get(0).contains("\"leadCode\":\"lead7788\""));
        click(lead, "iv_copy_lead_code_info");
        assertEquals("lead7788", clip(activity));
        click(lead, "iv_save_lead_code_info");
        waitFor("saved", () -> "Picture saved".equals(ShadowToast.getTextOfLatestToast()));
        // The saved picture is written under the app's external Pictures folder. Exactly one
        // non-empty .png is expected there.
        File[] files = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png") && files[0].length() > 0);
    }

    @Test
    public void accountInfoOfMgAccountShowsNameAndPassword() throws Exception {
        AccountCenterJobsTest.registerMg("kaito", "pw1234");
        floatBall(activity).findViewById(ResourceUtil.getId(activity, "iv_account_float")).performClick();
        idle();
        AccountInfoDialog info = shown(AccountInfoDialog.class);
        assertEquals("kaito", text(info, "tv_account"));
        assertEquals(View.GONE, view(info, "tv_right_k_account").getVisibility());
        assertEquals(View.VISIBLE, view(info, "change_pwd_layout").getVisibility());
    }

    @Test
    public void boundGuestRefusedListsItsLoginTypes() throws Exception {
        String account = guestLogin(1);
        // the bind list opens after a guest login; bind Google there
        row(shown(BindChannelDialog.class), "rv_bind_list", "tv_name_bind_item", "Google").performClick();
        waitFor("google bound", () -> server.getLogs("/account/bind").size() == 1);
        JSBridge.logout("");
        waitJs("onLogout");
        // A second guest login on the same device is refused. guestLogin returns null, and the
        // second onLogin carries code 1.
        guestLogin(2);
        assertEquals(1, js("onLogin")[1].getInt("code"));
        LoginTypeDialog types = shown(LoginTypeDialog.class);
        assertTrue(text(types, "tv_info").startsWith("this guest account is bound"));
        // Only the one bound channel, Google, is offered.
        assertEquals(1, ((RecyclerView) view(types, "rv_login_type_list")).getAdapter().getItemCount());
        row(types, "rv_login_type_list", "tv_item_name", "Google").performClick();
        // Signing in through Google from that list logs in as the first guest account, reported in
        // the third onLogin.
        assertEquals(account, waitJs("onLogin", 3).getJSONObject("data").getString("account"));
    }

    @Test
    public void loginTypeDialogMapsServerTypes() throws Exception {
        // Thirteen numbers go in but nine rows come out, so not every number gets a row of its
        // own. The loop checks only that each named row exists, not which number produced it.
        DialogNavigator.showLoginTypes(activity, Arrays.asList(9, 1, 4, 3, 13, 7, 8, 10, 14, 2, 5, 11, 12), "tips");
        LoginTypeDialog types = shown(LoginTypeDialog.class);
        for (String name : new String[]{"Email", "MG account", "Google", "Facebook", "Naver", "Line", "Twitter", "Yahoo", "Huawei"}) {
            row(types, "rv_login_type_list", "tv_item_name", name);
        }
        assertEquals(9, ((RecyclerView) view(types, "rv_login_type_list")).getAdapter().getItemCount());
        // Email opens the email login dialog and MG account opens the MG login dialog, each
        // checked through shown().
        row(types, "rv_login_type_list", "tv_item_name", "Email").performClick();
        shown(EmailLoginDialog.class);
        row(types, "rv_login_type_list", "tv_item_name", "MG account").performClick();
        shown(MgLoginDialog.class);
    }

    @Test
    public void bindListCountsOnlyResultsOfTheItemBeingBound() throws Exception {
        guestLogin(1);
        BindChannelDialog binds = shown(BindChannelDialog.class);
        row(binds, "rv_bind_list", "tv_name_bind_item", "Email").performClick();
        idle();
        // With Email chosen, only event type 9 yields a toast; 7 and 11 are ignored.
        assertCounted(9, true);
        assertCounted(7, false);
        assertCounted(11, false);
        row(binds, "rv_bind_list", "tv_name_bind_item", "Twitter").performClick();
        idle();
        // After switching to Twitter, type 8 counts and Email's 9 no longer does.
        assertCounted(8, true);
        assertCounted(9, false);
        Conf.naverId = ""; // Naver refuses at once: no real bind result races the posted ones
        row(binds, "rv_bind_list", "tv_name_bind_item", "Naver").performClick();
        idle();
        // Choosing Naver moves the counted type to 11, while 12 is ignored.
        assertCounted(11, true);
        assertCounted(12, false);
    }

    private void assertCounted(int eventType, boolean counted) {
        // A counted result shows exactly one more toast. The count is read right after post, so
        // the check holds only if the subscriber handles the event on the posting thread.
        int before = ShadowToast.shownToastCount();
        EventBus.getDefault().post(new BindResultEvent("bind_ok", eventType));
        assertEquals("event " + eventType, counted ? before + 1 : before, ShadowToast.shownToastCount());
    }
}
