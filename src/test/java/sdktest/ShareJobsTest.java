/*
 * Checks the SDK's share jobs against a running test server: forum shares sent through the page's
 * SmSdk JavaScript interface, Facebook share, invite, like and counts through ChannelSdk, LINE and
 * KakaoTalk shares, the store review and the install-referrer upload. configure sets the server's
 * Facebook count to 9 and points the static JSBridge.gameActionListener at this test's heard list,
 * and restore puts the captured listener back after each test. Installed apps are faked by adding
 * packages to Robolectric's shadow package manager. Started activities are read from the shadows,
 * and the request bodies the SDK sent are parsed back from the server's logs.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import demo.JSBridge;
import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.GameActionListener;
import mobi.zendanix.integrate.game.GameSDKFBGetLikeCountListener;
import mobi.zendanix.integrate.game.GameSDKFacebookInviteListener;
import mobi.zendanix.integrate.game.GameSDKFacebookShareListener;
import mobi.zendanix.integrate.game.GameSDKReviewListener;
import mobi.zendanix.integrate.game.RoleShareInfo;
import mobi.zendanix.integrate.game.sdk.ChannelModule;
import mobi.zendanix.integrate.game.sdk.ChannelSdk;
import mobi.zendanix.integrate.view.GameWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Share, store review and install referrer. */
public class ShareJobsTest extends HostTest {
    /**
     * Read once when the class loads, before any configure replaces it, so restore has the host's
     * own listener to put back.
     */
    private static final GameActionListener ORIGINAL = JSBridge.gameActionListener;
    /**
     * Result strings the game action listener received; JUnit builds a new instance per test, so
     * each test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();

    /** HostTest's wait can pass on the last test's init data: wait for this server's. */
    @Before
    public void initFromThisServer() {
        // While Conf.twitterLoginUrl is still null, equals returns false and the wait goes on.
        waitFor("init from this server", () -> server.init.twitterLoginUrl.equals(Conf.twitterLoginUrl));
    }

    @Override
    protected void configure(StandInServer server) {
        // Both getFacebookLikeCount and getFacebookShareCount report this value, which
        // facebookShareLikeInviteCounts checks as "likes 9" and "shares 7 9".
        server.facebookCount = 9;
        // The listener is static, so without restore later tests would keep adding to this
        // instance's list.
        JSBridge.gameActionListener = result -> heard.add(result);
    }

    @After
    public void restore() {
        JSBridge.gameActionListener = ORIGINAL;
    }

