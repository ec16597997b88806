// Stand-in for Play Billing.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
    List<String> skusList;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends SkuDetailsParams {
        public Builder setSkusList(List<String> skusList) {
            this.skusList = skusList;
            return this;
        }

        /**
         * Ignores type, which Play Billing uses to choose SKUs.
         */
        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return this;
        }
    }
}
