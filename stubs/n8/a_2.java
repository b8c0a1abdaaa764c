// Stand-in for the DecoView chart library's event (the library is not served): a show event, or a
// move of one series to a position, after a delay and over a duration.
package n8;

public final class a_2 {
    private final c_2 type;
    private final boolean show;
    private final float position;
    private final int index;
    private final long delay;
    private final long duration;
    private final d_2 listener;

    private a_2(b_2 builder) {
        type = builder.type;
        show = builder.show;
        position = builder.position;
        index = builder.index;
        delay = builder.delay;
        duration = builder.duration;
        listener = builder.listener;
    }

    public c_2 getType() {
        return type;
    }

    public boolean getShow() {
        return show;
    }

    public float getPosition() {
        return position;
    }

    public int getIndex() {
        return index;
    }

    public long getDelay() {
        return delay;
    }

    public long getDuration() {
        return duration;
    }

    public d_2 getListener() {
        return listener;
    }

    public enum c_2 {
        EVENT_SHOW, EVENT_MOVE
    }

    public interface d_2 {
        // At the end of the event.
        void a(a_2 event);

        // At the start of the event.
        void b(a_2 event);
    }

    public static final class b_2 {
        private final c_2 type;
        private final boolean show;
        private final float position;
        private int index;
        private long delay;
        private long duration = 1000L;
        private d_2 listener;

        public b_2(c_2 type, boolean show) {
            this.type = type;
            this.show = show;
            this.position = 0f;
        }

        public b_2(float position) {
            this.type = c_2.EVENT_MOVE;
            this.show = true;
            this.position = position;
        }

        public b_2 p(long delay) {
            this.delay = delay;
            return this;
        }

        public b_2 q(long duration) {
            this.duration = duration;
            return this;
        }

        public b_2 r(int index) {
            this.index = index;
            return this;
        }

        public b_2 s(d_2 listener) {
            this.listener = listener;
            return this;
        }

        public a_2 o() {
            return new a_2(this);
        }
    }
}
