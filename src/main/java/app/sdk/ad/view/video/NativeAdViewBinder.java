/*
 * Renders Windmill native ads into one inflated layout, with custom placement of icon, text,
 * images and video. The SDK first calls createView to get a container for an ad pattern type, then
 * calls renderAdView with that view and the ad data. renderAdView looks up the child views and
 * shows the top and bottom sections according to displayType. It fills the icon, title and
 * description, with fallbacks for empty values, and hands the click views, image views or media
 * container back to the ad for binding. renderAdView uses the context stored by createView, so
 * createView must run first.
 */
package app.sdk.ad.view.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidx.provider.R;
import com.bumptech.glide.Glide;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 原生广告自定义渲染 */
public class NativeAdViewBinder implements WMNativeAdRender<WMNativeAdData> {
    public LinearLayout adRootLayout;//整个广告的父级布局
    public RelativeLayout relativeTop;
    public RelativeLayout relativeBottom;
    public ImageView closeView;//关闭按钮
    public ImageView iconView;//广告图标
    public TextView titleText;//广告标题
    public TextView descText;//广告描述
    public FrameLayout mediaContainer;
    public ImageView imageSingle;
    public LinearLayout linearImages;
    public ImageView imageLeft;
    public ImageView imageCenter;
    public ImageView imageRight;

    public Context context;
    /**
     * Keyed by ad pattern type, with one inflated view per type; a cached view that is no longer
     * attached is handed out again on the next createView call for that type.
     */
    public Map<Integer, View> viewCache = new HashMap<>();
    /**
     * 按广告类型缓存布局, 所有类型共用同一个布局
     */
    @Override
    public View createView(Context context, int adPatternType) {
        Log.d("NativeAdRender","---------createView----------"+adPatternType);
        // Kept in a field because renderAdView, which gets no context argument, passes it to Glide
        // and to every binding call on the ad.
        this.context=context;
        View container = viewCache.get(adPatternType);
        if (container == null) {
            container = LayoutInflater.from(context).inflate(R.layout.aohp_uxickg, null);
            viewCache.put(adPatternType, container);
        }
        // A cached view still attached from an earlier render shows that ad, which keeps it: this
        // ad gets a view of its own.
        if (container.getParent() != null) {
            container = LayoutInflater.from(context).inflate(R.layout.aohp_uxickg, null);
        }
        return container;
    }

    @Override
    public void renderAdView(View view, final WMNativeAdData ad) {
        Log.d("NativeAdRender","renderAdView:"+ad.getTitle());
        adRootLayout=(LinearLayout)view.findViewById(R.id.yqamq);
        relativeTop = view.findViewById(R.id.rsoaqdt_ybntyyd);
        relativeBottom = view.findViewById(R.id.ruvesm_ubxmq);
        // displayType 1 shows only the top section, 2 only the bottom, and any other value,
        // including the default 0, shows both.
        if (displayType==1){
            relativeTop.setVisibility(View.VISIBLE);
            relativeBottom.setVisibility(View.GONE);
        }else if (displayType==2){
            relativeTop.setVisibility(View.GONE);
            relativeBottom.setVisibility(View.VISIBLE);
        }else {
            relativeTop.setVisibility(View.VISIBLE);
            relativeBottom.setVisibility(View.VISIBLE);
        }
        iconView = view.findViewById(R.id.mrxowmw);
        closeView = view.findViewById(R.id.simzrk);
        descText = view.findViewById(R.id.cbcx);
        mediaContainer = (FrameLayout) view.findViewById(R.id.bekl_hmyiqje);
        imageSingle = view.findViewById(R.id.yglau_rrlr);
        linearImages=view.findViewById(R.id.xpecg);
        imageLeft = view.findViewById(R.id.pxlsz);
        imageCenter = view.findViewById(R.id.vxcpiat);
        imageRight = view.findViewById(R.id.bicmh);
        titleText = view.findViewById(R.id.eiwavx_wybqm);
        // With an empty icon URL the icon is hidden, so a reused view shows no earlier ad's icon.
        if (!TextUtils.isEmpty(ad.getIconUrl())) {
            iconView.setVisibility(View.VISIBLE);
            Glide.with(context.getApplicationContext()).load(ad.getIconUrl()).into(iconView);
        } else {
            iconView.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats null like an empty string, so a missing title falls back to the
        // placeholder, which also overwrites text left by an earlier ad in a reused view.
        if (!TextUtils.isEmpty(ad.getTitle())) {
            titleText.setText(ad.getTitle());
        } else {
            titleText.setText("点开有惊喜");
        }
        if (!TextUtils.isEmpty(ad.getDesc())) {
            descText.setText(ad.getDesc());
        } else {
            descText.setText("听说点开它的人都交了好运!");
        }
        List<View> clickViews = new ArrayList<>();
        // The root layout and the whole view are always clickable, and the pattern branches below
        // add the image area for image ads.
        clickViews.add(adRootLayout);
        clickViews.add(view);
        List<View> creativeViews = new ArrayList<>();
        List<ImageView> imageViewList = new ArrayList<>();
        // 广告类型: 1、2 单图, 3 三图, 4 视频
        int patternType=ad.getAdPatternType();
        Log.d("NativeAdRender","patternType:"+patternType);
        if(patternType == 1 || patternType == 2){
            //单图广告样式
            imageSingle.setVisibility(View.VISIBLE);
            linearImages.setVisibility(View.GONE);
            mediaContainer.setVisibility(View.GONE);
            clickViews.add(imageSingle);
            imageViewList.add(imageSingle);
        }else if (patternType == 3) {
            //"左、中、右"三图广告样式
            imageSingle.setVisibility(View.GONE);
            linearImages.setVisibility(View.VISIBLE);
            mediaContainer.setVisibility(View.GONE);
            clickViews.add(linearImages);
            imageViewList.add(imageLeft);
            imageViewList.add(imageCenter);
            imageViewList.add(imageRight);
        }

        // Interaction is bound before images or media, with an empty creative view list and
        // closeView passed as the last argument.
        ad.bindViewForInteraction(context, view, clickViews, creativeViews, closeView);

        //有图片控件时绑定图片, 否则视频广告绑定视频容器
        if (!imageViewList.isEmpty()) {
            // For pattern 3 the image views are passed in left, center, right order; for patterns
            // 1 and 2 only the single image is passed.
            ad.bindImageViews(context, imageViewList, 0);
        } else if(patternType == 4){
            //视频广告样式
            imageSingle.setVisibility(View.GONE);
            linearImages.setVisibility(View.GONE);
            mediaContainer.setVisibility(View.VISIBLE);
            ad.bindMediaView(context, mediaContainer);
        }
        Log.d("NativeAdRender","ctaText:"+ad.getCTAText());
    }
    public int displayType=0;

    /**
     * displayType is fixed at construction and read again on every renderAdView call.
     */
    public NativeAdViewBinder(int displayType){
        this.displayType=displayType;
    }
}
