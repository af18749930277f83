// Stand-in for the GDT (Tencent) ad SDK: not rebuilt; called members only, so the app's ad code runs.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    /**
     * Ignores the flag.
     */
    public static void setEnableCollectAppInstallStatus(boolean enable) { }
}
