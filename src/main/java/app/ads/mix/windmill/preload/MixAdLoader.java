/*
 * Picks and shows the best cached ad across four placements, or starts a new round of loads when
 * none can be shown. show2 reads each placement's cached ad from the AdReportManager singleton,
 * takes the highest-eCPM valid cache of each, then the highest across placements, and shows that
 * ad; for the native placement it opens a loading dialog instead. When nothing is shown, loadAll
 * runs on a new thread and requests all four placements. Each load callback bumps the shared
 * loadCount, and the callback that brings it to four calls show2 again, which then votes on what
 * was cached. Starting playback clears the whole cache; a close, a play error or a not-ready load
 * calls release, which destroys all four ads.
 */
package app.ads.mix.windmill.preload;

import android.app.Dialog;
import android.util.Log;

import com.androidx.basis.BasisTask;
import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRequest;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.splash.ad.SplashAdBuilder;
import app.ad.ids.AdPlacementIds;
import app.ad.ids.AdReportManager;
import app.ad.ids.ReportManager;
import app.sdk.core.util.DimenUtils;
import app.sdk.core.util.EcpmFormatter;
import ad.BiddingStatusListener;
import app.sdk.ad.view.video.AdPreloader;

/**
 * The four ad fields, loadCount and adInfoList are shared by show2, the load methods and the inner
 * listeners, which read and reset them from their callbacks.
 */
public class MixAdLoader extends SplashAdBuilder {
    /**
     * Each of the four ad fields holds the current object for one placement. It is set when a load
     * starts or when show2 takes the ad from the cache, and it is nulled by release or by its own
     * load error.
     */
    public WMInterstitialAd interstitialAd;
    public WMInterstitialAd interstitialAdFull;
    public WMRewardAd rewardAd;
    public WMNativeAd nativeAd;

    public String tag = "SigMixVideo";
    /**
     * Counts the ended loads of the current round, successes and errors alike. Every listener
     * compares it with 4, the number of placements that loadAll requests.
     */
    public int loadCount = 0;
    /**
     * Rebuilt on each show2 call. It holds at most one candidate per placement, so it has between
     * zero and four entries.
     */
    public List<AdInfo> adInfoList;
    /**
     * Filled by computeAdSize and sent to the native request as its size keys.
     */
    public int adWidth, adHeight;

