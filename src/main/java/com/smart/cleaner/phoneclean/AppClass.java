/*
 * Application entry point that runs once per process before any activity. It stores itself in a
 * static field read through Companion, starts OneSignal and Yandex Metrica, initializes
 * SubscriptionManager with its two product identifiers, registers StartTrialCallback as a
 * subscription listener, and then gives BillingManager the AdErrorLogger.
 */
package com.smart.cleaner.phoneclean;

import android.app.Application;

import billing.BillingManager;
import app.billing.SubscriptionManager;

import com.onesignal.OneSignal;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public final class AppClass extends Application {
    private static AppClass instance;
    public static final Companion Companion = new Companion();

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("00000000-0000-0000-0000-000000000000").build();
        YandexMetrica.activate(getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);

        SubscriptionManager.Companion manager = SubscriptionManager.Companion;
        manager.getInstance(this).initialize(this, "cleaneradsoff13", "smart.ads.off.13");
        manager.getInstance(this).addSubscriptionListener(StartTrialCallback.INSTANCE);

        BillingManager.INSTANCE.setErrorLogger(AdErrorLogger.INSTANCE);
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Null until onCreate has run, so callers must not reach this earlier.
         */
        public final AppClass getInstance() {
            return instance;
        }
    }
}
