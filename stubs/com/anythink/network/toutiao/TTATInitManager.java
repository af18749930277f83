// Stand-in for the AnyThink (TopOn) ad SDK's Pangle adapter: not rebuilt; called members only, so the app's ad code runs.
package com.anythink.network.toutiao;

import com.bytedance.sdk.openadsdk.TTCustomController;

public class TTATInitManager {
    private static final TTATInitManager INSTANCE = new TTATInitManager();

    public static TTATInitManager getInstance() { return INSTANCE; }

    /**
     * Both setters here ignore their argument.
     */
    public void setUseMediation(boolean useMediation) { }

    public void setTtCustomController(TTCustomController controller) { }
}
