/*
 * Checks that JSBridge.sendGameEvent forwards a JSON event to Adjust and Firebase Analytics, with
 * the currency as a parameter. The push switch is kept before login and uploaded with the FCM
 * token after it. TikTok gets a login event only when the init data carries an app id. Event list
 * sizes are taken before each action and compared after, so entries left over from earlier do not
 * affect the checks.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.adjust.sdk.Adjust;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tiktok.TikTokBusinessSdk;

import java.util.List;

import demo.JSBridge;
import mobi.zendanix.integrate.game.Conf;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;

import smwl.util.PrefsStore;
import standin.StandInServer;

/** Game events to Adjust and Firebase, logins to TikTok; the push switch and the FCM token upload. */
public class EventJobsTest extends HostTest {
    @Rule
    public TestName name = new TestName();

    @Override
    protected void configure(StandInServer server) {
        // Only this test gets an init with no TikTok app id.
        if (name.getMethodName().equals("tiktokNotStartedWithoutAppId")) server.init.tiktokAppId = "";
    }

    /** HostTest's wait can pass on the last test's init data: wait for this server's. */
    @Before
    public void initFromThisServer() {
        // twitterLoginUrl is compared because it is one init value copied into Conf, so a match
        // shows this server's init has been applied.
        waitFor("init from this server", () -> server.init.twitterLoginUrl.equals(Conf.twitterLoginUrl));
    }

    @Test
    public void gameEventsReachAdjustAndFirebase() {
        FirebaseAnalytics fa = FirebaseAnalytics.getInstance(activity);
        // Baseline sizes: only events added after this point are checked.
        int adjust = Adjust.getTrackedEvents().size(), firebase = fa.getLoggedEvents().size();
        JSBridge.sendGameEvent("{\"token\":\"adj01\",\"firebase\":\"level_up\"}", "USD");
        assertEquals("adj01", Adjust.getTrackedEvents().get(adjust).getEventToken());
        FirebaseAnalytics.LoggedEvent e = fa.getLoggedEvents().get(firebase);
        assertEquals("level_up", e.name);
        // The second argument to sendGameEvent arrives as the Currency parameter.
        assertEquals("USD", e.params.getString("Currency"));

        // firebase only, no currency; then an unreadable event is dropped
        JSBridge.sendGameEvent("{\"firebase\":\"tutorial\"}", "");
        JSBridge.sendGameEvent("not json", "USD");
        // Only one Adjust event in all: the tutorial event has no token, and "not json" is dropped
        // entirely.
        assertEquals(adjust + 1, Adjust.getTrackedEvents().size());
        List<FirebaseAnalytics.LoggedEvent> all = fa.getLoggedEvents();
        assertEquals(firebase + 2, all.size());
        assertEquals("tutorial", all.get(firebase + 1).name);
        assertFalse(all.get(firebase + 1).params.containsKey("Currency"));
    }

    @Test
    public void pushSwitchSendsTokenAfterLogin() throws Exception {
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // The FCM token is kept under the firebase_token store with the key token before the test
        // goes on.
        waitFor("FCM token kept", () -> token.equals(PrefsStore.getInstance().getString(activity, "firebase_token", "token", "")));
        // not logged in yet: the switch is kept but nothing is sent
        JSBridge.setPushEnabled("false");
        assertEquals("false", JSBridge.isPushEnabled());
        JSBridge.login("");
        click(dialog(), "ll_guest");
        String account = waitJs("onLogin").getJSONObject("data").getString("account");
        waitFor("token upload", () -> server.getLogs("/push/token").size() == 1);
        JsonObject sent = JsonParser.parseString(server.getLogs("/push/token").get(0)).getAsJsonObject();
        assertEquals(token, sent.get("token").getAsString());
        assertEquals(account, sent.get("loginAccount").getAsString());
        // With the switch off, the upload carries pushStatus 2.
        assertEquals(2, sent.get("pushStatus").getAsInt());

        JSBridge.setPushEnabled("TRUE");
        // The upper-case "TRUE" is accepted and read back as "true". Turning the switch on
        // triggers a second upload with pushStatus 1.
        assertEquals("true", JSBridge.isPushEnabled());
        waitFor("second upload", () -> server.getLogs("/push/token").size() == 2);
        sent = JsonParser.parseString(server.getLogs("/push/token").get(1)).getAsJsonObject();
        assertEquals(1, sent.get("pushStatus").getAsInt());
    }

    private List<String> tiktokEventsOfGuestLogin() throws Exception {
        // Takes a baseline so that only the events from this login are returned, as a sub-list of
        // the tracked events.
        int before = TikTokBusinessSdk.getTrackedEvents().size();
        assertNotNull("guest login", AccountCenterJobsTest.guestLogin(1));
        List<String> all = TikTokBusinessSdk.getTrackedEvents();
        return all.subList(before, all.size());
    }

    @Test
    public void tiktokStartedFromInitData() throws Exception {
        // The guest login produces exactly one TikTok event.
        assertEquals(List.of("tiktok-app-1/LOGIN"), tiktokEventsOfGuestLogin());
    }

    @Test
    public void tiktokNotStartedWithoutAppId() throws Exception {
        assertEquals(List.of(), tiktokEventsOfGuestLogin());
    }
}
