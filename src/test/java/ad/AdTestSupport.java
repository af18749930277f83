/*
 * Tests call reset in setUp, wrap each load in runAndSettle, then read reports and Events.seen.
 * Uploads are seen only through what BasisTask logs under its tag.
 */
package ad;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.androidx.basis.BasisTask;
import com.androidx.provider.callback.ResourceCallback;
import com.androidx.utils.PlateContextUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ad.ids.AdReportManager;

/** Shared by the ad-layer tests: a fresh configuration and cache, the uploaded report types, a recording callback. */
public class AdTestSupport {
    public static void reset() {
        // Points the shared context at Robolectric's application for this test.
        PlateContextUtils.mContext = RuntimeEnvironment.getApplication();
        BasisTask.setBasisEntries(Collections.emptyMap());
        // The report manager is a singleton, so its maps would carry entries from one test to the
        // next.
        AdReportManager.getInstance().map.clear();
        AdReportManager.getInstance().listenerMap.clear();
        ShadowLog.clear();
    }

    /** report_type of each upload, in order. */
    public static List<String> reports() {
        List<String> types = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BasisTask")) {
            // Captures one digit, and lines without a report_type are skipped.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("report_type=(\\d)").matcher(item.msg);
            if (m.find()) types.add(m.group(1));
        }
        return types;
    }

    /** Runs the action and waits for the threads it started; their callbacks wait in the main looper. */
    public static void runAndWait(Runnable action) throws InterruptedException {
        // The snapshot is taken before the action, so every thread not in it was started by the
        // action or during it.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        action.run();
        // Each new thread gets up to five seconds, and a thread still running after that is left
        // as it is.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (!before.contains(t)) t.join(5000);
    }

    public static void runAndSettle(Runnable action) throws InterruptedException {
        runAndWait(action);
        // Runs the callbacks the threads posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static class Events implements ResourceCallback {
        public final List<String> seen = new ArrayList<>();

        @Override public void onClose() { seen.add("close"); }
        @Override public void onShow() { seen.add("show"); }
        @Override public void onError() { seen.add("error"); }
        /**
         * Reward arguments are ignored; only the event name is kept.
         */
        @Override public void onRewardFinish(int clicked, String ecpm) { seen.add("reward"); }
    }
}