    /**
     * Runs either as the entry point or again from whichever load callback ends a round. Because
     * of that, a round that caches ads loops back here to show the winner.
     */
    @Override
    public void show2() {
        // Each placement ID gets a value under the same string key before anything is voted on.
        // This is skipped when helper is null.
        if (helper != null) {
            helper.putValue(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.ONE_ID);
            helper.putValue(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.TWO_ID);
            helper.putValue(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.FOUR_ID);
            helper.putValue(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.FIVE_ID);
        }
        // Records are reported on every pass, including the passes that load callbacks start.
        ReportManager.getInstance().reportRecords();
        // The size is computed before any load starts, so loadNativeAd sends the current width
        // rather than the one from an earlier pass.
        computeAdSize();
        //  每次都去拿缓存的广告进行票选，选出最高的广告进行展示
        adInfoList = new ArrayList<>();
        // Each cast assumes the placement's cache slot holds that ad type. A slot is null when
        // nothing was cached, after a load error, or after clearCache.
        WMInterstitialAd windInterstitialAd = (WMInterstitialAd) AdReportManager.getInstance().get(AdPlacementIds.ONE_ID);
        WMInterstitialAd windfullAd = (WMInterstitialAd) AdReportManager.getInstance().get(AdPlacementIds.TWO_ID);
        WMRewardAd windRewardedVideoAd = (WMRewardAd) AdReportManager.getInstance().get(AdPlacementIds.FOUR_ID);
        WMNativeAd wMNativeAd = (WMNativeAd) AdReportManager.getInstance().get(AdPlacementIds.FIVE_ID);
        if (windInterstitialAd != null) {
            // Only a placement whose checkValidAdCaches returns a non-empty list adds a candidate.
            // That candidate is its own highest-eCPM cache.
            List<AdInfo> adInfoList1 = windInterstitialAd.checkValidAdCaches();
            if (adInfoList1 != null && adInfoList1.size() > 0) {
                AdInfo adInfo = pickHighestEcpm(adInfoList1);
                adInfoList.add(adInfo);
            }
        }
        if (windfullAd != null) {
            List<AdInfo> adInfoList2 = windfullAd.checkValidAdCaches();
            if (adInfoList2 != null && adInfoList2.size() > 0) {
                AdInfo adInfo = pickHighestEcpm(adInfoList2);
                adInfoList.add(adInfo);
            }
        }
        if (windRewardedVideoAd != null) {
            List<AdInfo> adInfoList3 = windRewardedVideoAd.checkValidAdCaches();
            if (adInfoList3 != null && adInfoList3.size() > 0) {
                AdInfo adInfo = pickHighestEcpm(adInfoList3);
                adInfoList.add(adInfo);
            }
        }
        if (wMNativeAd != null) {
            List<AdInfo> adInfoList4 = wMNativeAd.checkValidAdCaches();
            if (adInfoList4 != null && adInfoList4.size() > 0) {
                AdInfo adInfo = pickHighestEcpm(adInfoList4);
                adInfoList.add(adInfo);
            }
        }
        // This second vote runs across placements. For example, if the interstitial's best cache
        // is at 200 and the reward's best is at 350, the reward placement wins. adInfo cannot be
        // null here, because the list is not empty.
        if (adInfoList != null && adInfoList.size() > 0) {
            AdInfo adInfo = pickHighestEcpm(adInfoList);
            // The winner's placement ID picks the branch. If the chosen ad is missing or not
            // ready, the branch does not return, and control drops to the reload at the end.
            if (adInfo.getPlacementId().equals(AdPlacementIds.ONE_ID)) {
                if (windInterstitialAd != null) {
                    interstitialAd = windInterstitialAd;
                    if (interstitialAd.isReady()) {
                        Log.e(tag, "有缓存" + " windInterstitialAd to show");
                        // A new inner listener is attached because the cached object may have been
                        // created by another loader instance. This binds its callbacks to this
                        // instance's fields and helper.
                        interstitialAd.setInterstitialAdListener(new InterstitialListener());
                        interstitialAd.show(activity, null);
                        // Returning here skips the reload; the next round is driven by the
                        // listener's play-start callback.
                        return;
                    }
                }
            } else if (adInfo.getPlacementId().equals(AdPlacementIds.TWO_ID)) {
                if (windfullAd != null) {
                    interstitialAdFull = windfullAd;
                    if (interstitialAdFull.isReady()) {
                        Log.e(tag, "有缓存" + " windfullAd to show");
                        interstitialAdFull.setInterstitialAdListener(new FullScreenListener());
                        interstitialAdFull.show(activity, null);
                        return;
                    }
                }
            } else if (adInfo.getPlacementId().equals(AdPlacementIds.FOUR_ID)) {
                if (windRewardedVideoAd != null) {
                    rewardAd = windRewardedVideoAd;
                    if (rewardAd.isReady()) {
                        Log.e(tag, "有缓存" + " windRewardedVideoAd to show");
                        rewardAd.setRewardedAdListener(new RewardListener());
                        rewardAd.show(activity, null);
                        return;
                    }
                }
            } else if (adInfo.getPlacementId().equals(AdPlacementIds.FIVE_ID)) {
                // The native winner is shown only when it is ready and the first entry of its data
                // list is not an express ad. In that case the loading dialog takes the ad, and an
                // express ad falls through to the reload.
                if (wMNativeAd != null) {
                    nativeAd = wMNativeAd;
                    Log.e(tag, "预缓存" + " wMNativeAd to show");
                    if (nativeAd.isReady()) {
                        if (nativeAd.getNativeADDataList() != null && nativeAd.getNativeADDataList().size() > 0) {
                            final WMNativeAdData adData = nativeAd.getNativeADDataList().get(0);
                            if (!adData.isExpressAd()) {
                                showLoadingDialog();
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Control reaches this point when nothing is cached, when the winner is not ready, or when
        // the native winner is express. The four loads are started on a new thread, and their
        // callbacks later call show2.
        Thread thread = new Thread(() -> {
            loadAll();
        });
        thread.start();
    }

    /**
     * Resetting the counter first keeps callbacks from the previous round from ending this one
     * early. The four load methods only start requests; their results arrive through the
     * listeners.
     */
    public final void loadAll() {
        // Each round counts its own four loads.
        loadCount = 0;
        loadInterstitial();
        loadFullScreen();
        loadRewardAd();
        loadNativeAd();
    }

    /**
     * Clears the cache slot first, so a show2 pass during the load cannot vote on the previous
     * native ad.
     */
    public final void loadNativeAd() {
        AdReportManager.getInstance().put(AdPlacementIds.FIVE_ID, null);
        // The map carries the size from computeAdSize under two string keys and is passed in the
        // native request.
        Map<String, Object> map = new HashMap<>();
        map.put("ad_key_width", adWidth);
        map.put("ad_key_height", adHeight);
        // An existing native ad is reused, so its request, and the size it was built with, stay
        // fixed until an error or release nulls the field.
        if (nativeAd == null) {
            WMNativeAdRequest request = new WMNativeAdRequest(AdPlacementIds.FIVE_ID, null, 3, map);
            nativeAd = new WMNativeAd(activity, request);
        }
        nativeAd.setAdSourceStatusListener(new BiddingStatusListener());
        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onError(WindMillError p0, String p1) {
                Log.d(tag, "onError: " + p0.getMessage());
                // On failure the slot stays empty and the round still counts the load as ended.
                AdReportManager.getInstance().put(AdPlacementIds.FIVE_ID, null);
                loadCount++;
                if (helper != null) {
                    helper.insertRecord(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.FIVE_ID, p0.getMessage());
                }
                // Destroying and nulling the field keeps hasLoadedAd from counting it, and makes
                // the next loadNativeAd build a fresh ad.
                if (nativeAd != null) {
                    nativeAd.destroy();
                    nativeAd = null;
                }
                if (loadCount >= 4 && hasLoadedAd()) {
                    show2();
                }
            }

            @Override
            public void onFeedAdLoad(String p0) {
                Log.d(tag, "onFeedAdLoad:" + p0);
                loadCount++;
                // Unlike the interstitial and reward listeners, this success path caches the ad
                // without an isReady check.
                AdReportManager.getInstance().put(AdPlacementIds.FIVE_ID, nativeAd);
                // loadCount is shared by all four placements and counts errors as well as
                // successes; whichever of them ends the round's fourth load calls show2.
                if (loadCount >= 4) {
                    show2();
                }
            }
        });
        // reportJhCount is called once per load request, so four times per loadAll.
        ReportManager.getInstance().reportJhCount();
    }


    // 插屏
    public final void loadInterstitial() {
        // Every call builds a new ad and replaces the field. The listener's isReady check then
        // sees the ad of this load and not an older one.
        WMInterstitialAdRequest request1 = new WMInterstitialAdRequest(AdPlacementIds.ONE_ID, null, null);
        interstitialAd = new WMInterstitialAd(activity, request1);
        interstitialAd.setInterstitialAdListener(new InterstitialListener());
        interstitialAd.setAdSourceStatusListener(new BiddingStatusListener());
        interstitialAd.loadAd();
        ReportManager.getInstance().reportJhCount();
    }

    /**
     * Same pattern as loadInterstitial, for the reward placement FOUR_ID with RewardListener.
     */
    public final void loadRewardAd() {
        WMRewardAdRequest request3 = new WMRewardAdRequest(AdPlacementIds.FOUR_ID, null, null);
        rewardAd = new WMRewardAd(activity, request3);
        rewardAd.setRewardedAdListener(new RewardListener());
        rewardAd.setAdSourceStatusListener(new BiddingStatusListener());
        rewardAd.loadAd();
        ReportManager.getInstance().reportJhCount();
    }

    /**
     * Same pattern as loadInterstitial, for the second interstitial placement TWO_ID with
     * FullScreenListener.
     */
    public final void loadFullScreen() {
        WMInterstitialAdRequest request2 = new WMInterstitialAdRequest(AdPlacementIds.TWO_ID, null, null);
        interstitialAdFull = new WMInterstitialAd(activity, request2);
        interstitialAdFull.setInterstitialAdListener(new FullScreenListener());
        interstitialAdFull.setAdSourceStatusListener(new BiddingStatusListener());
        interstitialAdFull.loadAd();
        ReportManager.getInstance().reportJhCount();
    }

    /**
     * The list must not be empty: get(0) throws otherwise, and every caller checks its size first.
     * The current best is replaced only when EcpmFormatter.isGreater holds, so ties keep the
     * earlier entry. For example, eCPMs 150, 300 and 300 return the second entry.
     */
    public final AdInfo pickHighestEcpm(List<AdInfo> adInfoList1) {
        AdInfo adInfo = adInfoList1.get(0);
        for (AdInfo info : adInfoList1) {
            if (EcpmFormatter.isGreater(info.geteCPM(), adInfo.geteCPM())) {
                adInfo = info;
            }
        }
        return adInfo;
    }

    /**
     * True when a load of the round kept its ad: a failed load drops its own field.
     */
    public final boolean hasLoadedAd() {
        // Reads the fields, not the AdReportManager cache. A round whose four loads all failed
        // leaves all four fields null and is not voted on.
        return interstitialAd != null || interstitialAdFull != null || rewardAd != null || nativeAd != null;
    }

    /**
     * All four ads are destroyed and nulled before the base class releases its own state. Any
     * callback that calls this therefore drops every placement, not only its own.
     */
    @Override
    public void release() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (interstitialAdFull != null) {
            interstitialAdFull.destroy();
            interstitialAdFull = null;
        }
        if (rewardAd != null) {
            rewardAd.destroy();
            rewardAd = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.release();
    }

    /**
     * Handles load and playback callbacks for the ONE_ID interstitial, and the play report tagged
     * BASIS_ONE.
     */
    public class InterstitialListener implements WMInterstitialAdListener {
        @Override
        public void onInterstitialAdPlayStart(AdInfo p0) {
            Log.d(tag, "onInterLoadSuccess" + p0.geteCPM());
            // The price is reported with type 2, as an eCPM passed through EcpmFormatter.divide
            // with 100.
            ReportManager.getInstance().reportPrice(2, EcpmFormatter.divide(p0.geteCPM(), "100", 1));
            if (helper != null) {
                helper.saveEntry(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.ONE_ID, p0.getNetworkPlacementId(), p0.getNetworkName(), EcpmFormatter.divide(p0.geteCPM(), "100", 1), String.valueOf(p0.getNetworkId()), ReportManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ONE));
            }
            // Once an ad starts playing, every placement's cache slot is cleared, so a later show2
            // cannot vote on ads from this round. The sigmob AdPreloader singleton is then asked
            // to preload.
            clearCache();
            app.ads.mix.sigmob.preload.AdPreloader.getInstance().preload(activity, null, true);
        }

        @Override
        public void onInterstitialAdPlayError(WindMillError p0, String p1) {
            Log.d(tag, "onInterPlayError");
            // No close follows a play error: the error is reported and the ads are released as
            // on a close.
            if (helper != null) {
                helper.insertRecord(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.ONE_ID, "VideoError " + p0.getMessage());
            }
            release();
        }

        @Override
        public void onInterstitialAdPlayEnd(AdInfo p0) {
            Log.d(tag, "onInterPlayEnd");
        }

        @Override
        public void onInterstitialAdLoadSuccess(String p0) {
            Log.d(tag, "onInterLoadSuccess");
            // The field may have been nulled by release(), or replaced by a newer load. Only a
            // present, ready ad is cached and counted toward loadCount.
            if (interstitialAd == null || !interstitialAd.isReady()) {
                AdReportManager.getInstance().put(AdPlacementIds.ONE_ID, null);
                if (helper != null) {
                    helper.moveItem(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.ONE_ID);
                }
                // A not-ready success releases all four ads and leaves loadCount unchanged. In
                // that case this callback never ends the round.
                release();
            } else {
                loadCount++;
                AdReportManager.getInstance().put(AdPlacementIds.ONE_ID, interstitialAd);
                // The success that brings the count to four calls show2 even if the other three
                // loads failed, because this placement's ad is then cached.
                if (loadCount >= 4) {
                    show2();
                }
            }
        }

        @Override
        public void onInterstitialAdLoadError(WindMillError p0, String p1) {
            Log.d(tag, "onInterLoadError " + p0.getMessage());
            AdReportManager.getInstance().put(AdPlacementIds.ONE_ID, null);
            loadCount++;
            if (helper != null) {
                helper.insertRecord(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.ONE_ID, "VideoError " + p0.getMessage());
            }
            // A load error drops only this placement's ad; the other loads go on. Once all four
            // have ended, a round that loaded an ad is voted on.
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
            if (loadCount >= 4 && hasLoadedAd()) {
                show2();
            }
        }

        @Override
        public void onInterstitialAdClosed(AdInfo p0) {
            Log.d(tag, "onInterClosed");
            if (helper != null) {
                // Closing clears the placement's item through helper and then destroys every ad.
                helper.moveItem(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.ONE_ID);
            }
            release();
        }

        @Override
        public void onInterstitialAdClicked(AdInfo p0) {
            Log.d(tag, "onInterClicked");
            if (helper != null) {
                // A click is recorded through helper, and nothing else changes.
                helper.replaceItem(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.ONE_ID);
            }
        }
    }

    /**
     * Works like InterstitialListener, but for TWO_ID, its interstitialAdFull field and the
     * BASIS_TWO entry.
     */
    public class FullScreenListener implements WMInterstitialAdListener {
        @Override
        public void onInterstitialAdPlayStart(AdInfo p0) {
            Log.d(tag, "onFullPlayStart " + p0.geteCPM());
            ReportManager.getInstance().reportPrice(2, EcpmFormatter.divide(p0.geteCPM(), "100", 1));
            if (helper != null) {
                helper.saveEntry(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.TWO_ID, p0.getNetworkPlacementId(), p0.getNetworkName(), EcpmFormatter.divide(p0.geteCPM(), "100", 1), String.valueOf(p0.getNetworkId()), ReportManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_TWO));
            }
            // Playback clears all four cache slots before the sigmob preload is requested.
            clearCache();
            app.ads.mix.sigmob.preload.AdPreloader.getInstance().preload(activity, null, true);
        }

        @Override
        public void onInterstitialAdPlayError(WindMillError p0, String p1) {
            Log.d(tag, "onFullPlayError");
            if (helper != null) {
                helper.insertRecord(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.TWO_ID, "VideoError " + p0.getMessage());
            }
            // A play error is recorded as a VideoError and then releases all four ads.
            release();
        }

        @Override
        public void onInterstitialAdPlayEnd(AdInfo p0) {
            Log.d(tag, "onFullPlayEnd");
        }

        @Override
        public void onInterstitialAdLoadSuccess(String p0) {
            Log.d(tag, "onFullLoadSuccess");
            // The field may have been nulled by release or replaced by a newer load. Only a ready
            // ad is cached and counted.
            if (interstitialAdFull == null || !interstitialAdFull.isReady()) {
                AdReportManager.getInstance().put(AdPlacementIds.TWO_ID, null);
                if (helper != null) {
                    helper.moveItem(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.TWO_ID);
                }
                // release here also destroys the other placements' ads, including any still
                // loading.
                release();
            } else {
                loadCount++;
                AdReportManager.getInstance().put(AdPlacementIds.TWO_ID, interstitialAdFull);
                if (loadCount >= 4) {
                    show2();
                }
            }
        }

        @Override
        public void onInterstitialAdLoadError(WindMillError p0, String p1) {
            Log.d(tag, "onFullAdLoadError " + p0.getMessage());
            AdReportManager.getInstance().put(AdPlacementIds.TWO_ID, null);
            loadCount++;
            if (helper != null) {
                helper.insertRecord(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.TWO_ID, "VideoError " + p0.getMessage());
            }
            if (interstitialAdFull != null) {
                interstitialAdFull.destroy();
                interstitialAdFull = null;
            }
            // Once all four loads have ended, show2 runs only if a field still holds an ad. For
            // example, interstitial success, full error, reward success and then this error give
            // four ended loads with two fields set, so show2 runs.
            if (loadCount >= 4 && hasLoadedAd()) {
                show2();
            }
        }

        @Override
        public void onInterstitialAdClosed(AdInfo p0) {
            Log.d(tag, "onFullAdClosed");
            if (helper != null) {
                helper.moveItem(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.TWO_ID);
            }
            release();
        }

        @Override
        public void onInterstitialAdClicked(AdInfo p0) {
            Log.d(tag, "onFullClicked");
            if (helper != null) {
                helper.replaceItem(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.TWO_ID);
            }
        }
    }

    /**
     * Works like InterstitialListener, but for the reward placement FOUR_ID, its rewardAd field
     * and the BASIS_FOUR entry.
     */
    public class RewardListener implements WMRewardAdListener {
        @Override
        public void onVideoAdPlayStart(AdInfo p0) {
            Log.d(tag, "onRewardAdPlayStart " + p0.geteCPM());
            // The reward placement reports its price with type 4; both interstitial listeners use
            // 2.
            ReportManager.getInstance().reportPrice(4, EcpmFormatter.divide(p0.geteCPM(), "100", 1));
            if (helper != null) {
                helper.saveEntry(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.FOUR_ID, p0.getNetworkPlacementId(), p0.getNetworkName(), EcpmFormatter.divide(p0.geteCPM(), "100", 1), String.valueOf(p0.getNetworkId()), ReportManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_FOUR));
            }
            // Cache slots are cleared when playback starts, so the next round votes only on fresh
            // loads.
            clearCache();
            app.ads.mix.sigmob.preload.AdPreloader.getInstance().preload(activity, null, true);
        }

        @Override
        public void onVideoAdPlayError(WindMillError p0, String p1) {
            Log.d(tag, "onRewardAdPlayError");
            if (helper != null) {
                helper.insertRecord(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.FOUR_ID, "VideoError " + p0.getMessage());
            }
            release();
        }

        @Override
        public void onVideoAdPlayEnd(AdInfo p0) {
            Log.d(tag, "onRewardAdPlayEnd");
        }

        @Override
        public void onVideoAdLoadSuccess(String p0) {
            Log.d(tag, "onRewardLoadSuccess");
            // A reward ad that is missing or not ready is uncached and every ad is released,
            // without advancing loadCount.
            if (rewardAd == null || !rewardAd.isReady()) {
                AdReportManager.getInstance().put(AdPlacementIds.FOUR_ID, null);
                if (helper != null) {
                    helper.moveItem(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.FOUR_ID);
                }
                release();
            } else {
                loadCount++;
                // A ready reward ad is cached under FOUR_ID, where the next show2 vote finds it.
                AdReportManager.getInstance().put(AdPlacementIds.FOUR_ID, rewardAd);
                if (loadCount >= 4) {
                    show2();
                }
            }
        }

        @Override
        public void onVideoAdLoadError(WindMillError p0, String p1) {
            Log.d(tag, "onRewardAdLoadError " + p0.getMessage());
            AdReportManager.getInstance().put(AdPlacementIds.FOUR_ID, null);
            loadCount++;
            if (helper != null) {
                helper.insertRecord(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.FOUR_ID, "VideoError " + p0.getMessage());
            }
            if (rewardAd != null) {
                rewardAd.destroy();
                rewardAd = null;
            }
            // If all four loads failed, every field is null and the round ends with no show2 call.
            if (loadCount >= 4 && hasLoadedAd()) {
                show2();
            }
        }

        @Override
        public void onVideoRewarded(AdInfo p0, WMRewardInfo p1) {
            // The reward grant is only logged. No state or cache changes.
            Log.d(tag, "激励广告下发激励......");
        }

        /**
         * As with the interstitial listeners, closing a reward ad records the close and calls
         * release().
         */
        @Override
        public void onVideoAdClosed(AdInfo p0) {
            Log.d(tag, "onRewardAdClosed");
            if (helper != null) {
                helper.moveItem(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.FOUR_ID);
            }
            release();
        }

        @Override
        public void onVideoAdClicked(AdInfo p0) {
            // Clicks are passed to helper under FOUR_ID.
            Log.d(tag, "onRewardAdClicked");
            if (helper != null) {
                helper.replaceItem(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.FOUR_ID);
            }
        }
    }

    /**
     * Every one of the four slots is set to null, so show2 finds no candidate until new loads fill
     * them.
     */
    public final void clearCache() {
        //清空了预请求的缓存
        AdReportManager.getInstance().put(AdPlacementIds.ONE_ID, null);
        AdReportManager.getInstance().put(AdPlacementIds.TWO_ID, null);
        AdReportManager.getInstance().put(AdPlacementIds.FOUR_ID, null);
        AdReportManager.getInstance().put(AdPlacementIds.FIVE_ID, null);
    }

    public final void showLoadingDialog() {
        // The dialog is built from the native ad and helper before the activity check, so a
        // finishing or destroyed activity still gets a dialog object that is never shown.
        Dialog dialog = new AdPreloader(activity, nativeAd, helper, true);
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // show is called only when the dialog is not already showing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * When position is 0, the width is the full screen width minus 20dp; any other value gives
     * 80% of the screen width. On a 1080px screen, if dp2px(20f) returns 60, that is 1020px, or
     * 864px in the other mode.
     */
    public final void computeAdSize() {
        // position is read from the base class.
        if (position == 0) {
            adWidth = DimenUtils.getScreenWidth(activity) - DimenUtils.dpToPx(20f);
        } else {
            adWidth = (int) (DimenUtils.getScreenWidth(activity) * 0.8);
        }
        adHeight = -2;
    }
}
