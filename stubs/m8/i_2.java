// Stand-in for the DecoView chart library's series item (the library is not served): a ring
// segment with a colour, a range and a position, and listeners told of each move.
package m8;

import java.util.ArrayList;
import java.util.List;

public final class i_2 {
    private final int color;
    private final float min;
    private final float max;
    private float position;
    private boolean visible;
    private final List<d_2> listeners = new ArrayList<>();

    private i_2(b_2 builder) {
        color = builder.color;
        min = builder.min;
        max = builder.max;
        position = builder.initial;
        visible = builder.visible;
    }

    public void a(d_2 listener) {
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
        for (d_2 listener : listeners) {
            listener.a(getFraction());
            listener.b(animationFraction, position);
        }
    }

    public interface d_2 {
        // progress: the share of the range shown.
        void a(float progress);

        void b(float percentComplete, float currentPosition);
    }

    public static final class b_2 {
        private final int color;
        private float min;
        private float max = 100f;
        private float initial;
        private boolean visible = true;

        public b_2(int color) {
            this.color = color;
        }

        public b_2 w(float min, float max, float initial) {
            this.min = min;
            this.max = max;
            this.initial = initial;
            return this;
        }

        // Whether the series shows before the chart's first show event.
        public b_2 u(boolean visible) {
            this.visible = visible;
            return this;
        }

        public i_2 t() {
            return new i_2(this);
        }
    }
}
