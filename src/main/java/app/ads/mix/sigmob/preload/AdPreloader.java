/*
 * Preloads a set of ad placements through the windmill loader and tells a ClassifyListener, once
 * per round, whether a showable ad is cached. preload resets the round's counters, then on a new
 * thread checks each placement cached in AdReportManager and loads any that are missing or not
 * ready. Four placements (ONE, TWO, FIVE, FOUR) are counted: each adds one to settledSlots either
 * at once when already ready, or when the loader calls back a NativeAdRenderer. When the count
 * reaches four, checkRequestCount hands off to checkAds on the UI thread, which picks the
 * highest-eCPM cached ad across those four and reports success or error.
 */
package app.ads.mix.sigmob.preload;

import android.content.Context;
import android.util.Log;

import app.ads.mix.base.IndexListener;
import app.sdk.core.util.EcpmFormatter;
import app.sdk.core.util.StringUtils;
import app.ad.ids.AdReportManager;
import app.ad.ids.ReportManager;

import com.androidx.provider.callback.ClassifyListener;
import com.androidx.utils.PlateThreadUtils;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.splash.WMSplashAd;

import java.util.ArrayList;
import java.util.List;

import static app.ad.ids.AdPlacementIds.EIGHT_ID;
import static app.ad.ids.AdPlacementIds.FIVE_ID;
import static app.ad.ids.AdPlacementIds.FOUR_ID;
import static app.ad.ids.AdPlacementIds.NINE_ID;
import static app.ad.ids.AdPlacementIds.ONE_ID;
import static app.ad.ids.AdPlacementIds.SEVEN_ID;
import static app.ad.ids.AdPlacementIds.SIX_ID;
import static app.ad.ids.AdPlacementIds.THREE_ID;
import static app.ad.ids.AdPlacementIds.TWO_ID;
import static app.ad.ids.AdPlacementIds.ZERO_ID;
import static com.androidx.basis.BasisTask.BASIS_EIGHT;
import static com.androidx.basis.BasisTask.BASIS_FIVE;
import static com.androidx.basis.BasisTask.BASIS_FOUR;
import static com.androidx.basis.BasisTask.BASIS_NINE;
import static com.androidx.basis.BasisTask.BASIS_ONE;
import static com.androidx.basis.BasisTask.BASIS_SEVEN;
import static com.androidx.basis.BasisTask.BASIS_SIX;
import static com.androidx.basis.BasisTask.BASIS_THREE;
import static com.androidx.basis.BasisTask.BASIS_TWO;
import static com.androidx.basis.BasisTask.obBasisBuilder;

public class AdPreloader {
    /**
     * How many of the four counted slots are ready or have finished loading in this round; preload
     * sets it to 0, and so does checkRequestCount once completion fires.
     */
    private int settledSlots;
    /**
     * Set when checkRequestCount fires, so further load callbacks in the same round cannot report
     * a second time; only preload clears it.
     */
    private boolean loaded;
    /**
     * Receives success or error for the round; it comes from the last preload call, and while it
     * is null checkRequestCount never fires.
     */
    private ClassifyListener listener;

    /**
     * Holder class: the JVM initialises it, and with it the single instance, on the first
     * getInstance call.
     */
    private static class AdLoader {
        private static AdPreloader splashAd = new AdPreloader();
    }

    public static AdPreloader getInstance() {
        return AdLoader.splashAd;
    }

    private AdPreloader() {

    }

