/*
 * Gathers device and app details once and serializes them to JSON. The single instance is built
 * when the class loads, reading OS release, brand and model from Build, the app's version name
 * from the package manager, and the Android ID. Both of those lookups go through AppActivity.app,
 * so that field must be set before SystemInfo is first used.
 */
package com.zenvalix.entity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;

import org.cocos2dx.javascript.AppActivity;

public class SystemInfo {
    private static final String TAG = SystemInfo.class.getName();
    /**
     * Eager creation ties the constructor to class initialization, so an exception thrown there
     * surfaces as an ExceptionInInitializerError.
     */
    private static final SystemInfo gInstance = new SystemInfo();
    private String system;
    private String platform;
    private String brand;
    private String model;
    private String SDKVersion;
    private String deviceId;

    private SystemInfo() {
        system = Build.VERSION.RELEASE;
        platform = "android";
        brand = Build.BRAND;
        model = Build.MODEL;
        SDKVersion = getVersion();
        deviceId = getAndroidId();
    }

    public static SystemInfo info() {
        return gInstance;
    }

    public static String getAndroidId() {
        try {
            return Settings.Secure.getString(
                    AppActivity.app.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            return "";
        }
    }

    private static PackageInfo getPackageInfo() {
        PackageManager packageManager = AppActivity.app.getPackageManager();
        final String packageName = AppActivity.app.getPackageName();
        final int flags = 0;
        try {
            return packageManager.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            // Unlike the ID lookup, this failure is not absorbed.
            throw new RuntimeException(e);
        }
    }

    public static String getVersion() {
        PackageInfo packageInfo = getPackageInfo();
        return packageInfo.versionName;
    }

    public String getBrand() {
        return brand;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getModel() {
        return model;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSDKVersion() {
        return SDKVersion;
    }

    public String getSystem() {
        return system;
    }

    @Override
    public String toString() {
        // Gson writes only instance fields, producing keys system, platform, brand, model,
        // SDKVersion and deviceId.
        final Gson gson = new Gson();
        return gson.toJson(this);
    }
}
