// Stand-in for the WindMill (Sigmob ToBid) ad SDK: not rebuilt; called members only, so the app's ad code runs.
package com.windmill.sdk;

import android.location.Location;

/** Privacy answers the app may override; the stand-in's own answers share nothing. */
public abstract class WMCustomController {
    public String getAndroidId() { return null; }
    public String getDevImei() { return null; }
    public String getDevOaid() { return null; }
    public Location getLocation() { return null; }
    public String getMacAddress() { return null; }
    public boolean isCanUseAndroidId() { return false; }
    public boolean isCanUseLocation() { return false; }
    public boolean isCanUsePermissionRecordAudio() { return false; }
    public boolean isCanUsePhoneState() { return false; }
    public boolean isCanUseWifiState() { return false; }
    public boolean isCanUseWriteExternal() { return false; }
    public boolean isCanUseAppList() { return false; }
}
