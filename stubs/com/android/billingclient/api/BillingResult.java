// Stand-in for Play Billing.
package com.android.billingclient.api;

/**
 * Carries no debug message.
 */
public class BillingResult {
    int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