    /**
     * Registers a package at the given version code in the shadow package manager, which is how
     * the tests make LINE, Facebook, KakaoTalk or the Play store appear installed.
     */
    private static void install(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The next activity started from the application context or the host. */
    private Intent started() {
        // Each getNextStartedActivity call consumes the intent it returns; the application is
        // asked first, then the host activity, and null means neither started anything.
        Intent i = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i != null ? i : shadowOf(activity).getNextStartedActivity();
    }

    private static int shared() {
        // Tests compare against a size taken beforehand, so entries already in this list don't
        // affect them.
        return ShareDialog.getSharedContents().size();
    }

    @Test
    public void forumShareFromThePage() {
        GameWebView page = new GameWebView(activity);
        GameWebView.JsBridge js = (GameWebView.JsBridge) shadowOf(page).getJavascriptInterface("SmSdk");
        // share_type 0 sends the whole JSON string on to the game action listener unchanged.
        String inApp = "{\"share_type\":0,\"title\":\"Boss\",\"outer_url\":\"https://forum.test/1\"}";
        js.forumShare(inApp);
        idle();
        assertEquals(List.of(inApp), heard);

        js.forumShare("{\"share_type\":1,\"title\":\"Boss\",\"outer_url\":\"https://forum.test/1\"}");
        idle();
        // Without LINE installed, share_type 1 only shows a toast and starts no activity.
        assertEquals("LINE is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        install("jp.naver.line.android", 1);
        js.forumShare("{\"share_type\":1,\"title\":\"Boss\",\"outer_url\":\"https://forum.test/1\"}");
        idle();
        assertEquals("https://line.me/R/msg/text/?Boss%20https%3A%2F%2Fforum.test%2F1", started().getDataString());

        int before = shared();
        js.forumShare("{\"share_type\":3,\"title\":\"Boss\",\"outer_url\":\"https://forum.test/2\"}");
        idle();
        // share_type 3 also checks for the Facebook app first and shows a toast when it is
        // missing.
        assertEquals("Facebook is not installed", ShadowToast.getTextOfLatestToast());
        install("com.facebook.katana", 1);
        js.forumShare("{\"share_type\":3,\"title\":\"Boss\",\"outer_url\":\"https://forum.test/2\"}");
        // Of these three calls only the share_type 3 one adds a share: type 2 with no other fields
        // and a non-JSON string add no content and reach the listener neither, as the size checks
        // below show.
        js.forumShare("{\"share_type\":2}");
        js.forumShare("broken");
        idle();
        assertEquals(before + 1, shared());
        // The new entry at index before is a ShareLinkContent whose content URL is the outer_url.
        assertEquals("https://forum.test/2", ((ShareLinkContent) ShareDialog.getSharedContents().get(before)).getContentUrl().toString());
        assertEquals(1, heard.size());
    }

    @Test
    public void facebookShareLikeInviteCounts() {
        ChannelSdk sdk = ChannelSdk.getInstance();
        List<String> got = new ArrayList<>();
        sdk.setGameSDKFacebookShareListener(new GameSDKFacebookShareListener() {
            public void onShareSuccess() { got.add("shared"); }
            public void onShareFailed(int code, String msg) { got.add("share failed"); }
            public void onShareCancel() { got.add("share cancel"); }
        });
        sdk.setGameSDKFacebookInviteListener(new GameSDKFacebookInviteListener() {
            public void onInviteSuccess() { got.add("invited"); }
            public void onInviteFailed(int code, String msg) { got.add("invite failed"); }
        });
        sdk.setGameSDKFacebookLikeCountListener(new GameSDKFBGetLikeCountListener() {
            public void onLikeCount(int count) { got.add("likes " + count); }
            public void onShareCount(int inviteId, int count) { got.add("shares " + inviteId + " " + count); }
            public void onFailed(int code, String msg) { got.add("count failed " + code); }
        });
        int before = shared();
        sdk.facebookShare();
        sdk.facebookInvite();
        idle();
        // Both calls succeed after idle, share first, so got holds exactly these two in call
        // order.
        assertEquals(List.of("shared", "invited"), got);
        String fbPage = server.init.fbPageUrl;
        // The share links to the fbPageUrl from the init data.
        assertEquals(fbPage, ((ShareLinkContent) ShareDialog.getSharedContents().get(before)).getContentUrl().toString());
        // Liking opens that same page with ACTION_VIEW instead of sharing it.
        sdk.facebookLike();
        Intent like = started();
        assertEquals(Intent.ACTION_VIEW, like.getAction());
        assertEquals(fbPage, like.getDataString());

        got.clear();
        // The counts arrive asynchronously; waiting for each one before the next request keeps got
        // in call order.
        sdk.getFacebookLikeCount();
        waitFor("like count", () -> got.size() == 1);
        sdk.getFacebookShareCount(7);
        waitFor("share count", () -> got.size() == 2);
        assertEquals(List.of("likes 9", "shares 7 9"), got);
        // The second logged request to /share/facebook_count is the share count, sent with type
        // "share" and the given inviteId 7.
        JsonObject body = JsonParser.parseString(server.getLogs("/share/facebook_count").get(1)).getAsJsonObject();
        assertEquals("share", body.get("type").getAsString());
        assertEquals(7, body.get("inviteId").getAsInt());
    }

    @Test
    public void lineAndKakaoShare() {
        RoleShareInfo info = new RoleShareInfo();
        info.title = "My hero";
        info.url = "https://game.test/r/1";
        ChannelSdk sdk = ChannelSdk.getInstance();
        // No package is installed before this call, yet the LINE URL starts, unlike forumShare's
        // share_type 1, which needs LINE installed.
        sdk.lineShare(info);
        assertEquals("https://line.me/R/msg/text/?My%20hero%20https%3A%2F%2Fgame.test%2Fr%2F1", started().getDataString());
        sdk.kakaoShare(info);
        // KakaoTalk is checked for first: a toast and no started activity while it is missing.
        assertEquals("KakaoTalk is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        install("com.kakao.talk", 1);
        sdk.kakaoShare(info);
        Intent kakao = started();
        // Once KakaoTalk is installed, the share is an ACTION_SEND aimed at its package, carrying
        // title, space and URL unencoded in EXTRA_TEXT.
        assertEquals(Intent.ACTION_SEND, kakao.getAction());
        assertEquals("com.kakao.talk", kakao.getPackage());
        assertEquals("My hero https://game.test/r/1", kakao.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void storeReviewFinishes() {
        // Called with an empty string before the review request; nothing from it is checked
        // directly.
        JSBridge.showAssess("");
        List<String> got = new ArrayList<>();
        ChannelModule.launchStoreReview(activity, new GameSDKReviewListener() {
            public void onFinish() { got.add("finish"); }
            public void onFailed(String msg) { got.add("failed " + msg); }
        });
        idle();
        // After idle the listener got onFinish once and no onFailed.
        assertEquals(List.of("finish"), got);
        // The finish is also logged under the tag "SM-SDK".
        assertTrue(ShadowLog.getLogsForTag("SM-SDK").stream().anyMatch(l -> l.msg.contains("store review finished")));
    }

    private JsonObject referrerUpload(String referrer) {
        // Sends the old INSTALL_REFERRER broadcast with the referrer as its extra, then waits for
        // the SDK's upload and returns the first /log/install body as JSON.
        activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        waitFor("install log", () -> !server.getLogs("/log/install").isEmpty());
        return JsonParser.parseString(server.getLogs("/log/install").get(0)).getAsJsonObject();
    }

    /** Old Play store: the broadcast's referrer is split into pairs ("junk" has no value: dropped). */
    @Test
    public void installReferrerOldStore() {
        JsonObject sent = referrerUpload("utm_source=ads&utm_medium=cpc&junk");
        assertEquals("ads", sent.get("utm_source").getAsString());
        assertEquals("cpc", sent.get("utm_medium").getAsString());
        // Exactly two keys: on this path the body carries only the parsed pairs, with no
        // timestamps.
        assertEquals(2, sent.size());
    }

    /** Play store 80837300 and later: read through the referrer client, with its timestamps. */
    @Test
    public void installReferrerNewStore() {
        install("com.android.vending", 80837300);
        JsonObject sent = referrerUpload("utm_source=play");
        assertEquals("play", sent.get("utm_source").getAsString());
        // The begin timestamp is sent as a number above 0, the click timestamp as a non-empty
        // value read as a string.
        assertTrue(sent.get("installBeginTimestampSeconds").getAsLong() > 0);
        assertFalse(sent.get("referrerClickTimestampSeconds").getAsString().isEmpty());
    }
}
