/*
 * Drives the app's tool screens under Robolectric. Each test builds one activity, then moves the
 * main looper's clock forward so the screen's posted steps run. It then checks the views, the
 * shared preferences, the system settings and the intents the screen started. Write-settings
 * access is granted or refused through the shadow AppOpsManager before a screen is built. Values
 * written through AppPrefs.INSTANCE and Tracker.INSTANCE carry over between activities within a
 * test, which the second half of the Pick_Apps test relies on.
 */
package com.smart.cleaner.phoneclean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.cleaner.phoneclean.R;
import com.smart.cleaner.phoneclean.ui.batterysaver.BatterySaverBlackScreen;
import com.smart.cleaner.phoneclean.ui.cpuscanner.CpuScannerActivity;
import com.smart.cleaner.phoneclean.ui.junkscanner.JunkScannerActivity;
import com.smart.cleaner.phoneclean.ui.noads.price.PriceActivity;
import com.smart.cleaner.phoneclean.ui.pickapps.Pick_Apps;
import com.smart.cleaner.phoneclean.ui.powersaving.ApplyingUltraActivity;
import com.smart.cleaner.phoneclean.ui.powersaving.PowerSavingActivity;
import com.smart.cleaner.phoneclean.ui.powersaving.PowerSavingPopupActivity;

import java.time.Duration;
import java.util.Arrays;

