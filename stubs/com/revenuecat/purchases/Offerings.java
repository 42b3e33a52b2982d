// Stand-in for the RevenueCat billing service (not obtainable here): only the members the app calls.
// It answers unpaid; only a test's own call to Purchases.setEntitlementActiveForTest may change that.
package com.revenuecat.purchases;

public class Offerings {
    private final Offering current = new Offering();

    public Offering get(String identifier) {
        // Only this identifier resolves here. The library answers for whatever offerings the
        // project has configured.
        return "default_android".equals(identifier) ? current : null;
    }
}
