/*
 * Shows one native ad from a loaded native ad object inside a non-cancelable, transparent dialog
 * and reports its lifecycle. onCreate sets the layout and calls renderAd, which takes the first ad
 * data item, attaches the callback objects through bindInteraction, and connects the item to a new
 * container placed in the dialog's frame. The inner callback classes pass click, error, exposure
 * and dislike events to the optional EntryStore listener. After exposure they start preloading the
 * next ad by the path the preload flag selects. Errors and a dislike selection end in recycle,
 * which destroys the ad and dismisses the dialog.
 */
package app.sdk.ad.view.video;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.mix.base.EntryStore;
import app.ad.ids.AdPlacementIds;
import app.ad.ids.AdReportManager;
import app.ad.ids.ReportManager;
import app.sdk.core.util.EcpmFormatter;

import com.androidx.basis.BasisTask;
import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdContainer;
import com.windmill.sdk.natives.WMNativeAdData;

import java.util.List;

public class AdPreloader extends Dialog {
    public Activity activity;
    public WMNativeAd nativeAd;
    public FrameLayout adContainer;
    /**
     * Optional; every callback checks it for null before calling, so a null listener only skips
     * reporting.
     */
    public EntryStore adListener;
    /**
     * Chooses the preload path after exposure: true clears the four cached placements and uses the
     * mix preloader, false preloads a self-rendered feed native ad.
     */
    public boolean preload;
    public String tag = "SigRenderInterVideo";

