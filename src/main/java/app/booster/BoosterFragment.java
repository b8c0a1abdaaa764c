package app.booster;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.smart.cleaner.phoneclean.R;
import com.smart.cleaner.phoneclean.ui.custom.CustomLoader;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import ads.AdUnits;
import app.util.MemoryStats;
import billing.BillingManager;
import ids.Ids;
import kotlin.math.MathKt;
import monetization.AdCallback;
import utils.AppPrefs;
import utils.TitledFragment;
import utils.ToastUtil;


/**
 * Shows memory use on a ring chart. Optimizing frees memory, marks the device optimized and shows
 * an interstitial ad.
 */
public final class BoosterFragment extends Fragment implements TitledFragment, AdCallback {
    /**
     * Written from the counting thread as well as the UI thread.
     */
    private final MutableLiveData<String> statusText;
    /**
     * Views cached by id. Cleared in onDestroyView so that views from a destroyed layout are not reused.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public BoosterFragment() {
        super(R.layout.fragment_booster);
        new Random().nextInt(40);
        this.statusText = new MutableLiveData<>();
    }

    private final double getTotalMemoryMb() {
        // Converts KB to MB, e.g. 4194304 KB / 1024 = 4096 MB.
        return ((double) MemoryStats.INSTANCE.totalMemoryKb()) / 1024.0D;
    }

    private final long getDisplayedMemory() {
        long d = MemoryStats.INSTANCE.usedMemoryMb();

        if (!AppPrefs.INSTANCE.isOptimized()) {
            // Until optimized, show a value 80% of the way from the used towards the total memory.
            final double total = getTotalMemoryMb();
            // With 1000 MB used of 4000 MB total: 1000 + 3000 * 0.8 = 3400, which is passed to
            // MathKt.roundToLong.
            d = MathKt.roundToLong(d + (total - d) * 0.8D);
        }

        return d;
    }

    /**
     * Sets the final label text first. Button and colour work runs only if getActivity() returns an
     * activity.
     */
    private final void updateStatusText() {
        statusText.postValue(((int) getDisplayedMemory()) + " MB");
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final boolean optimized = AppPrefs.INSTANCE.isOptimized();

                    if (optimized) {
                        BoosterFragment.this.setOptimizeButtonVisible(false);
                    } else {
                        BoosterFragment.this.setOptimizeButtonVisible(true);

                        try {
                            ((Button) BoosterFragment.this.findViewCached(Ids.optimizeButton)).setText(R.string.optimize);
                            ((Button) BoosterFragment.this.findViewCached(Ids.optimizeButton)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BoosterFragment.this.startOptimization();
                                }
                            });
                        } catch (Exception unused) {
                            // Ignored
                        }
                    }

                    // updateUi always makes the button visible again. In the optimized state it
                    // then carries the "already optimized" handler.
                    BoosterFragment.this.updateUi();
                }
            });
        }

    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The lambda writes each received string into memoryText.
        statusText.observe(getViewLifecycleOwner(), str -> ((TextView) findViewCached(Ids.memoryText)).setText(str));

        // The button stays hidden until counting ends and updateStatusText shows it.
        setOptimizeButtonVisible(false);
        startAnimation();
        ((TextView) findViewCached(Ids.foundLabel)).setText(R.string.found);
        ((TextView) findViewCached(Ids.storageLabel)).setText(R.string.storage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public int getTitle() {
        return R.string.charge_booster_title;
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns null if there is no root view or the id is not found. Only hits are cached, so
     * misses are looked up again.
     */
    public View findViewCached(int i) {
        Map<Integer, View> map = viewCache;
        View view = map.get(i);
        if (view == null) {
            View root = getView();
            if (root == null) {
                view = null;
            } else {
                view = root.findViewById(i);
                if (view != null) {
                    map.put(i, view);
                }
            }
        }
        return view;
    }

    /**
     * Picks the largest unit whose value is above 1. For example, 3145728 KB gives 3 GB, while
     * exactly 1048576 KB gives 1024 MB because the test is strict.
     */
    public final String formatMemorySize() {
        final double totalMemoryKb = MemoryStats.INSTANCE.totalMemoryKb();

        final DecimalFormat format = new DecimalFormat("#.##");

        double displayValue;
        String suffix;

        double totalMemoryMb = totalMemoryKb / 1024.0D;
        double totalMemoryGb = totalMemoryKb / 1048576.0D;
        // 1024^3 KB per TB.
        double totalMemoryTb = totalMemoryKb / 1073741824.0D;

        if (totalMemoryTb > 1.0D) {
            displayValue = totalMemoryTb;
            suffix = " TB";
        } else if (totalMemoryGb > 1.0D) {
            displayValue = totalMemoryGb;
            suffix = " GB";
        } else if (totalMemoryMb > 1.0D) {
            displayValue = totalMemoryMb;
            suffix = " MB";
        } else {
            displayValue = totalMemoryKb;
            suffix = " KB";
        }

        return format.format(displayValue) + suffix;
    }

    /**
     * Every view error is swallowed, so a missing view leaves the screen partly updated.
     */
    private final void updateUi() {
        try {
            setOptimizeButtonVisible(true);
            final int accentColor;
            if (AppPrefs.INSTANCE.isOptimized()) {
                ((Button) findViewCached(Ids.optimizeButton)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String message = getString(R.string.phone_is_already_optimized);
                        ToastUtil.show(message);
                    }
                });
                ((Button) findViewCached(Ids.optimizeButton)).setText(R.string.optimized);
                accentColor = getResources().getColor(R.color.green);
            } else {
                accentColor = getResources().getColor(R.color.red);
            }

            ((TextView) findViewCached(Ids.percentText)).setTextColor(accentColor);
            ((TextView) findViewCached(Ids.usedText)).setTextColor(accentColor);
            ((TextView) findViewCached(Ids.totalText)).setTextColor(accentColor);
            ((TextView) findViewCached(Ids.memoryText)).setTextColor(accentColor);

            final long useMemory = getDisplayedMemory();
            // The percentage is truncated, e.g. 3400 / 4096 * 100 = 83.
            final int percent = (int) ((useMemory / getTotalMemoryMb()) * 100);
            ((TextView) findViewCached(Ids.percentText)).setText(String.format("%d%%", Arrays.copyOf(new Object[]{percent}, 1)));

            ((TextView) findViewCached(Ids.totalText)).setText(formatMemorySize());
            ((TextView) findViewCached(Ids.usedText)).setText(useMemory + " MB / ");
            ((TextView) findViewCached(Ids.totalTextSecondary)).setText(formatMemorySize());
            ((TextView) findViewCached(Ids.usedTextSecondary)).setText(useMemory + " MB / ");
            ((TextView) findViewCached(Ids.usedValueText)).setText(String.valueOf(useMemory));
            statusText.postValue(useMemory + " MB");
        } catch (Exception e) {
            // Ignored
        }
    }

    /**
     * INVISIBLE keeps the layout space. Focus and clicks are also turned off so the hidden button
     * cannot be triggered.
     */
    private final void setOptimizeButtonVisible(boolean visible) {
        try {
            if (visible) {
                ((Button) findViewCached(Ids.optimizeButton)).setFocusable(true);
                ((Button) findViewCached(Ids.optimizeButton)).setClickable(true);
                ((Button) findViewCached(Ids.optimizeButton)).setVisibility(View.VISIBLE);
            } else {
                ((Button) findViewCached(Ids.optimizeButton)).setFocusable(false);
                ((Button) findViewCached(Ids.optimizeButton)).setClickable(false);
                ((Button) findViewCached(Ids.optimizeButton)).setVisibility(View.INVISIBLE);
            }
        } catch (Exception unused) {
        }
    }

    private final void startOptimization() {
        BillingManager adManager = BillingManager.INSTANCE;
        FragmentActivity activity = requireActivity();
        adManager.requestAd(activity, AdUnits.resolve("ca-app-pub-0000000000000000/0000000000"));
        AppPrefs.markOptimized$default(AppPrefs.INSTANCE, false, 1, null);
        ((DecoView) findViewCached(Ids.decoView)).addSeries(new SeriesItem.Builder(Color.parseColor("#ffffff")).setRange(0.0f, 100.0f, 100.0f).setInitialVisibility(false).build());
        // This series spans 0 to the total in MB. Its index directs the count event below.
        int seriesIndex = ((DecoView) findViewCached(Ids.decoView)).addSeries(new SeriesItem.Builder(Color.parseColor("#7b8ad5")).setRange(0.0f, (float) getTotalMemoryMb(), 0.0f).build());
        ((DecoView) findViewCached(Ids.decoView)).addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true).setDelay(1000).setDuration(1000).build());
        // The listener's onEventStart frees memory. Its onEventEnd shows the interstitial, restores the labels and
        // refreshes the screen, unless the screen was left before the event ended.
        DecoEvent countEvent = new DecoEvent.Builder(getDisplayedMemory()).setIndex(seriesIndex).setDelay(4000).setListener(new DecoEvent.ExecuteEventListener() {
            @Override
            public void onEventEnd(DecoEvent decoEvent) {
                if (BoosterFragment.this.getView() == null) {
                    return;
                }
                BillingManager adManager = BillingManager.INSTANCE;
                FragmentActivity activity = BoosterFragment.this.requireActivity();
                BillingManager.showAd$default(adManager, activity, BoosterFragment.this, false, 4, null);
                ((TextView) BoosterFragment.this.findViewCached(Ids.foundLabel)).setText(R.string.found);
                ((TextView) BoosterFragment.this.findViewCached(Ids.storageLabel)).setText(R.string.storage);
                ((CustomLoader) BoosterFragment.this.findViewCached(Ids.loader)).stopAnimation();
                ((CustomLoader) BoosterFragment.this.findViewCached(Ids.loader)).setVisibility(View.INVISIBLE);
                ((TextView) BoosterFragment.this.findViewCached(Ids.optimizingText)).setVisibility(View.INVISIBLE);
                ((Button) BoosterFragment.this.findViewCached(Ids.optimizeButton)).setVisibility(View.VISIBLE);
                ((Button) BoosterFragment.this.findViewCached(Ids.optimizeButton)).setText(R.string.optimized);
                BoosterFragment.this.updateUi();
            }

            @Override
            public void onEventStart(DecoEvent decoEvent) {
                MemoryStats.INSTANCE.freeMemory();
            }
        }).build();
        ((TextView) findViewCached(Ids.optimizingText)).setVisibility(View.VISIBLE);
        ((Button) findViewCached(Ids.optimizeButton)).setVisibility(View.INVISIBLE);
        ((TextView) findViewCached(Ids.optimizingText)).setText(R.string.optimizing);
        ((TextView) findViewCached(Ids.optimizingText)).setTextColor(getResources().getColor(R.color.colorAccent));
        ((TextView) findViewCached(Ids.foundLabel)).setText("");
        ((TextView) findViewCached(Ids.storageLabel)).setText("");
        // The label stays empty until the listener's updateUi sets it again.
        statusText.postValue("");
        ((CustomLoader) findViewCached(Ids.loader)).setVisibility(View.VISIBLE);
        ((CustomLoader) findViewCached(Ids.loader)).startAnimation();
        ((DecoView) findViewCached(Ids.decoView)).addEvent(countEvent);
    }

    /**
     * Draws the background tracks and the memory series. A separate thread counts the label up.
     */
    private final void startAnimation() {
        ((DecoView) findViewCached(Ids.decoView)).addSeries(new SeriesItem.Builder(Color.parseColor("#002185")).setRange(0.0f, 100.0f, 100.0f).setInitialVisibility(false).build());
        ((DecoView) findViewCached(Ids.decoView)).addSeries(new SeriesItem.Builder(Color.parseColor("#ffffff")).setRange(0.0f, 100.0f, 100.0f).setInitialVisibility(false).build());
        int memorySeriesIndex = ((DecoView) findViewCached(Ids.decoView)).addSeries(new SeriesItem.Builder(Color.parseColor("#7b8ad5")).setRange(0.0f, (float) getTotalMemoryMb(), 0.0f).build());
        ((DecoView) findViewCached(Ids.decoView)).addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true).setDelay(0).setDuration(600).build());
        // A plain thread because countUpMemory sleeps. It is not stopped when the fragment goes
        // away.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                BoosterFragment.countUpMemory(BoosterFragment.this);
            }
        }).start();
        ((DecoView) findViewCached(Ids.decoView)).addEvent(new DecoEvent.Builder(getDisplayedMemory()).setIndex(memorySeriesIndex).setDelay(2000).build());
    }

    // Counts the status text up in steps of 10 MB, then shows the final value.
    private static final void countUpMemory(BoosterFragment fragment) {
        try {
            // Waits 2000 ms before counting starts.
            TimeUnit.MILLISECONDS.sleep(2000L);
            // For 3400 MB this gives 340 steps of 10 ms, showing 0 to 3390 before the final value.
            int steps = (int) fragment.getDisplayedMemory() / 10;
            for (int i = 0; i < steps; i++) {
                fragment.statusText.postValue(String.valueOf(i * 10));
                TimeUnit.MILLISECONDS.sleep(10L);
            }
            // updateStatusText posts its view work to the UI thread itself.
            fragment.updateStatusText();
        } catch (Throwable thrown) {
            // An InterruptedException from sleep is rethrown unchecked and ends the thread.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so any Throwable passes through. This method never
        // returns normally.
        throw (T) thrown;
    }

    @Override
    public void onAdClosed() {
        // Uses the interface's default behaviour.
        AdCallback.DefaultImpls.onAdClosed(this);
    }

    @Override
    public void onAdFailed() {
        AdCallback.DefaultImpls.onAdFailed(this);
    }

    @Override
    public void onAdLoaded() {
    }
}
