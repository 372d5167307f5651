package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import demo.JSBridge;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.StandInServer;

/** Sign-in through each channel's stand-in, then the server login; a refused sign-in. */
public class ChannelLoginJobsTest extends HostTest {
    /** Entry in the login dialog, channel label the server sees; Facebook again last: one login, not one per earlier try. */
    private static final String[][] CHANNELS = {{"tv_google_bar", "google"}, {"btn_fb_login", "facebook"},
            {"btn_line_login", "line"}, {"btn_yahoo_login", "yahoo"}, {"btn_naver_login", "naver"}, {"btn_huawei_login", "huawei"},
            {"btn_fb_login", "facebook"}};

    @Rule
    public TestName name = new TestName();

    @Override
    protected void configure(StandInServer server) {
        server.pushes.clear();
        if (name.getMethodName().equals("signInRefused")) {
            StandInServer.InitSettings init = server.init;
            // The chained assignment gives all six channel ids the same value.
            init.googleClientId = init.facebookAppId = init.lineChannelId = init.yahooClientId = init.naverId = init.huaweiAppId = "";
        }
    }

    private static Dialog openLogin() {
        JSBridge.login("");
        idle();
        return dialog();
    }

    /** channelLabel of every channel login the server got. */
    private List<String> serverLabels() throws Exception {
        List<String> labels = new ArrayList<>();
        // Channel logins are logged under two paths, with Twitter's under /login/rh. Merging both
        // paths counts each login whichever path it used.
        for (String path : new String[]{"/login/other", "/login/rh"}) {
            for (String body : server.getLogs(path)) {
                labels.add(new JSONObject(body).getString("channelLabel"));
            }
        }
        return labels;
    }

    @Test
    public void channelLogins() throws Exception {
        for (int i = 0; i < CHANNELS.length; i++) {
            click(openLogin(), CHANNELS[i][0]);
            JSONObject onLogin = waitJs("onLogin", i + 1);
            assertEquals(CHANNELS[i][1] + ": " + onLogin, 0, onLogin.getInt("code"));
            List<String> labels = serverLabels();
            // After i + 1 logins there must be exactly i + 1 labels, so each click made one server
            // login.
            assertEquals(labels.toString(), i + 1, labels.size());
            assertTrue(labels.contains(CHANNELS[i][1]));
            JSBridge.logout("");
            waitJs("onLogout", i + 1);
        }
    }

    private void twitterBack(String url) {
        // onNewIntent is protected in Activity, so it is called by reflection, the way a browser
        // redirect would reach the activity.
        ReflectionHelpers.callInstanceMethod(activity, "onNewIntent",
                ClassParameter.from(Intent.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        idle();
    }

    @Test
    public void twitterLogin() throws Exception {
        Dialog login = openLogin();
        click(login, "btn_twitter_login");
        // the game opens the sign-in page; a made-up code coming back is refused by the server
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        twitterBack("twitter://" + activity.getPackageName() + "?code=made-up");
        JSONObject fail = waitJs("onLogin");
        assertEquals(1, fail.getInt("code"));
        assertEquals("invalid twitter code", fail.getString("msg"));

        click(login, "btn_twitter_login");
        Intent out = shadowOf(activity).getNextStartedActivity();
        // what the browser does: the sign-in page redirects to the app's twitter:// address with a code
        HttpURLConnection page = (HttpURLConnection) new URL(out.getDataString()).openConnection();
        page.setInstanceFollowRedirects(false);
        String back = page.getHeaderField("Location");
        assertTrue(back, back.startsWith("twitter://" + activity.getPackageName() + "?code="));
        twitterBack(back);
        assertEquals(0, waitJs("onLogin", 2).getInt("code"));
        List<String> rh = server.getLogs("/login/rh");
        // Index 1 is used because entry 0 is the refused made-up code. The code sent is the text
        // after the first '=' of the redirect address.
        assertEquals(back.substring(back.indexOf("=") + 1), new JSONObject(rh.get(1)).getString("code"));
    }

    @Test
    public void signInRefused() throws Exception {
        Dialog login = openLogin();
        // The last CHANNELS entry, the repeated Facebook, is skipped. The dialog stays open after
        // each refusal, so the same dialog is clicked again.
        for (int i = 0; i < CHANNELS.length - 1; i++) {
            click(login, CHANNELS[i][0]);
            JSONObject onLogin = waitJs("onLogin", i + 1);
            assertEquals(CHANNELS[i][1] + ": " + onLogin, 1, onLogin.getInt("code"));
        }
        assertTrue(serverLabels().isEmpty());
        assertTrue(login.isShowing());
    }
}
