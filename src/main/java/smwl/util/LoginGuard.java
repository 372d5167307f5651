/*
 * Static login helpers: prepare stamps Conf.loginTime with the current time, onAdjustStarted
 * records that Adjust has started, and onAdjustIdRead logs the Adjust id together with that flag.
 */
package smwl.util;

import android.content.Context;

import mobi.zendanix.integrate.game.Conf;
import smwl.log.Logger;

/**
 * 登录前准备与 Adjust 状态。
 */
public class LoginGuard {
    private static boolean adjustStarted;

    public static void prepare() {
        Conf.loginTime = System.currentTimeMillis();
    }

    public static void onAdjustStarted() {
        adjustStarted = true;
    }

    public static void onAdjustIdRead(Context context) {
        Logger.log("Adjust id read: " + Conf.adjustId + ", adjust started: " + adjustStarted);
    }
}
