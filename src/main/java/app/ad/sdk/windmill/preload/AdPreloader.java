/*
 * Preloads Windmill ads of several formats and caches each result in AdReportManager under its
 * placement id, so other code can take a ready ad from there later. All methods except the splash
 * one first store null for the key, then build the SDK ad from BasisEntry.getLuckId(), attach a
 * load listener and a BiddingStatusListener, start the load and call reportJhCount. When a load
 * callback arrives, a usable ad replaces the null entry, while a failure leaves null and, in most
 * methods, goes to ClassifyListener.error. The caller's optional IndexListener is told each finish
 * through the shared finishedLoads counter. The splash method instead hands its results to a
 * SplashAdListener registered under the fixed ZERO_ID.
 */
package app.ad.sdk.windmill.preload;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.provider.R;
import com.androidx.provider.callback.ClassifyListener;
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
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.mix.base.IndexListener;
import app.ad.ids.AdReportManager;
import app.ad.ids.AdPlacementIds;
import app.ad.ids.ReportManager;
import app.splash.ad.SplashAdListener;
import app.sdk.core.util.DimenUtils;
import app.sdk.core.util.DisplayUtils;
import ad.BiddingStatusListener;

/**
 * 预加载广告
 */
public class AdPreloader {
    /**
     * Shared by every preload method below. Each finished load that has an indexListener raises it
     * by one and passes the new value to onLoadFinished. The count therefore spans all ad types
     * and is never reset in this class.
     */
    public static int finishedLoads;

    /**
     * 预加载激励视频广告
     * @param activity Activity
     * @param adBean 广告数据
     * @param classifyListener 分发回调
     * @param indexListener 功能区回调
     */
    public static void preloadRewardVideo(Context activity, BasisEntry adBean, ClassifyListener classifyListener, IndexListener indexListener) {
        // Clears any earlier entry for this placement before the new load, so a reader of
        // AdReportManager sees null rather than an older ad while this request is in flight.
        AdReportManager.getInstance().put(adBean.getLuckId(), null);
        // The Context is cast to Activity, so passing any other Context throws ClassCastException
        // here. Only the placement id is set in the request; the other two arguments are null.
        WMRewardAd rewardAd = new WMRewardAd((Activity)activity,new WMRewardAdRequest(adBean.getLuckId(),null,null));
        rewardAd.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                // A success callback alone does not cache the ad: isReady is checked again, and
                // only a ready ad is stored under the placement id.
                if (rewardAd != null && rewardAd.isReady()) {
                    Log.e("sig", "预缓存 激励成功");
                    //放缓存
                    AdReportManager.getInstance().put(adBean.getLuckId(), rewardAd);
                    if (classifyListener!=null){
                        classifyListener.success();
                    }
                } else {
                    Log.e("sig", "预缓存 激励失败isAdReady为false");
                    //放缓存
                    AdReportManager.getInstance().put(adBean.getLuckId(), null);
                    if (classifyListener!=null){
                        // Two events go out, type 0 with an empty message and then type 2 with the
                        // reason. Both sit inside the classifyListener check, so a caller that
                        // passes a null classifyListener gets neither the reports nor an error
                        // callback.
                        ReportManager.getInstance().reportEvent(0, PlateStringUtils.getString(R.string.onecdiq), adBean.getLuckId(), "", adBean.getPositionName(),adBean.getPositionId());
                        ReportManager.getInstance().reportEvent(2, PlateStringUtils.getString(R.string.onecdiq), adBean.getLuckId(), "isAdReady为false", adBean.getPositionName(),adBean.getPositionId());
                        classifyListener.error("windRewardedVideoAd isAdReady为false");
                    }
                }
                // The count rises after either outcome, success or not ready. For example, if one
                // rewarded load and one interstitial load finish in turn, the second indexListener
                // receives 2.
                if (indexListener != null) {
                    finishedLoads++;
                    indexListener.onLoadFinished(finishedLoads);
                }
            }

