/*
 * Robolectric checks of the billing and ad layer. Subscription state lives in the "subscription"
 * preferences file, so writing has_subscription there is how these tests turn the user into a
 * subscriber. The tests cover setup listeners, the banner's visibility on MainActivity, showing an
 * interstitial that never loaded, and flags read from a JSON config set through JsonSource.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import app.ads.AdTypeConfig;
import app.ads.PaidEventFlag;
import app.ads.VersionBlockFlag;
import app.ads.VersionBlockRemote;
import app.billing.SubscriptionManager;

import com.smart.cleaner.phoneclean.R;
import com.smart.cleaner.phoneclean.ui.MainActivity;

import java.time.Duration;

import json.JsonSource;
import kotlin.Unit;
import monetization.AdCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsAndSubscriptionTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void subscribe(Context context) {
        // commit returns only after the write, so the next check sees the subscriber.
        context.getSharedPreferences("subscription", Context.MODE_PRIVATE).edit().putBoolean("has_subscription", true).commit();
    }

    @Test
    public void startsUnpaidAndRunsSetupListeners() {
        SubscriptionManager manager = SubscriptionManager.Companion.getInstance(context);
        boolean[] ran = {false};
        manager.whenSetupFinished(() -> {
            ran[0] = true;
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
        assertFalse(manager.hasSubscription());
        subscribe(context);
        // Read again after subscribing, so the first false answer must not be cached.
        assertTrue(manager.hasSubscription());
    }

    @Test
    public void bannerShowsUnpaidAndHidesForSubscriber() {
        View banner = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.ad_view);
        assertEquals(View.VISIBLE, banner.getVisibility());
        subscribe(context);
        // A fresh activity is built after subscribing, so the check sees a screen set up with the
        // subscriber flag.
        banner = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.ad_view);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void showWithoutLoadedAdGoesOnAsClosedAndLoadErrorsAreLogged() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager.INSTANCE.requestAd(activity, "ca-app-pub-0000000000000000/0000000000");
        // Five seconds of looper time let the ad request fail and log before showAd runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        boolean[] closed = {false};
        BillingManager.INSTANCE.showAd(activity, new AdCallback() {
            @Override
            public void onAdClosed() {
                closed[0] = true;
            }
        }, false);
        // With no loaded ad the callback's onAdClosed still runs, so callers go on as if the ad
        // had closed.
        assertTrue(closed[0]);
        assertTrue(ShadowLog.getLogsForTag("!!!").stream().anyMatch(log -> log.msg.startsWith("Ads error = interstitial")));
    }

    @Test
    public void flagsReadTheConfigJsonOrTheirDefaults() {
        new JsonSource().setJson("{\"adsType\":\"2\",\"v1.0\":{\"block_ads\":false,\"block_organic\":true}}");
        // The 1 passed in does not come back; the stored string "2" is read as the int 2.
        assertEquals(2, new AdTypeConfig().getAdsType(context, 1));
        assertTrue(new PaidEventFlag().isPaidEventEnabled(context));
        // Under "v1.0" the expected results match block_organic for the true argument and
        // block_ads for false.
        assertTrue(new VersionBlockRemote().isBlockedByVersion(context, "1.0", true));
        assertFalse(new VersionBlockRemote().isBlockedByVersion(context, "1.0", false));
        // "2.0" has no entry in the JSON, and the result here is false.
        assertFalse(new VersionBlockFlag().isBlockedForVersion(context, false, "2.0"));
    }
}
