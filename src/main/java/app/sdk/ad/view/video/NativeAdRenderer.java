/*
 * Fills a windmill native ad into an inflated layout for the SDK's self-render flow. The SDK calls
 * createView, which stores the context in activity and returns a cached or fresh view, then
 * renderAdView, which fills that view and registers it with the ad data. renderAdView and the
 * click listeners set by bindClickUrl read activity, so createView must run first. Because a
 * cached view may be filled again for a later ad, each optional part is filled, hidden or cleared
 * on every render. The public view fields point at the views of the most recent render only.
 */
package app.sdk.ad.view.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidx.provider.R;
import com.bumptech.glide.Glide;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原生广告自渲染
 */
public class NativeAdRenderer implements WMNativeAdRender<WMNativeAdData> {

    public ImageView iconView;
    public TextView descView;
    public ImageView logoView;
    public FrameLayout mediaContainer;
    public Button ctaButton;
    public TextView titleView;
    public ImageView centerImageView;
    public ImageView rightImageView;
    public ImageView leftImageView;
    /**
     * Context from the latest createView call, shared by image loading, SDK binding and the URL
     * click listeners, so all of them use the context of the last view created.
     */
    public Context activity;
    public LinearLayout threeImagesLayout;
    public ImageView singleImageView;
    /**
     * Holds the first view inflated for each patternType; views inflated because the cached one
     * was still attached are not stored here.
     */
    public Map<Integer, View> viewCache = new HashMap<>();

    /**
     * Static accessor the anonymous listener in bindClickUrl uses to read the context at click
     * time rather than at bind time.
     */
    public static Context getActivity(NativeAdRenderer myNativeAdRender) {
        return myNativeAdRender.activity;
    }

    /**
     * Caches one inflated view per patternType and hands the same instance back on later calls
     * while no other ad shows it, so state set by an earlier render stays until overwritten.
     */
    @Override
    public View createView(Context context, int patternType) {

        Log.d("lance","---------createView----------"+patternType);
        activity = context;
        View view = viewCache.get(patternType);
        if (view == null) {
            // Inflating with a null parent leaves the view detached, so the caller can attach it
            // to its own container.
            view = LayoutInflater.from(context).inflate(R.layout.juppqxr_fnamdn, null);
            viewCache.put(patternType, view);
        }
        // A cached view still attached elsewhere shows another ad, which keeps it: this ad gets a
        // view of its own.
        if (view.getParent() != null) {
            view = LayoutInflater.from(context).inflate(R.layout.juppqxr_fnamdn, null);
        }
        return view;
    }

