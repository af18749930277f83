/*
 * Routes one ad request for an activity to a concrete loader, and reports each loader event before
 * passing it on to the caller's ResourceCallback. A Builder collects the activity, placement
 * entry, container, flags and callback. loadAd builds a WindMill preload loader directly when
 * there is no entry; otherwise it passes the entry's type id to showAd, which matches it against
 * type codes read from string resources and picks a loader by whether a container was given. Every
 * loader gets the same settings and is wired to reporter, whose methods upload a parameter map
 * through ReportManager and then notify the callback. A failed activity check or an unknown type
 * ends the request at once with onClose and then onError.
 */
package ad;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.androidx.basis.BasisTask;
import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.provider.R;
import com.androidx.provider.callback.ResourceCallback;
import com.androidx.utils.PlateContextUtils;
import com.androidx.utils.PlateRomUtils;
import com.androidx.utils.PlateStringUtils;

import java.util.HashMap;
import java.util.Map;

import app.splash.ad.SplashAdBuilder;
import app.ads.mix.base.EntryStore;
import ad.splash.core.topon.NativeAdRenderer;
import ad.splash.topon.MixAdLoader;
import app.ads.mix.sigmob.AdLoader;
import app.sdk.ad.view.video.WindmillNativeAdHolder;
import app.ad.ids.ReportManager;
import ad.splash.topon.NativeDialogLoader;
import ad.splash.topon.NativeFeedLoader;
import ad.splash.topon.RewardAdLoader;
import app.ads.mix.util.ActivityChecker;

/**
 * The settings are copied from the Builder and never change; only loader is replaced, on each
 * request.
 */
public class AdDispatcher {
    public final Activity activity;
    public final ViewGroup container;
    /**
     * This is only forwarded to the loader's enabled() and is never read here.
     */
    public final boolean enabled;
    public final ResourceCallback callback;
    public final BasisEntry entry;
    /**
     * slotId and adType are only forwarded to the loader. Which loader is used depends on showAd's
     * type argument, not on these.
     */
    public final int slotId;
    public final int adType;
    /**
     * Holds the loader built by the last loadAd or showAd call. Each call replaces it.
     */
    public SplashAdBuilder loader;
    /**
     * Turns loader events into reports with report_type 0 to 4 and then forwards them to the
     * caller's callback, if one is set.
     */
    public final EntryStore reporter = new EntryStore() {
        // Report type 0, sent when a loader starts its request. The caller's callback is not told.
        @Override
        public void putValue(String source, String id) {
            report(0, source, id);
        }

        @Override
        public void replaceItem(String source, String id) {
            // Only on Huawei with getHzhType() == 1 is a "background" broadcast sent before report
            // type 3.
            if (PlateRomUtils.isHuaWei()) {
                if (BasisTask.obBasisBuilder().getHzhType() == 1) {
                    Intent intent = new Intent("background");
                    PlateContextUtils.mContext.sendBroadcast(intent);
                }
            }
            report(3, source, id);
        }

        // Report type 4 when the ad closes, then onClose. RewardAdLoader calls this before
        // loadPage or release, so the caller sees onClose before onRewardFinish or onError.
        @Override
        public void moveItem(String source, String id) {
            report(4, source, id);
            if (callback != null) {
                callback.onClose();
            }
        }

        // Report type 1 on impression, with network, price and wz, then onShow. A price that is
        // not a number throws inside report, so onShow is not reached.
        @Override
        public void saveEntry(String source, String id, String networkSlotId, String networkName, String price, String wz, BasisEntry entry) {
            // Callers pass the network slot id before the network name.
            report(source, id, networkName, networkSlotId, price, wz, entry);
            if (callback != null) {
                callback.onShow();
            }
        }

        // Report type 2 with the error text, for setup, load or play failures.
        @Override
        public void insertRecord(String source, String id, String msg) {
            report(source, id, msg);
            if (callback != null) {
                // On failure, onClose always comes before onError, as in loadAd and showAd.
                callback.onClose();
                callback.onError();
            }
        }

        // Nothing is reported here. RewardAdLoader passes clicked as 1 if the ad was clicked and
        // otherwise 0, and the ecpm as text.
        @Override
        public void loadPage(int clicked, String ecpm) {
            if (callback != null) {
                callback.onRewardFinish(clicked, ecpm);
            }
        }


        // RewardAdLoader calls this when the ad closes without a reward, so the caller gets
        // onClose from moveItem and then onError.
        @Override
        public void release() {
            if (callback != null) {
                callback.onError();
            }
        }
    };

