// Stand-in for the WindMill (Sigmob ToBid) ad SDK: not rebuilt; called members only, so the app's ad code runs.
package com.windmill.sdk.models;

/** The blank ad's facts: its placement, no network and an eCPM of "0". */
public class AdInfo {
    private final String placementId;

    public AdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String geteCPM() { return "0"; }
    public String getNetworkPlacementId() { return ""; }
    public String getNetworkName() { return ""; }
    public int getNetworkId() { return 0; }
    public String getPlacementId() { return placementId; }
}
