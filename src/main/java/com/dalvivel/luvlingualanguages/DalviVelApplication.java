/*
 * Configures the purchases library once at process start with the iap_id string resource, so later
 * Purchases.getSharedInstance calls, as in VCAlphabetMenu.requestCustomerInfo, find a configured
 * instance.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Application;

import com.dalvivel.learnturkish.R;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;

public class DalviVelApplication  extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();

        PurchasesConfiguration revenueCatConfiguration =
                new PurchasesConfiguration.Builder(this,
                        getString(R.string.iap_id)).build();

        Purchases.configure(revenueCatConfiguration);
    }
}
