// Stand-in for the AnyThink (TopOn) ad SDK: not rebuilt; called members only, so the app's ad code runs.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
