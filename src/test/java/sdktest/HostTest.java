package sdktest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.tiktok.TikTokBusinessSdk;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import demo.JSBridge;
import mobi.zendanix.integrate.game.AdManager;
import mobi.zendanix.integrate.game.sdk.ChannelSdk;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import smwl.core.SdkManager;
import smwl.message.MessageManager;
import smwl.util.ResourceUtil;
import smwl.util.UrlConfig;
import standin.StandInServer;

/**
 * Starts the stand-in server and the stand-in Cocos host (AppActivity -> JSBridge) for each test, and
 * reads what the JS side received.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    protected StandInServer server;
    protected AppActivity activity;

    @Before
    public void startHost() throws Exception {
        server = StandInServer.start();
        server.init.privacyFlag = 0;
        configure(server);
        UrlConfig.getInstance().setServerUrl(server.getUrl());
        // the SDK's singletons outlive a test: start each test from a fresh SDK
        for (Class<?> c : new Class<?>[]{ChannelSdk.class, AdManager.class, MessageManager.class}) {
            setStatic(c, "instance", null);
        }
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(TikTokBusinessSdk.class, "config", null); // not started, as in a new process
        JSBridge.getGoodsRetry = 0;
        JSBridge.loginAccount = null;
        Cocos2dxJavascriptJavaBridge.clearScripts();
        launch();
    }

    /** Starts the host (again, in this process: the SDK's singletons stay) and waits until its init has succeeded. */
    protected void launch() throws Exception {
        Field initData = SdkManager.class.getDeclaredField("initData");
        initData.setAccessible(true);
        initData.set(SdkManager.getInstance(), null);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor("init data", () -> SdkManager.getInstance().getInitData() != null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Settings of the stand-in server before the host starts. */
    protected void configure(StandInServer server) {
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs main-thread work until the condition holds (network replies arrive on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // the main looper's clock moves on with the wait, so delayed work comes due too
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what + "; JS got " + Cocos2dxJavascriptJavaBridge.getScripts());
    }

    /** Arguments of every call of OverseasAndroid.method that the JS side received. */
    protected static JSONObject[] js(String method) {
        String prefix = "OverseasAndroid." + method + "(";
        List<String> scripts = Cocos2dxJavascriptJavaBridge.getScripts();
        return scripts.stream().filter(s -> s.startsWith(prefix))
                .map(s -> {
                    try {
                        return new JSONObject(s.substring(prefix.length(), s.length() - 1));
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }).toArray(JSONObject[]::new);
    }

    /** Waits until the JS side got its count-th call of OverseasAndroid.method and returns its argument. */
    protected static JSONObject waitJs(String method, int count) {
        waitFor("JS " + method + " #" + count, () -> js(method).length >= count);
        return js(method)[count - 1];
    }

    protected static JSONObject waitJs(String method) {
        return waitJs(method, 1);
    }

    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", dialog);
        return dialog;
    }

    protected static View view(Dialog dialog, String idName) {
        View view = dialog.findViewById(ResourceUtil.getId(dialog.getContext(), idName));
        assertNotNull(idName, view);
        return view;
    }

    protected static void click(Dialog dialog, String idName) {
        view(dialog, idName).performClick();
        idle();
    }

    protected static void type(Dialog dialog, String idName, String text) {
        ((TextView) view(dialog, idName)).setText(text);
    }
}
