package analytics;

import android.app.Activity;

import com.yandex.metrica.YandexMetrica;

public final class AnalyticsInit {
    public static final AnalyticsInit INSTANCE = new AnalyticsInit();

    private AnalyticsInit() {
    }

    // Reports the app's opening, with the intent that opened it, to AppMetrica.
    public void init(Activity activity) {
        YandexMetrica.reportAppOpen(activity);
    }
}
