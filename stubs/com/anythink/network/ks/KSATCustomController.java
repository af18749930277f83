// Stand-in for the AnyThink (TopOn) ad SDK's Kuaishou adapter: not rebuilt; called members only, so the app's ad code runs.
package com.anythink.network.ks;

import com.kwad.sdk.api.KsCustomController;

public abstract class KSATCustomController {
    public KsCustomController getKsCustomeController() { return null; }
}
