/*
 * Stand-in for the Cocos game's host activity (not the engine's code): it sets the static app and the
 * vibrator, then hands onCreate, the lifecycle, results, new intents, configuration and focus changes
 * to demo.JSBridge, the way the game's AppActivity does.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Vibrator;

import demo.JSBridge;

/**
 * A plain Activity with no engine view, unlike the Cocos template's AppActivity, which extends
 * Cocos2dxActivity and hosts the game's GL surface.
 */
public class AppActivity extends Activity {
    public static AppActivity app;
    public Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        JSBridge.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        JSBridge.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JSBridge.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JSBridge.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JSBridge.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        JSBridge.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JSBridge.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JSBridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JSBridge.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JSBridge.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        JSBridge.onWindowFocusChanged(hasFocus);
    }
}
