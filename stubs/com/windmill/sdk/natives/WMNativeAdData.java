// Stand-in for the WindMill (Sigmob ToBid) ad SDK: not rebuilt; called members only, so the app's ad code runs.
package com.windmill.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.windmill.sdk.StandIn;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.List;

/** One blank self-render ad: empty texts, no images; connecting it renders it and reports its exposure. */
public class WMNativeAdData extends StandIn {
    private final AdInfo info;
    private NativeAdInteractionListener interactionListener;
    private DislikeInteractionCallback dislikeCallback;

    public WMNativeAdData(AdInfo info) {
        this.info = info;
    }

    public boolean isExpressAd() { return false; }
    public int getAdPatternType() { return 0; }
    public int getInteractionType() { return 0; }
    public String getTitle() { return ""; }
    public String getDesc() { return ""; }
    public String getIconUrl() { return ""; }
    public String getCTAText() { return ""; }
    public AppInfo getAppInfo() { return null; }

    public void setInteractionListener(NativeAdInteractionListener listener) { interactionListener = listener; }
    /**
     * The media listener is dropped here, so no video callback ever fires, whereas the SDK reports
     * the playback events of a video ad.
     */
    public void setMediaListener(NativeADMediaListener listener) { }
    /**
     * The download listener is dropped too, so no download or install progress is ever reported.
     */
    public void setDownloadListener(AppDownloadListener listener) { }
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) { dislikeCallback = callback; }

    /** Only express ads render themselves; this one is self-render. */
    public void render() { }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
        View view = render.createView(activity, getAdPatternType());
        render.renderAdView(view, this);
        if (view.getParent() == null) container.addView(view);
        if (interactionListener != null) post(() -> interactionListener.onADExposed(info));
    }

    public void bindViewForInteraction(Context context, View root, List<View> clickViews, List<View> creativeViews, View dislikeView) {
        View.OnClickListener click = v -> {
            if (interactionListener != null) interactionListener.onADClicked(info);
        };
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(click);
        if (creativeViews != null) for (View v : creativeViews) v.setOnClickListener(click);
        if (dislikeView != null) dislikeView.setOnClickListener(v -> {
            if (dislikeCallback != null) dislikeCallback.onSelected(0, "", false);
        });
    }

    /**
     * Empty here: no image is loaded into the views, while the SDK fills them with the ad's
     * images.
     */
    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) { }

    /**
     * Empty here: no video player is put into mediaLayout.
     */
    public void bindMediaView(Context context, ViewGroup mediaLayout) { }

    public void destroy() { destroyed = true; }

    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);
        void onADClicked(AdInfo adInfo);
        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);
        void onADError(AdInfo adInfo, WindMillError error);
    }

    public interface NativeADMediaListener {
        void onVideoLoad();
        void onVideoError(WindMillError error);
        void onVideoStart();
        void onVideoPause();
        void onVideoResume();
        void onVideoCompleted();
    }

    public interface AppDownloadListener {
        void onIdle();
        void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);
        void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);
        void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);
        void onDownloadFinished(long totalBytes, String fileName, String appName);
        void onInstalled(String fileName, String appName);
    }

    public interface DislikeInteractionCallback {
        void onShow();
        void onSelected(int position, String value, boolean enforce);
        void onCancel();
    }

    public interface AppInfo {
        String getAppName();
        String getAppVersion();
        String getDeveloperName();
        String getPermissionInfoUrl();
        String getPrivacyUrl();
        String getFunctionDescUrl();
    }
}
