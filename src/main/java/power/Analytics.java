/*
 * Sends one AppMetrica event named power_saving, whose value is Tracker's saving mode turned into
 * text. The single instance is reached through Companion.getInstance().
 */
package power;

import com.yandex.metrica.YandexMetrica;

import stats.Tracker;

/**
 * Reports the tracked power-saving mode to AppMetrica.
 */
public final class Analytics {
    public static final Companion Companion = new Companion();
    private static final Analytics instance = new Analytics();

    private Analytics() {
    }

    public void update() {
        // The event name is fixed, so every call reports the mode current at that moment under the
        // same name.
        YandexMetrica.reportEvent("power_saving", String.valueOf(Tracker.INSTANCE.getSavingMode()));
    }

    public static final class Companion {
        private Companion() {
        }

        public Analytics getInstance() {
            return instance;
        }
    }
}
