// Stand-in for the WindMill (Sigmob ToBid) ad SDK: not rebuilt; called members only, so the app's ad code runs.
package com.windmill.xbid;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Keeps the registered bidding reporters; the stand-in never runs an auction, so none is asked. */
public class Actor {
    private static final Actor INSTANCE = new Actor();
    private final List<XBiddingInfo> infos = new ArrayList<>();

    public static Actor getInstance() {
        return INSTANCE;
    }

    public void registerBiddingInfo(XBiddingInfo info) {
        infos.add(info);
    }

    public interface XBiddingInfo {
        Map<String, String> getBidInfoFromYou(int status, boolean isExclusive, Map<String, Object> newBidInfo, Map<String, String> localBidInfoMap);
    }
}
