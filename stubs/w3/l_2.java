// Stand-in for the Google Mobile Ads SDK's internal service holder (not served under this name).
package w3;

import com.google.android.gms.ads.internal.util.k0_2;

public final class l_2 {
    private static final k0_2 UTIL = new k0_2();

    private l_2() {
    }

    public static k0_2 q() {
        return UTIL;
    }
}