    /**
     * Values are read from the builder once, so later changes to the builder do not affect this
     * dispatcher.
     */
    public AdDispatcher(Builder builder) {
        activity = builder.activity;
        entry = builder.entry;
        container = builder.container;
        enabled = builder.enabled;
        callback = builder.callback;
        slotId = builder.slotId;
        adType = builder.adType;
    }

    /**
     * The activity is checked here only when entry is null. With an entry, showAd makes the same
     * check.
     */
    public void loadAd() {
        if (entry == null) {
            Log.i("request source", "yBean null");
            // The activity must exist, not be finishing and pass ActivityChecker. Otherwise the
            // caller gets onClose then onError and nothing loads.
            if (activity == null || activity.isFinishing() || !(ActivityChecker.isActive(activity))) {
                Log.i("request source", "参数缺失 activity不存在");
                if (callback != null) {
                    callback.onClose();
                    callback.onError();
                }
                return;
            }
            // With no entry, the WindMill mix loader is built without entry() and without going through the
            // type table.
            loader = new app.ads.mix.windmill.preload.MixAdLoader();
            loader.activity(activity)
                    .container(container)
                    .enabled(enabled)
                    .callback(reporter)
                    .adType(adType)
                    .slotId(slotId)
                    .build();
        } else {
            // The entry's luck type id, not adType, decides which loader showAd picks.
            Log.i("request source", "luckTypeId=" + entry.getLuckTypeId() + "--luckId=" + entry.getLuckId());
            showAd(entry.getLuckTypeId());
        }
    }

    /**
     * Example: with a container, a type equal to the zead code gives NativeFeedLoader. Without a
     * container, the same code gives NativeDialogLoader.
     */
    public final void showAd(int type) {
        // This repeats the check in loadAd because showAd is public and can be called directly.
        if (activity == null || activity.isFinishing() || !(ActivityChecker.isActive(activity))) {
            Log.i("request source", "参数缺失");
            if (callback != null) {
                callback.onClose();
                callback.onError();
            }
            return;
        }
        // A container selects the in-container loaders. Without one, the full-screen and overlay
        // loaders are tried first. The same code can pick a different loader on each side: fifvwoe
        // gives NativeFeedAdapter here but WindmillNativeAdHolder below.
        if (container != null) {
            // Each type code is read from a string resource, passed through decrypt and parsed as
            // an int on every call. A decrypted value that is not an integer throws
            // NumberFormatException. The first matching branch wins.
            if (type == Integer.parseInt(ReportManager.getInstance().decrypt(PlateStringUtils.getString(R.string.zead)))) {
                loader = new NativeFeedLoader();
            } else if (type == Integer.parseInt(ReportManager.getInstance().decrypt(PlateStringUtils.getString(R.string.fifvwoe)))) {
                loader = new NativeFeedAdapter();
            } else if (type == Integer.parseInt(ReportManager.getInstance().decrypt(PlateStringUtils.getString(R.string.wvyqr)))) {
                // The wvyqr and iwyyl_fmeiwz codes select the same loaders whether or not a
                // container was given.
                loader = new SplashLoader();
            } else if (type == Integer.parseInt(ReportManager.getInstance().decrypt(PlateStringUtils.getString(R.string.iwyyl_fmeiwz)))) {
                loader = new NativeAdRenderer();
            } else {
                // When no code matches, loader keeps whatever the previous call set, and the
                // request ends.
                Log.i("request source", "资源Id没有");
                if (callback != null) {
                    callback.onClose();
                    callback.onError();
                }
                return;
            }
        } else {
            // Two different codes both select the TopOn interstitial loader.
            if (type == Integer.parseInt(ReportManager.getInstance().decrypt(PlateStringUtils.getString(R.string.rnukzf_uiwxog))) || type == Integer.parseInt(ReportManager.getInstance().decrypt(PlateStringUtils.getString(R.string.hopj_yftncz)))) {
                loader = new MixAdLoader();
            } else if (type == Integer.parseInt(ReportManager.getInstance().decrypt(PlateStringUtils.getString(R.string.mdprp))) || type == Integer.parseInt(ReportManager.getInstance().decrypt(PlateStringUtils.getString(R.string.rwzrp)))) {
                // The mdprp and rwzrp codes both select InterstitialAdManager.
                loader = new InterstitialAdManager();
            } else if (type == Integer.parseInt(ReportManager.getInstance().decrypt(PlateStringUtils.getString(R.string.cmxakcb)))) {
                // The reward loader appears only in this no-container branch.
                loader = new RewardAdLoader();
            }  else if (type == Integer.parseInt(ReportManager.getInstance().decrypt(PlateStringUtils.getString(R.string.feip)))) {
                loader = new AdLoader();
            }else if (type == Integer.parseInt(ReportManager.getInstance().decrypt(PlateStringUtils.getString(R.string.fifvwoe)))) {
                loader = new WindmillNativeAdHolder();
            } else if (type == Integer.parseInt(ReportManager.getInstance().decrypt(PlateStringUtils.getString(R.string.zead)))) {
                loader = new NativeDialogLoader();
            } else if (type == Integer.parseInt(ReportManager.getInstance().decrypt(PlateStringUtils.getString(R.string.wvyqr)))) {
                loader = new SplashLoader();
            } else if (type == Integer.parseInt(ReportManager.getInstance().decrypt(PlateStringUtils.getString(R.string.iwyyl_fmeiwz)))) {
                loader = new NativeAdRenderer();
            } else {
                Log.i("request source", "资源Id没有");
                if (callback != null) {
                    callback.onClose();
                    callback.onError();
                }
                return;
            }
        }
        // Every chosen loader gets the same settings. Events come back through reporter, so
        // each is reported before the caller's callback sees it.
        loader.activity(activity).container(container)
                .enabled(enabled)
                .entry(entry)
                .callback(reporter)
                .adType(adType)
                .slotId(slotId)
                .build();
    }

