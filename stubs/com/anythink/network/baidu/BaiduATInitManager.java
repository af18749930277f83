// Stand-in for the AnyThink (TopOn) ad SDK's Baidu adapter: not rebuilt; called members only, so the app's ad code runs.
package com.anythink.network.baidu;

public class BaiduATInitManager {
    private static final BaiduATInitManager INSTANCE = new BaiduATInitManager();

    public static BaiduATInitManager getInstance() { return INSTANCE; }

    /**
     * Ignores the controller.
     */
    public void setBaiduATCustomController(BaiduATCustomController controller) { }
}
