// Stand-in for the RevenueCat billing service (not obtainable here): only the members the app calls.
// It answers unpaid; only a test's own call to Purchases.setEntitlementActiveForTest may change that.
package com.revenuecat.purchases;

import android.content.Context;

public class PurchasesConfiguration {
    public final Context context;
    public final String apiKey;

    PurchasesConfiguration(Context context, String apiKey) {
        this.context = context;
        this.apiKey = apiKey;
    }

    public static class Builder {
        private final Context context;
        private final String apiKey;

        public Builder(Context context, String apiKey) {
            this.context = context;
            this.apiKey = apiKey;
        }

        public PurchasesConfiguration build() {
            return new PurchasesConfiguration(context, apiKey);
        }
    }
}
