// Stand-in for the RevenueCat billing service (not obtainable here): only the members the app calls.
// It answers unpaid; only a test's own call to Purchases.setEntitlementActiveForTest may change that.
package com.revenuecat.purchases;

public class PurchasesError {
    public final String message;

    /**
     * Takes a bare message and no error code in this stub, unlike RevenueCat's PurchasesError,
     * whose message comes from its code.
     */
    public PurchasesError(String message) {
        this.message = message;
    }
}
