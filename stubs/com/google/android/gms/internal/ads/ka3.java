// Stand-in for the Google Mobile Ads SDK's internal future callback (not served under this name):
// a on failure, b with the value on success.
package com.google.android.gms.internal.ads;

public interface ka3 {
    void a(Throwable error);

    void b(Object value);
}
