package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.view.ViewGroup;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import demo.JSBridge;
import mobi.zendanix.integrate.common.ui.WebPageActivity;
import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.method.GameMethod;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import smwl.util.PrefsStore;
import smwl.util.ResourceUtil;
import smwl.util.UrlConfig;
import standin.StandInServer;

/** Start and the JSBridge utilities, onNewIntent's twitter:// parsing, the invoke codes. */
public class StartJobsTest extends HostTest {
    /**
     * Read once at class load, before configure wraps it; the wrapper forwards each callback here
     * and restore puts it back.
     */
    private static final GameSDKInitListener ORIGINAL = JSBridge.gameSDKInitListener;
    /** What the game's init listener heard, with Conf.gameId at that moment. */
    private final List<String> heard = new ArrayList<>();
    /**
     * Taken when the test instance is built, before utilities switches the default to Japan.
     */
    private final Locale locale = Locale.getDefault();

    /** HostTest's wait can pass on the last test's init data: wait for this server's. */
    @Before
    public void initFromThisServer() {
        // While Conf.twitterLoginUrl is still null, equals returns false and the wait goes on.
        waitFor("init from this server", () -> server.init.twitterLoginUrl.equals(Conf.twitterLoginUrl));
    }

    @Override
    protected void configure(StandInServer server) {
        // Reset so that "ok 2002" in heard can only come from this test's init setting the game
        // id.
        Conf.gameId = 0; // Conf outlives a test
        server.pushes.clear(); // no push popup over the pay dialog
        // These values come back in the init reply; startAppliesInitDataThenTellsTheGame expects
        // them in Conf and, for guestStatus, in preferences.
        server.init.gameId = 2002;
        server.init.country = "TW";
        server.init.adjustAppToken = "adjust-T";
        server.init.simulator_config.guestStatus = "0";
        JSBridge.gameSDKInitListener = new GameSDKInitListener() {
            public void onInitSuccess() {
                // Conf.gameId is read when the callback runs, so "ok 2002" shows the init data was
                // applied before the game was told.
                heard.add("ok " + Conf.gameId);
                // Forwarding keeps the host's own handling of init running.
                ORIGINAL.onInitSuccess();
            }

            public void onInitFailed(int code, String msg) {
                // Only the code is recorded, as in "failed -20004".
                heard.add("failed " + code);
                ORIGINAL.onInitFailed(code, msg);
            }
        };
    }

    @After
    public void restore() {
        JSBridge.gameSDKInitListener = ORIGINAL;
        // Locale.setDefault is JVM-wide, so without this later tests would run with the Japanese
        // default.
        Locale.setDefault(locale);
    }

    @Test
    public void startAppliesInitDataThenTellsTheGame() throws Exception {
        waitFor("init success", () -> heard.contains("ok 2002"));
        assertEquals("TW", Conf.country);
        assertEquals("adjust-T", Conf.adjustAppToken);
        // The guest status from simulator_config is stored in preferences under "sim" and
        // "guest_status".
        assertEquals("0", PrefsStore.getInstance().getString(activity, "sim", "guest_status", ""));
        // The first /sdk/init request sends the app's package name and the same deviceCode that
        // Conf holds, 32 characters long.
        JsonObject body = JsonParser.parseString(server.getLogs("/sdk/init").get(0)).getAsJsonObject();
        assertEquals(activity.getPackageName(), body.get("packageName").getAsString());
        assertEquals(Conf.deviceCode, body.get("deviceCode").getAsString());
        assertEquals(32, Conf.deviceCode.length());

        // unreachable server: the next start tells the game it failed
        UrlConfig.getInstance().setServerUrl("http://127.0.0.1:1");
        heard.clear();
        // A fresh AppActivity runs init again; with nothing listening on port 1 the request fails
        // and the listener gets only code -20004.
        Robolectric.buildActivity(AppActivity.class).setup();
        waitFor("init failure", () -> !heard.isEmpty());
        assertEquals("[failed -20004]", heard.toString());
    }

    @Test
    public void utilities() throws Exception {
        // getSystemInfo returns a JSON string whose platform and SDKVersion are fixed values.
        JSONObject info = new JSONObject(JSBridge.getSystemInfo());
        assertEquals("android", info.getString("platform"));
        assertEquals("1.0.0", info.getString("SDKVersion"));
        Locale.setDefault(Locale.JAPAN);
        // The language is built from the default locale as language, hyphen, country: Locale.JAPAN
        // gives "ja-JP".
        assertEquals("ja-JP", JSBridge.getLanguage());
        assertEquals("OverseasAndroid", JSBridge.platform());

        // With no subChannel meta-data the sub channel reads "main" and the channel is not a test
        // one.
        assertEquals("main", JSBridge.getChannelSub());
        assertFalse(JSBridge.isTestChannel());
        // 128 is PackageManager.GET_META_DATA, needed for metaData to be filled; updating the
        // shadow with subChannel "qa_test2" turns the answer to "test" and isTestChannel to true.
        ActivityInfo ai = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 128);
        ai.metaData.putString("subChannel", "qa_test2");
        shadowOf(activity.getPackageManager()).addOrUpdateActivity(ai);
        assertEquals("test", JSBridge.getChannelSub());
        assertTrue(JSBridge.isTestChannel());

