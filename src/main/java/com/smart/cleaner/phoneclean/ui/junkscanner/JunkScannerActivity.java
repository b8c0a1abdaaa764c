/*
 * Runs a timed pass over installed apps, showing each app's source path in a text view, then
 * records the scan and shows an ad. onCreate requests the ad, attaches the banner and calls
 * loadInstalledApps, which reads the app list and hands it to a background thread. That thread
 * posts each path to the UI thread, sleeps between posts, and finally posts showScanFinished,
 * which calls onScanComplete. The static scanDone flag spans instances: while it is set, Back is
 * let through and a new instance finishes at once. While it is clear, Back is ignored. Closing the
 * ad, or returning to the screen after the scan, routes to onBackPressed.
 */
package com.smart.cleaner.phoneclean.ui.junkscanner;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.AdView;
import com.smart.cleaner.phoneclean.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ads.AdUnits;
import androidx.appcompat.app.AppCompatActivity;
import app.billing.Logger;
import billing.BillingManager;
import ids.Ids;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import monetization.AdCallback;
import utils.AppPrefs;

public final class JunkScannerActivity extends AppCompatActivity implements AdCallback {
    public Map<Integer, View> viewCache;
    private List<ApplicationInfo> installedApps;
    /**
     * Set only when the scan completes; onResume then leaves the screen when the user comes back
     * to it.
     */
    private boolean scanStarted;
    private Bundle extras;
    /**
     * Static, so its value survives this activity and is seen by the next instance.
     */
    private static boolean scanDone;
    public static final Companion Companion;

    public JunkScannerActivity() {
        super(R.layout.activity_junk_scanner);
        this.viewCache = new LinkedHashMap();
        this.installedApps = CollectionsKt.emptyList();
    }

    private final void onScanComplete() {
        scanDone = true;
        AppPrefs.INSTANCE.markJunkScanned();
        this.scanStarted = true;
        // This activity is the callback, so onAdClosed takes over when the ad closes.
        BillingManager.showAd$default(BillingManager.INSTANCE, this, this, false, 4, null);
    }

    private final void loadInstalledApps() {
        // The list is read on the main thread before the thread starts, so the thread only reads a
        // list that is already set.
        List<ApplicationInfo> apps = this.getPackageManager().getInstalledApplications(0);
        this.installedApps = apps;
        (new Thread(() -> {
            scanApps(this);
        })).start();
    }

    // Shows each app's path in turn, spreading about eight seconds over all of them.
    private static final void scanApps(JunkScannerActivity activity) {
        try {
            int size = activity.installedApps.size();

            for (int index = 0; index < size; ++index) {
                // An effectively final copy that the lambda can capture.
                int position = index;

                try {
                    activity.runOnUiThread(() -> {
                        showScanningItem(activity, position);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Integer division spreads 8000 ms over the list: 160 apps sleep 50 ms each, while
                // more than 8000 apps sleep 0 ms. With no apps the loop never runs, so this
                // division is not reached.
                TimeUnit.MILLISECONDS.sleep(8000 / activity.installedApps.size());
            }

            // Posted after every item, so it runs after all paths have been shown and clears the
            // text last.
            activity.runOnUiThread(() -> {
                showScanFinished(activity);
            });
        } catch (InterruptedException e) {
            // An interruption ends the thread without the finish step.
            throw sneakyThrow(e);
        }
    }

    private static final void showScanningItem(JunkScannerActivity activity, int position) {
        ((TextView) activity.getChildView(Ids.scanningPathText)).setText(activity.installedApps.get(position).sourceDir);
    }

    private static final void showScanFinished(JunkScannerActivity activity) {
        try {
            ((TextView) activity.getChildView(Ids.scanningPathText)).setText("");
            // Reached only after the text has been cleared; any exception here is printed and
            // swallowed.
            activity.onScanComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public View getChildView(int id) {
        View child = this.viewCache.get(id);
        if (child == null) {
            child = findViewById(id);
            if (child == null) {
                return null;
            }

            this.viewCache.put(id, child);
        }

        return child;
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
        // Closing the ad goes through the Back handling, which only leaves once scanDone is set.
        this.onBackPressed();
    }

    // Back is ignored until the scan has finished.
    @Override
    public void onBackPressed() {
        if (scanDone) {
            Logger.log("On back pressed");
            super.onBackPressed();
            // Cleared after leaving, so that a later launch runs a new scan.
            scanDone = false;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.extras = this.getIntent().getExtras();
        // While a previous scan's flag is still set, a new instance closes at once without
        // scanning.
        if (scanDone) {
            this.finish();
            return;
        } else {
            BillingManager.INSTANCE.requestAd(this, AdUnits.resolve("ca-app-pub-0000000000000000/0000000000"));
        }

        BillingManager adManager = BillingManager.INSTANCE;
        View adView = this.findViewById(R.id.ad_view);
        adManager.attachAdView((AdView) adView);
        this.loadInstalledApps();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Keeping the restored bundle lets onSaveInstanceState pass the "junk" value on again.
        this.extras = savedInstanceState;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.scanStarted) {
            this.onAdClosed();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Bundle saved = this.extras;
        // Copies the "junk" string forward so that it survives recreation.
        outState.putString("junk", saved.getString("junk"));
        super.onSaveInstanceState(outState);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        Companion = new Companion((DefaultConstructorMarker) null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
