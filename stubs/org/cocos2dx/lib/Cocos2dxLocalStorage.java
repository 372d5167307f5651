/*
 * Stand-in for Cocos local storage (not the engine's code): a persistent key-value store kept in the
 * host activity's SharedPreferences.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2dx.javascript.AppActivity;

public class Cocos2dxLocalStorage {

    private static SharedPreferences prefs() {
        return AppActivity.app.getSharedPreferences("cocos_local_storage", Context.MODE_PRIVATE);
    }

    public static String getItem(String key) {
        return prefs().getString(key, null);
    }

    public static void setItem(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
