// Stand-in for the Google Mobile Ads SDK's internal flag store (not served under this name): with
// no remote flags here, each flag reads as its default.
package com.google.android.gms.internal.ads;

public final class jw {
    private static final jw INSTANCE = new jw();

    private jw() {
    }

    public static jw c() {
        return INSTANCE;
    }

    public Number b(x00 flag) {
        return flag.defaultValue;
    }
}
