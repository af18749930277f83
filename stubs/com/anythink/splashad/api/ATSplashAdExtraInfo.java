// Stand-in for the AnyThink (TopOn) ad SDK: not rebuilt; called members only, so the app's ad code runs.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