import model.SavingMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stats.Tracker;
import utils.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {
    /**
     * Robolectric's application for the current test; its content resolver, app-ops service and
     * started-activity queue are what most assertions inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Moves the paused main looper's clock forward by the given seconds and runs every message
     * that falls due in that window; ten seconds is enough for each screen's step sequence to
     * reach its end.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Sets the WRITE_SETTINGS app-op for this app's uid and package, with MODE_ERRORED meaning
     * refused, so the screens built afterwards see write access granted or denied.
     */
    private void canWrite(boolean allowed) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * Gives -1 when no brightness has been stored, so a screen that never writes one fails the 30
     * or 20 checks rather than throwing.
     */
    private int brightness() {
        return Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    /**
     * A step counts as lit only when its current text colour is exactly Color.WHITE; each id must
     * belong to a TextView, or the cast throws.
     */
    private static void assertStepsLit(Activity activity, int... labels) {
        for (int label : labels) {
            assertEquals(Color.WHITE, ((TextView) activity.findViewById(label)).getCurrentTextColor());
        }
    }

    @Test
    public void popupApplyStoresTheModeAndOpensPowerSaving() {
        Activity popup = Robolectric.buildActivity(PowerSavingPopupActivity.class).setup().get();
        popup.findViewById(R.id.btn_apply).performClick();
        // The mode is stored as the string "1", not as an int, so reading it with getInt would
        // fail.
        assertEquals("1", AppPrefs.INSTANCE.getPrefs().getString("mode", null));
        // getNextStartedActivity also removes the intent from the application's queue, so each
        // intent can be checked only once.
        assertEquals(PowerSavingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void powerSavingWithWriteAccessLightsItsStepsSetsBrightnessAndFinishes() {
        canWrite(true);
        Activity saving = Robolectric.buildActivity(PowerSavingActivity.class).setup().get();
        // After ten seconds the screen must show 100%, have all four steps lit, have recorded
        // SavingMode.normal, have written brightness 30 in manual mode, and have finished by
        // itself.
        idle(10);
        assertEquals("100%", ((TextView) saving.findViewById(R.id.tv_progress)).getText().toString());
        assertStepsLit(saving, R.id.tv_step1, R.id.tv_step2, R.id.tv_step3, R.id.tv_step4);
        assertEquals(SavingMode.normal, Tracker.INSTANCE.getSavingMode());
        assertEquals(30, brightness());
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertTrue(saving.isFinishing());
    }

    @Test
    public void powerSavingWithoutWriteAccessAsksForItAndHandlesTheAnswer() {
        canWrite(false);
        Activity saving = Robolectric.buildActivity(PowerSavingActivity.class).setup().get();
        idle(10);
        // The shadow of the activity records the startActivityForResult call, including its
        // request code 1 and the package: data URI that points the settings page at this app.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(saving).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.getAction());
        assertEquals("package:" + app.getPackageName(), request.intent.getDataString());
        assertEquals(1, request.requestCode);

        // Access is granted before a RESULT_CANCELED reply is delivered, so brightness 30 can only
        // come from the screen checking access again, not from the result code.
        canWrite(true);
        shadowOf(saving).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(30, brightness());
        assertTrue(saving.isFinishing());
    }

    @Test
    public void savingScreensLeftWithoutWriteAccessLeaveOnceAndAskNoMore() {
        canWrite(false);
        // Runs the same scenario on both saving screens: access is refused, the user leaves for
        // the settings page and comes back, and the screen must finish once without asking again.
        for (Class<? extends Activity> screen : Arrays.asList(PowerSavingActivity.class, ApplyingUltraActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            idle(10);
            // The permission request is taken from the application's queue, which consumes it; the
            // final null check therefore sees only intents started after the return.
            Intent request = shadowOf(app).getNextStartedActivity();
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.getAction());
            // The result is delivered while the screen is stopped, as when the user comes back
            // from the settings page, and the resume that follows must end with the screen
            // finishing.
            controller.pause().stop();
            shadowOf(controller.get()).receiveResult(request, Activity.RESULT_CANCELED, null);
            controller.restart().resume();
            assertTrue(controller.get().isFinishing());
            Intent next = shadowOf(app).getNextStartedActivity();
            // Even when access is refused, ultra saving still opens BatterySaverBlackScreen once;
            // after that intent, or straight away for power saving, nothing else may have been
            // started.
            if (screen == ApplyingUltraActivity.class) {
                assertEquals(BatterySaverBlackScreen.class.getName(), next.getComponent().getClassName());
                next = shadowOf(app).getNextStartedActivity();
            }
            assertNull(next);
        }
    }

    @Test
    public void ultraSavingDimsStopsSyncAndGoesBlack() {
        canWrite(true);
        // Master sync is switched on first, so that finding it off afterwards proves the ultra
        // screen turned it off.
        ContentResolver.setMasterSyncAutomatically(true);
        Activity ultra = Robolectric.buildActivity(ApplyingUltraActivity.class).setup().get();
        idle(10);
        assertStepsLit(ultra, R.id.tv_step1, R.id.tv_step2, R.id.tv_step3, R.id.tv_step4, R.id.tv_step5);
        // Ultra saving writes brightness 20, lower than the 30 written by normal power saving.
        assertEquals(20, brightness());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals(BatterySaverBlackScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ultra.isFinishing());
    }

    @Test
    public void cpuScannerCompletesAndLeavesAfterTheAd() {
        Activity scanner = Robolectric.buildActivity(CpuScannerActivity.class).setup().get();
        // A back press during the scan is ignored, since the screen must still not be finishing.
        scanner.onBackPressed();
        assertFalse(scanner.isFinishing());
        idle(10);
        assertEquals(app.getString(R.string.cooled_CPU_to), ((TextView) scanner.findViewById(R.id.tv_boost_process)).getText().toString());
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void junkScannerFromTheCleanerTabSurvivesLeavingMidScanShowsEachPathAndLeaves() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_cleaner).performClick();
        // Runs the work posted by the tab switch before btn_clean is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_clean).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<JunkScannerActivity> controller = Robolectric.buildActivity(JunkScannerActivity.class, intent).setup();
        JunkScannerActivity junk = controller.get();
        Bundle saved = new Bundle();
        // Cycles the scanner through stop, save and restart in the middle of its scan; the saved
        // state must carry "junk" = "cleaner", the tab it was opened from.
        controller.pause().stop().saveInstanceState(saved).restart().resume();
        assertEquals("cleaner", saved.getString("junk"));
        // The scan reports its progress from outside the main looper's clock, so the test waits in
        // real time and then drains the looper; the app's own APK path must be the path shown by
        // then.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getApplicationInfo().sourceDir, ((TextView) junk.findViewById(R.id.tv_scanning_path)).getText().toString());
        junk.onBackPressed();
        assertFalse(junk.isFinishing());
        // Polls at most 120 times with 100 ms sleeps, about twelve seconds of wall time, draining
        // the looper each round until the scanner finishes by itself.
        for (int i = 0; i < 120 && !junk.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(junk.isFinishing());
        assertTrue(AppPrefs.INSTANCE.getPrefs().getBoolean("junk_scanned", false));
    }

    @Test
    public void pickFillsTheSelectedSlotOnceOnly() {
        // Selects slot 2 through the "button" preference, so picking the third app must write "3"
        // under the key "button2".
        AppPrefs.INSTANCE.getPrefs().edit().putString("button", "2").commit();
        Activity pick = Robolectric.buildActivity(Pick_Apps.class).setup().get();
        pick.findViewById(R.id.iv_app3).performClick();
        assertEquals("3", AppPrefs.INSTANCE.getPrefs().getString("button2", null));
        assertTrue(pick.isFinishing());

        // Picking the same app a second time is refused: the notification_app_added toast is shown
        // and the screen stays open.
        Activity again = Robolectric.buildActivity(Pick_Apps.class).setup().get();
        again.findViewById(R.id.iv_app3).performClick();
        assertEquals(app.getString(R.string.notification_app_added), ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void priceListsInstalledAppsByLabelAndBackLeaves() {
        Activity price = Robolectric.buildActivity(PriceActivity.class).setup().get();
        RecyclerView list = price.findViewById(R.id.rv_price);
        // The adapter must hold one row per installed application, with this app's own label in
        // the first row.
        assertEquals(app.getPackageManager().getInstalledApplications(0).size(), list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.app_name), ((TextView) list.getChildAt(0)).getText().toString());
        price.findViewById(R.id.iv_back).performClick();
        assertTrue(price.isFinishing());
    }
}
