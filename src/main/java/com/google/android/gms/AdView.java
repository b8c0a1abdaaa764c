/*
 * FrameLayout wrapper that defers creating the real banner view until an asynchronous ads-blocked
 * check answers. While ready is false, the setters and loadAd only store their values.
 * createAdView then builds the inner view, applies the stored size, unit id and listener, and
 * starts a load. The constructor starts two checks. The one from readAttributes creates the view
 * unless ads are blocked. The one from registerConsentCheck asks for a load, or hides the view
 * when a subscription exists or ads are blocked. loadStarted keeps a second load from being sent.
 */
package com.google.android.gms;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.billing.Logger;
import app.billing.SubscriptionManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.R;
import com.google.android.gms.ads.ResponseInfo;

public class AdView extends FrameLayout {
    private String adUnitId;
    private boolean loadStarted;
    private com.google.android.gms.ads.AdView adView;
    private AdListener adListener;
    private AdSize adSize;
    private boolean hidden;
    private AdRequest adRequest;
    private boolean ready = false;

    /**
     * A listener stored before the inner view exists is applied by createAdView only when a unit
     * id is also set.
     */
    public void setAdListener(AdListener listener) {
        if (this.ready) {
            this.adView.setAdListener(listener);
            return;
        }
        this.adListener = listener;
    }

    public void setAdSize(AdSize size) {
        if (this.ready) {
            this.adView.setAdSize(size);
            return;
        }
        this.adSize = size;
    }

    public void setAdUnitId(String unitId) {
        if (this.ready) {
            // Once ready, the id goes through AdConfig.bannerUnitId, the same mapping createAdView
            // applies to a stored id.
            this.adView.setAdUnitId(AdConfig.bannerUnitId(getContext(), unitId));
            return;
        }
        this.adUnitId = unitId;
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A default request is stored up front, so createAdView can load as soon as a unit id
        // exists, even if loadAd was never called.
        this.adRequest = new AdRequest.Builder().build();
        this.adUnitId = null;
        this.adSize = null;
        this.adListener = null;
        this.hidden = false;
        this.loadStarted = false;
        readAttributes(context, attrs);
        registerConsentCheck();
    }

    /**
     * The setters called here run while ready is false, so they only store the unit id and size
     * for createAdView.
     */
    private void readAttributes(final Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.AdsAttrs);
            String unitId = attributes.getString(R.styleable.AdsAttrs_adUnitId);
            if (unitId != null) {
                setAdUnitId(unitId);
            }
            String sizeName = attributes.getString(R.styleable.AdsAttrs_adSize);
            AdSize adSize;
            // A missing size name, or one without MEDIUM, falls back to AdSize.BANNER.
            if (sizeName == null || !sizeName.contains("MEDIUM")) {
                adSize = AdSize.BANNER;
            } else {
                Logger.log("Medium rectangle");
                adSize = AdSize.MEDIUM_RECTANGLE;
            }
            setAdSize(adSize);
            attributes.recycle();
        }
        // createAdView is reached only from this callback. When blocked is true it returns at once
        // and adView stays null.
        AdConfig.checkAdsBlocked(new AdConfig.BlockedCallback() {
            @Override
            public void onResult(Boolean blocked) {
                hidden = blocked;
                createAdView(context);
            }
        });
    }

    private void createAdView(final Context context) {
        if (hidden) {
            return;
        }
        // ready is set before the unit id check. With no unit id, ready is true and the inner view
        // is added, but nothing is loaded until setAdUnitId and loadAd.
        ready = true;
        adView = new com.google.android.gms.ads.AdView(context);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(adView);
        AdSize size = adSize;
        if (size != null) {
            adView.setAdSize(size);
        }
        String unitId = adUnitId;
        if (unitId == null) {
            return;
        }
        adView.setAdUnitId(AdConfig.bannerUnitId(context, unitId));
        AdListener listener = this.adListener;
        if (null != listener) {
            adView.setAdListener(listener);
        }
        if (this.adRequest != null) {
            if (!this.loadStarted) {
                Logger.log("Load ad view");
                adView.loadAd(this.adRequest);
                this.loadStarted = true;
            }
        }
    }

    /**
     * If this callback fires before createAdView, loadAd only stores the banner request.
     * createAdView then loads that request instead of the default one.
     */
    private void registerConsentCheck() {
        AdConfig.checkAdsBlocked(new AdConfig.BlockedCallback() {
            @Override
            public void onResult(Boolean blocked) {
                try {
                    if (!SubscriptionManager.Companion.getInstance(getContext()).hasSubscription() && !blocked) {
                        loadAd(new BannerRequest.Builder().build());
                        return;
                    }
                    // The view is hidden both when a subscription exists and when ads are blocked.
                    // Any exception, including one from the subscription lookup, is swallowed and
                    // leaves the view unchanged.
                    setVisibility(GONE);
                } catch (Exception ignored) {
                }
            }
        });
    }

    public void loadAd(BannerRequest request) {
        // Before ready, the request is stored for createAdView. After a load has started, a new
        // request is stored but no further load is sent.
        if (this.ready && !this.loadStarted) {
            adView.loadAd(request.getAdRequest());
            this.loadStarted = true;
            Logger.log("Load ad view");
            return;
        }
        adRequest = request.getAdRequest();
    }

    public void setOnPaidEventListener(Context context, OnPaidEventListener listener) {
        // adView is null until createAdView runs, and stays null when ads are blocked. In that
        // case the listener is dropped, not stored.
        if (adView == null) {
            return;
        }
        if (AdConfig.isPaidEventEnabled(context)) {
            adView.setOnPaidEventListener(listener);
        }
    }

    public ResponseInfo getResponseInfo() {
        return adView.getResponseInfo();
    }
}
