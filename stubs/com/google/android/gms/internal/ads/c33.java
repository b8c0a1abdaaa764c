// Stand-in for an internal function type of the Google Mobile Ads SDK (not served under this name).
package com.google.android.gms.internal.ads;

public interface c33 {
    Object a(Object input);
}