            @Override
            public void onVideoAdLoadError(WindMillError error, String placementId) {
                // This path does the same as the not-ready branch above, but the reported reason
                // and the error text come from the WindMillError message.
                Log.e("sig", "预缓存 激励失败 " + error.getMessage());
                //放缓存
                AdReportManager.getInstance().put(adBean.getLuckId(), null);
                if (classifyListener!=null){
                    ReportManager.getInstance().reportEvent(0, PlateStringUtils.getString(R.string.onecdiq), adBean.getLuckId(), "", adBean.getPositionName(),adBean.getPositionId());
                    ReportManager.getInstance().reportEvent(2, PlateStringUtils.getString(R.string.onecdiq), adBean.getLuckId(), error.getMessage(), adBean.getPositionName(),adBean.getPositionId());
                    classifyListener.error(error.getMessage());
                }
                if (indexListener != null) {
                    finishedLoads++;
                    indexListener.onLoadFinished(finishedLoads);
                }
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {

            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {

            }

            @Override
            public void onVideoAdPlayError(WindMillError error, String placementId) {

            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {

            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo) {

            }
        });
        // A load starts only while the SDK reports the ad as not ready. If isReady is already
        // true, no load and no reportJhCount happen, and no load callback is expected to raise
        // finishedLoads.
        if (!rewardAd.isReady()) {
            //初次进来 放缓存
            AdReportManager.getInstance().put(adBean.getLuckId(), null);
            //竞价的接口回调
            rewardAd.setAdSourceStatusListener(new BiddingStatusListener());
            rewardAd.loadAd();
            // reportJhCount runs once per load that is actually started, right after the request
            // and before any result arrives.
            ReportManager.getInstance().reportJhCount();
        }
    }

    /**
     * 预加载开屏广告
     * @param activity Activity
     * @param classifyListener 分发回调
     */
    public static void preloadSplash(Context activity, ClassifyListener classifyListener) {
        Map<String, Object> options = new HashMap<>();
        // Width and height are the screen size plus 100dp in pixels each. For example, if
        // dpToPx(100) gives 300 on a 1080-pixel-wide screen, ad_key_width is 1380.
        options.put("ad_key_width", DisplayUtils.getScreenWidth(activity) + DimenUtils.dpToPx(100.0F));
        options.put("ad_key_height", DisplayUtils.getScreenHeight(activity) + DimenUtils.dpToPx(100.0F));
        // Splash does not take a BasisEntry. It always uses ZERO_ID, so every call writes to the
        // same cache key and the same listener slot.
        WMSplashAdRequest splashAdRequest = new WMSplashAdRequest(AdPlacementIds.ZERO_ID, null, options);
        SplashAdListener mWMSplashAdListener = new SplashAdListener();
        WMSplashAd mWMSplashAd = new WMSplashAd((Activity)activity,splashAdRequest,mWMSplashAdListener);
        // The ad, ZERO_ID and classifyListener are handed to SplashAdListener. Success and error
        // reporting for splash happens there, and finishedLoads is never touched for splash.
        mWMSplashAdListener.setup(activity,mWMSplashAd,null,AdPlacementIds.ZERO_ID,null,false, classifyListener);
        //放缓存
        AdReportManager.getInstance().putListener(AdPlacementIds.ZERO_ID, mWMSplashAdListener);
        // Unlike the other methods, the ad entry is set to null only when a load is about to
        // start. A splash that is already ready leaves the cached entry as it was.
        if (!mWMSplashAd.isReady()) {
            //初次进来 放缓存
            AdReportManager.getInstance().put(AdPlacementIds.ZERO_ID, null);
            //竞价的接口回调
            mWMSplashAd.setAdSourceStatusListener(new BiddingStatusListener());
            // loadAdOnly is used here rather than loadAd, which every other format in this class
            // calls.
            mWMSplashAd.loadAdOnly();
            ReportManager.getInstance().reportJhCount();
        }
    }