    /**
     * Looks up every child view, fills icon, title and description, picks the image area from the
     * pattern type, registers clicks with the ad data, sets the CTA text, then shows or hides the
     * app info block.
     */
    @Override
    public void renderAdView(View view, WMNativeAdData nativeAdDataRef) {
        Log.d("lance", "renderAdView:" + nativeAdDataRef.getTitle());
        iconView = view.findViewById(R.id.mrxowmw);
        logoView = view.findViewById(R.id.simzrk);
        descView = view.findViewById(R.id.cbcx);
        mediaContainer = view.findViewById(R.id.bekl_hmyiqje);
        singleImageView = view.findViewById(R.id.yglau_rrlr);
        threeImagesLayout = view.findViewById(R.id.xpecg);
        leftImageView = view.findViewById(R.id.pxlsz);
        centerImageView = view.findViewById(R.id.vxcpiat);
        rightImageView = view.findViewById(R.id.bicmh);
        titleView = view.findViewById(R.id.eiwavx_wybqm);
        ctaButton = view.findViewById(R.id.btaixaz_npcklzv);
        // Without an icon URL the icon is hidden, so a reused view shows no earlier ad's icon.
        if (!TextUtils.isEmpty(nativeAdDataRef.getIconUrl())) {
            iconView.setVisibility(View.VISIBLE);
            Glide.with(activity.getApplicationContext()).load(nativeAdDataRef.getIconUrl()).into(iconView);
        } else {
            iconView.setVisibility(View.GONE);
        }

        // Empty title or description falls back to fixed text, so a reused view never keeps the
        // previous ad's text.
        if (!TextUtils.isEmpty(nativeAdDataRef.getTitle())) {
            titleView.setText(nativeAdDataRef.getTitle());
        } else {
            titleView.setText("点开有惊喜");
        }
        if (!TextUtils.isEmpty(nativeAdDataRef.getDesc())) {
            descView.setText(nativeAdDataRef.getDesc());
        } else {
            descView.setText("听说点开它的人都交了好运!");
        }
        // The root view is always clickable; each image pattern adds its own image area, and the
        // CTA button goes separately as the creative view.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(view);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(ctaButton);
        List<ImageView> imageViews = new ArrayList<>();
        int patternType = nativeAdDataRef.getAdPatternType();
        Log.d("lance","patternType:"+patternType);
        // Types 1 and 2 put one image into singleImageView. Type 3 puts three images into
        // leftImageView, centerImageView and rightImageView, with threeImagesLayout as the click
        // target. Any other type collects no image views.
        switch (patternType) {
            case 1:
            case 2: // 单张图片
            {
                singleImageView.setVisibility(View.VISIBLE);
                threeImagesLayout.setVisibility(View.GONE);
                mediaContainer.setVisibility(View.GONE);
                clickViews.add(singleImageView);
                imageViews.add(singleImageView);
            }
            break;
            case 3: { // 三张图片
                threeImagesLayout.setVisibility(View.VISIBLE);
                singleImageView.setVisibility(View.GONE);
                mediaContainer.setVisibility(View.GONE);
                clickViews.add(threeImagesLayout);
                imageViews.add(leftImageView);
                imageViews.add(centerImageView);
                imageViews.add(rightImageView);
            }
            break;
        }

        // For types 1 to 3 the click list is complete here; type 4 binds its media into
        // mediaContainer only after this call.
        nativeAdDataRef.bindViewForInteraction(activity, view, clickViews, creativeViews, logoView);

        // A non-empty list means type 1, 2 or 3; type 4 instead shows the media container and
        // hides both image areas.
        if (!imageViews.isEmpty()) {
            nativeAdDataRef.bindImageViews(activity, imageViews, 0);
        } else if (patternType == 4) { // 视频
            singleImageView.setVisibility(View.GONE);
            threeImagesLayout.setVisibility(View.GONE);
            mediaContainer.setVisibility(View.VISIBLE);
            nativeAdDataRef.bindMediaView(activity, mediaContainer);
        }

        //cta按钮文字设置
        String text = nativeAdDataRef.getCTAText();
        Log.d("lance", "ctaText:" + text);
        // An empty CTA text leaves the button invisible but still taking its space.
        setCtaText(text);

        LinearLayout containerLayout = view.findViewById(R.id.cbka_nrfgwxw);
        WMNativeAdData.AppInfo appInfo = nativeAdDataRef.getAppInfo();
        // The app info block shows only for interaction type 1 with app info present; otherwise it
        // is hidden and the error line is logged.
        if (nativeAdDataRef.getInteractionType() == 1 && appInfo != null) {
            containerLayout.setVisibility(View.VISIBLE);

            TextView appNameTV = view.findViewById(R.id.embfc_jimuz);
            TextView appPermissionTV = view.findViewById(R.id.yatifr);
            TextView appPrivacyTV = view.findViewById(R.id.rrjcf);
            TextView appFuncTV = view.findViewById(R.id.lsig_uwdyymu);
            View viewPermission = view.findViewById(R.id.slfpnkc);
            View viewPrivacy = view.findViewById(R.id.lraoqjc_cttdxae);

            // Joins the non-empty parts with " | ": name "A", no version and developer "B" give
            // the name label, A, " | ", the developer label, B. With no name, the text begins with
            // the separator.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(appInfo.getAppName())) {
                sb.append("应用名称：").append(appInfo.getAppName());
            }
            if (!TextUtils.isEmpty(appInfo.getAppVersion())) {
                sb.append(" | 应用版本：").append(appInfo.getAppVersion());
            }
            if (!TextUtils.isEmpty(appInfo.getDeveloperName())) {
                sb.append(" | 开发者：").append(appInfo.getDeveloperName());
            }
            // All three parts empty leaves the builder empty and hides the line.
            if (!TextUtils.isEmpty(sb.toString())) {
                appNameTV.setVisibility(View.VISIBLE);
                appNameTV.setText(sb.toString());
            } else {
                appNameTV.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appInfo.getPermissionInfoUrl())) {
                appPermissionTV.setVisibility(View.VISIBLE);
                bindClickUrl(appPermissionTV, appInfo.getPermissionInfoUrl());
            } else {
                appPermissionTV.setVisibility(View.GONE);
                // Clearing the listener stops a reused view from opening an earlier ad's URL.
                appPermissionTV.setOnClickListener(null);
            }
            if (!TextUtils.isEmpty(appInfo.getPrivacyUrl())) {
                appPrivacyTV.setVisibility(View.VISIBLE);
                bindClickUrl(appPrivacyTV, appInfo.getPrivacyUrl());
            } else {
                appPrivacyTV.setVisibility(View.GONE);
                appPrivacyTV.setOnClickListener(null);
            }
            if (!TextUtils.isEmpty(appInfo.getFunctionDescUrl())) {
                appFuncTV.setVisibility(View.VISIBLE);
                bindClickUrl(appFuncTV, appInfo.getFunctionDescUrl());
            } else {
                appFuncTV.setOnClickListener(null);
                appFuncTV.setVisibility(View.GONE);
            }
        } else {
            Log.e("new androidx component:", "appInfo null");
            containerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * On click, opens url with a VIEW intent in whatever app handles it. NEW_TASK lets
     * startActivity run from a non-activity context, combined here with CLEAR_TASK. Any failure,
     * such as no app handling the URL, is caught and printed, so the click does not crash.
     */
    public final void bindClickUrl(View view, final String url) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // With no context stored yet, the click does nothing.
                    if (getActivity(NativeAdRenderer.this) != null) {
                        getActivity(NativeAdRenderer.this).startActivity(intent);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //用来展示cta CallToAction call 召唤  Action 行动
    public void setCtaText(String text) {
        if (!TextUtils.isEmpty(text)) {
            ctaButton.setText(text);
            ctaButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the layout around it does
            // not shift between ads.
            ctaButton.setVisibility(View.INVISIBLE);
        }
    }

}
