/*
 * Shows one native feed ad through the WindMill SDK inside adContainer. show2 is the entry point:
 * it computes the ad size, then either takes a ready WMNativeAd stored in AdReportManager under
 * the entry's luck id or starts a fresh load, and both paths end in renderNativeAd. Rendering
 * takes the first ad item, attaches listeners through bindAdListeners, and then either lets the
 * SDK render a template view or binds a self-rendered container. Caught exceptions and SDK errors
 * are reported through delegate.insertRecord and end in release, while exposure reports the eCPM
 * and may start a preload.
 */
package ad;

import android.util.Log;
import android.view.View;

import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdContainer;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.splash.ad.SplashAdBuilder;
import app.ad.ids.AdReportManager;
import app.ad.ids.ReportManager;
import app.sdk.core.util.DimenUtils;
import app.sdk.core.util.EcpmFormatter;
import app.sdk.ad.view.video.NativeAdViewBinder;
import app.ad.sdk.windmill.preload.AdPreloader;

/**
 * 信息流原生广告
 */
public class NativeFeedAdapter extends SplashAdBuilder {
    /**
     * Loaded or cached ad object; loadNativeAd reuses it while it is non-null, and only release
     * sets it back to null.
     */
    public WMNativeAd nativeAd;
    /**
     * Height in pixels sent with the load request; computeAdSize always sets it to 0, which its
     * own comment treats as adaptive height.
     */
    public int adHeight;
    /**
     * Width in pixels sent with the load request, set by computeAdSize before any load.
     */
    public int adWidth;
    /**
     * Every item returned by the last render, kept so release can destroy all of them even though
     * only the first is shown.
     */
    public List<WMNativeAdData> adDataList;
    public String logTag = "SigNative";

    /**
     * delegate.putValue receives the luck id first, and reportRecords counts the attempt even if
     * the ad later fails. The size is computed before either path runs because loadNativeAd reads
     * adWidth and adHeight.
     */
    @Override
    public void show2() {
        try {
            if (delegate != null) {
                delegate.putValue(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId());
            }
            //统计
            ReportManager.getInstance().reportRecords();

            //计算广告宽高
            computeAdSize();

            /** 判断广告是否有缓存,已缓存且就绪的广告直接show */
            if (AdReportManager.getInstance().get(entry.getLuckId()) != null &&
                    AdReportManager.getInstance().get(entry.getLuckId()) instanceof WMNativeAd) {
                // The cache slot is read and then cleared, so a cached ad is used by one show
                // only.
                nativeAd = (WMNativeAd) AdReportManager.getInstance().get(entry.getLuckId());

                Log.e(logTag, "预缓存 to show");
                //移除缓存
                AdReportManager.getInstance().put(entry.getLuckId(), null);

                // A cached ad that is not ready goes to loadNativeAd, which keeps this same
                // instance because nativeAd is already non-null.
                if (nativeAd != null && nativeAd.isReady()) {
                    renderNativeAd();
                } else {
                    loadNativeAd();
                }
            } else {
                Log.e(logTag, "广告object为null -> 重新加载");
                // The cache is empty or holds a value of another type, so a new load is started.
                loadNativeAd();
            }

        } catch (Exception e) {
            // Any exception during setup is reported with its message and ends in release, so
            // objects created so far are destroyed.
            if (delegate != null) {
                delegate.insertRecord(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId(), e.getMessage());
            }
            release();
        }
    }

    public final void computeAdSize() {
        // Position 0 gets the screen width less 20 dp; any other position gets 80 percent of it,
        // truncated, e.g. a 1080-pixel screen gives (int)(1080 * 0.8) = 864.
        if (position == 0) {
            adWidth = (DimenUtils.getScreenWidth(activity) - DimenUtils.dpToPx(20.0F));
        } else {
            adWidth = (int) (DimenUtils.getScreenWidth(activity) * 0.8);
        }

        //高度为0, 自适应
        adHeight = 0;
    }

