/*
 * Decides whether ads are blocked for an app version from a JSON setting stored under "v" plus the
 * version. block_ads alone is enough to block, while block_organic blocks only when
 * isOrganicBlocked is also true.
 */
package app.ads;

import android.content.Context;

import app.billing.Logger;

import config.PreferenceReader;

import org.json.JSONObject;

public final class VersionBlockRemote {
    public final boolean isBlockedByVersion(Context context, String appVersion, boolean isOrganicBlocked) {
        JSONObject preferenceJson;
        boolean blockBySimple;
        boolean blockOrganic;
        // For appVersion "12" the key is "v12"; a null JSON result counts as both flags false, so
        // the method returns false.
        PreferenceReader preferenceReader = new PreferenceReader(context, "v" + appVersion);
        try {
            preferenceJson = preferenceReader.getJson();
            Logger.log("v2 result = " + preferenceJson);
            if (preferenceJson == null) {
                blockBySimple = false;
            } else {
                blockBySimple = preferenceJson.optBoolean("block_ads");
            }
            if (preferenceJson == null) {
                blockOrganic = false;
            } else {
                blockOrganic = preferenceJson.optBoolean("block_organic");
            }

            Logger.log("Block ads by version " + appVersion + ". Block Ads = " + blockBySimple + ". Block organic = " + blockOrganic);
            // optBoolean yields false for a missing key. Example: block_ads false, block_organic
            // true and isOrganicBlocked false give false; the same JSON with isOrganicBlocked true
            // gives true.
            if (blockBySimple) return true;
            if (blockOrganic && isOrganicBlocked) return true;
        } catch (Throwable error) {
            // Any failure from reading or parsing the setting is rethrown unchanged rather than
            // wrapped.
            throw rethrow(error);
        }
        return false;
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
