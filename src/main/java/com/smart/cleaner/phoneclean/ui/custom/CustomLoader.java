/*
 * Animates a single image by cycling through six drawable frames inside a LinearLayout that
 * inflates custom_loader into itself. startAnimation replaces any running Timer with a new one
 * that fires every waitingTime milliseconds, starting at once. Each tick posts to the main looper,
 * where the frame at index is shown and index advances, wrapping to 0 after the last frame. The
 * static accessors let the anonymous task read and change the private frame list and index.
 * stopAnimation does not reset index, so a later start resumes where the frames stopped.
 */
package com.smart.cleaner.phoneclean.ui.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.smart.cleaner.phoneclean.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import ids.Ids;
import kotlin.collections.CollectionsKt;

public final class CustomLoader extends LinearLayout {
    /**
     * Caches views by id so findViewById runs once per id; a lookup that finds nothing is not
     * cached and is retried next time.
     */
    public Map<Integer, View> viewCache;
    private final ArrayList<Integer> dotsImages;
    private int index;
    /**
     * Period between frames in milliseconds, 100 by default; it is read only when startAnimation
     * schedules, so changes apply to the next start.
     */
    private long waitingTime;
    /**
     * Kept so that a restart or stop can cancel the running schedule.
     */
    private Timer timer;

    public CustomLoader(Context ctx, AttributeSet attr) {
        super(ctx, attr);
        this.viewCache = new LinkedHashMap();
        this.dotsImages = CollectionsKt.arrayListOf(R.drawable.dots_loaded_1, R.drawable.dots_loaded_2, R.drawable.dots_loaded_3, R.drawable.dots_loaded_4, R.drawable.dots_loaded_5, R.drawable.dots_loaded_6);
        this.waitingTime = 100;
        // Passing this as root attaches the inflated views as children, which getChildView then
        // finds by id.
        LayoutInflater.from(ctx).inflate(R.layout.custom_loader, this);
    }

    public static final ArrayList getDotsImages(CustomLoader customLoader) {
        return customLoader.dotsImages;
    }

    public static final int getIndex(CustomLoader customLoader) {
        return customLoader.index;
    }

    public static final void setIndex(CustomLoader customLoader, int value) {
        customLoader.index = value;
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

    public final void startAnimation() {
        // Cancelling first stops two timers running together, which would advance index twice per
        // period.
        Timer oldTimer = this.timer;
        if (oldTimer != null) {
            oldTimer.cancel();
        }

        // A cancelled Timer cannot be scheduled again, so every start needs a fresh one.
        Timer newTimer = new Timer();
        this.timer = newTimer;
        newTimer.scheduleAtFixedRate(new TimerTask() {
            // Shows the next dots frame and wraps around after the last one.
            private void updateImage(CustomLoader loader) {
                try {
                    ImageView image = (ImageView) loader.getChildView(Ids.dotsImage);
                    ArrayList images = CustomLoader.getDotsImages(loader);
                    int current = CustomLoader.getIndex(loader);
                    // index moves on before the frame is read at the old value; with six frames,
                    // index 5 shows the sixth frame, becomes 6, and the check below resets it to
                    // 0.
                    CustomLoader.setIndex(loader, current + 1);
                    Object resource = images.get(current);
                    image.setImageResource(((Number) resource).intValue());
                    if (CustomLoader.getIndex(loader) >= CustomLoader.getDotsImages(loader).size()) {
                        CustomLoader.setIndex(loader, 0);
                    }
                } catch (Exception e) {
                    // Any failure, such as a missing image view, is only printed, and the next
                    // tick tries again.
                    e.printStackTrace();
                }

            }

            @Override
            public void run() {
                // The Timer thread may not touch views, so the frame change is posted to the main
                // thread.
                Handler handler = new Handler(Looper.getMainLooper());
                CustomLoader loader = CustomLoader.this;
                handler.post(() -> {
                    updateImage(loader);
                });
            }
        }, 0L, this.waitingTime);
    }

    public final void stopAnimation() {
        Timer current = this.timer;
        if (current != null) {
            current.cancel();
        }

    }

    public final void setWaitingTime(long time) {
        this.waitingTime = time;
    }
}
