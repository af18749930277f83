// Stand-in for the WindMill (Sigmob ToBid) ad SDK: not rebuilt; called members only, so the app's ad code runs.
package com.windmill.sdk;

public class WMAdConfig {
    public final WMCustomController controller;

    WMAdConfig(WMCustomController controller) {
        this.controller = controller;
    }

    public static class Builder {
        private WMCustomController controller;

        public Builder customController(WMCustomController controller) {
            this.controller = controller;
            return this;
        }

        public WMAdConfig build() {
            return new WMAdConfig(controller);
        }
    }
}
