/*
 * Reports whether paid events are enabled: true in debug mode, otherwise the "paidEvent" flag with
 * true as the fallback.
 */
package app.ads;

import android.content.Context;

import app.billing.Logger;

import config.PreferenceReader;

public final class PaidEventFlag {
    public final boolean isPaidEventEnabled(Context context) {
        if (Logger.isDebug()) return true;
        return new PreferenceReader(context, "paidEvent").getBoolean(true);
    }
}