    /**
     * 预加载插屏广告
     * @param activity Activity
     * @param adBean 广告数据
     * @param classifyListener 分发回调
     * @param indexListener 功能区回调
     */
    public static void preloadInterstitial(Context activity, BasisEntry adBean, ClassifyListener classifyListener, IndexListener indexListener) {
        AdReportManager.getInstance().put(adBean.getLuckId(), null);
        // As in the rewarded method, the Context must be an Activity or the cast fails.
        WMInterstitialAd interstitialAd = new WMInterstitialAd((Activity)activity,new WMInterstitialAdRequest(adBean.getLuckId(),null,null));
        interstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                // Only an ad that is still ready when the load succeeds is cached. A success
                // without readiness is handled like a load error, using a fixed reason text.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    Log.e("sig", "预缓存成功 插屏");
                    AdReportManager.getInstance().put(adBean.getLuckId(), interstitialAd);
                    if (classifyListener!=null){
                        classifyListener.success();
                    }
                } else {
                    Log.e("sig", "预缓存失败isAdReady为false 插屏");
                    //放缓存
                    AdReportManager.getInstance().put(adBean.getLuckId(), null);
                    if (classifyListener!=null){
                        ReportManager.getInstance().reportEvent(0, PlateStringUtils.getString(R.string.onecdiq), adBean.getLuckId(), "", adBean.getPositionName(),adBean.getPositionId());
                        ReportManager.getInstance().reportEvent(2, PlateStringUtils.getString(R.string.onecdiq), adBean.getLuckId(), "isAdReady为false", adBean.getPositionName(),adBean.getPositionId());
                        classifyListener.error("windInterstitialAd isAdReady为false");
                    }
                }
                // Shared with every other format, so the value passed on depends on all loads that
                // have finished so far, not just interstitials.
                if (indexListener != null) {
                    finishedLoads++;
                    indexListener.onLoadFinished(finishedLoads);
                }
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdPlayError(WindMillError error, String placementId) {

            }

