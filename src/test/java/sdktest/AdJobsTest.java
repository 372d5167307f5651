package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import demo.JSBridge;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** Rewarded ads and the ad rules they rest on: the 3 s show throttle and the load retry backoff. */
public class AdJobsTest extends HostTest {
    @Rule
    public TestName test = new TestName();

    @Override
    protected void configure(StandInServer server) {
        if (test.getMethodName().equals("failedLoadRetriedAfterTwoThenFourSeconds")) {
            // a scene with no unit id: its loads fail
            server.init.maxAdidMap.put("chest2", "");
        }
    }

    private static JSONObject play(String scene, int count) {
        JSBridge.play(scene);
        idle();
        return waitJs("onFinishPlay", count);
    }

    @Test
    public void rewardedAdPlayedOnceThenThrottled() throws Exception {
        JSBridge.initVideo("{\"box\":\"baoxiang1\"}");
        idle();
        JSONObject reward = play("baoxiang1", 1);
        assertEquals(0, reward.getInt("code"));
        assertFalse(reward.getString("adCode").isEmpty());

        // the ad has loaded again, but another play within 3 s is refused
        JSONObject again = play("baoxiang1", 2);
        assertEquals(1, again.getInt("code"));
        assertEquals(-101, again.getInt("failCode"));

        // a scene with no ad is not ready
        JSONObject none = play("nosuch", 3);
        assertEquals(1, none.getInt("code"));
        assertFalse(none.has("failCode"));
    }

    @Test
    public void showAllowedAgainAfterThreeSeconds() throws Exception {
        JSBridge.initVideo("{\"box\":\"baoxiang1\"}");
        idle();
        assertEquals(0, play("baoxiang1", 1).getInt("code"));
        Thread.sleep(2000);
        assertEquals(-101, play("baoxiang1", 2).getInt("failCode"));
        Thread.sleep(1100);
        JSONObject third = play("baoxiang1", 3);
        assertEquals(0, third.getInt("code"));
        assertTrue(third.has("adCode"));
    }

    /** Failed loads of chest2, as the JS side hears of them. */
    private static int failedLoads() {
        int n = 0;
        for (JSONObject o : js("onFinishPlay")) {
            n += o.optInt("failCode") == -1 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void failedLoadRetriedAfterTwoThenFourSeconds() {
        idle();
        assertEquals(1, failedLoads());
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertEquals(1, failedLoads());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(2, failedLoads());
        ShadowLooper.idleMainLooper(3700, TimeUnit.MILLISECONDS);
        assertEquals(2, failedLoads());
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(3, failedLoads());
        ShadowLooper.idleMainLooper(8100, TimeUnit.MILLISECONDS);
        assertEquals(4, failedLoads());
        // the working scene is not touched by the failures
        assertTrue(mobi.zendanix.integrate.game.AdManager.getInstance().isAdReady("baoxiang1"));
    }
}
