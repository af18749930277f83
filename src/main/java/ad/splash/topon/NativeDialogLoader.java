/*
 * Reuses NativeFeedLoader's request and listener but sends the loaded ad view into a new Dialog
 * instead of adContainer. A dismissed dialog or an activity that is already closing leads to
 * close.
 */
package ad.splash.topon;

import android.app.Dialog;

import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.anythink.nativead.api.ATNativeAdView;

/**
 * Shows a TopOn native ad in a dialog over the activity; closing the dialog closes the ad.
 */
public class NativeDialogLoader extends NativeFeedLoader {

    @Override
    public void render(ATNativeAdView adView) {
        // A closing activity shows nothing and ends the request as closed.
        if (activity.isFinishing() || activity.isDestroyed()) {
            close();
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(adView);
        dialog.setOnDismissListener(d -> close());
        dialog.show();
    }

    /**
     * When helper is null the close report is skipped, but release still runs.
     */
    public void close() {
        if (null != helper) {
            helper.moveItem(PlateStringUtils.getString(R.string.wjom_knxjwl), entry.getLuckId());
        }
        release();
    }
}
