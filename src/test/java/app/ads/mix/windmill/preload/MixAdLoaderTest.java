/*
 * Robolectric tests for the mixed ad loader: how it picks among loaded ads by price, and when its
 * four slot loads (interstitial, full-screen, reward and native) count as finished.
 * AdTestSupport.reset runs before each test, so reports and ad state from one test never reach the
 * next. The preloader test drives the main looper one task at a time to check that the single
 * callback waits for all four loads. The last test feeds load callbacks to the loader by hand and
 * reads back the reports it sent.
 */
package app.ads.mix.windmill.preload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.androidx.basis.BasisTask;
import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.provider.callback.ClassifyListener;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ad.AdDispatcher;
import ad.AdTestSupport;
import app.ad.ids.AdPlacementIds;
import app.ads.mix.sigmob.preload.AdPreloader;

@RunWith(RobolectricTestRunner.class)
public class MixAdLoaderTest {
    @Before
    public void setUp() {
        AdTestSupport.reset();
    }

    /**
     * Builds an AdInfo whose only meaningful answer is the overridden geteCPM, so a test can rank
     * ads by price alone.
     */
    private static AdInfo ecpm(String value) {
        return new AdInfo("") {
            @Override
            public String geteCPM() {
                return value;
            }
        };
    }

    @Test
    public void picksTheHigherEcpmByNumber() {
        // The prices are ranked as numbers. Compared as text, "99.5" would beat "120" because '9'
        // sorts after '1', so a textual pick would return the wrong ad.
        AdInfo high = ecpm("120");
        assertEquals(high, new MixAdLoader().pickHighestEcpm(Arrays.asList(ecpm("95"), high, ecpm("99.5"))));
    }

    @Test
    public void preloaderReportsOnceAfterAllFourSlots() throws Exception {
        assertEquals("", AdPlacementIds.ONE_ID); // the slot ids stay those of the empty configuration
        BasisTask.setBasisEntries(Collections.singletonMap(BasisTask.BASIS_ONE, new BasisEntry("luck", 0, "home", "9")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> outcomes = new ArrayList<>();
        ClassifyListener listener = new ClassifyListener() {
            @Override public void success() { outcomes.add("success"); }
            @Override public void error(String msg) { outcomes.add(msg); }
        };
        AdTestSupport.runAndWait(() -> AdPreloader.getInstance().preload(activity, listener, true));
        // After preload, the main looper is advanced by hand. Three single tasks must leave the
        // listener untouched, and only draining the rest brings exactly one outcome. Success and
        // error count alike here, since both callbacks add to the same list.
        for (int load = 1; load <= 3; load++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(0, outcomes.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, outcomes.size());
    }

    @Test
    public void aRoundEndingInAFailedLoadIsVotedAndTheNextRoundWaitsForAllFour() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MixAdLoader loader = new MixAdLoader();
        // activity and callback are chained setters. The callback is the reporter of a freshly
        // built AdDispatcher, which is where the votes and failures asserted at the end are sent.
        loader.activity(activity).callback(new AdDispatcher.Builder(activity, null).build().reporter);
        loader.interstitialAd = new WMInterstitialAd(activity, new WMInterstitialAdRequest("", null, null));
        loader.interstitialAdFull = new WMInterstitialAd(activity, new WMInterstitialAdRequest("", null, null));
        loader.rewardAd = new WMRewardAd(activity, new WMRewardAdRequest("", null, null));
        // All three ads are marked ready, matching the load-success callbacks fed in below, so
        // only the native slot can fail in this round.
        loader.interstitialAd.ready = loader.interstitialAdFull.ready = loader.rewardAd.ready = true;
        loader.loadNativeAd(); // without a slot id the native load fails, after the other three have loaded
        // The listeners are inner classes created on this loader, so their callbacks update its
        // round. Calling them directly delivers the three successes without any network load.
        loader.new InterstitialListener().onInterstitialAdLoadSuccess("");
        loader.new FullScreenListener().onInterstitialAdLoadSuccess("");
        loader.new RewardListener().onVideoAdLoadSuccess("");
        AdTestSupport.runAndSettle(shadowOf(Looper.getMainLooper())::idle);
        // the failed fourth load ends the round and its vote reports four requests; it finds no ad (the empty
        // configuration's slots share one cache key, which the failure cleared), so a new round loads, whose four
        // failures end it without a vote
        assertEquals(Arrays.asList("2", "0", "0", "0", "0", "2", "2", "2", "2"), AdTestSupport.reports());
    }
}
