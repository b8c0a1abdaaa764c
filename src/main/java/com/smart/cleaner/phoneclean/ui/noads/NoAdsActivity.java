/*
 * Offers a subscription that removes ads. onCreate wires the close button and registers a
 * subscription listener that leaves the screen when invoked. It then sets up the purchase button
 * from the current subscription state, and hands over a loader that fills the description texts
 * with the first offer's formatted price. The intent's "type" extra, set by the Companion
 * factories, picks the flow: type 1 requests an interstitial up front and lets Back finish
 * normally, while any other value makes Back start MainActivity instead. Every exit, including the
 * ad's close callback, goes through onBackPressed.
 */
package com.smart.cleaner.phoneclean.ui.noads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.cleaner.phoneclean.R;
import com.smart.cleaner.phoneclean.ui.MainActivity;
import com.smart.cleaner.phoneclean.ui.custom.JustifyTextView;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ads.AdUnits;

import app.base.LocalizedActivity;
import app.billing.SubscriptionManager;

import billing.BillingManager;

import com.android.billingclient.api.ProductDetails;

import ids.Ids;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import monetization.AdCallback;

import utils.ConfigHolder;

public final class NoAdsActivity extends LocalizedActivity {
    public Map<Integer, View> viewCache;
    /**
     * Read from the intent again on every Back press, with 0 as the default.
     */
    private int requestType;
    /**
     * Guards onCloseClick so that the interstitial is shown at most once; it is never reset.
     */
    private boolean purchaseClicked;
    public static final Companion Companion;

    public NoAdsActivity() {
        super(Integer.valueOf(R.layout.activity_no_ads));
        this.viewCache = new LinkedHashMap();
    }

    /**
     * Static entry point so that callbacks can reach the private finishActivity.
     */
    public static final void finishFromCallback(NoAdsActivity activity) {
        activity.finishActivity();
    }

    private final void finishActivity() {
        this.onBackPressed();
    }

    private final void setupPurchaseButton() {
        // With an active subscription the button is made non-clickable and shows the
        // has_subscription text; otherwise a tap launches the purchase flow.
        if (SubscriptionManager.Companion.getInstance(this).hasSubscription()) {
            if (SubscriptionManager.Companion.getInstance(this).hasSubscription()) {
                ((Button) this.getChildView(Ids.purchaseButton)).setClickable(false);
                ((Button) this.getChildView(Ids.purchaseButton)).setFocusable(false);
                ((Button) this.getChildView(Ids.purchaseButton)).setText(this.getString(R.string.has_subscription));
            } else {
                ((Button) this.getChildView(Ids.purchaseButton)).setText(this.getString(R.string.restore_purchase));
                final NoAdsActivity activity = this;
                ((Button) this.getChildView(Ids.purchaseButton)).setOnClickListener((view) -> {
                    onRestoreClick(activity, view);
                });
                ((TextView) this.getChildView(Ids.freePeriodText)).setVisibility(View.GONE);
            }
        } else {
            final NoAdsActivity activity = this;
            ((Button) this.getChildView(Ids.purchaseButton)).setOnClickListener((view) -> {
                onSubscribeClick(activity, view);
            });
        }

    }

    private static final void onSubscribeClick(NoAdsActivity activity, View view) {
        // Starts the billing purchase flow for the same product id that PriceLoader reads the
        // price from.
        SubscriptionManager.Companion.getInstance(activity).launchPurchaseFlow(activity, "smart.ads.off.13");
    }

    private static final void onRestoreClick(NoAdsActivity activity, View view) {
        SubscriptionManager.Companion.getInstance(activity).launchPurchaseFlow(activity, "smart.ads.off.13");
    }

    // Shows an interstitial once, then leaves the screen when it is closed.
    private static final void onCloseClick(NoAdsActivity activity, View view) {
        // After the first tap, later taps do nothing, whatever became of the first ad.
        if (!activity.purchaseClicked) {
            activity.purchaseClicked = true;
            BillingManager.showAd$default(BillingManager.INSTANCE, activity, new AdCallback() {
                @Override
                public void onAdShown() {
                    AdCallback.DefaultImpls.onAdShown(this);
                }

                @Override
                public void onAdFailed() {
                    AdCallback.DefaultImpls.onAdFailed(this);
                }

                @Override
                public void onAdClosed() {
                    // Closing the ad leaves through onBackPressed, so the type extra decides the
                    // destination.
                    NoAdsActivity.finishFromCallback(activity);
                }
            }, false, 4, null);
        }

    }

    public View getChildView(int id) {
        View child = this.viewCache.get(id);
        if (child == null) {
            child = this.findViewById(id);
            if (child == null) {
                return null;
            }

            this.viewCache.put(id, child);
        }

        return child;
    }

