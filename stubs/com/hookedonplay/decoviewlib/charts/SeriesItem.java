// Stand-in for the DecoView chart library's series item (the library is not served): a ring
// segment with a colour, a range and a position, and listeners told of each move.
package com.hookedonplay.decoviewlib.charts;

import java.util.ArrayList;
import java.util.List;

public final class SeriesItem {
    private final int color;
    private final float min;
    private final float max;
    private float position;
    private boolean visible;
    private final List<SeriesItemListener> listeners = new ArrayList<>();

    private SeriesItem(Builder builder) {
        color = builder.color;
        min = builder.min;
        max = builder.max;
        position = builder.initial;
        visible = builder.visible;
    }

    public void addArcSeriesItemListener(SeriesItemListener listener) {
        listeners.add(listener);
    }

    public int getColor() {
        return color;
    }

    public float getPosition() {
        return position;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    // The share of the range the position covers, 0 to 1.
    public float getFraction() {
        return max > min ? (position - min) / (max - min) : 0f;
    }

    // Moves to position, animationFraction of the way through a move.
    public void move(float position, float animationFraction) {
        this.position = position;
        for (SeriesItemListener listener : listeners) {
            listener.onSeriesItemDisplayProgress(getFraction());
            listener.onSeriesItemAnimationProgress(animationFraction, position);
        }
    }

    public interface SeriesItemListener {
        void onSeriesItemAnimationProgress(float percentComplete, float currentPosition);

        // percentComplete: the share of the range shown.
        void onSeriesItemDisplayProgress(float percentComplete);
    }

    public static final class Builder {
        private final int color;
        private float min;
        private float max = 100f;
        private float initial;
        private boolean visible = true;

        public Builder(int color) {
            this.color = color;
        }

        public Builder setRange(float min, float max, float initial) {
            this.min = min;
            this.max = max;
            this.initial = initial;
            return this;
        }

        // Whether the series shows before the chart's first show event.
        public Builder setInitialVisibility(boolean visible) {
            this.visible = visible;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
