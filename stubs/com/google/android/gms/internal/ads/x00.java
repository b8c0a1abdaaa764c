// Stand-in for the Google Mobile Ads SDK's internal flag keys (not served under these names): L4 is
// the query cache's size limit, M4 its age limit in milliseconds, each with its default.
package com.google.android.gms.internal.ads;

public final class x00 {
    public static final x00 L4 = new x00(100);
    public static final x00 M4 = new x00(3_600_000L);

    final Number defaultValue;

    private x00(Number defaultValue) {
        this.defaultValue = defaultValue;
    }
}
