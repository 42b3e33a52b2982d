// Stand-in for the RevenueCat billing service (not obtainable here): only the members the app calls.
// It answers unpaid; only a test's own call to Purchases.setEntitlementActiveForTest may change that.
package com.revenuecat.purchases;

import com.revenuecat.purchases.models.Price;
import com.revenuecat.purchases.models.StoreProduct;

public class Package {
    public final String identifier;

    public Package(String identifier) {
        this.identifier = identifier;
    }

    // No store answers here, so the product has no formatted price.
    public StoreProduct getProduct() {
        return () -> new Price("");
    }
}