    /**
     * 加载广告
     */
    public final void loadNativeAd() {
        //清除缓存
        AdReportManager.getInstance().put(entry.getLuckId(), null);

        // The width and height travel as load extras, but only when a new WMNativeAd is built
        // below; a reused instance keeps the request it was created with.
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("ad_key_width", adWidth);
        localExtra.put("ad_key_height", adHeight);
        if (nativeAd == null) {
            nativeAd = new WMNativeAd(activity, new WMNativeAdRequest(entry.getLuckId(), null, 3, localExtra));
        }
        // The bidding listener is set on every load, including the reload of a cached instance.
        nativeAd.setAdSourceStatusListener(new BiddingStatusListener());
        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            /**
             * 广告加载失败
             */
            @Override
            public void onError(WindMillError error, String placementId) {
                Log.d(logTag, "onError:" + error.getMessage());
                if (delegate != null) {
                    delegate.insertRecord(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId(), error.getMessage());
                }
                // A load failure is final here: nothing is retried, the failure is recorded and
                // the adapter releases.
                release();
            }

            /**
             * 广告加载回调通知，广告就绪后渲染
             */
            @Override
            public void onFeedAdLoad(String placementId) {
                // If the SDK reports a load but the ad is not ready, nothing is rendered and
                // nothing is released.
                if (nativeAd != null && nativeAd.isReady()) {
                    renderNativeAd();
                }
            }

        });
        // Counted as soon as the load starts, before either callback fires, so it counts requests
        // rather than successes.
        ReportManager.getInstance().reportJhCount();
    }

    /**
     * 渲染广告
     */
    public final void renderNativeAd() {
        try {
            // Only the first item is shown; an empty list returns quietly, without release or an
            // error report.
            List<WMNativeAdData> adData = nativeAd.getNativeADDataList();//获取广告数据
            if (adData.isEmpty()) return;
            adDataList = adData;
            WMNativeAdData adItem = adData.get(0);

            Log.d(logTag, "onFeedAdLoad: " + adItem.isExpressAd());
            // Listeners are bound before render or connectAdToView so the render-success and
            // exposure callbacks are in place when the SDK fires them.
            bindAdListeners(adItem);

            if (adItem.isExpressAd()) {
                // Template ads render asynchronously; the resulting view is added to adContainer
                // in onADRenderSuccess.
                adItem.render();
            } else {
                // 自渲染
                WMNativeAdContainer nativeAdContainer = new WMNativeAdContainer(activity);
                // Self-rendered ads are laid out by a NativeAdViewBinder built from adType and
                // wrapped in an SDK container; if adContainer is null the ad is connected but
                // never attached.
                NativeAdViewBinder viewBinder = new NativeAdViewBinder(adType);
                adItem.connectAdToView(activity, nativeAdContainer, viewBinder);
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(nativeAdContainer);
                }
            }
        } catch (Exception e) {
            if (delegate != null) {
                delegate.insertRecord(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId(), e.getMessage());
            }
            release();
        }
    }


    /**
     * Registers callbacks on one ad item; media and download listeners are added only for the
     * matching pattern and interaction types, while the dislike callback is set for every item.
     */
    public final void bindAdListeners(WMNativeAdData nativeADData) {
        nativeADData.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {

            /**
             * 广告被点击
             */
            @Override
            public void onADClicked(AdInfo adInfo) {
                Log.d(logTag, "----------onADClicked----------");
                if (delegate != null) {
                    // A click is forwarded to delegate.replaceItem with the luck id; no local
                    // state changes.
                    delegate.replaceItem(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId());
                }
            }

            /**
             * 广告出错
             */
            @Override
            public void onADError(AdInfo adInfo, WindMillError error) {
                Log.d(logTag, "----------onADError----------:" + error.getMessage());
                if (delegate != null) {
                    delegate.insertRecord(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId(), error.getMessage());
                }
                release();
            }

            /**
             * 广告被展示，上报 eCPM
             */
            @Override
            public void onADExposed(AdInfo adInfo) {
                Log.d(logTag, "----------onADExposed----------");
                if (delegate != null) {
                    // Exposure records the network placement, name and id, plus the eCPM passed
                    // through EcpmFormatter.divide with "100" and 1; the same value then goes to
                    // reportPrice.
                    delegate.saveEntry(PlateStringUtils.getString(R.string.onecdiq),
                            entry.getLuckId(),
                            adInfo.getNetworkPlacementId(),
                            adInfo.getNetworkName(),
                            EcpmFormatter.divide(adInfo.geteCPM(), "100", 1),
                            String.valueOf(adInfo.getNetworkId()),
                            null);
                }
                ReportManager.getInstance().reportPrice(3, EcpmFormatter.divide(adInfo.geteCPM(), "100", 1));

                //预加载
                if (preload) {
                    if (nativeADData.isExpressAd()) {//模版
                        Log.e(logTag, "预加载  原生信息流start");
                        AdPreloader.preloadInfoFlow(activity, entry);
                    } else {
                        Log.e(logTag, "预加载  自渲染信息流start");
                        AdPreloader.preloadFeedNative(activity, entry, null, null);
                    }
                }
            }

            /**
             * 模板广告渲染成功
             */
            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float width, float height) {

                Log.d(logTag, "----------onADRenderSuccess----------");
                // The template view replaces whatever the container held; if adContainer is null
                // the rendered view is dropped.
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                }
            }
        });
        if (nativeADData.getAdPatternType() == 4) { //是视频广告
            // Video events are only logged; they change no state and report nothing.
            nativeADData.setMediaListener(new WMNativeAdData.NativeADMediaListener() {
                /**
                 * 原生视频广告播放完成
                 */
                @Override
                public void onVideoCompleted() {
                    Log.d(logTag, "----------onVideoCompleted----------");
                }

                /**
                 * 原生视频广告播放失败
                 *
                 * @param error 错误信息
                 */
                @Override
                public void onVideoError(WindMillError error) {
                    Log.d(logTag, "----------onVideoError----------" + error.getMessage());
                }

                /**
                 * 原生视频广告加载完成
                 */
                @Override
                public void onVideoLoad() {
                    Log.d(logTag, "----------onVideoLoad----------");
                }

                /**
                 * 原生视频广告暂停
                 */
                @Override
                public void onVideoPause() {
                    Log.d(logTag, "----------onVideoPause----------");
                }

                /**
                 * 原生视频广告恢复播放
                 */
                @Override
                public void onVideoResume() {
                    Log.d(logTag, "----------onVideoResume----------");
                }

                /**
                 * 原生视频广告开始播放
                 */
                @Override
                public void onVideoStart() {
                    Log.d(logTag, "----------onVideoStart----------");
                }
            });
        }

        // Download progress callbacks are only logged.
        if (nativeADData.getInteractionType() == 1) {
            //下载类广告
            nativeADData.setDownloadListener(new WMNativeAdData.AppDownloadListener() {//下载监听
                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d(logTag, "----------onDownloadActive----------");
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d(logTag, "----------onDownloadPaused----------");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d(logTag, "----------onDownloadFailed----------");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    Log.d(logTag, "----------onDownloadFinished----------");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    Log.d(logTag, "----------onInstalled----------");
                }

                @Override
                public void onIdle() {
                    Log.d(logTag, "----------onIdle----------");
                }
            });
        }

        nativeADData.setDislikeInteractionCallback(activity, new WMNativeAdData.DislikeInteractionCallback() {

            /**
             * 选择了dislike后回调
             *
             * @param value 点击value
             */
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Log.d(logTag, "----------onSelected----------");
                // Choosing a dislike reason empties the container but does not call release, so
                // the ad objects stay alive until a later release.
                if (adContainer != null) {
                    adContainer.removeAllViews();
                }
            }
            
            /**
             * 唤起dislike弹窗时回调
             *
             */
            @Override
            public void onShow() {
                Log.d(logTag, "----------onShow----------");
            }
            
            /**
             * 取消dislike弹窗时回调
             *
             */
            @Override
            public void onCancel() {
                Log.d(logTag, "----------onCancel----------");
            }
        });

    }


    /**
     * 销毁广告并释放资源
     */
    @Override
    public void release() {
        // Every item from the last render is destroyed first, then the ad object itself.
        if (adDataList != null && adDataList.size() > 0) {
            for (WMNativeAdData adItem : adDataList) {
                adItem.destroy();
            }
        }

        if (nativeAd != null) {
            nativeAd.destroy();
            // Nulling the field makes the next loadNativeAd build a new WMNativeAd instead of
            // reusing the destroyed one.
            nativeAd = null;
        }
        // The parent's release runs last, after the SDK objects are destroyed.
        super.release();
    }
}