    @Override
    public void onBackPressed() {
        this.requestType = this.getIntent().getIntExtra("type", 0);
        if (this.requestType == 1) {
            super.onBackPressed();
        } else {
            // This screen is not finished here; MainActivity is started on top of it.
            this.startActivity(new Intent((Context) this, MainActivity.class));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the type 1 flow preloads an interstitial, although the close button asks for one in
        // every flow.
        if (this.getIntent().getIntExtra("type", 0) == 1) {
            BillingManager.INSTANCE.requestAd(this, AdUnits.resolve("ca-app-pub-0000000000000000/1111111111"));
        }

        if (ConfigHolder.INSTANCE.isSmallScreen()) {
            ((Button) this.getChildView(Ids.purchaseButton)).setTextSize(0, this.getResources().getDimension(R.dimen._20sp));
        }

        final NoAdsActivity activity = this;
        ((ImageView) this.getChildView(Ids.closeButton)).setOnClickListener((view) -> {
            onCloseClick(activity, view);
        });

        // Wraps the exit as a Kotlin Function0 so that SubscriptionManager can call it; each call
        // leaves through finishFromCallback.
        final class DismissCallback extends Lambda implements Function0 {
            DismissCallback() {
                super(0);
            }

            public final void dismiss() {
                NoAdsActivity.finishFromCallback(NoAdsActivity.this);
            }

            @Override
            public Object invoke() {
                dismiss();
                return Unit.INSTANCE;
            }
        }
        // The listener is registered before the button is set up.
        SubscriptionManager.Companion.getInstance(this).addSubscriptionListener((Function0<Unit>) (new DismissCallback()));
        this.setupPurchaseButton();

        // Fills in the subscription texts with the price of the first pricing phase.
        final class PriceLoader extends Lambda implements Function0 {
            PriceLoader() {
                super(0);
            }

            public final void loadPrice() {
                ProductDetails details = SubscriptionManager.Companion.getInstance(NoAdsActivity.this)
                        .findProductDetails("smart.ads.off.13");
                // With no product details the texts keep their layout values.
                if (details != null) {
                    List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
                    String price = null;
                    if (offers != null) {
                        // Only the first offer and its first pricing phase are read; a null at any
                        // step leaves price null, and it is passed to both templates anyway.
                        ProductDetails.SubscriptionOfferDetails offer = offers.get(0);
                        if (offer != null) {
                            ProductDetails.PricingPhases phases = offer.getPricingPhases();
                            if (phases != null) {
                                List<ProductDetails.PricingPhase> phaseList = phases.getPricingPhaseList();
                                if (phaseList != null) {
                                    ProductDetails.PricingPhase phase = phaseList.get(0);
                                    if (phase != null) {
                                        price = phase.getFormattedPrice();
                                    }
                                }
                            }
                        }
                    }
                    TextView aboutView = (JustifyTextView) NoAdsActivity.this.getChildView(Ids.subscriptionText);
                    // The about template takes the price for both of its placeholders.
                    String aboutTemplate = NoAdsActivity.this.getString(R.string.about_subscription_text, price, price);
                    String aboutText = String.format(aboutTemplate, Arrays.copyOf(new Object[0], 0));
                    aboutView.setText(aboutText);
                    TextView freePeriodView = (TextView) NoAdsActivity.this.getChildView(Ids.freePeriodText);
                    String freePeriodTemplate = NoAdsActivity.this.getString(R.string.free_period_text, price);
                    String freePeriodText = String.format(freePeriodTemplate, Arrays.copyOf(new Object[0], 0));
                    freePeriodView.setText(freePeriodText);
                }
            }

            @Override
            public Object invoke() {
                loadPrice();
                return Unit.INSTANCE;
            }
        }
        // The texts are filled only when SubscriptionManager invokes this loader.
        SubscriptionManager.Companion.getInstance(this).whenSetupFinished((Function0<Unit>) (new PriceLoader()));
    }

    static {
        Companion = new Companion((DefaultConstructorMarker) null);
    }

    public static final class Companion {
        /**
         * Every screen started through these factories carries its "type" extra, which onCreate
         * and onBackPressed read.
         */
        private final Intent createIntent(Context context, int type) {
            Intent intent = new Intent(context, NoAdsActivity.class);
            intent.putExtra("type", type);
            return intent;
        }

        public final Intent createPurchaseIntent(Context context) {
            // Type 1: an interstitial is preloaded, and Back returns to the caller.
            return this.createIntent(context, 1);
        }

        public final Intent createMainReturnIntent(Context context) {
            // Type 0: Back starts MainActivity.
            return this.createIntent(context, 0);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
