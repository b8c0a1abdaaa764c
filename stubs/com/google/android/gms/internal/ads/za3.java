// Stand-in for the Google Mobile Ads SDK's internal future type (not served under this name).
package com.google.android.gms.internal.ads;

import java.util.concurrent.Future;

public interface za3<T> extends Future<T> {
}
