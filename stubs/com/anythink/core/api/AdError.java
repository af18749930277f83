// Stand-in for the AnyThink (TopOn) ad SDK: not rebuilt; called members only, so the app's ad code runs.
package com.anythink.core.api;

public class AdError {
    private final String info;

    public AdError(String info) {
        this.info = info;
    }

    public String getFullErrorInfo() { return info; }
    /**
     * Always empty in this stub.
     */
    public String getPlatformCode() { return ""; }
}
