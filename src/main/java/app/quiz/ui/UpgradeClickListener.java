/*
 * Dispatches clicks on the upgrade screen by the step given at construction. The steps dismiss the
 * dialog, leave or go back, fetch offerings, restore purchases or open the privacy screen, and the
 * purchase results go to PurchaseOfferingCallback or EntitlementCallback.
 */
package app.quiz.ui;

import android.content.Intent;
import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCPrivacy;
import com.dalvivel.luvlingualanguages.VCUpgrade;
import com.revenuecat.purchases.Purchases;

/**
 * Click handler for the upgrade screen's buttons.
 */
public final class UpgradeClickListener implements View.OnClickListener {
    public final VCUpgrade upgrade;
    public final int step;

    public UpgradeClickListener(VCUpgrade upgrade, int i) {
        this.step = i;
        this.upgrade = upgrade;
    }

    @Override
    public final void onClick(View view) {
        int i = this.step;
        VCUpgrade upgrade = this.upgrade;
        switch (i) {
            case 0:
                // Dismisses the dialog before finishUpgrade, then applies the left-to-right slide,
                // the reverse of the pair used when opening screens.
                upgrade.dialog.dismissDialog();
                VCUpgrade.finishUpgrade(upgrade);
                upgrade.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                break;
            case 1:
                upgrade.dialog.dismissDialog();
                break;
            case 2:
                upgrade.onBackPressed();
                break;
            case 3:
                // Cases 3 to 5 fetch the current offerings and differ only in the index passed to
                // PurchaseOfferingCallback: 0, 1 or 2.
                Purchases.getSharedInstance().getOfferings(new PurchaseOfferingCallback(upgrade, 0));
                break;
            case 4:
                Purchases.getSharedInstance().getOfferings(new PurchaseOfferingCallback(upgrade, 1));
                break;
            case 5:
                Purchases.getSharedInstance().getOfferings(new PurchaseOfferingCallback(upgrade, 2));
                break;
            case 6:
                // Restore results go to EntitlementCallback branch 7, which either unlocks content
                // or shows a toast on this screen.
                Purchases.getSharedInstance().restorePurchases(new EntitlementCallback(upgrade, 7));
                break;
            // Every step above 6 opens VCPrivacy with the forward slide.
            default:
                Intent intent = new Intent(upgrade, VCPrivacy.class);
                upgrade.startActivity(intent);
                upgrade.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                break;
        }
    }
}
