// Stand-in for the AnyThink (TopOn) ad SDK's Kuaishou adapter: not rebuilt; called members only, so the app's ad code runs.
package com.anythink.network.ks;

public class KSATInitManager {
    private static final KSATInitManager INSTANCE = new KSATInitManager();

    public static KSATInitManager getInstance() { return INSTANCE; }

    /**
     * Ignores the controller.
     */
    public void setKSATCustomController(KSATCustomController controller) { }
}
