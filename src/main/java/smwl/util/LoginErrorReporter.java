/*
 * Reports a channel login failure by uploading the channel, message and device code as JSON
 * through LogUploader to the login-error path on the account host. Upload errors are only logged
 * and the finish callback is empty, so the report never affects the login flow.
 */
package smwl.util;

import android.content.Context;

import org.json.JSONObject;

import mobi.zendanix.integrate.game.Conf;
import smwl.callback.UploadCallback;
import smwl.log.Logger;
import smwl.net.LogUploader;

/**
 * 渠道登录错误上报。
 */
public class LoginErrorReporter {
    private static final LoginErrorReporter instance = new LoginErrorReporter();

    public static LoginErrorReporter getInstance() {
        return instance;
    }

    public void report(Context context, String channel, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("channel", channel);
            json.put("msg", message);
            json.put("deviceCode", Conf.deviceCode);
        } catch (Exception ignored) {
        }
        LogUploader.getInstance().upload(context, UrlConfig.ACCOUNT_HOST + "/log/login_error", json, new UploadCallback() {
            @Override
            public void onError(String result) {
                Logger.warn("login error report failed: " + result);
            }

            @Override
            public void onFinish(String result) {
            }
        });
    }
}
