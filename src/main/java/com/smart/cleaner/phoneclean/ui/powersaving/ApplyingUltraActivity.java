/*
 * Shows a progress arc that fills from 0 to 100 over eight seconds, after a one-second delay, and
 * lights five step labels as it passes their thresholds. When the fill ends it shows an ad through
 * BillingManager. When the ad closes, or when the screen later resumes, it configures PowerSaver,
 * lowers system brightness to 20, turns off master auto-sync and replaces itself with
 * BatterySaverBlackScreen. Writing system settings needs write-settings access. From API 23 the
 * user is sent to the system write-settings page and the work resumes in onActivityResult; below
 * 23 a runtime request resumes in onRequestPermissionsResult, both under request code 1.
 */
package com.smart.cleaner.phoneclean.ui.powersaving;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.base.LocalizedActivity;
import billing.BillingManager;
import ids.Ids;
import ads.AdUnits;
import monetization.AdCallback;
import power.PowerSaver;

import com.google.android.gms.AdView;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.smart.cleaner.phoneclean.R;
import com.smart.cleaner.phoneclean.ui.batterysaver.BatterySaverBlackScreen;

import java.util.LinkedHashMap;
import java.util.Map;


public final class ApplyingUltraActivity extends LocalizedActivity implements AdCallback {
    /**
     * Maps view ids to views so that repeated getCachedView calls skip findViewById; entries are
     * only ever added and last as long as the activity.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Set when the arc animation ends, just before the ad is shown; onResume then calls onAdClosed
     * again whenever it is true and the screen is not finishing.
     */
    private boolean pendingLaunch;

    /**
     * Stays 0 until the arc animation ends and is then set to 1; at 1, onResume applies the
     * settings itself and opens the black screen.
     */
    private int brightnessStage = 0;

    public ApplyingUltraActivity() {
        // Base constructor with its default arguments
        super(null, 1, null);
    }

    /**
     * Reads the cache first and falls back to findViewById on a miss, storing only non-null
     * results, so an id missing from the layout is searched again on every call and returns null
     * each time.
     */
    public View getCachedView(int i) {
        View v = viewCache.get(i);
        if (v == null) {
            v = findViewById(i);
            if (v != null) {
                viewCache.put(i, v);
            }
        }
        return v;
    }

    public final void setBrightnessStage(int brightnessStage) {
        this.brightnessStage = brightnessStage;
    }

