package example;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import demo.JSBridge;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Test;

import sdktest.HostTest;
import smwl.util.ResourceUtil;

/**
 * The start example: the stand-in Cocos host starts the SDK against the stand-in server, and the JS
 * side logs in as a guest, gets the goods and logs out. Run alone with `mvn -B test -Dtest=ExampleRun`.
 */
public class ExampleRun extends HostTest {

    @Test
    public void guestLoginGoodsLogout() throws Exception {
        System.out.println("server: " + server.getUrl());
        JSBridge.login("");
        Dialog login = dialog();
        click(login, "ll_guest");
        JSONObject onLogin = waitJs("onLogin");
        JSONObject goods = waitJs("onGetAllProduct");
        JSBridge.logout("");
        JSONObject onLogout = waitJs("onLogout");
        System.out.println("scripts the JS side received:");
        for (String script : Cocos2dxJavascriptJavaBridge.getScripts()) {
            System.out.println("  " + script);
        }
        assertEquals(0, onLogin.getInt("code"));
        assertEquals("0.99", goods.getJSONObject("data").getString("gem_60"));
        assertEquals(0, onLogout.getInt("code"));
    }
}
