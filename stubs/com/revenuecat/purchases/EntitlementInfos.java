// Stand-in for the RevenueCat billing service (not obtainable here): only the members the app calls.
// It answers unpaid; only a test's own call to Purchases.setEntitlementActiveForTest may change that.
package com.revenuecat.purchases;

public class EntitlementInfos {
    // A customer who never paid has no entitlement, so get() answers null; one granted once stays.
    public EntitlementInfo get(String identifier) {
        // The identifier is ignored here, while the library looks the entitlement up by it.
        return Purchases.getSharedInstance().entitlementGranted ? new EntitlementInfo() : null;
    }
}
