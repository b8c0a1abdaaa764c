/*
 * Robolectric tests of MainActivity and what it opens: tabs and titles, the top icons and overflow
 * menu, battery broadcasts, purchases, the memory booster, each tab's tools, and the manifest
 * receivers. The helpers follow a fixed pattern: start sends a sticky battery broadcast before
 * building the activity, and each click is followed by 100 ms of looper time so posted work runs
 * before the assertions. next pops the oldest started activity from the shadow application, so
 * each call consumes one intent in start order.
 */
package com.smart.cleaner.phoneclean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.billing.SubscriptionManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.smart.cleaner.phoneclean.R;
import com.smart.cleaner.phoneclean.receivers.AlarmBroadCastReceiver;
import com.smart.cleaner.phoneclean.ui.cpuscanner.CpuScannerActivity;
import com.smart.cleaner.phoneclean.ui.junkscanner.JunkScannerActivity;
import com.smart.cleaner.phoneclean.ui.noads.NoAdsActivity;
import com.smart.cleaner.phoneclean.ui.powersaving.ApplyingUltraActivity;
import com.smart.cleaner.phoneclean.ui.powersaving.PowerSavingPopupActivity;
import com.smart.cleaner.phoneclean.ui.splash.SplashActivity;

import java.time.Duration;
import java.util.Collections;

