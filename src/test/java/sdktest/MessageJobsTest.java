/*
 * Checks the message features that follow a login: push popups, the notice dialog opened from the
 * float ball, unread badges, and the retry limit on loading notices. Logins, the float ball, and
 * dialog and row lookups come from AccountCenterJobsTest's static helpers. The StandInServer's
 * push list and request logs supply both the data and the evidence. configure is not overridden
 * here, so the server keeps its default pushes and a guest login opens a two-page
 * PushMessageDialog.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sdktest.AccountCenterJobsTest.floatBall;
import static sdktest.AccountCenterJobsTest.guestLogin;
import static sdktest.AccountCenterJobsTest.row;
import static sdktest.AccountCenterJobsTest.shown;
import static sdktest.AccountCenterJobsTest.text;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.message.ui.MessageNoticeDialog;
import app.message.ui.PushMessageDialog;
import demo.JSBridge;

import mobi.zendanix.integrate.common.ui.ConfirmDialog;

import org.junit.Test;
import org.robolectric.Shadows;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import smwl.message.MessageManager;
import smwl.util.UrlConfig;
import smwl.util.ResourceUtil;
import standin.StandInServer;

/** Push popups after login, the notice dialog, unread badges. */
public class MessageJobsTest extends HostTest {

    @Test
    public void pushPopupsPageAndDontShowAgain() throws Exception {
        guestLogin(1);
        PushMessageDialog push = shown(PushMessageDialog.class);
        WebView web = (WebView) view(push, "web_view");
        // On page 1, the previous button stays on page 1. The don't-show-again row is visible only
        // on page 1; page 2 hides it.
        assertEquals("1/2", text(push, "tv_page_push"));
        click(push, "tv_befor_push");
        assertEquals("1/2", text(push, "tv_page_push"));
        assertEquals(View.VISIBLE, view(push, "lay_show_again").getVisibility());
        click(push, "tv_next_push");
        assertEquals("2/2", text(push, "tv_page_push"));
        // Page 2 loads that message's own page from the server.
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith(server.getUrl() + "/page/push2?"));
        assertEquals(View.GONE, view(push, "lay_show_again").getVisibility());
        // Next on the last page stays on page 2, just as previous did on page 1.
        click(push, "tv_next_push");
        assertEquals("2/2", text(push, "tv_page_push"));
        click(push, "tv_befor_push");
        assertEquals("1/2", text(push, "tv_page_push"));

        // Each tap flips the box and sends a popup_setting request for the message shown, p1:
        // status 1 when checking it, 2 when unchecking it. The third tap leaves it checked, so p1
        // is turned off.
        click(push, "lay_show_again");
        CheckBox box = (CheckBox) view(push, "cb_bind_tips");
        waitFor("box checked", box::isChecked);
        String setting = server.getLogs("/message/popup_setting").get(0);
        assertTrue(setting, setting.contains("\"msgId\":\"p1\"") && setting.contains("\"status\":1"));
        click(push, "lay_show_again");
        waitFor("box unchecked", () -> !box.isChecked());
        assertTrue(server.getLogs("/message/popup_setting").get(1).contains("\"status\":2"));
        click(push, "lay_show_again");
        waitFor("box checked again", box::isChecked);
        push.dismiss();

