// Stand-in for the RevenueCat billing service (not obtainable here): only the members the app calls.
// It answers unpaid; only a test's own call to Purchases.setEntitlementActiveForTest may change that.
package com.revenuecat.purchases.interfaces;

import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;

public interface ReceiveOfferingsCallback {
    void onReceived(Offerings offerings);

    void onError(PurchasesError error);
}
