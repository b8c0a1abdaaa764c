/*
 * Manages a Google Play Billing subscription through one shared instance: getInstance creates it,
 * initialize builds the BillingClient and connects, and once setup finishes it reloads existing
 * purchases and queries details for the registered product ids. Purchase status is persisted as
 * the has_subscription flag in the "subscription" preferences, which hasSubscription reads.
 * Completed purchases arrive through purchasesListener, which saves the flag, notifies
 * subscription listeners, acknowledges the purchase and runs pendingSuccessCallback when set.
 * Callers queue work with whenSetupFinished and start a purchase with launchPurchaseFlow, which
 * needs product details loaded first.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubscriptionManager {
    public static final Companion Companion = new Companion();

    /**
     * Single shared instance, created lazily by Companion.getInstance and only assigned there
     * while still null.
     */
    private static SubscriptionManager instance;
    private final PurchasesUpdatedListener purchasesListener;
    /**
     * Replaced in initialize by the preferences from the context passed there; until then it uses
     * the context given at construction.
     */
    private SharedPreferences prefs;

    private BillingClient billingClient;

    /**
     * Product ids collected by initialize; each call appends to this list without removing ids
     * from earlier calls.
     */
    private final ArrayList<String> skuIds = new ArrayList<>();
    /**
     * Starts empty so lookups find nothing before details load, and is only replaced by a
     * non-empty query result, so an empty reply keeps the previous list.
     */
    private List<ProductDetails> productDetails = Collections.emptyList();
    /**
     * Set when billing setup reports back, before product details arrive; whenSetupFinished uses
     * it to choose between running a callback now and queueing it.
     */
    private boolean setupFinished;

    private Function0<Unit> pendingSuccessCallback;
    /**
     * When true, hasSubscription answers true without reading preferences.
     */
    private boolean subscribed;

    private List<Function0<Unit>> subscriptionListeners = new ArrayList<>();
    /**
     * Callbacks queued while setup is pending; each runs every time a product details reply
     * arrives, since the list is never cleared.
     */
    private List<Function0<Unit>> setupListeners = new ArrayList<>();

    private SubscriptionManager(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("subscription", Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
        // The listener captures this instance, so purchase updates reach onPurchasesUpdated for
        // the shared manager.
        purchasesListener = (billingResult, list) -> onPurchasesUpdated(this, billingResult, list);
    }

    /**
     * Asks the client for existing subscriptions and stores whether the first returned purchase is
     * PURCHASED; does nothing before initialize has created the client.
     */
    private void queryPurchases() {
        Logger.log("Billing client = " + billingClient);
        BillingClient client = billingClient;
        if (client != null) {
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), (result, list) -> {
                Logger.log("Exist purchases " + list);
                // Only the first purchase is considered; an empty list or a pending purchase
                // stores false, overwriting any flag saved earlier.
                Purchase purchase = list.isEmpty() ? null : list.get(0);
                if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    savePurchaseState(true);
                    acknowledgePurchase(purchase);
                } else {
                    savePurchaseState(false);
                }
            });
        }
    }

    private void acknowledgePurchase(Purchase purchase) {
        // Skips purchases that are not PURCHASED or are already acknowledged, so repeated calls
        // for the same purchase send no request.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            BillingClient client = billingClient;
            if (client != null) {
                // The acknowledgement result is not checked
                client.acknowledgePurchase(params, result -> {
                });
            }
        }
    }

    private void savePurchaseState(boolean hasSubscription) {
        // apply writes to disk asynchronously, but reads through the same preferences object, as
        // in hasSubscription, see the new value immediately.
        prefs.edit().putBoolean("has_subscription", hasSubscription).apply();
    }

    /**
     * Handles purchase flow results. Only an OK response whose first purchase is PURCHASED counts;
     * pending purchases are logged and ignored, as are cancellations, already-owned items and
     * every other code.
     */
    private static final void onPurchasesUpdated(SubscriptionManager manager, BillingResult billingResult, List<Purchase> purchases) {
        Logger.log("Perchase info. Status = " + billingResult.getResponseCode());
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                if (purchases == null || purchases.isEmpty()) {
                    return;
                }
                Purchase purchase = purchases.get(0);
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    Logger.log("Purchase not completed. State = " + purchase.getPurchaseState());
                    return;
                }
                Logger.log("User subscribed");
                // notifySubscriptionListeners saves the flag before invoking listeners, so a
                // listener that calls hasSubscription already gets true.
                manager.notifySubscriptionListeners();
                manager.acknowledgePurchase(purchase);
                Function0<Unit> callback = manager.pendingSuccessCallback;
                if (callback == null) {
                    return;
                }
                callback.invoke();
                return;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Logger.log("user canceled");
                return;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Logger.log("Already owned");
                return;
            default:
                return;
        }
    }

    /**
     * Builds one "subs" product entry per collected id and requests their details; when the reply
     * arrives, every queued setup listener runs, whether or not any details came back.
     */
    private void queryProductDetails() {
        setupFinished = true;
        Logger.log("Start check subscriptions ids. List = " + skuIds);
        List<QueryProductDetailsParams.Product> productsList = new ArrayList<>(skuIds.size());
        Iterator<String> iterator = skuIds.iterator();
        while (iterator.hasNext()) {
            String sku = iterator.next();
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType("subs").build();
            productsList.add(product);
        }
        QueryProductDetailsParams.Builder builder = QueryProductDetailsParams.newBuilder().setProductList(productsList);
        BillingClient client = billingClient;
        if (client != null) {
            client.queryProductDetailsAsync(builder.build(), (result, productDetailsList) -> {
                Logger.log("Products = " + productDetailsList);
                if (!productDetailsList.isEmpty()) {
                    productDetails = productDetailsList;
                }
                Iterator<Function0<Unit>> it = setupListeners.iterator();
                while (it.hasNext()) {
                    it.next().invoke();
                }
            });
        }
    }

    private void notifySubscriptionListeners() {
        savePurchaseState(true);
        for (Function0<Unit> listener : subscriptionListeners) {
            listener.invoke();
        }
    }

    /**
     * True if the in-memory flag is set or the saved has_subscription flag is true; false before
     * any purchase has been stored.
     */
    public final boolean hasSubscription() {
        return subscribed || prefs.getBoolean("has_subscription", false);
    }

    /**
     * Call after getInstance; builds the client with pending purchases enabled and starts an
     * asynchronous connection, so purchase and product queries begin only in the callback below,
     * after this method returns.
     */
    public final void initialize(Context context, String... skus) {
        Logger.log("Initializing SubscriptionProvider");
        SharedPreferences sharedPreferences = context.getSharedPreferences("subscription", Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
        Collections.addAll(skuIds, skus);
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(purchasesListener)
                .build();

        BillingClient client = billingClient;
        if (client != null) {
            client.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    Logger.log("Billing finished. Result = " + billingResult);
                    Logger.log("Result = " + billingResult.getResponseCode());
                    // Marked before the queries, so whenSetupFinished callers arriving now run at
                    // once even though product details may still be loading.
                    setupFinished = true;
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Logger.log("Response code Ok. Start to finish setup");
                        // Existing purchases are checked only on a successful connection, but
                        // product details are requested either way.
                        queryPurchases();
                    }
                    queryProductDetails();
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Logger.log("Billing service disconnected");
                }
            });
        }
    }

    /**
     * Runs the callback immediately once setupFinished is true; otherwise queues it until a
     * product details reply arrives, and a queued callback runs again on every later reply.
     */
    public final void whenSetupFinished(Function0<Unit> onSetupFinished) {
        if (!setupFinished) {
            setupListeners.add(onSetupFinished);
            return;
        }
        onSetupFinished.invoke();
    }

    public final void addSubscriptionListener(Function0<Unit> onSubscription) {
        subscriptionListeners.add(onSubscription);
    }

    public final void removeSubscriptionListener(Function0<Unit> onSubscription) {
        // Removes every occurrence of the callback, so one added twice is fully detached; matching
        // uses equals, so pass the object that was added.
        subscriptionListeners.removeAll(Collections.singleton(onSubscription));
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The context from the first call builds the instance; contexts passed on later calls are
         * ignored here.
         */
        public final SubscriptionManager getInstance(Context context) {
            if (SubscriptionManager.instance == null) {
                instance = new SubscriptionManager(context);
            }
            SubscriptionManager subscriptionManager = instance;
            Objects.requireNonNull(subscriptionManager);
            return subscriptionManager;
        }
    }

    /**
     * Linear search by product id over the loaded details; returns null when the id is absent or
     * before details have loaded.
     */
    public final ProductDetails findProductDetails(String id) {
        Iterator<ProductDetails> it = productDetails.iterator();
        Object obj = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ProductDetails next = it.next();
            if (Objects.equals(next.getProductId(), id)) {
                obj = next;
                break;
            }
        }
        return (ProductDetails) obj;
    }

    /**
     * Looks up the product like findProductDetails, and logs and returns if it is missing.
     * Otherwise it buys using the first subscription offer's token; a null offer list makes
     * requireNonNull throw NullPointerException.
     */
    public final void launchPurchaseFlow(Activity activity, String id) {
        Iterator<ProductDetails> it = productDetails.iterator();
        ProductDetails productDetail = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ProductDetails next = it.next();
            if (Objects.equals(next.getProductId(), id)) {
                productDetail = next;
                break;
            }
        }
        if (productDetail == null) {
            Logger.log("Target sku didn't find");
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
        BillingFlowParams.ProductDetailsParams.Builder withProduct = paramsBuilder.setProductDetails(productDetail);
        List<ProductDetails.SubscriptionOfferDetails> list = productDetail.getSubscriptionOfferDetails();
        Objects.requireNonNull(list);
        BillingFlowParams.ProductDetailsParams params = withProduct.setOfferToken(list.get(0).getOfferToken()).build();
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = Collections.singletonList(params);
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
        BillingClient client = billingClient;
        if (client != null) {
            // The return value of launchBillingFlow is ignored; the outcome arrives through
            // purchasesListener.
            client.launchBillingFlow(activity, flowParams);
        }
    }
}
