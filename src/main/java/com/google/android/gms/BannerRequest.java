package com.google.android.gms;

import com.google.android.gms.ads.AdRequest;

/**
 * The banner view's ad request; a() gives the SDK's request.
 */
public final class a_2 {
    private final AdRequest request;

    private a_2(AdRequest request) {
        this.request = request;
    }

    public AdRequest a() {
        return request;
    }

    public static final class b_2 {
        public a_2 a() {
            return new a_2(new AdRequest.Builder().build());
        }
    }
}
