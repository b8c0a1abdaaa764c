package billing;

import android.app.Activity;
import android.content.Context;

import com.ads.library.AppLifeStateObserver;
import com.google.android.gms.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.ads.AdBlockFlag;
import app.ads.AdTypeConfig;
import app.ads.InterstitialKeyProvider;
import app.billing.Logger;
import app.billing.SubscriptionManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import monetization.AdCallback;

/**
 * The app's one ad manager: banners and a single interstitial. Nothing is loaded or shown for a
 * subscriber, when the config flags turn ads off, or while the app is in the background.
 */
public final class BillingManager {
    public static final BillingManager INSTANCE = new BillingManager();

    private Function3<? super String, ? super String, Object, Unit> errorLogger;
    private InterstitialAd interstitial;
    private AdEvents interstitialEvents;
    private boolean showOnLoad;

    private BillingManager() {
    }

    public void setErrorLogger(Function3<? super String, ? super String, Object, Unit> logger) {
        errorLogger = logger;
    }

    /**
     * Starts following the app's foreground state; with showOnLoad an interstitial shows as soon
     * as it has loaded.
     */
    public void setup(Activity activity, boolean showOnLoad) {
        AppLifeStateObserver.INSTANCE.register();
        this.showOnLoad = showOnLoad;
    }

    // The listener hears the events of the interstitial requested last.
    public void setAdListener(AdCallback listener) {
        if (interstitialEvents != null) {
            interstitialEvents.callback = listener;
        }
    }

    private boolean adsOff(Context context) {
        return SubscriptionManager.Companion.getInstance(context).hasSubscription()
                || new AdBlockFlag().isAdsBlocked(context)
                || new AdTypeConfig().getAdsType(context, 1) == 0;
    }

    private void reportError(String type, String unitId, int errorCode) {
        if (errorLogger != null) {
            errorLogger.invoke(type, unitId, errorCode);
        }
    }

    public void attachAdView(AdView adView) {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                reportError("banner", null, errorCode);
            }
        });
    }

    public void requestAd(Activity activity, String unitId) {
        if (adsOff(activity)) {
            return;
        }
        InterstitialAd ad = new InterstitialAd(activity);
        AdEvents events = new AdEvents(activity, unitId);
        ad.setAdUnitId(new InterstitialKeyProvider().getInterstitialKey(activity, unitId));
        ad.setAdListener(events);
        interstitial = ad;
        interstitialEvents = events;
        Logger.log("Load interstitial " + unitId);
        ad.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the loaded interstitial and hands its events to callback. Without one to show, the
     * callback hears onAdFailed at once. With loadNext the next interstitial is requested.
     */
    public void showAd(Activity activity, AdCallback callback, boolean loadNext) {
        InterstitialAd ad = interstitial;
        if (ad == null || !ad.isLoaded() || adsOff(activity) || AppLifeStateObserver.INSTANCE.isBackgrounded()) {
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }
        interstitialEvents.callback = callback;
        interstitial = null;
        ad.show();
        if (loadNext) {
            requestAd(activity, interstitialEvents.unitId);
        }
    }

    // Bit 2 of mask selects the default loadNext, true.
    public static void showAd$default(BillingManager manager, Activity activity, AdCallback callback, boolean loadNext, int mask, Object marker) {
        manager.showAd(activity, callback, (mask & 4) != 0 || loadNext);
    }

    private final class AdEvents extends AdListener {
        private final Activity activity;
        private final String unitId;
        private AdCallback callback;

        AdEvents(Activity activity, String unitId) {
            this.activity = activity;
            this.unitId = unitId;
        }

        @Override
        public void onAdLoaded() {
            if (callback != null) {
                callback.onAdLoaded();
            }
            if (showOnLoad) {
                showAd(activity, callback, false);
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            reportError("interstitial", unitId, errorCode);
        }

        @Override
        public void onAdOpened() {
            if (callback != null) {
                callback.onAdShown();
            }
        }

        @Override
        public void onAdClosed() {
            if (callback != null) {
                callback.onAdClosed();
            }
        }
    }
}
