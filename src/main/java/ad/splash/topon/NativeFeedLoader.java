/*
 * Requests one native ad for entry's luck id and, once it loads, renders it into an ATNativeAdView
 * that render places. show2 reports the start through helper, sends the request and counts it.
 * NativeListener gets both load and display events: it reports impressions and clicks through
 * helper and releases on failure. release destroys the ad and drops the request, so a late load
 * callback finds atNative null and stops.
 */
package ad.splash.topon;

import android.util.Log;

import app.ad.ids.ReportManager;
import app.splash.ad.SplashAdBuilder;
import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;

/**
 * Shows a TopOn native ad in adContainer. A load failure or an exception ends in release().
 */
public class NativeFeedLoader extends SplashAdBuilder {

    public String logTag = "ToponNative";
    /**
     * Set by show2 and cleared by release. onNativeAdLoaded reads it to tell whether the request
     * is still live.
     */
    public ATNative atNative;
    public NativeAd nativeAd;

    /**
     * Calling this twice destroys each ad once, because nativeAd is cleared after destory.
     */
    @Override
    public void release() {
        if (null != nativeAd) {
            nativeAd.destory();
            nativeAd = null;
        }
        atNative = null;
        super.release();
    }

    @Override
    public void show2() {
        try {
            if (null != helper) {
                helper.putValue(PlateStringUtils.getString(R.string.wjom_knxjwl), entry.getLuckId());
            }
            ReportManager.getInstance().reportRecords();
            // The same listener instance later becomes the event listener in onNativeAdLoaded.
            atNative = new ATNative(activity, entry.getLuckId(), new NativeListener());
            atNative.makeAdRequest();
            ReportManager.getInstance().reportJhCount();
        } catch (Exception e) {
            if (null != helper) {
                helper.insertRecord(PlateStringUtils.getString(R.string.wjom_knxjwl), entry.getLuckId(), e.getMessage());
            }
            release();
        }
    }

    /**
     * Puts the ad into a new ad view; subclasses decide where that view goes.
     */
    public void render(ATNativeAdView adView) {
        // Without adContainer the ad loads but is not placed anywhere by this class.
        if (null != adContainer) {
            // Clearing first keeps only one ad view in the container.
            adContainer.removeAllViews();
            adContainer.addView(adView);
        }
    }

    public class NativeListener implements ATNativeNetworkListener, ATNativeEventListener {

        @Override
        public void onNativeAdLoaded() {
            // atNative is null here if release() ran before the load finished.
            if (null == atNative || null == activity) return;
            nativeAd = atNative.getNativeAd();
            // A load event with no ad object does nothing more, and the request is not ended.
            if (null == nativeAd) return;
            // Registering here is what lets impressions and clicks reach helper.
            nativeAd.setNativeEventListener(this);
            ATNativeAdView adView = new ATNativeAdView(activity);
            nativeAd.renderAdContainer(adView, null);
            render(adView);
        }

        @Override
        public void onNativeAdLoadFail(AdError error) {
            Log.d(logTag, "onNativeAdLoadFail " + error.getFullErrorInfo());
            if (null != helper) {
                helper.insertRecord(PlateStringUtils.getString(R.string.wjom_knxjwl), entry.getLuckId(), "AdLoadFail " + error.getFullErrorInfo());
            }
            release();
        }

        @Override
        public void onAdImpressed(ATNativeAdView view, ATAdInfo info) {
            // Impression prices here use code 3. RewardAdLoader uses 4 for its play start.
            ReportManager.getInstance().reportPrice(3, String.valueOf(info.getEcpm()));
            if (null != helper) {
                // In order: slot id, ad source id, ecpm and network firm id. AdDispatcher reports
                // the second as the network name and the last as wz.
                helper.saveEntry(PlateStringUtils.getString(R.string.wjom_knxjwl), entry.getLuckId(), info.getNetworkPlacementId(), info.getAdsourceId(), String.valueOf(info.getEcpm()), String.valueOf(info.getNetworkFirmId()), null);
            }
        }

        @Override
        public void onAdClicked(ATNativeAdView view, ATAdInfo info) {
            if (null != helper) {
                helper.replaceItem(PlateStringUtils.getString(R.string.wjom_knxjwl), entry.getLuckId());
            }
        }
    }
}
