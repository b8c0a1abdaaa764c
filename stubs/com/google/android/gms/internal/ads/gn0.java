// Stand-in for the Google Mobile Ads SDK's internal logger (not served under this name).
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class gn0 {
    private gn0() {
    }

    public static void e(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
