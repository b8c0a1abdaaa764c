/*
 * Singleton Kotlin no-argument function that AppClass registers as a subscription listener; each
 * invocation reports a "start_trial" event to Yandex Metrica.
 */
package com.smart.cleaner.phoneclean;

import com.yandex.metrica.YandexMetrica;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class StartTrialCallback implements Function0<Unit> {
    public static final StartTrialCallback INSTANCE = new StartTrialCallback();

    private StartTrialCallback() {}

    @Override
    public Unit invoke() {
        logStartTrial();
        return Unit.INSTANCE;
    }

    public final void logStartTrial() {
        YandexMetrica.reportEvent("start_trial");
    }
}
