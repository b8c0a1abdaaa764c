/*
 * Shows a four-step progress arc that fills to 100 in eight seconds after a one-second delay, then
 * records normal saving mode with Tracker, updates Analytics, runs PowerSaver.apply and shows an
 * ad through BillingManager. After the ad closes, or on a later resume, it writes system
 * brightness 30, configures PowerSaver and finishes itself instead of opening another screen.
 * Write access is requested the same way as on the ultra screen: the write-settings page from API
 * 23, a runtime request below it, both under request code 1 and handled in onActivityResult or
 * onRequestPermissionsResult.
 */
package com.smart.cleaner.phoneclean.ui.powersaving;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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
import power.Analytics;
import model.SavingMode;

import com.google.android.gms.AdView;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.smart.cleaner.phoneclean.R;

import java.util.LinkedHashMap;
import java.util.Map;

import stats.Tracker;

public final class PowerSavingActivity extends LocalizedActivity implements AdCallback {
    /**
     * Caches views by id for getCachedView; entries are added and never removed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();


    /**
     * Set when the arc finishes; onResume uses it to call onAdClosed again while the screen is not
     * finishing.
     */
    private boolean pendingLaunch;

    /**
     * Becomes 1 once the arc animation ends; from then on, every onResume writes the settings and
     * finishes the screen.
     */
    private int brightnessStage = 0;

    public PowerSavingActivity() {
        // Base constructor with its default arguments
        super(null, 1, null);
    }


