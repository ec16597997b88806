// Stand-in for Play Billing: a local store that answers unpaid unless a test sets paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    public static final Map<String, String> PRICES = new HashMap<>(Map.of("cadcam_drawing", "$1.99"));
    public static final Map<String, Purchase> OWNED = new HashMap<>();
    public static boolean paid;
    PurchasesUpdatedListener listener;

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    public static BillingClient newBuilder(Context context) {
        return new BillingClient();
    }

    public BillingClient enablePendingPurchases() {
        return this;
    }

    public BillingClient setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return this;
    }

    public BillingClient build() {
        return this;
    }

    /**
     * Calls back at once with OK and never reports a disconnect, unlike Play Billing, which
     * connects asynchronously.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = params.skusList.stream().filter(PRICES::containsKey)
                .map(sku -> new SkuDetails(sku, PRICES.get(sku))).toList();
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    /**
     * Answers synchronously from OWNED and paid with no purchase screen and returns nothing, where
     * Play Billing returns a BillingResult.
     */
    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.sku;
        if (OWNED.containsKey(sku)) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED), null);
        } else if (paid) {
            OWNED.put(sku, new Purchase(UUID.randomUUID().toString()));
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), List.of(OWNED.get(sku)));
        } else {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        }
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        OWNED.values().forEach(purchase -> purchase.acknowledged |= purchase.purchaseToken.equals(params.purchaseToken));
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
    }
}