import locale.LocaleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import battery.BatteryFragment;
import settings.SettingsFragment;
import utils.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        // 100 ms covers posted UI work here; longer work such as the optimization gets its own
        // idleFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String next() {
        // getNextStartedActivity gives null when nothing was started, so a missing navigation
        // fails the test here with a NullPointerException.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private MainActivity start() {
        // Level 40 of scale 80 is 50%, and 325 tenths of a degree is 32.5 °C, the figures the
        // battery and cooler tabs are checked against.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 80)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 325);
        // Sticky, so the receiver MainActivity registers during setup gets it at once.
        app.sendStickyBroadcast(battery);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private Fragment select(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        idle();
        // fl_container holds the fragment of the selected tab.
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    @Test
    public void tabsShowTheirScreensAndTitles() {
        MainActivity main = start();
        assertEquals(app.getString(R.string.charge_booster_title), text(main, R.id.tv_title));
        // Visible on the starting booster tab; the next checks find it gone once battery is
        // selected.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_container_boost).getVisibility());
        assertTrue(select(main, R.id.rb_battery) instanceof BatteryFragment);
        assertEquals(app.getString(R.string.battery_title), text(main, R.id.tv_title));
        assertEquals(View.GONE, main.findViewById(R.id.fl_container_boost).getVisibility());
        assertTrue(select(main, R.id.rb_settings) instanceof SettingsFragment);
        assertEquals(app.getString(R.string.settings_title), text(main, R.id.tv_title));
    }

    @Test
    public void iconsAndMenuOpenLanguageAboutNoAdsAndShare() {
        MainActivity main = start();
        main.findViewById(R.id.iv_language).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LocaleDialog);
        main.findViewById(R.id.iv_more).performClick();
        // The overflow opens as a popup whose content is a ListView; of its 3 items, index 2 is
        // Share.
        ListAdapter more = ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).getAdapter();
        assertEquals(3, more.getCount());
        assertEquals(app.getString(R.string.share), ((MenuItem) more.getItem(2)).getTitle().toString());
        // clickMenuItem calls the activity's menu handler directly rather than going through the
        // popup.
        shadowOf(main).clickMenuItem(R.id.action_about_us);
        Intent about = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), about.getComponent().getClassName());
        assertTrue(about.getBooleanExtra("is_from_settings", false));
        shadowOf(main).clickMenuItem(R.id.action_noads);
        assertEquals(NoAdsActivity.class.getName(), next());
        shadowOf(main).clickMenuItem(R.id.action_share);
        // Share starts a chooser, so only its action is checked.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void batteryBroadcastPublishesTheTemperatureAndASubscriptionHidesNoAds() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Sent after setup, so the registered receiver handles it rather than the delivery at
        // registration.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 325));
        idle();
        // 325 tenths of a degree must arrive as 32.5.
        assertEquals(32.5f, MainActivity.Companion.getTemperatureData().getValue(), 0.001f);
        app.getSharedPreferences("subscription", Context.MODE_PRIVATE).edit().putBoolean("has_subscription", true).commit();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        controller.pause();
        // The counts 0 after pause and 1 after resume show the receiver is dropped in onPause and
        // registered again in onResume.
        assertEquals(0, shadowOf(app).getReceiversForIntent(battery).size());
        controller.resume();
        assertEquals(1, shadowOf(app).getReceiversForIntent(battery).size());
        // Checked after the pause and resume that followed the subscription write.
        assertEquals(View.GONE, controller.get().findViewById(R.id.rg_no_ads).getVisibility());
    }

    @Test
    public void purchaseAfterARecreateWithAnotherTabHidesNoAdsOnTheLiveScreen() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity destroyed = controller.get();
        // Choosing battery on the instance about to be destroyed gives it a tab other than the
        // default booster.
        select(destroyed, R.id.rb_battery);
        controller.recreate();
        // The private purchasesListener is read by reflection so the billing callback can be fired
        // without a billing connection.
        PurchasesUpdatedListener listener = ReflectionHelpers.getField(SubscriptionManager.Companion.getInstance(app), "purchasesListener");
        // In the billing library, response code 0 is OK and purchaseState 1 is PURCHASED.
        listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(),
                Collections.singletonList(new Purchase("{\"purchaseState\":1,\"purchaseToken\":\"token\"}", "")));
        idle();
        assertEquals(View.GONE, controller.get().findViewById(R.id.rg_no_ads).getVisibility());
        // The destroyed instance keeps its battery tab, so the purchase update did not reach back
        // into it and reset the tab.
        assertFalse(((RadioButton) destroyed.findViewById(R.id.rb_booster)).isChecked());
    }

    @Test
    public void boosterCountsUpOptimizesOnceAndThenSaysSo() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 200 << 20 bytes is 200 MB in total and 100 << 20 is 100 MB free, so 100 MB are used.
        memory.totalMem = 200L << 20;
        memory.availMem = 100L << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        // A second installed package gives the optimization a process to kill, checked below
        // through getBackgroundPackage.
        shadowOf(app.getPackageManager()).installPackage(other);
        MainActivity main = start();
        // A second MainActivity that counts up alongside main and is later left mid-optimization.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        // 100 MB used of 200: until optimized the booster shows 100 + 100 * 0.8 MB.
        for (int i = 0; i < 100 && !(text(main, R.id.tv_used_value) + text(left.get(), R.id.tv_used_value)).equals("180180"); i++) {
            // Real time passes as well as looper time, up to 100 rounds of 100 ms, until both
            // screens read 180.
            Thread.sleep(100);
            idle();
        }
        // tv_memory carries the unit while tv_used_value holds the bare number.
        assertEquals("180 MB", text(main, R.id.tv_memory));
        assertEquals(app.getString(R.string.optimize), text(main, R.id.btn_optimize));

        // A screen left before its optimization ends is passed over when the optimization ends.
        left.get().findViewById(R.id.btn_optimize).performClick();
        left.pause().stop().destroy();
        main.findViewById(R.id.btn_optimize).performClick();
        // Ten seconds of looper time let the optimization run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(AppPrefs.INSTANCE.isOptimized());
        assertEquals("com.example.other", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertEquals(app.getString(R.string.optimized), text(main, R.id.btn_optimize));
        // Once optimized the used value is the real 100, not the counted-up 180.
        assertEquals("100", text(main, R.id.tv_used_value));

        main.findViewById(R.id.btn_optimize).performClick();
        // A second press only toasts, since isOptimized is now stored as true.
        assertEquals(app.getString(R.string.phone_is_already_optimized), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabScreensShowTheirFiguresAndOpenTheirTools() {
        MainActivity main = start();
        View battery = select(main, R.id.rb_battery).requireView();
        assertEquals("50%", ((TextView) battery.findViewById(R.id.tv_batteryLevel)).getText().toString());
        battery.findViewById(R.id.btn_power_saving).performClick();
        assertEquals(PowerSavingPopupActivity.class.getName(), next());
        battery.findViewById(R.id.btn_ultra_saving).performClick();
        assertEquals(ApplyingUltraActivity.class.getName(), next());

        select(main, R.id.rb_cleaner).requireView().findViewById(R.id.btn_clean).performClick();
        assertEquals(JunkScannerActivity.class.getName(), next());

        View cooler = select(main, R.id.rb_cooler).requireView();
        // From the same broadcast as start sends: one decimal and a space before the unit.
        assertEquals("32.5 °C", ((TextView) cooler.findViewById(R.id.tv_temperature)).getText().toString());
        cooler.findViewById(R.id.btn_cool).performClick();
        assertEquals(CpuScannerActivity.class.getName(), next());

        SettingsFragment settings = (SettingsFragment) select(main, R.id.rb_settings);
        settings.requireView().findViewById(R.id.tv_about).performClick();
        assertEquals(SplashActivity.class.getName(), next());
        settings.requireView().findViewById(R.id.tv_no_ads).performClick();
        assertEquals(NoAdsActivity.class.getName(), next());
        app.getSharedPreferences("subscription", Context.MODE_PRIVATE).edit().putBoolean("has_subscription", true).commit();
        // The fragment is not rebuilt; the test relies on refresh to apply the new flag.
        settings.refresh();
        assertEquals(View.GONE, settings.requireView().findViewById(R.id.tv_no_ads).getVisibility());
    }

    @Test
    public void broadcastsReachTheManifestReceivers() {
        // The first intent is explicit; the other two are implicit and reach receivers through
        // their manifest filters.
        app.sendBroadcast(new Intent(app, AlarmBroadCastReceiver.class));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(app.getString(R.string.title_notefication),
                shadowOf(shadowOf(notifications).getNotification(0)).getContentTitle().toString());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A start from a receiver's non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
