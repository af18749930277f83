// Stand-in for the AnyThink (TopOn) ad SDK: not rebuilt; called members only, so the app's ad code runs.
package com.anythink.core.api;

/** The blank ad's facts: no network and an eCPM of 0. */
public class ATAdInfo {
    public String getNetworkPlacementId() { return ""; }
    public String getAdsourceId() { return ""; }
    public double getEcpm() { return 0; }
    public int getNetworkFirmId() { return 0; }
}