    /**
     * The native ad is held until recycle destroys it and sets it to null; the dialog does not
     * load it itself.
     */
    public AdPreloader(Activity context, WMNativeAd nativeAdData, EntryStore listener, boolean preload) {
        super(context, R.style.dbgztp);
        this.activity = context;
        this.nativeAd = nativeAdData;
        this.adListener = listener;
        this.preload = preload;
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uzsaohk_ecbbml);
        // Both outside touches and the back key are ignored, so the dialog closes only through
        // recycle's dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // A ColorDrawable of 0 is fully transparent, so only the ad content in the layout is
        // visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Runs after setContentView because renderAd looks up the frame with findViewById, which
        // needs the inflated layout.
        renderAd();
    }

    /**
     * Registered on the ad data in bindInteraction; every callback reads and writes the enclosing
     * dialog's fields.
     */
    public class AdInteractionListener implements WMNativeAdData.NativeAdInteractionListener {
        AdInteractionListener() {
        }

        @Override // com.windmill.sdk.natives.WMNativeAdData.NativeAdInteractionListener
        public void onADClicked(AdInfo adInfo) {
            Log.d(AdPreloader.this.tag, "----------onADClicked----------");
            if (AdPreloader.this.adListener != null) {
                AdPreloader.this.adListener.replaceItem(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.FIVE_ID);
            }
        }

        @Override // com.windmill.sdk.natives.WMNativeAdData.NativeAdInteractionListener
        public void onADError(AdInfo adInfo, WindMillError windMillError) {
            Log.d(AdPreloader.this.tag, "----------onADError----------:" + windMillError.getMessage());
            if (AdPreloader.this.adListener != null) {
                AdPreloader.this.adListener.insertRecord(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.FIVE_ID, windMillError.getMessage());
            }
            // An error ends the display: the ad is destroyed and the dialog dismissed after the
            // listener is told.
            AdPreloader.this.recycle();
        }

        @Override // com.windmill.sdk.natives.WMNativeAdData.NativeAdInteractionListener
        public void onADExposed(AdInfo adInfo) {
            Log.d(AdPreloader.this.tag, "----------onADExposed----------");
            if (AdPreloader.this.adListener != null) {
                // The same basis entry lookup is used here and for the feed preload below;
                // saveEntry runs before reportPrice, so the listener records the exposure first.
                AdPreloader.this.adListener.saveEntry(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.FIVE_ID, adInfo.getNetworkPlacementId(), adInfo.getNetworkName(), EcpmFormatter.divide(adInfo.geteCPM(), "100", 1), String.valueOf(adInfo.getNetworkId()), ReportManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_FIVE));
            }
            ReportManager.getInstance().reportPrice(3, EcpmFormatter.divide(adInfo.geteCPM(), "100", 1));
            // Once shown, preload the next ad
            if (AdPreloader.this.preload) {
                Log.e(AdPreloader.this.tag, "预加载  mix luck");
                // Clearing runs before the mix preload starts, so that preload does not find the
                // cached entries for the four placements.
                AdPreloader.this.clearCache();
                app.ads.mix.sigmob.preload.AdPreloader.getInstance().preload(AdPreloader.this.activity, null, true);
                // The return keeps the two preload paths exclusive, so one exposure starts exactly
                // one preload.
                return;
            }
            Log.e(AdPreloader.this.tag, "预加载  自渲染信息流start");
            app.ad.sdk.windmill.preload.AdPreloader.preloadFeedNative(AdPreloader.this.activity, ReportManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_FIVE), null, null);
        }

        @Override // com.windmill.sdk.natives.WMNativeAdData.NativeAdInteractionListener
        public void onADRenderSuccess(AdInfo adInfo, View view, float v, float v2) {
            Log.d(AdPreloader.this.tag, "----------onADRenderSuccess---------");
            // Replaces whatever the frame holds, including the container added in renderAd, with
            // the view the SDK rendered.
            if (AdPreloader.this.adContainer != null) {
                AdPreloader.this.adContainer.removeAllViews();
                AdPreloader.this.adContainer.addView(view);
            }
        }
    }

    /**
     * Attached only for ads whose interaction type is 1; each callback only logs, so download
     * progress has no other effect here.
     */
    public class AdDownloadListener implements WMNativeAdData.AppDownloadListener {
        AdDownloadListener() {
        }

        @Override // com.windmill.sdk.natives.WMNativeAdData.AppDownloadListener
        public void onIdle() {
            Log.d(AdPreloader.this.tag, "----------onIdle----------");
        }

        @Override // com.windmill.sdk.natives.WMNativeAdData.AppDownloadListener
        public void onDownloadActive(long l, long l1, String s, String s1) {
            Log.d(AdPreloader.this.tag, "----------onDownloadActive----------");
        }

        @Override // com.windmill.sdk.natives.WMNativeAdData.AppDownloadListener
        public void onDownloadPaused(long l, long l1, String s, String s1) {
            Log.d(AdPreloader.this.tag, "----------onDownloadPaused----------");
        }

        @Override // com.windmill.sdk.natives.WMNativeAdData.AppDownloadListener
        public void onDownloadFailed(long l, long l1, String s, String s1) {
            Log.d(AdPreloader.this.tag, "----------onDownloadFailed----------");
        }

        @Override // com.windmill.sdk.natives.WMNativeAdData.AppDownloadListener
        public void onDownloadFinished(long l, String s, String s1) {
            Log.d(AdPreloader.this.tag, "----------onDownloadFinished----------");
        }

        @Override // com.windmill.sdk.natives.WMNativeAdData.AppDownloadListener
        public void onInstalled(String s, String s1) {
            Log.d(AdPreloader.this.tag, "----------onInstalled----------");
        }
    }

    /**
     * Only onSelected acts; onShow and onCancel just log, so cancelling the dislike dialog leaves
     * the ad showing.
     */
    public class AdDislikeCallback implements WMNativeAdData.DislikeInteractionCallback {
        AdDislikeCallback() {
        }

        @Override // com.windmill.sdk.natives.WMNativeAdData.DislikeInteractionCallback
        public void onShow() {
            Log.d(AdPreloader.this.tag, "----------onShow----------");
        }

        @Override // com.windmill.sdk.natives.WMNativeAdData.DislikeInteractionCallback
        public void onSelected(int position, String value, boolean enforce) {
            Log.d(AdPreloader.this.tag, "----------onSelected----------:" + position);
            // The view is cleared before recycle dismisses the dialog, and the listener's moveItem
            // is called only after dismissal.
            if (AdPreloader.this.adContainer != null) {
                AdPreloader.this.adContainer.removeAllViews();
            }
            AdPreloader.this.recycle();
            if (AdPreloader.this.adListener != null) {
                AdPreloader.this.adListener.moveItem(PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.FIVE_ID);
            }
        }

        @Override // com.windmill.sdk.natives.WMNativeAdData.DislikeInteractionCallback
        public void onCancel() {
            Log.d(AdPreloader.this.tag, "----------onCancel----------");
        }
    }

    /**
     * Does nothing when the ad is null or its data list is empty, leaving the dialog shown with an
     * empty frame.
     */
    public final void renderAd() {
        this.adContainer = (FrameLayout) findViewById(R.id.ckdknet);
        Log.d(this.tag, "RenderInterDialog onCreate:");
        WMNativeAd wMNativeAd = this.nativeAd;
        if (wMNativeAd != null) {
            List<WMNativeAdData> nativeADDataList = wMNativeAd.getNativeADDataList();
            if (!nativeADDataList.isEmpty()) {
                // Only the first item is rendered; any further items in the list are ignored.
                WMNativeAdData wMNativeAdData = nativeADDataList.get(0);
                Log.d(this.tag, "nativeAdData: " + wMNativeAdData.isExpressAd());
                // Callbacks are bound before connectAdToView, so they are in place before the SDK
                // starts rendering or exposure.
                bindInteraction(wMNativeAdData);
                WMNativeAdContainer wMNativeAdContainer = new WMNativeAdContainer(this.activity);
                NativeAdRenderer loader = new NativeAdRenderer();
                wMNativeAdData.connectAdToView(this.activity, wMNativeAdContainer, loader);
                FrameLayout frameLayout = this.adContainer;
                // If the layout has no such frame, the ad is still connected to the container, but
                // the container is never added to the dialog.
                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                    this.adContainer.addView(wMNativeAdContainer);
                    return;
                }
                return;
            }
            return;
        }
    }

    public final void clearCache() {
        // Clears the cached ads of the four placements, as MixAdLoader.clearCache does.
        AdReportManager.getInstance().put(AdPlacementIds.ONE_ID, null);
        AdReportManager.getInstance().put(AdPlacementIds.TWO_ID, null);
        AdReportManager.getInstance().put(AdPlacementIds.FOUR_ID, null);
        AdReportManager.getInstance().put(AdPlacementIds.FIVE_ID, null);
    }

    /**
     * Safe to call more than once in sequence: the null check skips destroy after the first call,
     * while dismiss still runs each time.
     */
    public final void recycle() {
        Log.d(this.tag, "----------onRecycle----------:");
        WMNativeAd wMNativeAd = this.nativeAd;
        if (wMNativeAd != null) {
            wMNativeAd.destroy();
            this.nativeAd = null;
        }
        dismiss();
    }

    public final void bindInteraction(WMNativeAdData nativeAdData) {
        nativeAdData.setInteractionListener(new AdInteractionListener());
        // Type 1 is the only interaction type that gets a download listener; other types get only
        // the interaction and dislike callbacks.
        if (nativeAdData.getInteractionType() == 1) {
            nativeAdData.setDownloadListener(new AdDownloadListener());
        }
        nativeAdData.setDislikeInteractionCallback(this.activity, new AdDislikeCallback());
    }
}
