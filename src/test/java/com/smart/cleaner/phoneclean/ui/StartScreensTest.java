/*
 * Robolectric tests of the first screens: the application class, the splash with its timed
 * hand-off and policy links, the bundled policy pages, the no-ads screen with its justified text,
 * and the language dialog. Most tests build an activity, click, then pop the started intent with
 * next. idle advances looper time, which lets a test land just before or just after the splash
 * delay runs out.
 */
package com.smart.cleaner.phoneclean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.cleaner.phoneclean.AppClass;
import com.smart.cleaner.phoneclean.R;
import com.smart.cleaner.phoneclean.ui.custom.JustifyTextView;
import com.smart.cleaner.phoneclean.ui.noads.NoAdsActivity;
import com.smart.cleaner.phoneclean.ui.policy.PrivacyPoliceActivity;
import com.smart.cleaner.phoneclean.ui.splash.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import locale.LocaleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import kotlin.Unit;
import utils.AppPrefs;
import utils.ConfigHolder;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void subscribe() {
        // commit returns only after the write, so the next screen built reads the subscriber flag.
        app.getSharedPreferences("subscription", Context.MODE_PRIVATE).edit().putBoolean("has_subscription", true).commit();
    }

    @Test
    public void appClassStartsItselfAndBilling() {
        assertTrue(app instanceof AppClass);
        assertSame(app, AppClass.Companion.getInstance());
        // The version label is compared with its "Version " prefix stripped.
        assertEquals("1.0", ((TextView) Robolectric.buildActivity(SplashActivity.class, SplashActivity.intentFactory.createIntent(app))
                .setup().get().findViewById(R.id.tv_version)).getText().toString().replace("Version ", ""));
    }

    @Test
    public void splashMovesOnToNoAdsOrForSubscribersToMain() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(2000);
        Intent intent = next();
        assertEquals(NoAdsActivity.class.getName(), intent.getComponent().getClassName());
        // After 2000 ms a non-subscriber is sent to NoAdsActivity with type 0.
        assertEquals(0, intent.getIntExtra("type", -1));

        ActivityController<SplashActivity> agreed = Robolectric.buildActivity(SplashActivity.class).setup();
        agreed.get().findViewById(R.id.tv_agree).performClick();
        assertEquals(PrivacyPoliceActivity.class.getName(), next().getComponent().getClassName());
        // The 2000 ms pass while the splash is stopped; after restart and resume NoAdsActivity is
        // still the next start recorded.
        agreed.pause().stop();
        idle(2000);
        agreed.restart().resume();
        assertEquals(NoAdsActivity.class.getName(), next().getComponent().getClassName());

        subscribe();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Traced: at 1900 ms nothing has started and at 2000 ms MainActivity has, so the
        // subscriber's delay ends between the two.
        idle(1900);
        assertNull(next());
        idle(100);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void splashLinksOpenPolicyPagesAndAboutStays() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, SplashActivity.intentFactory.createIntent(app)).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_terms).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.progress_bar).getVisibility());
        int[] links = {R.id.tv_agree, R.id.tv_terms, R.id.tv_policy};
        // Each link's index in the array is the page_type it must send: agree 0, terms 1, policy
        // 2.
        for (int type = 0; type < 3; type++) {
            splash.findViewById(links[type]).performClick();
            Intent intent = next();
            assertEquals(PrivacyPoliceActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getIntExtra("page_type", -1));
        }
        idle(3000);
        // After 3000 ms nothing has started and the splash is not finishing, so a splash opened
        // this way stays.
        assertNull(next());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void policyLoadsTheBundledPageAndContinuesToMain() throws Exception {
        // Indexed by page type, the same 0 to 2 the splash links send; type 2 loads the en cancel
        // page, matching getConfig's fallback to the first entry when no language is stored.
        String[] pages = {"PrivacyPolice.html", "TermsAndConditions.html", "cancelpage/cancel-en.html"};
        for (int type = 0; type < 3; type++) {
            Activity policy = Robolectric.buildActivity(PrivacyPoliceActivity.class,
                    PrivacyPoliceActivity.Companion.createIntent(app, type)).setup().get();
            assertEquals("file:///android_asset/" + pages[type],
                    shadowOf((WebView) policy.findViewById(R.id.web_view)).getLastLoadedUrl());
            policy.findViewById(R.id.btn_continue).performClick();
            assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        }
        for (ConfigHolder.ConfigData locale : ConfigHolder.ConfigData.Companion.getAll()) {
            // AssetManager.open throws if a locale's cancel page is missing from the assets.
            app.getAssets().open("cancelpage/cancel-" + locale.getCancelId() + ".html").close();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void noAdsJustifiesItsTextCloseLeavesAfterTheAdAndSubscribersSeeTheirState() {
        NoAdsActivity fromMain = Robolectric.buildActivity(NoAdsActivity.class, NoAdsActivity.Companion.createPurchaseIntent(app)).setup().get();
        JustifyTextView about = fromMain.findViewById(R.id.tv_subscription);
        about.setText("  Bars check every line of this text and wrap it");
        // An exact width of 200 px makes the text wrap; a height spec of 0 is UNSPECIFIED.
        about.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), 0);
        List<String> drawn = new ArrayList<>();
        // This Canvas records only the strings passed to drawText, so the view's drawing can be
        // seen piece by piece.
        about.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        // The leading two spaces come as one piece, then "B" alone.
        assertEquals(Arrays.asList("  ", "B"), drawn.subList(0, 2));
        fromMain.findViewById(R.id.iv_close).performClick();
        assertTrue(fromMain.isFinishing());

        NoAdsActivity fromSplash = Robolectric.buildActivity(NoAdsActivity.class, NoAdsActivity.Companion.createMainReturnIntent(app)).setup().get();
        fromSplash.findViewById(R.id.iv_close).performClick();
        // Opened with the main-return intent, closing goes on to MainActivity.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        subscribe();
        Button button = Robolectric.buildActivity(NoAdsActivity.class, NoAdsActivity.Companion.createPurchaseIntent(app))
                .setup().get().findViewById(R.id.btn_purchase);
        assertEquals(app.getString(R.string.has_subscription), button.getText().toString());
        assertFalse(button.isClickable());
    }

    @Test
    public void languageDialogStoresTheChoiceAndScreensUseIt() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        boolean[] told = {false};
        LocaleDialog dialog = new LocaleDialog(main, () -> {
            told[0] = true;
            return Unit.INSTANCE;
        });
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.rv_locales);
        list.measure(0, 0);
        // Measure and layout by hand give the list its children; child 1 is the second locale,
        // "ru".
        list.layout(0, 0, 600, 300);
        list.getChildAt(1).performClick();
        assertTrue(told[0]);
        assertFalse(dialog.isShowing());
        // The choice lands in AppPrefs under "language", the key ConfigHolder reads.
        assertEquals("ru", AppPrefs.INSTANCE.getPrefs().getString("language", null));
        Activity localized = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("ru", localized.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Оптимизировать", localized.getString(R.string.optimize));
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void testActivityRunsItsBillingCheck() {
        // Passes when setup runs and the billing check leaves the activity open.
        assertFalse(Robolectric.buildActivity(TestActivity.class).setup().get().isFinishing());
    }
}
