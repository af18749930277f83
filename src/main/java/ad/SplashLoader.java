/*
 * Shows a splash ad from a per-id cache and, when no usable ad is cached, starts a fresh load
 * instead. show2 looks up the ad id in the shared AdReportManager. If it finds a ready WMSplashAd,
 * it rebinds that ad's stored SplashAdListener to the current activity, container and delegate,
 * then shows it. A missing, wrong-typed or unready entry sends control to loadAd. loadAd clears
 * the cache entry, stores a new listener for the next show2, attaches a BiddingStatusListener and
 * only loads. Any exception in show2 is recorded on the delegate and followed by release.
 */
package ad;

import android.util.Log;

import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdRequest;

import java.util.HashMap;
import java.util.Map;

import app.ad.ids.AdReportManager;
import app.ad.ids.ReportManager;
import app.splash.ad.SplashAdBuilder;
import app.splash.ad.SplashAdListener;
import app.sdk.core.util.DimenUtils;
import app.sdk.core.util.DisplayUtils;

public class SplashLoader extends SplashAdBuilder {
    public WMSplashAd splashAd;

    public String logTag = "SigSplash";

    @Override
    public void show2() {
        try {

            if (this.delegate != null) {
                this.delegate.putValue(PlateStringUtils.getString(R.string.onecdiq), this.entry.getLuckId());
            }
            ReportManager.getInstance().reportRecords();
            // The map holds plain Objects and loadAd stores null, so an entry can be absent, null
            // or of another type.
            if (AdReportManager.getInstance().get(this.entry.getLuckId()) == null || !(AdReportManager.getInstance().get(this.entry.getLuckId()) instanceof WMSplashAd)) {
                Log.e(logTag, "\u65e0\u7f13\u5b58  splashAd null");
                loadAd();
                return;
            }
            splashAd = (WMSplashAd) AdReportManager.getInstance().get(this.entry.getLuckId());
            if (!splashAd.isReady()) {
                Log.e(logTag, "\u65e0\u7f13\u5b58 isReady false");
                loadAd();
                return;
            }
            Log.e(logTag, "\u6709\u7f13\u5b58 to show");
            if (AdReportManager.getInstance().getListener(this.entry.getLuckId()) != null) {
                // Running setup again on the listener saved at load time points its callbacks at
                // this call's activity, container and delegate.
                AdReportManager.getInstance().getListener(this.entry.getLuckId()).setup(this.activity, splashAd, this.adContainer, this.entry.getLuckId(), this.delegate, this.preload, null);
            }
            if (this.adContainer != null) {
                this.adContainer.removeAllViews();
                this.splashAd.showAd(this.adContainer);
                // Nulling the container after showing keeps a later show2 on this object from
                // showing into it again.
                this.adContainer = null;
            }
        } catch (Exception e) {
            if (this.delegate != null) {
                this.delegate.insertRecord(PlateStringUtils.getString(R.string.onecdiq), this.entry.getLuckId(), e.getMessage());
            }
            release();
        }
    }

    @Override
    public void release() {
        if (this.splashAd != null) {
            this.splashAd = null;
        }
        super.release();
    }

    public final void loadAd() {
        // Overwrites any older cached ad for this id with null, so show2 takes the load path until
        // a WMSplashAd is stored under the id.
        AdReportManager.getInstance().put(this.entry.getLuckId(), null);
        final Map<String, Object> map_tag = new HashMap<>();
        // Each requested size is the screen size plus 100 dp; if dpToPx(100) gives 300, a
        // 1080-pixel-wide screen yields 1380.
        map_tag.put("ad_key_width", DisplayUtils.getScreenWidth(activity) + DimenUtils.dpToPx(100.0F));
        map_tag.put("ad_key_height", DisplayUtils.getScreenHeight(activity) + DimenUtils.dpToPx(100.0F));
        final SplashAdListener splashAdListener = new SplashAdListener();
        WMSplashAdRequest adRequest = new WMSplashAdRequest(this.entry.getLuckId(), null, map_tag);
        this.splashAd = new WMSplashAd(this.activity, adRequest, splashAdListener);
        // The listener is built before the ad because the ad constructor takes it, and it is set
        // up afterwards because setup takes the ad.
        splashAdListener.setup(this.activity, this.splashAd, this.adContainer, this.entry.getLuckId(), this.delegate, this.preload, null);
        AdReportManager.getInstance().putListener(this.entry.getLuckId(), splashAdListener);
        splashAd.setAdSourceStatusListener(new BiddingStatusListener());

        this.splashAd.loadAdOnly();
        ReportManager.getInstance().reportJhCount();
    }
}
