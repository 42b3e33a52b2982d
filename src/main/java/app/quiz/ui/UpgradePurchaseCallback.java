/*
 * Completes the purchase started by PurchaseOfferingCallback. After the store transaction, it
 * checks the all_access_android entitlement and only then tells the upgrade screen that premium
 * was bought.
 */
package app.quiz.ui;

import com.dalvivel.luvlingualanguages.VCUpgrade;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.models.StoreTransaction;

public final class UpgradePurchaseCallback implements PurchaseCallback {

    public final PurchaseOfferingCallback callback;

    public UpgradePurchaseCallback(PurchaseOfferingCallback callback){
        this.callback = callback;
    }

    @Override
    public void onCompleted(StoreTransaction storeTransaction, CustomerInfo customerInfo) {
        // A completed transaction whose entitlement is still inactive leaves the screen unchanged.
        if (customerInfo.getEntitlements().get("all_access_android").isActive())
            VCUpgrade.onUpgradePurchased(callback.upgrade);
    }
    @Override
    public void onError(PurchasesError purchasesError, boolean b) {

    }
}