        // A file one directory deep in the cache; its removal shows clearAppCache reaches into
        // subdirectories.
        File nested = new File(activity.getCacheDir(), "a/b.txt");
        assertTrue(nested.getParentFile().mkdirs() && nested.createNewFile());
        JSBridge.clearAppCache();
        assertFalse(nested.exists());

        Vibrator vibrator = activity.vibrator;
        JSBridge.vibrateShort();
        // The shadow vibrator reports the last duration: 150 ms for a short vibration, 300 ms for
        // a long one.
        assertEquals(150, shadowOf(vibrator).getMilliseconds());
        JSBridge.vibrateLong();
        assertEquals(300, shadowOf(vibrator).getMilliseconds());

        // No assertions: a non-JSON event payload and an error report only have to return without
        // throwing.
        JSBridge.report("ev", "not json");
        JSBridge.reportError("t", "s", "c");
    }

    @Test
    public void kefuOpensServicePageAndOtherCodesOpenNothing() {
        ShadowActivity host = shadowOf(activity);
        // kefu opens WebPageActivity with a url extra under the server's /page/service path.
        JSBridge.kefu("{}");
        Intent page = host.getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith(server.getUrl() + "/page/service"));
        // Invoke code 105 with a URL starts no activity at all.
        GameMethod.getInstance().invoke(105, "https://example.invalid/");
        assertNull(host.getNextStartedActivity());
    }

    @Test
    public void submittedRoleGoesWithTheNextOrder() throws Exception {
        JSBridge.login("");
        // A guest login ends with the onLogin callback, after which the role data is submitted.
        click(dialog(), "ll_guest");
        waitJs("onLogin");
        JSBridge.submmitData("{\"userid\":\"r9\",\"nickname\":\"Neko\",\"level\":\"12\",\"server\":\"s3\","
                + "\"serverName\":\"East\",\"guild\":\"G\"}");
        // The pay JSON's server 3 is not what the order uses: areaId below comes from the
        // submitted role's server "s3".
        JSBridge.pay("{\"server\":3,\"goodData\":{\"goodsId\":\"gem_60\",\"name\":\"60 gems\",\"orderId\":\"cp1\",\"totalFee\":0.99}}");
        idle();
        ViewGroup rows = (ViewGroup) view(dialog(), "lv_pay");
        // Clicking the first row of the pay list sends the order to the server.
        rows.getChildAt(0).performClick();
        waitFor("order", () -> !server.getOrders().isEmpty());
        JsonObject order = server.getOrders().get(0);
        // Mapping from the submitted role: userid to roleId, nickname to roleName, server to
        // areaId, level to level and guild to sociaty.
        assertEquals("r9", order.get("roleId").getAsString());
        assertEquals("Neko", order.get("roleName").getAsString());
        assertEquals("s3", order.get("areaId").getAsString());
        assertEquals("12", order.get("level").getAsString());
        assertEquals("G", order.get("sociaty").getAsString());
    }

    /** Twitter login: URL out through invoke 102; only twitter://<package>?code=... comes back in. */
    @Test
    public void onlyTwitterSchemeOfThisPackageEndsTwitterLogin() throws Exception {
        JSBridge.login("");
        // the login grid is built after the dialog's first layout pass
        waitFor("twitter button", () -> dialog().findViewById(ResourceUtil.getId(activity, "btn_twitter_login")) != null);
        click(dialog(), "btn_twitter_login");
        // The login URL leaves as an ACTION_VIEW intent with FLAG_ACTIVITY_NEW_TASK set.
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertTrue((out.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        HttpURLConnection c = (HttpURLConnection) new URL(out.getDataString()).openConnection();
        c.setInstanceFollowRedirects(false);
        String back = c.getHeaderField("Location");
        String code = Uri.parse(back).getQueryParameter("code");
        assertEquals("twitter://" + activity.getPackageName() + "?code=" + code, back);

        // Four intents that must not log in: the https scheme, another package as host, no code,
        // and an intent with no data.
        JSBridge.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + activity.getPackageName() + "?code=" + code)));
        JSBridge.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://other.app?code=" + code)));
        JSBridge.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://" + activity.getPackageName())));
        JSBridge.onNewIntent(new Intent());
        // Twenty rounds of idle with a 10 ms sleep give any wrongly accepted intent time to reach
        // the server or the page before the checks.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(10);
        }
        // Neither an onLogin callback nor a /login/rh request came from those intents.
        assertEquals(0, js("onLogin").length);
        assertTrue(server.getLogs("/login/rh").isEmpty());

        // The real deep link logs in, and onLogin reports code 0.
        JSBridge.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(back)));
        assertEquals(0, waitJs("onLogin").getInt("code"));
    }
}