    /**
     * Used for report types 0, 3 and 4, which carry only the shared fields.
     */
    public final void report(int type, String source, String id) {
        Map<String, Object> params = report(type, source, id, null);
        ReportManager.getInstance().uploadProgress(params);
    }

    /**
     * Report type 1. The entry argument counts only when this dispatcher has no entry of its own;
     * the loaders shown pass null. Example price: "1.25" is sent as 1.25, and "" as the integer 0.
     */
    public final void report(String source, String id, String networkName, String networkSlotId, String price, String wz, BasisEntry entry) {
        Map<String, Object> params = report(1, source, id, entry);
        params.put("m_ktnetwork_name", networkName);
        params.put("m_ktnetwork_slot_id", networkSlotId);
        // A null or empty price is reported as 0. Any other text must parse as a double or this
        // throws.
        params.put("price", TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price));
        params.put("wz", wz);
        ReportManager.getInstance().uploadProgress(params);
    }

    /**
     * Report type 2. Example: a 120-character message is sent as its first 50 characters, while a
     * 30-character one is sent whole.
     */
    public final void report(String source, String id, String errorContent) {
        Map<String, Object> params = report(2, source, id, null);
        String msg = errorContent;
        if (msg != null) {
            // The error text is cut to its first 50 characters. A null message is sent as "".
            if (msg.length() > 50) {
                msg = msg.substring(0, 50);
            }
        }
        params.put("msg", msg == null ? "" : msg);
        ReportManager.getInstance().uploadProgress(params);
    }

    /**
     * This builds the fields shared by every report. The overloads above add their own fields and
     * upload.
     */
    public final Map<String, Object> report(int type, String source, String id, BasisEntry entry) {
        // Each report gets a new map, so one overload's extra keys never reach another report.
        Map<String, Object> params = new HashMap<>();
        params.put("bt_id", id);
        params.put("report_type", type);
        // The manager's own entry takes precedence over the entry passed in. The passed entry is
        // used only when the manager was built without one.
        if (this.entry != null) {
            params.put("bt_pname", this.entry.getPositionName());
            params.put("bt_pid", this.entry.getPositionId());
        } else if (entry != null) {
            params.put("bt_pname", entry.getPositionName());
            params.put("bt_pid", entry.getPositionId());
        }
        // The source is always decrypted before upload. The id goes out as given.
        params.put("source", ReportManager.getInstance().decrypt(source));
        return params;
    }

    /**
     * Activity and entry are fixed at construction. Everything else defaults to false, 0 or null
     * unless set.
     */
    public static class Builder {
        public final Activity activity;
        public final BasisEntry entry;
        public boolean enabled;
        public ViewGroup container;
        public ResourceCallback callback;
        public int slotId;
        public int adType;

        /**
         * Either value may be null. A null activity ends loadAd and showAd with onClose and
         * onError, and a null entry makes loadAd use the WindMill loader.
         */
        public Builder(Activity activity, BasisEntry entry) {
            this.activity = activity;
            this.entry = entry;
        }

        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder adType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder container(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder callback(ResourceCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder slotId(int slotId) {
            this.slotId = slotId;
            return this;
        }

        /**
         * Each build makes a new dispatcher. Nothing is requested until loadAd or showAd is
         * called.
         */
        public AdDispatcher build() {
            return new AdDispatcher(this);
        }
    }
}
