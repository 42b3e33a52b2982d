// Stand-in for the RevenueCat billing service (not obtainable here): only the members the app calls.
// It answers unpaid; only a test's own call to Purchases.setEntitlementActiveForTest may change that.
package com.revenuecat.purchases;

import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;

public final class Purchases {
    private static Purchases sharedInstance;
    // Set only by a test's own call; the app never sets it.
    static boolean entitlementActive;
    // Once granted, the customer's record keeps the entitlement, inactive after it lapses.
    boolean entitlementGranted;
    public final PurchasesConfiguration configuration;

    private Purchases(PurchasesConfiguration configuration) {
        this.configuration = configuration;
    }

    public static void setEntitlementActiveForTest(boolean active) {
        entitlementActive = active;
        if (active)
            getSharedInstance().entitlementGranted = true;
    }

    public static Purchases configure(PurchasesConfiguration configuration) {
        sharedInstance = new Purchases(configuration);
        return sharedInstance;
    }

    public static Purchases getSharedInstance() {
        if (sharedInstance == null)
            sharedInstance = new Purchases(null);
        return sharedInstance;
    }

    // Callbacks run on the caller's thread, which for the app is the main thread.
    public void getCustomerInfo(ReceiveCustomerInfoCallback callback) {
        callback.onReceived(new CustomerInfo());
    }

    public void restorePurchases(ReceiveCustomerInfoCallback callback) {
        // This answers like getCustomerInfo, without contacting the store to restore anything as
        // the library does.
        callback.onReceived(new CustomerInfo());
    }

    // The offering exists with its packages, but the store gives no price for them.
    public void getOfferings(ReceiveOfferingsCallback callback) {
        callback.onReceived(new Offerings());
    }

    // No store is reachable, so no purchase ever completes.
    public void purchase(PurchaseParams params, PurchaseCallback callback) {
        callback.onError(new PurchasesError("The store is not available"), false);
    }
}
