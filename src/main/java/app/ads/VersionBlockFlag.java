/*
 * Reads a per-version block flag whose preference key is the app version string itself, using
 * organicEnabled as the fallback, and logs the result before returning it.
 */
package app.ads;

import android.content.Context;

import app.billing.Logger;

import config.PreferenceReader;

public final class VersionBlockFlag {
    public final boolean isBlockedForVersion(Context context, boolean organicEnabled, String appVersion) {
        PreferenceReader preferenceReader = new PreferenceReader(context, appVersion);
        boolean blockByVersion = preferenceReader.getBoolean(organicEnabled);
        Logger.log("Block ads by version " + appVersion + " = " + blockByVersion);
        return blockByVersion;
    }
}
