// Stand-in for an internal provider type of the Google Mobile Ads SDK (not served under this name).
package com.google.android.gms.internal.ads;

public interface gu3 {
    Object e();
}
