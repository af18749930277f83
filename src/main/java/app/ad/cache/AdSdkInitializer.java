/*
 * Starts one ad SDK at app startup, chosen by the source value from ReportManager. The value 7
 * starts WindMill with its app id, and any other value starts ATSDK with the id and key from the
 * BasisTask builder. Before ATSDK.init runs, the TTATInitManager, BaiduATInitManager and
 * KSATInitManager adapters receive custom controllers that answer false to app-list or
 * installed-package access. GlobalSetting also turns off install status collection at that point.
 * Both paths turn on SDK debug output.
 */
package app.ad.cache;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.androidx.basis.BasisTask;
import com.anythink.core.api.ATSDK;
import com.anythink.network.baidu.BaiduATCustomController;
import com.anythink.network.baidu.BaiduATInitManager;
import com.anythink.network.ks.KSATCustomController;
import com.anythink.network.ks.KSATInitManager;
import com.anythink.network.toutiao.TTATInitManager;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.kwad.sdk.api.KsCustomController;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.windmill.sdk.WMAdConfig;
import com.windmill.sdk.WMCustomController;
import com.windmill.sdk.WindMillAd;

import app.ad.ids.ReportManager;

public class AdSdkInitializer {

    public static void init(Context application) {
        // Only the value 7 selects WindMill.
        if (ReportManager.getInstance().getLuckGGSSource() == 7) {
            initWindMill(application, BasisTask.obBasisBuilder().getToBixId());
        } else {
            initTopOn(application, BasisTask.obBasisBuilder().getTopOnId(), BasisTask.obBasisBuilder().getTopOnkey());
        }
    }

    public static void initTopOn(Context application, String appId, String appKey) {

        Log.e("useMediation", "gromore switch = " + ReportManager.getInstance().getUseGroMediation());
        // Mediation is switched off only when the switch reads 0; any other value leaves the
        // TTATInitManager default as it is.
        if (ReportManager.getInstance().getUseGroMediation() == 0) {
            TTATInitManager.getInstance().setUseMediation(false);
        }

        // These three controllers are set before ATSDK.init, so they are in place when the
        // networks start.
        TTATInitManager.getInstance().setTtCustomController(new TTCustomController() {
            @Override
            public boolean alist() {
                return false;
            }
        });
        BaiduATInitManager.getInstance().setBaiduATCustomController(new BaiduATCustomController() {
            @Override
            public boolean getPermissionAppList() {
                return false;
            }
        });
        KSATInitManager.getInstance().setKSATCustomController(new KSATCustomController() {
            @Override
            public KsCustomController getKsCustomeController() {
                return new KsCustomController() {
                    @Override
                    public boolean canReadInstalledPackages() {
                        return false;
                    }
                };
            }

        });

        GlobalSetting.setEnableCollectAppInstallStatus(false);
        ATSDK.init(application, appId, appKey);

        // Integration checking, network debug logging and the channel are applied on every call,
        // after init has been given the app id and key.
        ATSDK.integrationChecking(application);
        ATSDK.setNetworkLogDebug(true);
        ATSDK.setChannel(BasisTask.obBasisBuilder().getApp_channel());
    }

    public static void initWindMill(Context application, String appId) {
        WindMillAd windMillAd = WindMillAd.sharedAds();
        // The adult, personalization and debug flags are set on the shared instance before
        // startWithAppId runs.
        windMillAd.setAdult(true);
        windMillAd.setPersonalizedAdvertisingOn(true);
        windMillAd.setDebugEnable(true);
        windMillAd.startWithAppId(application,
                appId,
                new WMAdConfig.Builder().customController(new WMCustomController() {
                    @Override
                    public String getAndroidId() {
                        return super.getAndroidId();
                    }

                    @Override
                    public String getDevImei() {
                        return super.getDevImei();
                    }

                    @Override
                    public String getDevOaid() {
                        return super.getDevOaid();
                    }

                    @Override
                    public Location getLocation() {
                        return super.getLocation();
                    }

                    @Override
                    public String getMacAddress() {
                        return super.getMacAddress();
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return super.isCanUseAndroidId();
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return super.isCanUseLocation();
                    }

                    @Override
                    public boolean isCanUsePermissionRecordAudio() {
                        return super.isCanUsePermissionRecordAudio();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return super.isCanUsePhoneState();
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return super.isCanUseWifiState();
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return super.isCanUseWriteExternal();
                    }

                    @Override
                    public boolean isCanUseAppList() {
                        return false;
                    }

                }).build());
    }
}
