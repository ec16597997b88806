// Stand-in for Play Billing.
package com.android.billingclient.api;

public class SkuDetails {
    String sku;
    String price;

    /**
     * Takes sku and price; Play Billing parses JSON.
     */
    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
