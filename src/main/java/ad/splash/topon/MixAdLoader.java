/*
 * Loads and shows an interstitial ad through the TopOn ATInterstitial API as a splash ad builder,
 * and reports each stage to a helper and to ReportManager. show2 creates the interstitial for
 * entry.getLuckId() if it does not exist yet, attaches a listener, and either shows an ad that is
 * already ready or starts a load. The inner listener shows the ad once it has loaded. The
 * interstitialAd field is shared by show2, release and the listener, and release sets it to null,
 * so a load that finishes after release shows nothing. Load failure, close, video errors other
 * than platform code 5002 and exceptions in show2 all end in release.
 */
package ad.splash.topon;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.ad.ids.ReportManager;
import app.splash.ad.SplashAdBuilder;
import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;

public class MixAdLoader extends SplashAdBuilder {

    public String logTag = "ToponVideo";
    public ATInterstitial interstitialAd;

    /**
     * Detaches the listener before dropping the reference so later callbacks from the old ad no
     * longer reach this builder, then lets the base class release its own state.
     */
    @Override
    public void release() {
        if (null != interstitialAd) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
        super.release();
    }

    @Override
    public void show2() {
        try {
            if (null != helper) {
                helper.putValue(PlateStringUtils.getString(R.string.wjom_knxjwl), entry.getLuckId());
            }
            ReportManager.getInstance().reportRecords();
            // The ad object is reused across calls to show2 while it lives, and release sets it
            // back to null so the next call builds a new one.
            if (null == interstitialAd) {
                interstitialAd = new ATInterstitial(activity, entry.getLuckId());
            }
            // A new listener is attached on every call, which replaces any listener set earlier.
            interstitialAd.setAdListener(new InterstitialListener());
            // A ready ad is shown at once. Otherwise a load is requested and counted, and the show
            // happens later in onInterstitialAdLoaded.
            if (interstitialAd.isAdReady()) {
                Log.i(logTag, "InteractionAd is ready to show.");
                interstitialAd.show(activity);
            } else {
                Log.i(logTag, "InteractionAd isn't ready to show, start to request.");
                interstitialAd.load();
                ReportManager.getInstance().reportJhCount();
            }
        } catch (Exception e) {
            // Any exception, whether from building the ad, the helper or reporting, is recorded
            // with its message and the loader is released.
            if (null != helper) {
                helper.insertRecord(PlateStringUtils.getString(R.string.wjom_knxjwl), entry.getLuckId(), e.getMessage());
            }
            release();
        }
    }

    /**
     * Maps each SDK callback to a helper call: load failure and video error go to insertRecord,
     * click to replaceItem, show to saveEntry and close to moveItem.
     */
    public class InterstitialListener implements ATInterstitialExListener {

        public InterstitialListener() {
        }

        @Override
        public void onDeeplinkCallback(ATAdInfo info, boolean isSuccess) {

        }

        @Override
        public void onInterstitialAdLoaded() {
            Log.d(logTag, "onInterstitialAdLoaded");
            // interstitialAd is null here if release() ran before the load finished.
            if (null != interstitialAd) {
                interstitialAd.show(activity);
            }
        }

        @Override
        public void onInterstitialAdLoadFail(AdError error) {
            Log.d(logTag, "onInterstitialAdLoadFail " + error.getFullErrorInfo());
            if (null != helper) {
                helper.insertRecord(PlateStringUtils.getString(R.string.wjom_knxjwl), entry.getLuckId(), "AdLoadFail " + error.getFullErrorInfo());
            }
            release();
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo info) {
            Log.d(logTag, "onInterstitialAdClicked");
            if (null != helper) {
                helper.replaceItem(PlateStringUtils.getString(R.string.wjom_knxjwl), entry.getLuckId());
            }
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo info) {
            Log.d(logTag, "onInterstitialAdShow");
            // The eCPM is reported as a string, and saveEntry below receives it the same way along
            // with the placement, source and network firm ids.
            ReportManager.getInstance().reportPrice(2, String.valueOf(info.getEcpm()));
            if (null != helper) {
                helper.saveEntry(PlateStringUtils.getString(R.string.wjom_knxjwl), entry.getLuckId(), info.getNetworkPlacementId(), info.getAdsourceId(), String.valueOf(info.getEcpm()), String.valueOf(info.getNetworkFirmId()), null);

            }
            // Load the next interstitial in advance
            if (preload) {
                // This instance is not stored in interstitialAd and gets no listener. Only its load is
                // started and counted.
                new ATInterstitial(activity, entry.getLuckId()).load();
                ReportManager.getInstance().reportJhCount();
            }
        }

        /**
         * Closing the ad ends the cycle by releasing it.
         */
        @Override
        public void onInterstitialAdClose(ATAdInfo info) {
            Log.d(logTag, "onInterstitialAdClose");
            if (null != helper) {
                helper.moveItem(PlateStringUtils.getString(R.string.wjom_knxjwl), entry.getLuckId());
            }
            release();
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo advertiserInfo) {

        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo advertiserInfo) {

        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            Log.d(logTag, "onVideoError" + adError.getFullErrorInfo());
            // Platform code 5002 is not treated as a failure
            if (!"5002".equals(adError.getPlatformCode())) {
                if (null != helper) {
                    helper.insertRecord(PlateStringUtils.getString(R.string.wjom_knxjwl), entry.getLuckId(), "VideoError " + adError.getFullErrorInfo());
                }
                release();
            }
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo info, ATNetworkConfirmInfo confirmInfo) {

        }
    }
}