    /**
     * Passing onlyOpen as true skips the splash and the uncounted extra placements (SEVEN, NINE,
     * THREE, EIGHT, SIX), but the four counted slots are still loaded.
     */
    public void preload(Context context, ClassifyListener listener, boolean onlyOpen) {
        Log.e("new androidx component:", "preloadad sigmob");
        this.listener = listener;
        // A new round starts from zero, including the windmill loader's shared finishedLoads total
        // that feeds the index passed to onLoadFinished.
        settledSlots = 0;
        loaded = false;
        app.ad.sdk.windmill.preload.AdPreloader.finishedLoads = 0;
        // The cache checks and load calls run off the calling thread; the outcome arrives later
        // through checkRequestCount.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The splash slot is not one of the four counted slots, so it never adds to
                // settledSlots and can't hold back completion.
                if (ReportManager.getInstance().getPreKaiPSwitch() == 1 && StringUtils.isNotEmpty(ZERO_ID) && !onlyOpen) {
                    // The splash is loaded when nothing is cached for ZERO_ID or the cached
                    // WMSplashAd is not ready, with a null listener.
                    if (AdReportManager.getInstance().get(ZERO_ID) == null) {
                        app.ad.sdk.windmill.preload.AdPreloader.preloadSplash(context, null);
                    } else if (AdReportManager.getInstance().get(ZERO_ID) instanceof WMSplashAd) {
                        if (!((WMSplashAd) AdReportManager.getInstance().get(ZERO_ID)).isReady()) {
                            app.ad.sdk.windmill.preload.AdPreloader.preloadSplash(context, null);
                        }
                    }
                }
                // Counted slot: with nothing cached, the load gets a NativeAdRenderer whose
                // callback counts the slot; a ready cached ad counts it here instead.
                if (AdReportManager.getInstance().get(ONE_ID) == null) {
                    app.ad.sdk.windmill.preload.AdPreloader.preloadInterstitial(context, ReportManager.getInstance().getBasisEntryByPid(BASIS_ONE), null, new NativeAdRenderer());
                } else if (AdReportManager.getInstance().get(ONE_ID) instanceof WMInterstitialAd) {
                    if (!((WMInterstitialAd) AdReportManager.getInstance().get(ONE_ID)).isReady()) {
                        app.ad.sdk.windmill.preload.AdPreloader.preloadInterstitial(context, ReportManager.getInstance().getBasisEntryByPid(BASIS_ONE), null, new NativeAdRenderer());
                    } else {
                        settledSlots++;
                        checkRequestCount();
                    }
                }
                // Extra placements like this one pass a null listener, so their loads never touch
                // settledSlots; they run only when onlyOpen is false, the id is non-empty and
                // isPreDefaultLuck is true.
                if (!onlyOpen && StringUtils.isNotEmpty(SEVEN_ID) && obBasisBuilder().isPreDefaultLuck()) {
                    app.ad.sdk.windmill.preload.AdPreloader.preloadInterstitial(context, ReportManager.getInstance().getBasisEntryByPid(BASIS_SEVEN), null, null);

                }
                // Same counting pattern as ONE_ID, but through the full-screen interstitial
                // loader.
                if (AdReportManager.getInstance().get(TWO_ID) == null) {
                    app.ad.sdk.windmill.preload.AdPreloader.preloadFullScreenInterstitial(context, ReportManager.getInstance().getBasisEntryByPid(BASIS_TWO), null, new NativeAdRenderer());
                } else if (AdReportManager.getInstance().get(TWO_ID) instanceof WMInterstitialAd) {
                    if (!((WMInterstitialAd) AdReportManager.getInstance().get(TWO_ID)).isReady()) {
                        app.ad.sdk.windmill.preload.AdPreloader.preloadFullScreenInterstitial(context, ReportManager.getInstance().getBasisEntryByPid(BASIS_TWO), null, new NativeAdRenderer());
                    } else {
                        settledSlots++;
                        checkRequestCount();
                    }
                }
                if (!onlyOpen && StringUtils.isNotEmpty(NINE_ID)  && obBasisBuilder().isPreDefaultLuck()) {
                    app.ad.sdk.windmill.preload.AdPreloader.preloadFullScreenInterstitial(context, ReportManager.getInstance().getBasisEntryByPid(BASIS_NINE), null, null);
                }
                if (!onlyOpen) {
                    // THREE and EIGHT go through preloadInfoFlow, which takes no listener, so
                    // neither is counted.
                    if (AdReportManager.getInstance().get(THREE_ID) == null) {
                        app.ad.sdk.windmill.preload.AdPreloader.preloadInfoFlow(context, ReportManager.getInstance().getBasisEntryByPid(BASIS_THREE));
                    } else if (AdReportManager.getInstance().get(THREE_ID) instanceof WMNativeAd) {
                        if (!((WMNativeAd) AdReportManager.getInstance().get(THREE_ID)).isReady()) {
                            app.ad.sdk.windmill.preload.AdPreloader.preloadInfoFlow(context, ReportManager.getInstance().getBasisEntryByPid(BASIS_THREE));
                        }
                    }

                    if (StringUtils.isNotEmpty(EIGHT_ID)  && obBasisBuilder().isPreDefaultLuck()) {
                        app.ad.sdk.windmill.preload.AdPreloader.preloadInfoFlow(context, ReportManager.getInstance().getBasisEntryByPid(BASIS_EIGHT));
                    }
                }
                // The feed native slot is counted like the interstitial slots, by callback or at
                // once when ready.
                if (AdReportManager.getInstance().get(FIVE_ID) == null) {
                    app.ad.sdk.windmill.preload.AdPreloader.preloadFeedNative(context, ReportManager.getInstance().getBasisEntryByPid(BASIS_FIVE), null, new NativeAdRenderer());
                } else if (AdReportManager.getInstance().get(FIVE_ID) instanceof WMNativeAd) {
                    if (!((WMNativeAd) AdReportManager.getInstance().get(FIVE_ID)).isReady()) {
                        app.ad.sdk.windmill.preload.AdPreloader.preloadFeedNative(context, ReportManager.getInstance().getBasisEntryByPid(BASIS_FIVE), null, new NativeAdRenderer());
                    } else {
                        settledSlots++;
                        checkRequestCount();
                    }
                }
                // The reward video slot is the last counted slot; completion needs this one as
                // well as ONE, TWO and FIVE.
                if (AdReportManager.getInstance().get(FOUR_ID) == null) {
                    app.ad.sdk.windmill.preload.AdPreloader.preloadRewardVideo(context, ReportManager.getInstance().getBasisEntryByPid(BASIS_FOUR), null, new NativeAdRenderer());
                } else if (AdReportManager.getInstance().get(FOUR_ID) instanceof WMRewardAd) {
                    if (!((WMRewardAd) AdReportManager.getInstance().get(FOUR_ID)).isReady()) {
                        app.ad.sdk.windmill.preload.AdPreloader.preloadRewardVideo(context, ReportManager.getInstance().getBasisEntryByPid(BASIS_FOUR), null, new NativeAdRenderer());
                    } else {
                        settledSlots++;
                        checkRequestCount();
                    }
                }
                if (!onlyOpen && StringUtils.isNotEmpty(SIX_ID)  && obBasisBuilder().isPreDefaultLuck()) {
                    Log.e("new androidx component:", "isPreDefaultLuck tobid switch " + obBasisBuilder().isPreDefaultLuck());
                    app.ad.sdk.windmill.preload.AdPreloader.preloadRewardVideo(context, ReportManager.getInstance().getBasisEntryByPid(BASIS_SIX), null, null);
                }

            }
        }).start();

    }

    // Counts finished loads reported by the loader and checks whether all four slots are done.
    private class NativeAdRenderer implements IndexListener {

        @Override
        public void onLoadFinished(int index) {
            // Each call is one finished load; index is the loader's running total, not a step.
            settledSlots++;
            checkRequestCount();
        }
    }

    // Reports success when the cached ad with the highest eCPM is ready to show.
    private void checkAds() {
        AdInfo adInfo;
        List<AdInfo> all = new ArrayList<>();
        // Each cast assumes the id holds the matching ad type or nothing; a null entry is skipped
        // below.
        WMInterstitialAd interstitialAd1 = (WMInterstitialAd) AdReportManager.getInstance().get(ONE_ID);
        WMInterstitialAd interstitialAd2 = (WMInterstitialAd) AdReportManager.getInstance().get(TWO_ID);
        WMRewardAd fourAd = (WMRewardAd) AdReportManager.getInstance().get(FOUR_ID);
        WMNativeAd nativeAd = (WMNativeAd) AdReportManager.getInstance().get(FIVE_ID);

        // Each slot adds its own best-eCPM valid cache to all, in the order ONE, TWO, FOUR, FIVE;
        // a slot with no ad or an empty cache list adds nothing.
        if (interstitialAd1 != null) {
            List<AdInfo> infos = interstitialAd1.checkValidAdCaches();
            if (infos != null && infos.size() > 0) {
                adInfo = maxByEcpm(infos);
                all.add(adInfo);
            }
        }
        if (interstitialAd2 != null) {
            List<AdInfo> infos = interstitialAd2.checkValidAdCaches();
            if (infos != null && infos.size() > 0) {
                adInfo = maxByEcpm(infos);
                all.add(adInfo);
            }
        }
        if (fourAd != null) {
            List<AdInfo> infos = fourAd.checkValidAdCaches();
            if (infos != null && infos.size() > 0) {
                adInfo = maxByEcpm(infos);
                all.add(adInfo);
            }
        }
        if (nativeAd != null) {
            List<AdInfo> infos = nativeAd.checkValidAdCaches();
            if (infos != null && infos.size() > 0) {
                adInfo = maxByEcpm(infos);
                all.add(adInfo);
            }
        }

        // Only the single best ad across the slots is checked for readiness; if it is not ready
        // the method falls to error even when another slot is ready. Example: ONE best at 50 but
        // not ready, FOUR at 40 and ready, gives error.
        if (all.size() > 0) {
            AdInfo adInfo1 = maxByEcpm(all);
            if (adInfo1.getPlacementId().equals(ONE_ID)) {
                if (interstitialAd1 != null && interstitialAd1.isReady()) {
                    { if (listener != null) listener.success(); return; }
                }
            } else if (adInfo1.getPlacementId().equals(TWO_ID)) {
                if (interstitialAd2 != null && interstitialAd2.isReady()) {
                    { if (listener != null) listener.success(); return; }
                }
            } else if (adInfo1.getPlacementId().equals(FOUR_ID)) {
                if (fourAd != null && fourAd.isReady()) {
                    { if (listener != null) listener.success(); return; }
                }
            } else if (adInfo1.getPlacementId().equals(FIVE_ID)) {
                // The native slot counts as showable when its native data list holds at least one
                // item, not by isReady.
                if (nativeAd != null && nativeAd.getNativeADDataList().size() > 0) {
                    { if (listener != null) listener.success(); return; }
                }
            }
        }
        // Reached when no slot holds a valid cache, or the best one is not ready to show.
        if (listener != null) listener.error("all load failed");
    }

    /**
     * Needs a non-empty list, which every caller ensures. It starts from the first entry and swaps
     * only when EcpmFormatter.isGreater rates the next eCPM above the current pick. Example: eCPMs
     * 10, 30, 20 give 10, then 30 replaces it, and 20 does not, returning 30.
     */
    private AdInfo maxByEcpm(List<AdInfo> infos) {
        AdInfo adInfo = infos.get(0);
        for (AdInfo info : infos) {
            if (EcpmFormatter.isGreater(info.geteCPM(), adInfo.geteCPM())) {
                adInfo = info;
            }
        }
        return adInfo;
    }

    private void checkRequestCount() {
        Log.e("new androidx component:", "request num " + settledSlots);
        // Fires at most once per round. Example: ONE already ready counts 1, the callbacks for TWO
        // and FIVE make 3, and the FOUR callback makes 4, which posts checkAds.
        if (settledSlots >= 4 && listener != null && !loaded) {
            loaded = true;
            // Resetting the counts means any late callbacks start again from zero, while loaded
            // stays true and blocks another report until the next preload.
            settledSlots = 0;
            app.ad.sdk.windmill.preload.AdPreloader.finishedLoads = 0;
            // checkAds is posted to the UI thread, so the listener's success and error are called
            // there.
            PlateThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkAds();
                }
            });

        }
    }
}
