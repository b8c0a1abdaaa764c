/*
 * Looks up the "adsType" integer setting, passing the caller's adsType to the reader as the
 * fallback value.
 */
package app.ads;

import android.content.Context;

import config.PreferenceReader;

public final class AdTypeConfig {
    public final int getAdsType(Context context, int adsType) {
        return new PreferenceReader(context, "adsType").getInt(adsType);
    }
}
