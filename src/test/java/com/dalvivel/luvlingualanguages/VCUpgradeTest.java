/*
 * Tests VCUpgrade with no store prices, and with the purchase entitlement switched on or off
 * through Purchases.setEntitlementActiveForTest. A notice dialog reports missing prices or an
 * unlock, and a toast reports a restore with nothing bought. premium() reads the boolean the
 * screen writes to "prefs_string" when access is unlocked. The privacy link and the back button
 * are checked as well.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;
import com.revenuecat.purchases.Purchases;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VCUpgradeTest {

    /**
     * The entitlement switch is static, so it is turned off after every test to keep it from
     * reaching the next one.
     */
    @After
    public void unpaid() {
        Purchases.setEntitlementActiveForTest(false);
    }

    static boolean premium() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", Context.MODE_PRIVATE).getBoolean("DALVIVEL", false);
    }

    /**
     * Reads the message view of a notice dialog.
     */
    static String text(Dialog d) {
        return ((TextView) d.findViewById(R.id.tText)).getText().toString();
    }

    @Test
    public void pricesAreUnavailable() {
        VCUpgrade upgrade = Robolectric.buildActivity(VCUpgrade.class).setup().get();
        // The notice is shown as soon as the screen opens, since no prices are available.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(upgrade.getString(R.string.upgrade_no_prices), text(notice));
        assertEquals("", upgrade.monthlyPrice.getText().toString());
        notice.findViewById(R.id.bOk).performClick();
        assertFalse(notice.isShowing());
        // Closing this notice keeps the upgrade screen open.
        assertFalse(upgrade.isFinishing());
    }

    @Test
    public void restoreSaysNoPurchasesUnlessEntitled() {
        VCUpgrade upgrade = Robolectric.buildActivity(VCUpgrade.class).setup().get();
        upgrade.findViewById(R.id.bRestore).performClick();
        assertEquals("No purchases made", ShadowToast.getTextOfLatestToast());
        // Nothing is unlocked when restore finds no purchase.
        assertFalse(premium());

        Purchases.setEntitlementActiveForTest(true);
        upgrade.findViewById(R.id.bRestore).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(upgrade.getString(R.string.upgrade_unlocked), text(notice));
        // With the entitlement on, restore stores full access before the notice is shown.
        assertTrue(premium());
        notice.findViewById(R.id.bOk).performClick();
        // Here OK closes the whole screen, unlike the no-prices notice.
        assertTrue(upgrade.isFinishing());
    }

    @Test
    public void privacyLinkOpensPrivacyAndBackLeaves() {
        VCUpgrade upgrade = Robolectric.buildActivity(VCUpgrade.class).setup().get();
        upgrade.findViewById(R.id.tPrivacy).performClick();
        assertEquals(VCPrivacy.class.getName(), shadowOf(upgrade).getNextStartedActivity().getComponent().getClassName());
        upgrade.findViewById(R.id.iGoBack).performClick();
        assertTrue(upgrade.isFinishing());
    }
}
