/*
 * Shows a WindMill rewarded video ad for the current entry. It first tries an ad stored in
 * AdReportManager under the entry's luck id, and otherwise loads a new one. Both paths attach a
 * RewardAdListener. Its callbacks report price and status through helper and ReportManager, record
 * clicks and rewards in the fields, and decide what happens when the ad closes. Load failures and
 * exceptions call release, which destroys the held ad before handing over to the parent's release.
 */
package app.ads.mix.sigmob;

import android.util.Log;

import app.splash.ad.SplashAdBuilder;
import app.ad.ids.AdReportManager;
import app.ad.ids.ReportManager;
import app.ad.sdk.windmill.preload.AdPreloader;
import app.sdk.core.util.EcpmFormatter;
import ad.BiddingStatusListener;
import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

public class AdLoader extends SplashAdBuilder {
    /**
     * The ad being shown or loaded. Listener callbacks read it, and release sets it back to null.
     */
    public WMRewardAd rewardAd;
    /**
     * Set to 1 when the ad is clicked and passed to helper.loadPage on close. It stays 0 if there
     * was no click.
     */
    public int clicked;
    /**
     * Set when playback ends or a reward is granted. On close it chooses between helper.loadPage
     * and helper.release.
     */
    public boolean rewarded=false;
    public String logTag = "SigRewardVideo";

    @Override
    public void show2() {
        // Any exception while preparing or showing is recorded with its message through helper,
        // and the loader then releases.
        try {
            if (helper != null) {
                helper.putValue(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId());
            }

            ReportManager.getInstance().reportRecords();
            // Prefer a previously cached reward ad for this slot
            if (AdReportManager.getInstance().get(entry.getLuckId()) != null && AdReportManager.getInstance().get(entry.getLuckId()) instanceof WMRewardAd) {
                rewardAd = (WMRewardAd) AdReportManager.getInstance().get(entry.getLuckId());
                // A cached ad that is not ready stays in the store, and a fresh ad is loaded
                // instead.
                if (rewardAd.isReady()) {
                    Log.e(logTag, "有缓存 to show");
                    // The cached ad is consumed, so clear it
                    AdReportManager.getInstance().put(entry.getLuckId(),null);
                    // A new listener is attached so this instance receives the callbacks of an ad
                    // that was loaded elsewhere.
                    rewardAd.setRewardedAdListener(new RewardAdListener());
                    rewardAd.show(activity, null);
                } else {
                    Log.e(logTag, "无缓存 isReady ${it.isReady}");
                    loadRewardAd();
                }
            } else {
                Log.e(logTag, "无缓存  windRewardedVideoAd null");
                loadRewardAd();
            }

        } catch (Exception ex) {
            if (helper != null) {
                helper.insertRecord(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId(), ex.getMessage());
            }
            release();
        }

    }

    public final void preloadAd() {
        // Runs only when the preload flag is set. No listeners are passed, so the preloaded ad
        // reports nothing back here.
        if (preload) AdPreloader.preloadRewardVideo(activity, entry, null, null);
    }

    public class RewardAdListener implements WMRewardAdListener {
        @Override
        public void onVideoAdLoadSuccess(String s) {
            Log.d(logTag, "onVideoAdLoadSuccess");
            // Fires after loadRewardAd finishes, so a ready ad is shown at once. Otherwise the
            // cached slot is cleared and the loader releases.
            if (rewardAd != null && rewardAd.isReady()) {
                rewardAd.show(activity, null);
            } else {
                AdReportManager.getInstance().put(entry.getLuckId(), null);
                if (helper != null) {
                    helper.moveItem(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId());
                }
                release();
            }
        }

        @Override
        public void onVideoAdPlayStart(AdInfo adInfo) {
            Log.d(logTag, "onVideoAdPlayStart " + adInfo.geteCPM());
            // The price is the eCPM run through EcpmFormatter.divide with 100. The same value is
            // saved to helper below and later given to loadPage on close.
            ReportManager.getInstance().reportPrice(4, EcpmFormatter.divide(adInfo.geteCPM(), "100", 1));
            if (helper != null) {
                helper.saveEntry(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId(), adInfo.getNetworkPlacementId(), adInfo.getNetworkName(), EcpmFormatter.divide(adInfo.geteCPM(), "100", 1), String.valueOf(adInfo.getNetworkId()), null);
            }
            // Prepare the next ad while this one is playing
            preloadAd();
        }

        @Override
        public void onVideoAdPlayError(WindMillError windMillError, String s) {
            // Play errors are only logged. Nothing is released or reported here.
            Log.d(logTag, "onVideoAdPlayError " + windMillError.getMessage());
        }

        @Override
        public void onVideoAdPlayEnd(AdInfo adInfo) {
            Log.d(logTag, "onVideoAdPlayEnd");
            // Reaching the end counts as rewarded even if onVideoRewarded never fires.
            rewarded=true;
        }

        @Override
        public void onVideoAdClicked(AdInfo adInfo) {
            Log.d(logTag, "onVideoAdClicked");
            clicked = 1;
            if (helper != null) {
                helper.replaceItem(PlateStringUtils.getString(R.string.onecdiq),  entry.getLuckId());
            }
        }

        @Override
        public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
            Log.d(logTag, "激励广告下发激励......");
            rewarded=true;
        }

        @Override
        public void onVideoAdClosed(AdInfo adInfo) {
            Log.d(logTag, "onVideoAdClosed");
            if (helper != null) {
                helper.moveItem(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId());
                // Only a rewarded view continues to loadPage with the click flag and price.
                // Otherwise helper is released.
                if (rewarded) {
                    helper.loadPage(clicked, EcpmFormatter.divide(adInfo.geteCPM(), "100", 1));
                } else {
                    helper.release();
                }
            }
        }

        @Override
        public void onVideoAdLoadError(WindMillError windMillError, String s) {
            Log.d(logTag, "onVideoAdLoadError " + windMillError.getMessage());
            if (helper != null) {
                helper.insertRecord(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId(), "VideoError " + windMillError.getMessage());
            }
            // A failed load ends this attempt and destroys the ad.
            release();
        }
    }





    public final void loadRewardAd() {
        // Each call builds a new request keyed by the entry's luck id and replaces the field, so
        // the listener's isReady check sees this ad.
        rewardAd = new WMRewardAd(activity, new WMRewardAdRequest(entry.getLuckId(), null, null));
        rewardAd.setRewardedAdListener(new RewardAdListener());
        rewardAd.setAdSourceStatusListener(new BiddingStatusListener());
        rewardAd.loadAd();
        // Reports the load attempt after loading has started.
        ReportManager.getInstance().reportJhCount();
    }

    @Override
    public void release() {
        // The null check lets release run more than once without touching a destroyed ad.
        if (rewardAd != null) {
            rewardAd.destroy();
            rewardAd = null;
        }
        super.release();
    }
}
