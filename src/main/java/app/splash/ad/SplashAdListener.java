/*
 * Receives the splash ad events from the WindMill SDK for one load and turns them into EntryStore
 * records, ReportManager events and calls on the ClassifyListener. setup must run before the SDK
 * fires any event, because every callback reads the fields it fills. The builder and listener may
 * be null, and each use checks first. A ready load caches the ad in AdReportManager and shows it
 * in the container if one was given. A failed or not-ready load caches null, records the failure
 * and reports an error. Presenting the ad records its price and may start the next preload.
 */
package app.splash.ad;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.androidx.basis.BasisTask;
import com.androidx.provider.R;
import com.androidx.provider.callback.ClassifyListener;
import com.androidx.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;

import app.ads.mix.base.EntryStore;
import app.ad.ids.AdPlacementIds;
import app.ad.ids.ReportManager;
import app.ad.ids.AdReportManager;
import app.ad.sdk.windmill.preload.AdPreloader;
import app.sdk.core.util.EcpmFormatter;

public class SplashAdListener implements WMSplashAdListener {

    public String logTag = "SigSplash";;
    public Context context;
    public WMSplashAd splashAd;
    public ViewGroup container;
    public String placementId;
    public EntryStore builder;
    public ClassifyListener listener;
    public boolean preload;

    public void setup(Context context, WMSplashAd splashAd, ViewGroup container, String placementId, EntryStore builder, boolean preload, ClassifyListener listener) {
        this.context = context;
        this.splashAd = splashAd;
        this.container = container;
        this.placementId = placementId;
        this.builder = builder;
        this.preload = preload;
        this.listener = listener;
    }

    @Override
    public void onSplashAdSuccessLoad(String placementId) {
        // A load callback alone is not enough: the ad must also report ready, otherwise the code
        // below treats it like a failure.
        if(splashAd != null && splashAd.isReady()){

            Log.e(logTag,"\u9884\u7f13\u5b58 \u5f00\u5c4f\u6210\u529f");
            AdReportManager.getInstance().put(this.placementId,splashAd);
            if(container != null){
                container.removeAllViews();
                splashAd.showAd(container);
                // Clearing the container means a second success callback caches the ad again but
                // does not show it twice.
                container = null;
            }
            if(listener != null){ listener.success(); }
        }else{

            Log.e(logTag,"\u9884\u7f13\u5b58 \u5f00\u5c4f\u5931\u8d25isAdReady\u4e3afalse");
            AdReportManager.getInstance().put(this.placementId,null);
            // The store call is keyed by the one fixed string resource and by this listener's
            // placement id, not the id the SDK passed in.
            if(builder != null){ builder.moveItem(PlateStringUtils.getString(R.string.onecdiq), this.placementId); }
            if(listener != null){

                // Both report events, code 0 then code 2, are sent only when a listener is set.
                // Each uses the position name and id of the entry looked up for BASIS_ZERO, and
                // the second carries the reason text.
                ReportManager.getInstance().reportEvent(0,  PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.ZERO_ID,  "", ReportManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionName(), ReportManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionId());
                ReportManager.getInstance().reportEvent(2,  PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.ZERO_ID, "isAdReady\u4e3afalse"                 , ReportManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionName(), ReportManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionId());

                listener.error("sigSplashAd isAdReady\u4e3afalse");
            }
        }
    }

    @Override
    public void onSplashAdFailToLoad(WindMillError windMillError, String placementId) {

        Log.e(logTag,"\u9884\u52a0\u8f7d \u5f00\u5c4f\u5931\u8d25 " + windMillError.getMessage());

        // Storing null replaces any ad cached earlier under this placement, so a later lookup
        // finds no ad.
        AdReportManager.getInstance().put(this.placementId,null);
        if(builder != null){ builder.insertRecord(PlateStringUtils.getString(R.string.onecdiq), this.placementId, windMillError.getMessage()); }
        if(listener != null){

            ReportManager.getInstance().reportEvent(0,  PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.ZERO_ID,  "", ReportManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionName(), ReportManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionId());
            ReportManager.getInstance().reportEvent(2,  PlateStringUtils.getString(R.string.onecdiq), AdPlacementIds.ZERO_ID, windMillError.getMessage() , ReportManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionName(), ReportManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionId());

            listener.error(windMillError.getMessage());
        }
    }

    @Override
    public void onSplashAdSuccessPresent(AdInfo adInfo) {

        Log.d(logTag,"onSplashAdSuccessPresent" + adInfo.geteCPM());

        // The eCPM from the SDK is divided by 100 to one decimal place before it is saved and
        // reported; for example, 1250 becomes 12.5.
        if(builder != null){ builder.saveEntry(PlateStringUtils.getString(R.string.onecdiq), this.placementId, adInfo.getNetworkPlacementId(), adInfo.getNetworkName(), EcpmFormatter.divide(adInfo.geteCPM(),"100",1), String.valueOf(adInfo.getNetworkId()), null);}

        ReportManager.getInstance().reportPrice(1, EcpmFormatter.divide(adInfo.geteCPM(),"100",1));

        // preload the next splash ad when the switch is on and this load asked for it
        if(ReportManager.getInstance().getPreKaiPSwitch() == 1){
            // Both conditions must hold: the switch must read exactly 1 and this listener must
            // have been set up with preload true.
            if(preload){AdPreloader.preloadSplash(context,null);}
        }
    }

    @Override
    public void onSplashAdClicked(AdInfo adInfo) {
        Log.d(logTag,"onSplashAdClicked");

        // Clicks are recorded with replaceItem, under the same resource string and placement id as
        // the other records.
        if(builder != null){ builder.replaceItem(PlateStringUtils.getString(R.string.onecdiq), this.placementId); }
    }

    @Override
    public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd iwmSplashEyeAd) {
        Log.d(logTag,"onSplashClosed");

        // Closing records through moveItem, the same call made when a loaded ad is not ready.
        if(builder != null){ builder.moveItem(PlateStringUtils.getString(R.string.onecdiq), this.placementId); }
    }

}
