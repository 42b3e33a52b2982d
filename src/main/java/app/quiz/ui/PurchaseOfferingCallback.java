/*
 * Starts a purchase once RevenueCat returns offerings. It takes the package at packageIndex from
 * the default_android offering and passes the result to UpgradePurchaseCallback, which reaches
 * upgrade back through this object.
 */
package app.quiz.ui;

import com.dalvivel.luvlingualanguages.VCUpgrade;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;

import java.util.List;

public final class PurchaseOfferingCallback implements ReceiveOfferingsCallback {
    public final int packageIndex;
    public final VCUpgrade upgrade;

    public PurchaseOfferingCallback(VCUpgrade upgrade, int packageIndex) {
        this.upgrade = upgrade;
        this.packageIndex = packageIndex;
    }

    @Override
    public void onReceived(Offerings offerings) {
        // Without a default_android offering, nothing is purchased. packageIndex must be within
        // the available packages, or get throws IndexOutOfBoundsException.
        if (offerings.get("default_android") != null) {
            List<com.revenuecat.purchases.Package> packageList = offerings.get("default_android").getAvailablePackages();
            Purchases.getSharedInstance().purchase(new PurchaseParams.Builder(upgrade, packageList.get(packageIndex)).build(), new UpgradePurchaseCallback(this));
        }
    }
    @Override
    public void onError(PurchasesError purchasesError) {

    }
}
