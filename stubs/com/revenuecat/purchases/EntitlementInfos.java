// Stand-in for the RevenueCat billing service (not obtainable here): only the members the app calls.
// It answers unpaid; only a test's own call to Purchases.setEntitlementActiveForTest may change that.
package com.revenuecat.purchases;

public class EntitlementInfos {
    // Unpaid: no entitlement is known, so get() answers null.
    public EntitlementInfo get(String identifier) {
        return Purchases.entitlementActive ? new EntitlementInfo() : null;
    }
}
