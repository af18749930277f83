// Stand-in for the AnyThink (TopOn) ad SDK's Baidu adapter: not rebuilt; called members only, so the app's ad code runs.
package com.anythink.network.baidu;

public abstract class BaiduATCustomController {
    public boolean getPermissionAppList() { return false; }
}
