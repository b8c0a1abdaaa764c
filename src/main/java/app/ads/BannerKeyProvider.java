/*
 * Returns the caller's default banner key in debug mode; otherwise reads the "banner" setting with
 * that default as the fallback.
 */
package app.ads;

import android.content.Context;

import app.billing.Logger;

import config.PreferenceReader;

public final class BannerKeyProvider {
    public final String getBannerKey(Context context, String defaultKey) {
        if (Logger.isDebug()) return defaultKey;
        return new PreferenceReader(context, "banner").getString(defaultKey);
    }
}
