// Stand-in for the Pangle (ByteDance) ad SDK: not rebuilt; called members only, so the app's ad code runs.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean alist() { return false; }
}