            @Override
            public void onInterstitialAdLoadError(WindMillError error, String placementId) {
                // Any error leaves null under the placement id. Events are reported and error is
                // called only when classifyListener is present.
                Log.e("sig", "预加载 插屏 失败" + error.getMessage());
                //放缓存
                AdReportManager.getInstance().put(adBean.getLuckId(), null);
                if (classifyListener!=null){
                    ReportManager.getInstance().reportEvent(0, PlateStringUtils.getString(R.string.onecdiq), adBean.getLuckId(), "", adBean.getPositionName(),adBean.getPositionId());
                    ReportManager.getInstance().reportEvent(2, PlateStringUtils.getString(R.string.onecdiq), adBean.getLuckId(), error.getMessage(), adBean.getPositionName(),adBean.getPositionId());
                    classifyListener.error(error.getMessage());
                }
                if (indexListener != null) {
                    finishedLoads++;
                    indexListener.onLoadFinished(finishedLoads);
                }
            }
        });

        // The null written at the top of the method is written again here just before the load
        // starts. The load and the count report are skipped when the ad is already ready.
        if (!interstitialAd.isReady()) {
            AdReportManager.getInstance().put(adBean.getLuckId(), null);
            interstitialAd.setAdSourceStatusListener(new BiddingStatusListener());
            interstitialAd.loadAd();
            ReportManager.getInstance().reportJhCount();
        }
    }


    /**
     * 预加载自渲染信息流广告
     * @param activity Activity
     * @param adBean 广告数据
     * @param classifyListener 分发回调
     * @param indexListener 功能区回调
     */
    public static void preloadFeedNative(Context activity, BasisEntry adBean, ClassifyListener classifyListener, IndexListener indexListener) {
        AdReportManager.getInstance().put(adBean.getLuckId(), null);
        Map<String, Object> options = new HashMap();
        // The requested width is 80% of the screen width, cut to an int. For example, 1080 becomes
        // 864. A height of 0 is passed as given.
        int width = (int)(DimenUtils.getScreenWidth(activity) * 0.8);
        options.put("ad_key_width", width);
        options.put("ad_key_height", 0);
        // Unlike the other formats, the native ad takes the Context directly, with no Activity
        // cast.
        WMNativeAd nativeAd = new WMNativeAd(activity, new WMNativeAdRequest(adBean.getLuckId(), (String)null, 3, options));
        nativeAd.setAdSourceStatusListener(new BiddingStatusListener());
        // Native loads have no isReady guard, so every call starts a request and reports a count.
        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            public void onFeedAdLoad(String placementId) {
                // Only the first entry of the returned list is checked to decide whether the whole
                // load counts as self-rendered.
                List list = nativeAd.getNativeADDataList();
                // When the list is null or empty, nothing is cached and classifyListener gets an
                // error.
                if (list != null && list.size() > 0) {
                    // This path keeps only self-rendered ads. An express ad leaves the entry null,
                    // and classifyListener gets an error.
                    if(!((WMNativeAdData)list.get(0)).isExpressAd()){
                        Log.e("sig", "预缓存 自渲染信息流成功");
                        AdReportManager.getInstance().put(adBean.getLuckId(), nativeAd);
                        if (classifyListener!=null){
                            classifyListener.success();
                        }
                    }else {
                        Log.e("sig", "预缓存 自渲染信息流失败 是原生");
                        //放缓存
                        AdReportManager.getInstance().put(adBean.getLuckId(), null);
                        if (classifyListener!=null){
                            classifyListener.error("wMNativeAd isExpressAd");
                        }
                    }
                } else if (classifyListener!=null){
                    // This empty-list failure sends no events, unlike the load-error path below.
                    // It only calls error, and only when a listener exists.
                    classifyListener.error("wMNativeAd list empty");
                }
                // finishedLoads is raised for every branch of this callback, including the
                // express-ad and empty-list failures.
                if (indexListener != null) {
                    finishedLoads++;
                    indexListener.onLoadFinished(finishedLoads);
                }
            }

            @Override
            public void onError(WindMillError error, String placementId) {
                // The error path nulls the entry, reports type 0 and type 2 events, and then calls
                // error, the same order the ad formats above use.
                Log.e("sig", "预加载  自渲染信息流失败" + error.getMessage());
                //放缓存
                AdReportManager.getInstance().put(adBean.getLuckId(), null);
                if (classifyListener!=null){
                    ReportManager.getInstance().reportEvent(0, PlateStringUtils.getString(R.string.onecdiq), adBean.getLuckId(),"", adBean.getPositionName(),adBean.getPositionId());
                    ReportManager.getInstance().reportEvent(2, PlateStringUtils.getString(R.string.onecdiq), adBean.getLuckId(), error.getMessage(), adBean.getPositionName(),adBean.getPositionId());
                    classifyListener.error(error.getMessage());
                }
                if (indexListener != null) {
                    finishedLoads++;
                    indexListener.onLoadFinished(finishedLoads);
                }
            }
        });
        // This runs straight after loadAd returns, before either callback fires.
        ReportManager.getInstance().reportJhCount();
    }



    /**
     * 预加载全屏插屏广告
     * @param activity Activity
     * @param adBean 广告数据
     * @param classifyListener 分发回调
     * @param indexListener 功能区回调
     */
    public static void preloadFullScreenInterstitial(Context activity, BasisEntry adBean, ClassifyListener classifyListener, IndexListener indexListener) {
        AdReportManager.getInstance().put(adBean.getLuckId(), null);
        // Built exactly like preloadInterstitial with the same SDK class and listener flow; only
        // the log texts differ, so what loads depends on the placement id in adBean.
        WMInterstitialAd interstitialAd = new WMInterstitialAd((Activity)activity,new WMInterstitialAdRequest(adBean.getLuckId(),null,null));
        interstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                // A ready ad is cached and success is called; otherwise null is cached and the
                // not-ready reason is reported.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    Log.e("sig", "预缓存成功 全屏");
                    AdReportManager.getInstance().put(adBean.getLuckId(), interstitialAd);
                    if (classifyListener!=null){
                        classifyListener.success();
                    }
                } else {
                    Log.e("sig", "预缓存失败isAdReady为false 全屏");
                    //放缓存
                    AdReportManager.getInstance().put(adBean.getLuckId(), null);
                    if (classifyListener!=null){
                        ReportManager.getInstance().reportEvent(0, PlateStringUtils.getString(R.string.onecdiq), adBean.getLuckId(), "", adBean.getPositionName(),adBean.getPositionId());
                        ReportManager.getInstance().reportEvent(2, PlateStringUtils.getString(R.string.onecdiq), adBean.getLuckId(), "isAdReady为false", adBean.getPositionName(),adBean.getPositionId());
                        classifyListener.error("windInterstitialAd isAdReady为false");
                    }
                }
                // Counted after either outcome, like every other format here.
                if (indexListener != null) {
                    finishedLoads++;
                    indexListener.onLoadFinished(finishedLoads);
                }
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdPlayError(WindMillError error, String placementId) {

            }

            @Override
            public void onInterstitialAdLoadError(WindMillError error, String placementId) {
                // The failure is handled like the interstitial error path, with null cached and
                // events reported only when classifyListener is present.
                Log.e("sig", "预加载 全屏失败" + error.getMessage());
                //放缓存
                AdReportManager.getInstance().put(adBean.getLuckId(), null);
                if (classifyListener!=null){
                    ReportManager.getInstance().reportEvent(0, PlateStringUtils.getString(R.string.onecdiq), adBean.getLuckId(), "", adBean.getPositionName(),adBean.getPositionId());
                    ReportManager.getInstance().reportEvent(2, PlateStringUtils.getString(R.string.onecdiq), adBean.getLuckId(), error.getMessage(), adBean.getPositionName(),adBean.getPositionId());
                    classifyListener.error(error.getMessage());
                }
                if (indexListener != null) {
                    finishedLoads++;
                    indexListener.onLoadFinished(finishedLoads);
                }
            }
        });

        // The guard and the repeated null put match preloadInterstitial.
        if (!interstitialAd.isReady()) {
            AdReportManager.getInstance().put(adBean.getLuckId(), null);
            interstitialAd.setAdSourceStatusListener(new BiddingStatusListener());
            interstitialAd.loadAd();
            ReportManager.getInstance().reportJhCount();
        }
    }




    /**
     * 预加载模板信息流广告
     * @param activity Activity
     * @param adBean 广告数据
     */
    public static void preloadInfoFlow(Context activity, BasisEntry adBean) {
        // Clears the entry first, so a failed or empty load leaves null behind.
        AdReportManager.getInstance().put(adBean.getLuckId(), null);
        Map<String, Object> options = new HashMap();
        // Uses the same size options as preloadFeedNative: 80% of the screen width and a height of
        // 0.
        int width = (int)(DimenUtils.getScreenWidth(activity) * 0.8);
        options.put("ad_key_width", width);
        options.put("ad_key_height", 0);
        WMNativeAd nativeAd = new WMNativeAd(activity, new WMNativeAdRequest(adBean.getLuckId(), (String)null, 3, options));
        // No classifyListener or indexListener exists here, so the bidding listener and the cache
        // entry are the only effects of the load.
        nativeAd.setAdSourceStatusListener(new BiddingStatusListener());
        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            // No listener or index is notified from this method. Callers learn the outcome only by
            // reading AdReportManager.
            public void onFeedAdLoad(String placementId) {
                List list = nativeAd.getNativeADDataList();
                // An empty or null list changes nothing, and the entry stays at the null written
                // at the start.
                if (list != null && list.size() > 0) {
                    // This test is the reverse of preloadFeedNative: express ads are kept here and
                    // self-rendered ones are dropped. Both methods can therefore use the same
                    // request shape and let the returned type decide.
                    if(((WMNativeAdData)list.get(0)).isExpressAd()){
                        Log.e("sig", "预缓存 信息流成功");
                        AdReportManager.getInstance().put(adBean.getLuckId(), nativeAd);
                    }else {
                        Log.e("sig", "预缓存 信息流失败 是自渲染");
                        //放缓存
                        AdReportManager.getInstance().put(adBean.getLuckId(), null);
                    }
                }
            }

            @Override
            public void onError(WindMillError error, String placementId) {
                // A load error only logs and leaves null in the cache. No events are reported from
                // this method.
                Log.e("sig", "预加载  信息流失败 " + error.getMessage());
                //放缓存
                AdReportManager.getInstance().put(adBean.getLuckId(), null);
            }
        });
        // Reported once per call, right after the load request, as in preloadFeedNative.
        ReportManager.getInstance().reportJhCount();
    }
}
