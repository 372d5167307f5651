// Stand-in for the Adjust adid callback (not the real SDK).
package com.adjust.sdk;

public interface OnAdidReadListener {
    void onAdidRead(String adid);
}
