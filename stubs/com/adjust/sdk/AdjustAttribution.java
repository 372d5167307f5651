// Stand-in for the Adjust attribution (not the real SDK): the tracker the install is credited to.
package com.adjust.sdk;

public class AdjustAttribution {
    public final String trackerToken;

    AdjustAttribution(String trackerToken) { this.trackerToken = trackerToken; }

    @Override
    public String toString() {
        return "AdjustAttribution{trackerToken=" + trackerToken + "}";
    }
}
