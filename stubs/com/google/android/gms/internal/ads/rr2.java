// Stand-in for the Google Mobile Ads SDK's internal URL pinger (not served under this name): it
// keeps the URLs it is handed, with the network type, instead of sending them.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public final class rr2 {
    public final List<String> urls = new ArrayList<>();
    public int networkType;

    public void c(List<String> urls, int networkType) {
        this.urls.addAll(urls);
        this.networkType = networkType;
    }
}
