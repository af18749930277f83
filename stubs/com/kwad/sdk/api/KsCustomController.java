// Stand-in for the Kuaishou ad SDK: not rebuilt; called members only, so the app's ad code runs.
package com.kwad.sdk.api;

public abstract class KsCustomController {
    public boolean canReadInstalledPackages() { return false; }
}
