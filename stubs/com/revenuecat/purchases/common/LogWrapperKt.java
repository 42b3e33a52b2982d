// Stand-in for the RevenueCat billing service (not obtainable here): only the members the app calls.
// It answers unpaid; only a test's own call to Purchases.setEntitlementActiveForTest may change that.
package com.revenuecat.purchases.common;

import android.util.Log;

public final class LogWrapperKt {
    public static void log(LogIntent intent, String message) {
        if (intent == LogIntent.RC_ERROR)
            Log.e("Purchases", message);
        else if (intent == LogIntent.WARNING)
            Log.w("Purchases", message);
        else
            Log.d("Purchases", message);
    }
}
