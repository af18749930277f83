/*
 * Robolectric tests of the ad layer. Each builds an AdDispatcher or a loader with the recording
 * Events callback and runs the load through AdTestSupport.runAndSettle, so started threads end and
 * main-looper callbacks run. Each then compares the report_type sequence of BasisTask uploads and
 * the callback order. setUp clears shared static state and makes a fresh started activity, so no
 * test sees another's reports or registrations.
 */
package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.androidx.basis.fore.ent.BasisEntry;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAdContainer;
import com.windmill.sdk.natives.WMNativeAdData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdDispatcherTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets fresh events.
     */
    private final AdTestSupport.Events events = new AdTestSupport.Events();
    private Activity activity;

    @Before
    public void setUp() {
        AdTestSupport.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void noEntryRunsTheMixLoaderWhoseFourLoadsEachFailWithoutPlacementIds() throws Exception {
        // No entry is passed and reset left no basis entries, so the dispatcher has no placement
        // ids to load with.
        AdDispatcher dispatcher = new AdDispatcher.Builder(activity, null).callback(events).build();
        AdTestSupport.runAndSettle(dispatcher::loadAd);
        // four requests; a failure leaves the other loads going, and a round without an ad ends unvoted
        assertEquals(Arrays.asList("0", "0", "0", "0", "2", "2", "2", "2"), AdTestSupport.reports());
        assertEquals(Arrays.asList("close", "error", "close", "error", "close", "error", "close", "error"), events.seen);
    }

    @Test
    public void blankAdEventsBecomeReportsAndCallbacksOnce() throws Exception {
        AdDispatcher dispatcher = new AdDispatcher.Builder(activity, null).callback(events).build();
        BasisEntry entry = new BasisEntry("luck", 0, "home", "9");
        // Driven directly, the manager reports through the dispatcher's reporter, which turns its
        // events into uploads and callbacks.
        AdTestSupport.runAndSettle(() -> new InterstitialAdManager().activity(activity).entry(entry).callback(dispatcher.reporter).build());
        assertEquals(Arrays.asList("0", "1", "4"), AdTestSupport.reports());
        // Each event reaches the callback exactly once, show before close.
        assertEquals(Arrays.asList("show", "close"), events.seen);
    }

    @Test
    public void showReportKeepsNetworkNameAndSlotIdApart() {
        // loaders pass the network's slot id before its name, as InterstitialAdManager does
        new AdDispatcher.Builder(activity, null).build().reporter.saveEntry("src", "luck", "slot-7", "net-a", "1.5", "3", null);
        // The first BasisTask log line is the upload this call makes.
        String upload = ShadowLog.getLogsForTag("BasisTask").get(0).msg;
        // A failure message carries the whole upload text.
        assertTrue(upload, upload.contains("m_ktnetwork_name=net-a") && upload.contains("m_ktnetwork_slot_id=slot-7"));
    }

    @Test
    public void nativeFeedPutsTheBlankAdInItsContainer() throws Exception {
        AdDispatcher dispatcher = new AdDispatcher.Builder(activity, null).callback(events).build();
        FrameLayout frame = new FrameLayout(activity);
        BasisEntry entry = new BasisEntry("feed", 0, "home", "9");
        AdTestSupport.runAndSettle(() -> new NativeFeedAdapter().activity(activity).container(frame).entry(entry).adType(1).callback(dispatcher.reporter).build());
        // The blank ad's view is found inside the caller's frame.
        assertNotNull(frame.findViewById(com.androidx.provider.R.id.yqamq));
        // Only show is expected; nothing closes or fails.
        assertEquals(Arrays.asList("show"), events.seen);
    }

    @Test
    public void nativeDialogsOnAClosingActivityEndAsClosed() throws Exception {
        AdDispatcher dispatcher = new AdDispatcher.Builder(activity, null).callback(events).build();
        BasisEntry entry = new BasisEntry("feed", 0, "home", "9");
        // Finished before either loader is built.
        activity.finish();
        AdTestSupport.runAndSettle(() -> new app.sdk.ad.view.video.WindmillNativeAdHolder().activity(activity).entry(entry).callback(dispatcher.reporter).build());
        AdTestSupport.runAndSettle(() -> new ad.splash.topon.NativeDialogLoader().activity(activity).entry(entry).callback(dispatcher.reporter).build());
        // One close per loader, with no error and no show.
        assertEquals(Arrays.asList("close", "close"), events.seen);
    }

    @Test
    public void nativeRendererGivesEachShownAdItsOwnViewAndNoEarlierIcon() {
        app.sdk.ad.view.video.NativeAdRenderer renderer = new app.sdk.ad.view.video.NativeAdRenderer();
        WMNativeAdContainer first = new WMNativeAdContainer(activity);
        WMNativeAdContainer second = new WMNativeAdContainer(activity);
        WMNativeAdContainer third = new WMNativeAdContainer(activity);
        // Only this first ad overrides the icon URL.
        new WMNativeAdData(new AdInfo("")) {
            @Override public String getIconUrl() { return "file:///icon.png"; }
        }.connectAdToView(activity, first, renderer);
        new WMNativeAdData(new AdInfo("")).connectAdToView(activity, second, renderer);
        // Still one child after the second ad connected, so the second got a view of its own.
        assertEquals(1, first.getChildCount());
        first.removeAllViews(); // the first ad is gone: its view serves the next one
        new WMNativeAdData(new AdInfo("")).connectAdToView(activity, third, renderer);
        // The reused view's icon is hidden for the ad without an icon, instead of keeping the
        // first ad's icon.
        assertEquals(View.GONE, third.findViewById(com.androidx.provider.R.id.mrxowmw).getVisibility());
    }

    @Test
    public void finishingActivityClosesThenErrsAndLoadsNothing() throws Exception {
        activity.finish();
        // The dispatcher is built when the method reference is created, before runAndSettle runs
        // it.
        AdTestSupport.runAndSettle(new AdDispatcher.Builder(activity, null).callback(events).build()::loadAd);
        assertEquals(Arrays.asList("close", "error"), events.seen);
        // Nothing is uploaded when the activity is already finishing.
        assertEquals(0, AdTestSupport.reports().size());
    }
}
