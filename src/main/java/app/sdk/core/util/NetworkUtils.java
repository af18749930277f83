/*
 * Reports whether the device has a usable connection: before Android M by asking whether the
 * active NetworkInfo is connected, from M on by checking that the active network's capabilities
 * include Wi-Fi, cellular or Ethernet transport. A missing connectivity service, network info or
 * capability set gives FALSE, so the result is never null.
 */
package app.sdk.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkUtils {

    public static Boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                //noinspection deprecation
                NetworkInfo info = cm.getActiveNetworkInfo();
                return info != null && info.isConnected();
            }
        }else{
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkCapabilities action = cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (action != null) {
                    // On M and up, a network carried only by another transport, such as Bluetooth,
                    // counts as unavailable.
                    return action.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || action.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || action.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                }
            }
        }

        return Boolean.FALSE;
    }

}
