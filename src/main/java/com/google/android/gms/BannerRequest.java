/*
 * Wraps an AdRequest built with no extras. The private constructor leaves the Builder as the only
 * way to get one.
 */
package com.google.android.gms;

import com.google.android.gms.ads.AdRequest;

/**
 * The banner view's ad request; getAdRequest() gives the SDK's request.
 */
public final class BannerRequest {
    private final AdRequest request;

    private BannerRequest(AdRequest request) {
        this.request = request;
    }

    public AdRequest getAdRequest() {
        return request;
    }

    public static final class Builder {
        public BannerRequest build() {
            return new BannerRequest(new AdRequest.Builder().build());
        }
    }
}
