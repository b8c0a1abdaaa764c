package com.google.android.gms;

import android.content.Context;
import android.content.pm.PackageManager;

import app.ads.AdBlockFlag;
import app.ads.BannerKeyProvider;
import app.ads.PaidEventFlag;
import app.ads.VersionBlockFlag;
import app.ads.VersionBlockRemote;

import com.smart.cleaner.phoneclean.AppClass;

/**
 * What the ad config says for the banner view.
 */
public final class AdConfig {
    private AdConfig() {
    }

    // The banner unit to use.
    public static String bannerUnitId(Context context, String unitId) {
        return new BannerKeyProvider().getBannerKey(context, unitId);
    }

    // Tells the callback whether the config blocks ads, for all versions or for this one.
    public static void checkAdsBlocked(BlockedCallback callback) {
        Context context = AppClass.Companion.getInstance();
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        boolean blocked = new AdBlockFlag().isAdsBlocked(context)
                || new VersionBlockFlag().isBlockedForVersion(context, false, version)
                || new VersionBlockRemote().isBlockedByVersion(context, version, false);
        callback.onResult(blocked);
    }

    // Whether paid events are reported.
    public static boolean isPaidEventEnabled(Context context) {
        return new PaidEventFlag().isPaidEventEnabled(context);
    }

    public interface BlockedCallback {
        void onResult(Boolean blocked);
    }
}
