/*
 * Singleton Kotlin function that AppClass hands to BillingManager as its error logger; each invoke
 * writes the ad error type and the error to the Android error log and leaves out the key.
 */
package com.smart.cleaner.phoneclean;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

final class AdErrorLogger implements Function3<String, String, Object, Unit> {
    public static final AdErrorLogger INSTANCE = new AdErrorLogger();

    private AdErrorLogger() {}

    @Override
    public Unit invoke(String type, String key, Object error) {
        logAdsError(type, key, error);
        return Unit.INSTANCE;
    }

    public final void logAdsError(String type, String key, Object error) {
        Log.e("!!!", "Ads error = " + type + ". Error = " + error);
    }
}