    /**
     * Applies the settings when write access is already held, and otherwise starts a request whose
     * answer comes back with request code 1. Settings are written through this activity even
     * though the checks use the passed activity.
     */
    public final void applyPowerSavingSettings(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23, write access is granted on a system settings page rather than through
            // the runtime permission dialog, so canWrite is the check here.
            if (android.provider.Settings.System.canWrite(activity)) {
                PowerSaver.INSTANCE.configure(getApplicationContext(), false);
                // System brightness runs from 0 to 255, so 20 is near the dim end of the range.
                Settings.System.putInt(getContentResolver(), "screen_brightness", 20);
                // Turns off automatic sync for every account on the device, not just for this app.
                ContentResolver.setMasterSyncAutomatically(false);
                intent = new Intent(ApplyingUltraActivity.this, BatterySaverBlackScreen.class);
                ApplyingUltraActivity.this.startActivity(intent);
                // Finishing removes this screen from the back stack, and the isFinishing checks in
                // onResume then keep the launch from repeating.
                ApplyingUltraActivity.this.finish();
            } else {
                Intent settingsIntent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                // The package: URI opens the write-settings page of this app directly instead of
                // the list of all apps.
                settingsIntent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(settingsIntent, 1);
            }
        } else if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_SETTINGS") == PackageManager.PERMISSION_GRANTED) {
            PowerSaver.INSTANCE.configure(getApplicationContext(), false);
            Settings.System.putInt(getContentResolver(), "screen_brightness", 20);
            ContentResolver.setMasterSyncAutomatically(false);
            intent = new Intent(this, BatterySaverBlackScreen.class);
            startActivity(intent);
            finish();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_SETTINGS"}, 1);
        }
    }

    @Override
    public void onAdShown() {
        AdCallback.DefaultImpls.onAdShown(this);
    }

    @Override
    public void onAdFailed() {
        AdCallback.DefaultImpls.onAdFailed(this);
    }

    @Override
    public void onAdClosed() {
        // Closing the ad is what moves the flow on; this activity serves both as the permission
        // context and as the screen to finish.
        this.applyPowerSavingSettings(this);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result code is not read; only canWrite decides, so it does not matter how the
        // user left the settings screen.
        if (requestCode == 1 && android.provider.Settings.System.canWrite(this)) {
            Log.d("TAG", "CODE_WRITE_SETTINGS_PERMISSION success");
            PowerSaver.INSTANCE.configure(this.getApplicationContext(), false);
            Settings.System.putInt(getContentResolver(), "screen_brightness", 20);
            ContentResolver.setMasterSyncAutomatically(false);
            this.startActivity(new Intent(this, BatterySaverBlackScreen.class));
            this.finish();
        }
    }

    /**
     * The empty body ignores the back key, so the user cannot leave while the arc runs or while
     * the ad flow is under way.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.applying_ultra);


        BillingManager.INSTANCE.attachAdView((AdView) findViewById(R.id.ad_view));
        // Loads a banner into the ad view that was just attached; the unit id string goes through
        // AdUnits.resolve first.
        BillingManager.INSTANCE.requestAd(this, AdUnits.resolve("ca-app-pub-0000000000000000/0000000000"));

        // This series spans the full 0 to 100 range and starts hidden; the EVENT_SHOW event
        // reveals it as the track behind the progress arc.
        SeriesItem emptyItem = new SeriesItem.Builder(Color.parseColor("#FFFFFF"))
                .setRange(0.0F, 100.0F, 100.0F)
                .setInitialVisibility(false)
                .build();
        ((DecoView) getCachedView(Ids.progressArc)).addSeries(emptyItem);
        // The progress series starts at 0 within 0 to 100, so its current position equals the
        // percent shown.
        final SeriesItem seriesItem = new SeriesItem.Builder(Color.parseColor("#7b8ad5"))
                .setRange(0.0F, 100.0F, 0.0F)
                .build();
        // The fill event uses this returned index so that it animates the progress series and not
        // the track.
        int series1Index = ((DecoView) getCachedView(Ids.progressArc)).addSeries(seriesItem);
        seriesItem.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            public void onSeriesItemDisplayProgress(float progress) {
            }

            // Highlights each step once the progress passes its threshold
            @Override
            public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {
                // Runs on each animation frame; the cast drops the fraction, so a position of 39.7
                // shows as 39%.
                TextView progressText = (TextView) getCachedView(Ids.progressPercent);
                progressText.setText((int) currentPosition + "%");
                // Each band lights only its own step, so a frame at 50 lights step two; a step
                // stays lit because its band was passed on an earlier frame. The last band stops
                // below 100, so step five lights only if a frame lands between 90 and 100.
                if (currentPosition >= 10 && currentPosition < 40) {
                    ((TextView) getCachedView(Ids.stepOneLabel)).setTextColor(Color.parseColor("#FFFFFF"));
                    ((ImageView) getCachedView(Ids.stepOneIcon)).setImageResource(R.drawable.circle_white);
                } else if (currentPosition >= 40 && currentPosition < 65) {
                    ((TextView) getCachedView(Ids.stepTwoLabel)).setTextColor(Color.parseColor("#FFFFFF"));
                    ((ImageView) getCachedView(Ids.stepTwoIcon)).setImageResource(R.drawable.circle_white);
                } else if (currentPosition >= 65 && currentPosition < 80) {
                    ((TextView) getCachedView(Ids.stepThreeLabel)).setTextColor(Color.parseColor("#FFFFFF"));
                    ((ImageView) getCachedView(Ids.stepThreeIcon)).setImageResource(R.drawable.circle_white);
                } else if (currentPosition >= 80 && currentPosition < 90) {
                    ((TextView) getCachedView(Ids.stepFourLabel)).setTextColor(Color.parseColor("#FFFFFF"));
                    ((ImageView) getCachedView(Ids.stepFourIcon)).setImageResource(R.drawable.circle_white);
                } else if (currentPosition >= 90 && currentPosition < 100) {
                    ((TextView) getCachedView(Ids.stepFiveLabel)).setTextColor(Color.parseColor("#FFFFFF"));
                    ((ImageView) getCachedView(Ids.stepFiveIcon)).setImageResource(R.drawable.circle_white);

                }
            }
        });


        ((DecoView) getCachedView(Ids.progressArc)).addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(0L)
                .setDuration(0L)
                .build());


        ((DecoView) getCachedView(Ids.progressArc)).addEvent(new DecoEvent.Builder(100.0F).setIndex(series1Index).setDelay(1000L).setDuration(8000L)
                .setListener(new DecoEvent.ExecuteEventListener() {
                    @Override
                    public void onEventEnd(DecoEvent decoEvent) {
                        // Setting the stage first means any later resume of this screen, such as
                        // the return from the ad, applies the settings even if onAdClosed never
                        // fires.
                        brightnessStage = 1;
                        PowerSaver.INSTANCE.reset();
                        pendingLaunch = true;
                        BillingManager.showAd$default(BillingManager.INSTANCE, ApplyingUltraActivity.this, ApplyingUltraActivity.this, false, 4, null);
                    }

                    @Override
                    public void onEventStart(DecoEvent decoEvent) {
                    }
                })
                .build());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // One permission was requested, so only the first result is read; an empty array, which
        // Android passes when the request is interrupted, is skipped.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            PowerSaver.INSTANCE.configure(getApplicationContext(), false);
            Settings.System.putInt(getContentResolver(), "screen_brightness", 20);
            ContentResolver.setMasterSyncAutomatically(false);
            Intent intent = new Intent(ApplyingUltraActivity.this, BatterySaverBlackScreen.class);
            ApplyingUltraActivity.this.startActivity(intent);
            ApplyingUltraActivity.this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen already finished by onActivityResult or the ad's close has opened the black
        // screen itself.
        if (this.brightnessStage == 1 && !isFinishing()) {
            // putInt throws SecurityException without write-settings access; the catch still moves
            // on to the black screen, once.
            try {
                PowerSaver.INSTANCE.configure(getApplicationContext(), false);
                Settings.System.putInt(getContentResolver(), "screen_brightness", 20);
                ContentResolver.setMasterSyncAutomatically(false);
            } catch (Exception e) {
                startActivity(new Intent(this, BatterySaverBlackScreen.class));
                finish();
                return;
            }

            // This is reached only when all three settings calls succeed; the catch above has
            // already launched the black screen for the failing case.
            Intent intent = new Intent(ApplyingUltraActivity.this, BatterySaverBlackScreen.class);
            ApplyingUltraActivity.this.startActivity(intent);
            ApplyingUltraActivity.this.finish();
        }

        // pendingLaunch is never cleared, so every later resume of a screen that is not finishing
        // calls onAdClosed again.
        if (pendingLaunch && !isFinishing()) onAdClosed();
    }

}
