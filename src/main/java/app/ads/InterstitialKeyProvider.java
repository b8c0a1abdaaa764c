/*
 * Returns the caller's default interstitial key in debug mode; otherwise reads the "interstitial"
 * setting with that default as the fallback.
 */
package app.ads;

import android.content.Context;

import app.billing.Logger;

import config.PreferenceReader;

public final class InterstitialKeyProvider {
    public final String getInterstitialKey(Context context, String defaultKey) {
        if (Logger.isDebug()) return defaultKey;
        return new PreferenceReader(context, "interstitial").getString(defaultKey);
    }
}
