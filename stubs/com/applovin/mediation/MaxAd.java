// Stand-in for the AppLovin MAX ad object (not the real SDK): the unit id and placement of one
// rewarded ad, the network that served it and its revenue (none: nothing real is served).
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final String placement;

    public MaxAd(String adUnitId, String placement) {
        this.adUnitId = adUnitId;
        this.placement = placement;
    }

    public String getAdUnitId() { return adUnitId; }
    public String getPlacement() { return placement; }
    public String getNetworkName() { return "stand-in"; }
    public double getRevenue() { return 0.0; }
}
