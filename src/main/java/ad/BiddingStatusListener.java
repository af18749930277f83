/*
 * Ignores every per-source ad status event except two: load failure, which only writes a debug
 * log, and bidding failure. On bidding failure it registers a callback with the Actor singleton.
 * That callback returns the caller's local bid map with its "ecpm" entry rewritten from the
 * reported winner price.
 */
package ad;

import android.util.Log;

import com.windmill.sdk.WMAdSourceStatusListener;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.xbid.Actor;

import java.util.Map;
import java.util.Objects;

import app.sdk.core.util.EcpmFormatter;

public class BiddingStatusListener implements WMAdSourceStatusListener {
    @Override
    public void onAdSourceLoadStart(AdInfo adInfo) {

    }

    @Override
    public void onAdSourceLoadSuccess(AdInfo adInfo) {

    }

    @Override
    public void onAdSourceLoadFailed(AdInfo adInfo, WMAdapterError error) {
        // Only the event name is logged; the ad info and error are dropped.
        Log.d("Custom Rules", "onAdSourceLoadFailed");
    }


    @Override
    public void onAdSourceBiddingStart(AdInfo adInfo) {

    }

    @Override
    public void onAdSourceBiddingSuccess(AdInfo adInfo) {

    }

    @Override
    public void onAdSourceBiddingFailed(AdInfo adInfo, WMAdapterError error) {
        //竞价失败回传胜出价格
        Actor.getInstance().registerBiddingInfo(new Actor.XBiddingInfo() {
            @Override
            public Map<String, String> getBidInfoFromYou(int status, boolean isExclusive, Map<String, Object> newBidInfo, Map<String, String> localBidInfoMap) {
                //当获取失败或者独占接入时返回null
                if (localBidInfoMap == null || isExclusive) {
                    // Returning null here leaves the local bid info untouched.
                    return null;
                }
                // Throws NullPointerException when newBidInfo has no "winner_ecpm" entry or maps
                // it to null.
                String ecpm = Objects.requireNonNull(newBidInfo.get("winner_ecpm")).toString();
                //根据竞价胜出价格回传
                String currency = "800";
                // The value comes from EcpmFormatter.divide applied to the winner price, "800" and
                // 1. The caller's map is changed in place and then returned.
                localBidInfoMap.put("ecpm", EcpmFormatter.divide(ecpm, currency, 1));
                return localBidInfoMap;
            }
        });
    }
}
