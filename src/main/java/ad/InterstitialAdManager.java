/*
 * Shows an interstitial ad through the WindMill SDK. It reuses an ad cached in AdReportManager
 * under the entry's luck id when that ad is ready; otherwise it loads a fresh one, which shows
 * itself once its load succeeds. One nested listener drives the rest of the lifecycle: it records
 * outcomes through the inherited helper, reports the price at play start and then preloads the
 * next ad, and releases on close or on any error. The interstitialAd field is shared by the load
 * path, the listener and release, which nulls it.
 */
package ad;

import android.app.Activity;
import android.util.Log;

import app.splash.ad.SplashAdBuilder;
import app.ad.ids.AdReportManager;
import app.ad.ids.ReportManager;
import app.sdk.core.util.EcpmFormatter;
import app.ad.sdk.windmill.preload.AdPreloader;
import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;

public class InterstitialAdManager extends SplashAdBuilder {
    public String logTag = "SigVideo";
    /**
     * Holds the ad currently being shown or loaded; show2 and loadAd set it and only release
     * clears it.
     */
    public WMInterstitialAd interstitialAd;

    /**
     * Runs only when the inherited preload flag is set. It picks the interstitial or the
     * full-screen preloader by matching the entry's luck type id against two integers parsed from
     * string resources; any other type id preloads nothing.
     */
    public final void preloadNext() {
        if (preload) {
            if (entry.getLuckTypeId() == Integer.parseInt(ReportManager.getInstance().decrypt(PlateStringUtils.getString(R.string.rwzrp)))) {
                AdPreloader.preloadInterstitial(activity, entry, null, null);
            } else if (entry.getLuckTypeId() == Integer.parseInt(ReportManager.getInstance().decrypt(PlateStringUtils.getString(R.string.mdprp)))) {
                AdPreloader.preloadFullScreenInterstitial(activity, entry, null, null);
            }
        }
    }

    @Override
    public void release() {
        // Destroys the SDK ad before the superclass release and nulls the field, so a repeated
        // release skips the destroy.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        super.release();
    }

    @Override
    public void show2() {

        try {
            if (helper != null) {
                helper.putValue(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId());
            }

            ReportManager.getInstance().reportRecords();
            // The instanceof test also rejects null, so only a WMInterstitialAd counts as a usable
            // cache hit.
            if (AdReportManager.getInstance().get(entry.getLuckId()) != null
                    && AdReportManager.getInstance().get(entry.getLuckId()) instanceof WMInterstitialAd) {

                interstitialAd = (WMInterstitialAd) AdReportManager.getInstance().get(entry.getLuckId());
                if (interstitialAd.isReady()) {//可以直接加载
                    Log.e(logTag, "有缓存 to show");

                    // Clearing the cache slot before showing stops a later show2 for the same luck
                    // id from picking up this instance again; the listener is set so its callbacks
                    // reach this manager.
                    AdReportManager.getInstance().put(entry.getLuckId(), null);
                    interstitialAd.setInterstitialAdListener(new InterstitialListener());
                    interstitialAd.show(activity, null);
                } else {
                    Log.e(logTag, "无缓存 isReady false");
                    loadAd();
                }


            } else {
                Log.e(logTag, "无缓存  windInterstitialAd null");
                loadAd();
            }
        } catch (Exception e) {
            // An exception anywhere in the show path is recorded with its message before the ad is
            // released.
            if (helper != null) {
                helper.insertRecord(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId(), e.getMessage());
            }
            release();
        }


    }

    public final void loadAd() {
        // Loading is asynchronous: showing happens in onInterstitialAdLoadSuccess, while
        // reportJhCount runs as soon as the request is issued.
        interstitialAd = new WMInterstitialAd(activity, new WMInterstitialAdRequest(entry.getLuckId(), null, null));
        interstitialAd.setInterstitialAdListener(new InterstitialListener());
        interstitialAd.setAdSourceStatusListener(new BiddingStatusListener());
        interstitialAd.loadAd();
        ReportManager.getInstance().reportJhCount();
    }


    public class InterstitialListener implements WMInterstitialAdListener {

        @Override
        public void onInterstitialAdLoadSuccess(String s) {
            Log.d(logTag, "onInterstitialAdLoadSuccess");
            // A load can succeed while the ad is not ready, or after release has nulled the field.
            // In that case the cache slot is cleared, the item is moved as on close, and the
            // manager is released.
            if (interstitialAd != null && interstitialAd.isReady()) {
                interstitialAd.show(activity, null);
            } else {
                AdReportManager.getInstance().put(entry.getLuckId(), null);
                if (helper != null) {
                    helper.moveItem(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId());
                }
                release();
            }
        }

        @Override
        public void onInterstitialAdPlayStart(AdInfo info) {
            Log.d(logTag, "onInterstitialAdPlayStart " + info.geteCPM());
            // The eCPM is divided by 100 with EcpmFormatter, and the same derived value is both
            // reported and saved with the network details.
            ReportManager.getInstance().reportPrice(2, EcpmFormatter.divide(info.geteCPM(), "100", 1));
            if (helper != null) {
                helper.saveEntry(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId(), info.getNetworkPlacementId(), info.getNetworkName(), EcpmFormatter.divide(info.geteCPM(), "100", 1), String.valueOf(info.getNetworkId()), null);

            }

            // Preloading begins at play start rather than on close.
            preloadNext();//预加载

        }

        @Override
        public void onInterstitialAdPlayEnd(AdInfo info) {
            Log.d(logTag, "onInterstitialAdPlayEnd");
        }

        @Override
        public void onInterstitialAdClicked(AdInfo info) {
            Log.d(logTag, "onInterstitialAdClicked");

            if (helper != null) {
                // A click only updates the helper's item; the ad stays alive until the close
                // callback releases it.
                helper.replaceItem(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId());
            }

        }

        @Override
        public void onInterstitialAdClosed(AdInfo info) {
            Log.d(logTag, "onInterstitialAdClosed");
            if (helper != null) {
                helper.moveItem(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId());
            }
            release();
        }

        @Override
        public void onInterstitialAdPlayError(WindMillError error, String id) {
            Log.d(logTag, "onInterstitialAdPlayError" + error.getMessage());
            // No close follows a play error: it is recorded and the ad released, as a load error is.
            if (helper != null) {
                helper.insertRecord(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId(), "VideoError " + error.getMessage());
            }
            release();
        }

        @Override
        public void onInterstitialAdLoadError(WindMillError error, String id) {
            Log.d(logTag, "onInterstitialAdLoadError " + error.getMessage());
            if (helper != null) {
                helper.insertRecord(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId(), "VideoError " + error.getMessage());
            }
            // A load error takes the same record-and-release path as a play error, with the same
            // "VideoError" prefix, so only the log line tells the two apart.
            release();
        }
    }

}
