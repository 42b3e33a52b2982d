/*
 * Fills the upgrade screen's three price labels from RevenueCat's default_android offering, or
 * tells the screen that prices are unavailable. Prices are written only together, so either all
 * three labels change or none do.
 */
package app.quiz.ui;

import com.dalvivel.luvlingualanguages.VCUpgrade;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;

public final class UpgradePricesCallback implements ReceiveOfferingsCallback {
    public final VCUpgrade screen;

    public UpgradePricesCallback(VCUpgrade screen) {
        this.screen = screen;
    }
    @Override
    public void onReceived(Offerings offerings) {
        // All three packages must exist, and each formatted price must be longer than one
        // character. A one-character string, such as a lone currency sign, sends the screen to
        // onPricesUnavailable.
        if (offerings.get("default_android") != null && offerings.get("default_android").getMonthly() != null && offerings.get("default_android").getAnnual() != null && offerings.get("default_android").getLifetime() != null && offerings.get("default_android").getMonthly().getProduct().getPrice().getFormatted().length() > 1 && offerings.get("default_android").getAnnual().getProduct().getPrice().getFormatted().length() > 1 && offerings.get("default_android").getLifetime().getProduct().getPrice().getFormatted().length() > 1)
        {
            screen.monthlyPrice.setText(offerings.get("default_android").getMonthly().getProduct().getPrice().getFormatted());
            screen.annualPrice.setText(offerings.get("default_android").getAnnual().getProduct().getPrice().getFormatted());
            screen.lifetimePrice.setText(offerings.get("default_android").getLifetime().getProduct().getPrice().getFormatted());
        }
        else
            VCUpgrade.onPricesUnavailable(screen);
    }
    @Override
    public void onError(PurchasesError error) {
        // A failed fetch takes the same path as missing prices.
        VCUpgrade.onPricesUnavailable(screen);
    }
}