        // the next login shows only the message still wanted
        JSBridge.logout("");
        waitJs("onLogout");
        guestLogin(2);
        // After logout and a second guest login, only one popup page is left: the message that was
        // not turned off.
        assertEquals("1/1", text(shown(PushMessageDialog.class), "tv_page_push"));
    }

    @Test
    public void noticeDialogTabsCategoriesPagingDeleteAll() throws Exception {
        // Adds 18 pushes, p3 to p20, which with the 2 defaults makes 20 in the push tab. The
        // server object is the lock for this list.
        synchronized (server) {
            for (int i = 3; i <= 20; i++) {
                server.pushes.add(new StandInServer.Msg("p" + i, "Event " + i, "Event news " + i, "", 2, 0));
            }
        }
        guestLogin(1);
        // the notice tab lists what the float ball loaded: open it once that has come back
        waitFor("notices", () -> !MessageManager.getInstance().getNotices().isEmpty());
        floatBall(activity).findViewById(ResourceUtil.getId(activity, "iv_notice_float")).performClick();
        idle();
        MessageNoticeDialog notices = shown(MessageNoticeDialog.class);
        RecyclerView list = (RecyclerView) view(notices, "lv_message_notice");
        row(notices, "lv_message_notice", "tv_name_notice_item", "Welcome");
        // The notice tab shows two notices, and its delete-all bar is hidden.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, view(notices, "lay_push_del_msg_notice").getVisibility());

        // push tab: 15 a page, the next page on scrolling to the bottom
        click(notices, "tv_push_msg_notice");
        // 15 rows to a page: page 1 holds 15 of the 20 pushes, and scrolling to the bottom fetches
        // page 2 with the other 5. The second push_list request carries page 2.
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 15);
        list.scrollBy(0, 100000);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 20);
        assertTrue(server.getLogs("/message/push_list").get(1).contains("\"page\":\"2\""));
        // page 3 comes back empty: scrolling on asks for no more pages
        list.scrollBy(0, 100000);
        // The third request comes back empty. After settling, scrolling up and down again must not
        // send a fourth request, so the count stays 3.
        waitFor("page 3", () -> server.getLogs("/message/push_list").size() == 3);
        settle();
        list.scrollBy(0, -500);
        list.scrollBy(0, 100000);
        settle();
        assertEquals(3, server.getLogs("/message/push_list").size());
        // back from the notice tab, the push tab starts again at page 1
        click(notices, "tv_sys_msg_notice");
        click(notices, "tv_push_msg_notice");
        waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 15);

        // category "other", then delete all of it
        click(notices, "cb_other_msg_notice");
        // The other category holds one push. Deleting all of it asks for confirmation, then sends
        // push_delete with eventType 3 and leaves an empty list with the no-message text.
        waitFor("other", () -> list.getAdapter().getItemCount() == 1);
        row(notices, "lv_message_notice", "tv_name_notice_item", "Gift code");
        assertTrue(!((CheckBox) view(notices, "cb_all_msg_notice")).isChecked());
        click(notices, "tv_del_all_msg_notice");
        click(shown(ConfirmDialog.class), "tv_confirm_tips");
        waitFor("deleted", () -> list.getAdapter().getItemCount() == 0);
        assertTrue(server.getLogs("/message/push_delete").get(0).contains("\"eventType\":\"3\""));
        assertEquals(View.VISIBLE, view(notices, "tv_no_message_notice").getVisibility());
        click(notices, "cb_all_msg_notice");
        // 19 pushes remain after the delete, so page 1 again shows 15.
        waitFor("all", () -> list.getAdapter().getItemCount() == 15);
        click(notices, "tv_sys_msg_notice");
        // The notice tab still lists its two notices.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void unreadBadgesClearAsMessagesAreRead() throws Exception {
        guestLogin(1);
        View dot = floatBall(activity).findViewById(ResourceUtil.getId(activity, "view_point"));
        // The float ball's dot marks unread messages. Opening the push tab clears its red mark at
        // once and sends one push_read request. Reading each of the two notices sends a
        // notice_read each, after which the dot is gone.
        waitFor("float ball badge", () -> dot.getVisibility() == View.VISIBLE);
        floatBall(activity).findViewById(ResourceUtil.getId(activity, "iv_notice_float")).performClick();
        idle();
        MessageNoticeDialog notices = shown(MessageNoticeDialog.class);
        assertEquals(View.VISIBLE, view(notices, "red_msg_notice").getVisibility());
        click(notices, "tv_push_msg_notice");
        assertEquals(View.GONE, view(notices, "red_msg_notice").getVisibility());
        waitFor("pushes read", () -> server.getLogs("/message/push_read").size() == 1);
        click(notices, "tv_sys_msg_notice");
        row(notices, "lv_message_notice", "tv_name_notice_item", "Welcome").performClick();
        row(notices, "lv_message_notice", "tv_name_notice_item", "Maintenance").performClick();
        waitFor("float ball badge gone", () -> dot.getVisibility() == View.GONE);
        assertEquals(2, server.getLogs("/message/notice_read").size());
    }

    /** Lets replies in flight arrive. */
    private static void settle() {
        // Polls for 500 ms of wall time while waitFor runs the main looper, so replies already in
        // flight are handled before requests are counted.
        long end = System.currentTimeMillis() + 500;
        waitFor("replies", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void unreachableNoticesRetriedThreeTimesUntilReset() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        // An HTTP server on a free local port that answers every notice request with 503 and
        // counts the hits.
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/message/notice", ex -> {
            hits.incrementAndGet();
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        down.start();
        try {
            String dead = "http://127.0.0.1:" + down.getAddress().getPort();
            UrlConfig.getInstance().setServerUrl(dead);
            MessageManager.getInstance().loadNotices(activity);
            // One load makes 4 requests: the first try plus 3 retries. A second load adds only 1
            // more, 5 in all, because the retries are used up.
            waitFor("first try and 3 retries", () -> hits.get() == 4);
            MessageManager.getInstance().loadNotices(activity);
            waitFor("one more try", () -> hits.get() == 5);
            settle();
            // a login resets the count
            UrlConfig.getInstance().setServerUrl(server.getUrl());
            // A guest login against the working server resets the retry count. A third load
            // against the failing server then makes 4 more requests, 5 + 4 = 9, and settling shows
            // there is no tenth.
            guestLogin(1);
            UrlConfig.getInstance().setServerUrl(dead);
            MessageManager.getInstance().loadNotices(activity);
            waitFor("again 3 retries", () -> hits.get() >= 9);
            settle();
            assertEquals(9, hits.get());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            down.stop(0);
        }
    }
}
