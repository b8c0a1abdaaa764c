/*
 * Builds a Play Billing client in onCreate with purchaseListener attached and starts a connection;
 * once setup reports OK, it queries the subscription's details and logs them. Purchase updates are
 * logged by response code. On OK, the first purchase in the list is acknowledged if it is
 * purchased and not yet acknowledged. The subscribed state is logged but not stored.
 */
package com.smart.cleaner.phoneclean.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.smart.cleaner.phoneclean.R;

import java.util.ArrayList;
import java.util.List;

import app.billing.Logger;

/**
 * Standalone billing check for the "smart.ads.off.13" subscription; its results only go to Logger.
 */
public final class TestActivity extends AppCompatActivity {

    private BillingClient billingClient;

    private final String productId;

    private final PurchasesUpdatedListener purchaseListener;

    public TestActivity() {
        super(R.layout.activity_test);
        productId = "smart.ads.off.13";
        purchaseListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
                // purchases may be null, so either its size or "null" is logged before the
                // response code.
                Logger.log(purchases == null ? "null" : String.valueOf(purchases.size()));
                Logger.log("Perchase info. Status = " + result.getResponseCode());
                switch (result.getResponseCode()) {
                    case BillingClient.BillingResponseCode.OK:
                        Logger.log("User subscribed");

                        setSubscribed(true);

                        // Only the first purchase is acknowledged; an OK result with an empty or
                        // null list skips acknowledgement.
                        boolean needAcknowledge = purchases != null && !purchases.isEmpty();
                        if (needAcknowledge) {
                            acknowledgePurchase(purchases.get(0));
                        }
                        break;
                    case BillingClient.BillingResponseCode.USER_CANCELED:
                        Logger.log("user canceled");
                        break;
                    case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                        Logger.log("Already owned");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every purchase update reaches the app through the listener set here; the library
        // requires pending purchases to be enabled before build.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(purchaseListener)
                .build();

        // startConnection is asynchronous, so the SKU query waits for onBillingSetupFinished
        // instead of running directly in onCreate.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Any other setup code skips both steps, so nothing is queried.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    notifyPurchaseReset();
                    querySkuDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() { }
        });
    }

    private void notifyPurchaseReset() {

    }

    private void setSubscribed(boolean hasSubscription) {
        Logger.log("Has subscription = " + hasSubscription);
    }

    private void querySkuDetails() {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        ArrayList<String> list = new ArrayList<>();
        list.add(productId);
        params
                .setSkusList(list)
                .setType(BillingClient.SkuType.SUBS);
        // The callback logs the details list, which may be null on error; the result code is not
        // checked.
        billingClient.querySkuDetailsAsync(params.build(), (result, skuDetails) -> Logger.log("Sku details = " + skuDetails));
    }

    private void acknowledgePurchase(Purchase info) {
        // Pending purchases and purchases that are already acknowledged are skipped, so repeated
        // OK updates do not acknowledge the same purchase twice. Play refunds subscriptions that
        // are left unacknowledged.
        if (info.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !info.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(info.getPurchaseToken())
                    .build();
            billingClient.acknowledgePurchase(params, result -> {
                // Any response code other than OK is logged as not acknowledged.
                boolean hasAcknowledged = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
                logAcknowledged(hasAcknowledged);
            });
        }
    }

    private void logAcknowledged(boolean acknowledged) {
        Logger.log("Has acknowledge = " + acknowledged);
    }
}
