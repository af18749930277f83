/*
 * Loads and shows a splash ad through the ATSplashAd API, recording its outcome through delegate
 * and ReportManager. show2 builds or reuses splashAd with an AdPreloader listener, then either
 * shows a ready ad at once or requests one with a size hint. AdPreloader's callbacks carry the
 * rest of the flow: onAdLoaded shows the ad, and errors, timeouts and dismissal end in release.
 * splashAd and adContainer are the state both paths share, and each is set to null once it has
 * been used.
 */
package ad.splash.core.topon;

import android.util.Log;

import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;

import app.splash.ad.SplashAdBuilder;
import app.ad.ids.ReportManager;
import app.sdk.core.util.DimenUtils;
import app.sdk.core.util.DisplayUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a TopOn splash ad in adContainer. If the ad is not cached, show2 starts a load and
 * onAdLoaded shows it. Any error, timeout or dismiss ends in release().
 */
public class NativeAdRenderer extends SplashAdBuilder {

    /**
     * Tag for every Log call in this class and in AdPreloader.
     */
    public String logTag = "ToponSplash";
    /**
     * Passed to every ATSplashAd that show2 creates.
     */
    public int fetchTimeout = 5000;
    /**
     * Null before the first show2 and after each release. Both show2 and AdPreloader.onAdLoaded
     * read it, so a callback that arrives after release finds null and does not show.
     */
    public ATSplashAd splashAd;

    @Override
    public void show2() {
        // Any exception in this body, whether from the SDK calls or from reporting, is recorded
        // with its message through delegate, and then everything is released.
        try {
            if (delegate != null) {
                delegate.putValue(PlateStringUtils.getString(R.string.wjom_knxjwl), entry.getLuckId());
            }
            ReportManager.getInstance().reportRecords();
            if (splashAd == null) {
                // Created once and reused until release() clears splashAd, so a later show2 after a
                // failure builds a fresh instance.
                splashAd = new ATSplashAd(activity, entry.getLuckId(), new AdPreloader(), fetchTimeout, "");
            }
            if (splashAd.isAdReady()) {
                Log.i(logTag, "SplashAd is ready to show.");
                if (splashAd != null) {
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                        splashAd.show(activity, adContainer);
                        // Clearing the container makes the ad show at most once. A second show
                        // from show2 or onAdLoaded finds no container and does nothing.
                        adContainer = null;
                    }
                }
            } else {
                Log.i(logTag, "SplashAd isn't ready to show, start to request.");
                // Requested size: screen size plus 100dp in each dimension
                Map<String, Object> localMap = new HashMap<String, Object>();
                // The width hint is the pixel width plus dpToPx(100). For example, a 1080px-wide
                // screen where dpToPx(100) returns 300 gives 1380.
                localMap.put("key_width", DisplayUtils.getScreenWidth(activity) + DimenUtils.dpToPx(100.0F));
                localMap.put("key_height", DisplayUtils.getScreenHeight(activity) + DimenUtils.dpToPx(100.0F));
                splashAd.setLocalExtra(localMap);
                // Loading is asynchronous, so the result arrives later through one of
                // AdPreloader's callbacks. onAdLoaded shows the ad, and onNoAdError,
                // onAdLoadTimeout or a timed-out onAdLoaded releases it.
                splashAd.loadAd();
                ReportManager.getInstance().reportJhCount();
            }
        } catch (Exception e) {
            if (delegate != null) {
                delegate.insertRecord(PlateStringUtils.getString(R.string.wjom_knxjwl),
                        entry.getLuckId(), e.getMessage());
            }
            release();
        }
    }

    @Override
    public void release() {
        // A repeated release skips onDestory, because splashAd is already null, and only reaches
        // super.release.
        if (splashAd != null) {
            splashAd.onDestory();
            splashAd = null;
        }
        super.release();
    }

    /**
     * An inner class, so each callback reads and changes the outer delegate, entry, splashAd and
     * adContainer. onAdClick only logs, and onAdShow records the impression. Every other callback
     * ends either in a show or in release.
     */
    public class AdPreloader implements ATSplashAdListener {

        @Override
        public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
            Log.d(logTag, "onAdDismiss...");
            if (delegate != null) {
                delegate.moveItem(PlateStringUtils.getString(R.string.wjom_knxjwl),
                        entry.getLuckId());
            }
            release();
        }

        @Override
        public void onAdShow(ATAdInfo entity) {
            Log.d(logTag, "onAdShow...");
            if (delegate != null) {
                // The impression record carries the placement, ad source, eCPM and network firm id
                // taken from the ATAdInfo of the ad that was shown.
                delegate.saveEntry(PlateStringUtils.getString(R.string.wjom_knxjwl),
                        entry.getLuckId(),
                        entity.getNetworkPlacementId(),
                        entity.getAdsourceId(),
                        String.valueOf(entity.getEcpm()),
                        String.valueOf(entity.getNetworkFirmId()),
                        null);
            }
            ReportManager.getInstance().reportPrice(1, String.valueOf(entity.getEcpm()));
            // A second ad is requested only when this switch returns 1 and preload is true. In
            // every other case the callback ends after reporting the price.
            if (ReportManager.getInstance().getPreKaiPSwitch() == 1) {
                if (!preload) {
                    return;
                }
                // Loaded with no listener and not stored in splashAd, so this instance never shows or
                // releases it.
                ATSplashAd addAd = new ATSplashAd(activity, entry.getLuckId(),null);
                Map<String, Object> localMap = new HashMap<>();
                localMap.put("key_width", DisplayUtils.getScreenWidth(activity) + DimenUtils.dpToPx(100.0F));
                localMap.put("key_height", DisplayUtils.getScreenHeight(activity) + DimenUtils.dpToPx(100.0F));
                addAd.setLocalExtra(localMap);
                addAd.loadAd();
                ReportManager.getInstance().reportJhCount();
            }
        }

        @Override
        public void onAdClick(ATAdInfo entity) {
            Log.d(logTag, "onAdClick...");
        }

        @Override
        public void onNoAdError(AdError adError) {
            Log.d(logTag, "开屏广告加载错误......" + adError.getFullErrorInfo());
            if (delegate != null) {
                delegate.insertRecord(PlateStringUtils.getString(R.string.wjom_knxjwl),
                        entry.getLuckId(),
                        adError.getFullErrorInfo());
            }
            release();
        }

        @Override
        public void onAdLoaded(boolean isTimeout) {
            Log.d(logTag, "onAdLoaded...");
            // A load that completes past the timeout is treated like a failure, so the ad is
            // released instead of being shown late.
            if (isTimeout) {
                if (delegate != null) {
                    delegate.insertRecord(PlateStringUtils.getString(R.string.wjom_knxjwl),
                            entry.getLuckId(),
                            "ad timeout");
                }
                release();
            } else {
                // This runs the same show-once logic as show2. Because show2 clears adContainer
                // after showing, a load callback that follows an immediate show does nothing.
                if (splashAd != null) {
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                        splashAd.show(activity, adContainer);
                        adContainer = null;
                    }
                }
            }
        }

        @Override
        public void onAdLoadTimeout() {
            Log.i(logTag, "开屏广告加载超时.......");
            if (delegate != null) {
                // The reason "timeout" is recorded here, while a timed-out onAdLoaded records "ad
                // timeout", so the two timeout paths can be told apart in the records.
                delegate.insertRecord(PlateStringUtils.getString(R.string.wjom_knxjwl),
                        entry.getLuckId(),
                        "timeout");
            }
            release();
        }
    }
}
