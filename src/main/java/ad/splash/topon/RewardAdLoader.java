/*
 * Loads and plays a reward video for entry's luck id, showing it as soon as it is ready. show2
 * reports the start, then either shows an ad already held in rewardVideoAd or loads one.
 * RewardListener shows it on load, records the impression, clicks and reward, and at close reports
 * through helper before releasing. rewarded and clicked carry state from playback events to the
 * close event, where loadPage gets clicked and the ecpm only if a reward was earned. With preload
 * set, a separate request starts when playback begins.
 */
package ad.splash.topon;

import android.util.Log;

import app.ad.ids.ReportManager;
import app.splash.ad.SplashAdBuilder;
import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

/**
 * Shows a TopOn reward video. Load failure, a play failure and close all end in release(); the
 * reward is passed on at close only if it was granted.
 */
public class RewardAdLoader extends SplashAdBuilder {

    public String logTag = "ToponReward";
    /**
     * Kept between show2 calls on the same loader. release detaches the listener and clears it.
     */
    public ATRewardVideoAd rewardVideoAd;
    /**
     * Set by either the play-end or the reward event, and read only at close.
     */
    public boolean rewarded;
    /**
     * Stays 0 until the ad is clicked, then becomes 1, and is passed to loadPage unchanged.
     */
    public int clicked;

    @Override
    public void release() {
        if (null != rewardVideoAd) {
            rewardVideoAd.setAdListener(null);
            rewardVideoAd = null;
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
            // A new ad object is made only when none is held, so a second show2 before release
            // reuses the first.
            if (null == rewardVideoAd) {
                rewardVideoAd = new ATRewardVideoAd(activity, entry.getLuckId());
            }
            // Each call installs a new listener and replaces the previous one.
            rewardVideoAd.setAdListener(new RewardListener());
            // Example: if the ad is already ready it plays now and no load is counted. Otherwise
            // load runs, reportJhCount is called, and onRewardedVideoAdLoaded plays the ad.
            if (rewardVideoAd.isAdReady()) {
                rewardVideoAd.show(activity);
            } else {
                rewardVideoAd.load();
                ReportManager.getInstance().reportJhCount();
            }
        } catch (Exception e) {
            if (null != helper) {
                helper.insertRecord(PlateStringUtils.getString(R.string.wjom_knxjwl), entry.getLuckId(), e.getMessage());
            }
            release();
        }
    }

    public class RewardListener implements ATRewardVideoListener {

        @Override
        public void onRewardedVideoAdLoaded() {
            if (null != rewardVideoAd) {
                rewardVideoAd.show(activity);
            }
        }

        @Override
        public void onRewardedVideoAdFailed(AdError error) {
            Log.d(logTag, "onRewardedVideoAdFailed " + error.getFullErrorInfo());
            if (null != helper) {
                helper.insertRecord(PlateStringUtils.getString(R.string.wjom_knxjwl), entry.getLuckId(), "AdLoadFail " + error.getFullErrorInfo());
            }
            release();
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo info) {
            // Play start counts as the impression and reports the price with code 4.
            ReportManager.getInstance().reportPrice(4, String.valueOf(info.getEcpm()));
            if (null != helper) {
                helper.saveEntry(PlateStringUtils.getString(R.string.wjom_knxjwl), entry.getLuckId(), info.getNetworkPlacementId(), info.getAdsourceId(), String.valueOf(info.getEcpm()), String.valueOf(info.getNetworkFirmId()), null);
            }
            // The preload request is a separate ad object that this loader does not store.
            if (preload) {
                new ATRewardVideoAd(activity, entry.getLuckId()).load();
                ReportManager.getInstance().reportJhCount();
            }
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo info) {
            // Reaching the end of playback counts as earning the reward, just as onReward does.
            rewarded = true;
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info) {
            Log.d(logTag, "onRewardedVideoAdPlayFailed " + error.getFullErrorInfo());
            if (null != helper) {
                helper.insertRecord(PlateStringUtils.getString(R.string.wjom_knxjwl), entry.getLuckId(), "VideoError " + error.getFullErrorInfo());
            }
            release();
        }

        @Override
        public void onReward(ATAdInfo info) {
            rewarded = true;
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo info) {
            clicked = 1;
            if (null != helper) {
                helper.replaceItem(PlateStringUtils.getString(R.string.wjom_knxjwl), entry.getLuckId());
            }
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo info) {
            // Close order: moveItem (report 4 and onClose), then loadPage if rewarded or
            // helper.release if not, then the local release.
            if (null != helper) {
                helper.moveItem(PlateStringUtils.getString(R.string.wjom_knxjwl), entry.getLuckId());
                if (rewarded) {
                    // Example: a rewarded ad that was clicked, with ecpm 12.5, gives loadPage(1,
                    // "12.5").
                    helper.loadPage(clicked, String.valueOf(info.getEcpm()));
                } else {
                    helper.release();
                }
            }
            release();
        }
    }
}
