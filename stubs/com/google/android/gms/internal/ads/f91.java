// Stand-in for an internal listener type of the Google Mobile Ads SDK (not served under this name).
package com.google.android.gms.internal.ads;

public interface f91 {
}
