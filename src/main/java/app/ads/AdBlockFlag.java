/*
 * Reports whether ads are blocked by reading the "block" flag, with false as the fallback.
 */
package app.ads;

import android.content.Context;

import config.PreferenceReader;

public final class AdBlockFlag {
    public final boolean isAdsBlocked(Context context) {
        return new PreferenceReader(context, "block").getBoolean(false);
    }
}