    /**
     * Returns the cached view or looks it up with findViewById, storing only non-null results, so
     * a missing id is searched again on each call.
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
     * Writes the settings and finishes when access is held; otherwise starts the request flow with
     * code 1 and leaves the screen open until the result arrives.
     */
    public final void applyPowerSavingSettings(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (android.provider.Settings.System.canWrite(activity)) {
                // On the 0 to 255 brightness scale, 30 is about 12% of full brightness.
                Settings.System.putInt(activity.getContentResolver(), "screen_brightness", 30);
                PowerSaver.INSTANCE.configure(activity, false);

                // No screen is started, so finishing returns the user to whatever activity lies
                // below this one in the back stack.
                finish();
            } else {
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                // The package: URI opens this app's own write-settings page; the answer comes back
                // to onActivityResult.
                activity.startActivityForResult(intent, 1);
            }
        } else if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_SETTINGS") == PackageManager.PERMISSION_GRANTED) {
            Settings.System.putInt(activity.getContentResolver(), "screen_brightness", 30);
            PowerSaver.INSTANCE.configure(activity, false);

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
        // Closing the ad starts writing the settings, with this activity as both the permission
        // context and the screen to finish.
        this.applyPowerSavingSettings(this);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only canWrite decides; the result code is not read.
        if (requestCode == 1 && android.provider.Settings.System.canWrite(this)) {
            Settings.System.putInt(getContentResolver(), "screen_brightness", 30);
            PowerSaver.INSTANCE.configure(this, false);
            this.finish();
        }
    }

    /**
     * The empty body ignores the back key while the arc and the ad flow run.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.powersaving_completion);

        BillingManager.INSTANCE.attachAdView((AdView) findViewById(R.id.ad_view));
        // Requests a banner for the attached ad view, using the unit id returned by
        // AdUnits.resolve.
        BillingManager.INSTANCE.requestAd(this, AdUnits.resolve("ca-app-pub-0000000000000000/0000000000"));

        // A hidden full-range white series, revealed by the EVENT_SHOW event, serves as the track
        // behind the progress arc.
        SeriesItem emptyItem = new SeriesItem.Builder(Color.parseColor("#FFFFFF"))
                .setRange(0.0F, 100.0F, 100.0F)
                .setInitialVisibility(false)
                .build();
        ((DecoView) getCachedView(Ids.progressArc)).addSeries(emptyItem);
        final SeriesItem seriesItem = new SeriesItem.Builder(Color.parseColor("#7b8ad5"))
                .setRange(0.0F, 100.0F, 0.0F)
                .build();
        // The fill event targets the progress series through this index, not the track.
        int series1Index = ((DecoView) getCachedView(Ids.progressArc)).addSeries(seriesItem);
        seriesItem.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            public void onSeriesItemDisplayProgress(float progress) {
            }

            // Highlights each step once the progress passes its threshold
            @Override
            public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {
                // Called on each animation frame; the percent is truncated, so 74.9 shows 74%.
                TextView progressText = (TextView) getCachedView(Ids.progressPercent);
                progressText.setText((int) currentPosition + "%");
                // Each band lights only its own step, so a frame at 60 lights step two. Unlike the
                // five-step screen, the last band includes 100, so the final frame at 100 still
                // lights step four.
                if (currentPosition >= 10 && currentPosition < 50) {
                    ((TextView) getCachedView(Ids.stepOneLabel)).setTextColor(Color.parseColor("#FFFFFF"));
                    ((ImageView) getCachedView(Ids.stepOneIcon)).setImageResource(R.drawable.circle_white);
                } else if (currentPosition >= 50 && currentPosition < 75) {
                    ((TextView) getCachedView(Ids.stepTwoLabel)).setTextColor(Color.parseColor("#FFFFFF"));
                    ((ImageView) getCachedView(Ids.stepTwoIcon)).setImageResource(R.drawable.circle_white);
                } else if (currentPosition >= 75 && currentPosition < 90) {
                    ((TextView) getCachedView(Ids.stepThreeLabel)).setTextColor(Color.parseColor("#FFFFFF"));
                    ((ImageView) getCachedView(Ids.stepThreeIcon)).setImageResource(R.drawable.circle_white);
                } else if (currentPosition >= 90 && currentPosition <= 100) {
                    ((TextView) getCachedView(Ids.stepFourLabel)).setTextColor(Color.parseColor("#FFFFFF"));
                    ((ImageView) getCachedView(Ids.stepFourIcon)).setImageResource(R.drawable.circle_white);

                }
            }
        });


        ((DecoView) getCachedView(Ids.progressArc)).addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(0L)
                .setDuration(0L)
                .build());


        ((DecoView) getCachedView(Ids.progressArc)).addEvent(new DecoEvent.Builder(100.0F).setIndex(series1Index).setDuration(8000L).setDelay(1000L)
                .setListener(new DecoEvent.ExecuteEventListener() {
                    @Override
                    public void onEventEnd(DecoEvent decoEvent) {
                        // Records normal mode, updates analytics and applies PowerSaver before the
                        // ad is shown. onResume reads both flags set below.
                        Tracker.INSTANCE.setSavingMode(SavingMode.normal);
                        Analytics.Companion.getInstance().update();
                        PowerSaver.INSTANCE.apply();

                        pendingLaunch = true;
                        BillingManager.showAd$default(BillingManager.INSTANCE, PowerSavingActivity.this, PowerSavingActivity.this, false, 4, null);
                        brightnessStage = 1;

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


        // Only the first grant result is read because a single permission was requested; an empty
        // array from an interrupted request is ignored.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Settings.System.putInt(getContentResolver(), "screen_brightness", 30);
            PowerSaver.INSTANCE.configure(PowerSavingActivity.this, false);
            PowerSavingActivity.this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unlike the ultra screen, isFinishing is not checked here, and the screen finishes
        // whether the settings calls succeed or throw.
        if (this.brightnessStage == 1) {
            try {
                Settings.System.putInt(getContentResolver(), "screen_brightness", 30);
                PowerSaver.INSTANCE.configure(PowerSavingActivity.this, false);
            } catch (Exception e) {
                finish();
            }

            // Because finish runs first, isFinishing is true below, so the onAdClosed retry is
            // skipped whenever stage 1 has been reached.
            PowerSavingActivity.this.finish();
        }

        // pendingLaunch is never cleared, so every later resume of a screen that is not finishing
        // calls onAdClosed again.
        if (pendingLaunch && !isFinishing()) onAdClosed();
    }
}
