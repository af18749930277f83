/*
 * Shows a Windmill native ad for the placement id in entry, using a preloaded WMNativeAd from
 * AdReportManager when one is ready and loading a new one otherwise. show2 is the entry point: it
 * records the placement, sizes the ad, then calls showAd directly or goes through loadAd, whose
 * load callback calls showAd. showAd opens an AdPreloader dialog for the first ad in the result
 * list if that ad is not an express ad. Every failing or empty path reports to delegate when it is
 * set and calls release, which destroys the ad data list and the native ad before the base class
 * release.
 */
package app.sdk.ad.view.video;

import android.util.Log;

import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.ids.AdReportManager;
import app.ad.ids.ReportManager;
import app.splash.ad.SplashAdBuilder;
import app.sdk.core.util.DimenUtils;
import ad.BiddingStatusListener;

/**
 * Windmill 原生广告, 优先使用预缓存的广告, 否则重新加载, 以弹窗展示
 */
public class WindmillNativeAdHolder extends SplashAdBuilder {

    public String tag = "SigRenderInterVideo";
    /**
     * Set by showAd from the loaded list, and each entry is destroyed in release.
     */
    public List<WMNativeAdData> adInfoList;

    public WMNativeAd nativeAd;
    public int adWidth, adHeight;
    @Override
    public void release(){
        if ((adInfoList != null) && (adInfoList.size() > 0)){
            for (WMNativeAdData p : adInfoList) {
                p.destroy();
            }
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            // Nulled so a later loadAd builds a fresh request instead of reusing a destroyed ad.
            nativeAd = null;
        }
        super.release();
    }

    @Override
    public void show2(){
        try {
            if (delegate != null) delegate.putValue(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId());
            ReportManager.getInstance().reportRecords();

            calculateSize();
            // Only a cached object that is a WMNativeAd is taken; anything else, or no object,
            // leads to a fresh load.
            if ((AdReportManager.getInstance().get(entry.getLuckId()) != null) && (AdReportManager.getInstance().get(entry.getLuckId()) instanceof WMNativeAd)){
                this.nativeAd = (WMNativeAd) AdReportManager.getInstance().get(entry.getLuckId());
                Log.e(tag, "预缓存 to show");
                // The cache entry is cleared at once so the same preloaded ad is not taken again;
                // a taken ad that is not ready goes through loadAd, which keeps this instance
                // because nativeAd is no longer null.
                AdReportManager.getInstance().put(entry.getLuckId(), null);
                if ((nativeAd != null) && (nativeAd.isReady())) showAd();
                else loadAd();
            } else {
                Log.e(tag, "广告object为null -> 重新加载");
                loadAd();
            }
        } catch (Exception e){
            if (delegate != null) delegate.insertRecord(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId(), e.getMessage());
            release();
        }

    }

    // position 为 0 时宽度为屏幕宽减 20dp, 否则为屏幕宽的 80%
    public final void calculateSize(){
        // For example, on a 1080 px wide screen where dpToPx(20) gives 60, position 0 yields 1020
        // px and any other position yields 864 px.
        adWidth = (position == 0)? DimenUtils.getScreenWidth(activity) - DimenUtils.dpToPx(20.0F) : (int) (DimenUtils.getScreenWidth(activity) * 0.8);
        adHeight = 0;
    }

    /** 加载广告 */
    public final void loadAd(){
        AdReportManager.getInstance().put(entry.getLuckId(), null);
        Map<String, Object> map = new HashMap<>();
        map.put("ad_key_width", adWidth);
        map.put("ad_key_height", adHeight);
        if (nativeAd == null) {
            // A request is only built when no cached ad was taken; the 3 and the size map go
            // straight to WMNativeAdRequest.
            WMNativeAdRequest request = new WMNativeAdRequest(entry.getLuckId(), null, 3, map);
            nativeAd = new WMNativeAd(activity, request);
        }
        nativeAd.setAdSourceStatusListener(new BiddingStatusListener());
        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onError(WindMillError error, String placementId) {
                Log.d(tag, "onError:" + error.getMessage());
                if (delegate != null) delegate.insertRecord(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId(), error.getMessage());
                release();
            }
            @Override
            public void onFeedAdLoad(String placementId) {
                // The ad is shown only if it reports ready. Otherwise the request ends as closed.
                if ((nativeAd != null) && (nativeAd.isReady())) showAd();
                else {
                    if (delegate != null) delegate.moveItem(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId());
                    release();
                }
            }
        });
        // Runs once per loadAd call, whatever the outcome of the load.
        ReportManager.getInstance().reportJhCount();
    }

    public final void showAd(){
        try {
            List<WMNativeAdData> list = nativeAd.getNativeADDataList();
            // Only the first entry decides. An empty list, an express ad or a closing activity
            // shows nothing and ends the request as closed.
            if(!list.isEmpty()) {
                adInfoList = list;
                WMNativeAdData adData = list.get(0);
                if (!adData.isExpressAd()){
                    AdPreloader markDialog = new AdPreloader(activity, nativeAd, delegate, false);//这里显示view
                    // The dialog is shown only while the activity is alive; the return skips the
                    // moveItem and release below, so the ad is not destroyed while it is shown.
                    if (!activity.isFinishing() && !activity.isDestroyed() && !markDialog.isShowing()) {
                        markDialog.show();
                        return;
                    }
                }
            }
            if (delegate != null) delegate.moveItem(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId());
            release();
        } catch (final Exception e) {
            // An exception is recorded with its message instead of through moveItem, and the
            // request still ends in release.
            if (delegate != null) delegate.insertRecord(PlateStringUtils.getString(R.string.onecdiq), entry.getLuckId(), e.getMessage());
            release();
        }
    }
}
