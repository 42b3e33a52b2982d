/*
 * Reacts to customer info fetched through RevenueCat by checking the all_access_android
 * entitlement for the main activity. Kind 0 only copies the entitlement's active state into the
 * activity. Any other kind also opens the upgrade screen when access is missing.
 */
package app.quiz.ui;

import android.content.Intent;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCMainActivity;
import com.dalvivel.luvlingualanguages.VCUpgrade;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

public final class CustomerInfoCallback implements ReceiveCustomerInfoCallback
{
    public final VCMainActivity activity;
    /* 0=subsCheck 1=premiumCheck */
    public final int kind;
    public CustomerInfoCallback(VCMainActivity activity,final int kind)
    {
        this.kind=kind;
        this.activity=activity;
    }
    @Override
    public void onReceived(CustomerInfo customerInfo)
    {
        switch (kind)
        {
            case 0->
            {
                // When the entitlement is absent, the premium state is left as it was rather than
                // set to false.
                if (customerInfo.getEntitlements().get("all_access_android") != null)
                    VCMainActivity.setPremium(activity, customerInfo.getEntitlements().get("all_access_android").isActive());
            }
            default ->
            {
                if (customerInfo.getEntitlements().get("all_access_android") != null && customerInfo.getEntitlements().get("all_access_android").isActive())
                {
                    VCMainActivity.setPremium(activity,true);
                } else
                {
                    // Reached both when the entitlement is absent and when it is present but
                    // inactive.
                    activity.startActivity(new Intent(activity, VCUpgrade.class));
                    activity.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                }
            }
        }
    }
    @Override
    public void onError(PurchasesError error) {

    }
}
