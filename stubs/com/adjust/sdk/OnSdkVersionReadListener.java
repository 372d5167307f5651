// Stand-in for the Adjust SDK version callback (not the real SDK).
package com.adjust.sdk;

public interface OnSdkVersionReadListener {
    void onSdkVersionRead(String sdkVersion);
}
