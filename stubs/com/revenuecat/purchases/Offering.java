// Stand-in for the RevenueCat billing service (not obtainable here): only the members the app calls.
// It answers unpaid; only a test's own call to Purchases.setEntitlementActiveForTest may change that.
package com.revenuecat.purchases;

import java.util.ArrayList;
import java.util.List;

public class Offering {
    /**
     * These three packages are always present. In the library, getMonthly, getAnnual and
     * getLifetime give null when an offering lacks that package.
     */
    private final Package monthly = new Package("$rc_monthly");
    private final Package annual = new Package("$rc_annual");
    private final Package lifetime = new Package("$rc_lifetime");

    public List<Package> getAvailablePackages() {
        List<Package> packages = new ArrayList<>();
        packages.add(monthly);
        packages.add(annual);
        packages.add(lifetime);
        return packages;
    }

    public Package getMonthly() {
        return monthly;
    }

    public Package getAnnual() {
        return annual;
    }

    public Package getLifetime() {
        return lifetime;
    }
}
