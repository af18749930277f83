/*
 * Process-wide singleton holding two maps keyed by ad id, one for cached ad objects and one for
 * their SplashAdListeners. SplashLoader writes both maps when it loads and reads them when it
 * shows. Looking up an unknown id returns null.
 */
package app.ad.ids;

import app.splash.ad.SplashAdListener;

import java.util.HashMap;
import java.util.Map;

public class AdReportManager {
    /**
     * The nested holder creates the instance when getInstance first touches it.
     */
    public static class SingletonHolder {
        public static AdReportManager instance = new AdReportManager();
    }

    public Object get(String k) {
        return map.get(k);
    }

    public AdReportManager() {
    }

    public static AdReportManager getInstance() {
        return SingletonHolder.instance;
    }

    public void put(String k, Object v) {
        map.put(k, v);
    }

    /**
     * Values may be null, since SplashLoader.loadAd stores null to clear an id.
     */
    public final Map<String, Object> map = new HashMap<>();
    public final Map<String, SplashAdListener> listenerMap = new HashMap<>();

    public void putListener(String k, SplashAdListener listener) {
        listenerMap.put(k, listener);
    }

    public SplashAdListener getListener(String k) {
        return listenerMap.get(k);
    }
}
