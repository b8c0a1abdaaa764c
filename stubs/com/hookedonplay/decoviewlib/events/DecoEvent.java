// Stand-in for the DecoView chart library's event (the library is not served): a show event, or a
// move of one series to a position, after a delay and over a duration.
package com.hookedonplay.decoviewlib.events;

public final class DecoEvent {
    private final EventType type;
    private final boolean show;
    private final float position;
    private final int index;
    private final long delay;
    private final long duration;
    private final ExecuteEventListener listener;

    private DecoEvent(Builder builder) {
        type = builder.type;
        show = builder.show;
        position = builder.position;
        index = builder.index;
        delay = builder.delay;
        duration = builder.duration;
        listener = builder.listener;
    }

    public EventType getEventType() {
        return type;
    }

    public boolean getShow() {
        return show;
    }

    public float getEndPosition() {
        return position;
    }

    public int getIndexPosition() {
        return index;
    }

    public long getDelay() {
        return delay;
    }

    public long getDuration() {
        return duration;
    }

    public ExecuteEventListener getListener() {
        return listener;
    }

    /**
     * This stub's EventType has only show and move, unlike DecoView, whose events also include
     * hide, effect and colour change.
     */
    public enum EventType {
        EVENT_SHOW, EVENT_MOVE
    }

    public interface ExecuteEventListener {
        void onEventStart(DecoEvent event);

        void onEventEnd(DecoEvent event);
    }

    public static final class Builder {
        private final EventType type;
        private final boolean show;
        private final float position;
        private int index;
        private long delay;
        private long duration = 1000L;
        private ExecuteEventListener listener;

        public Builder(EventType type, boolean show) {
            this.type = type;
            this.show = show;
            this.position = 0f;
        }

        public Builder(float position) {
            this.type = EventType.EVENT_MOVE;
            this.show = true;
            this.position = position;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setListener(ExecuteEventListener listener) {
            this.listener = listener;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
