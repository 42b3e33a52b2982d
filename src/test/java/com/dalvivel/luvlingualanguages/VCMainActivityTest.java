/*
 * Checks the main menu. The manifest's Application is created and configures Purchases before the
 * launcher activity opens. A grid tap stores the chosen content type in prefs before the next
 * activity starts. The Purchases entitlement, switched with a test hook, decides on each start
 * whether the DALVIVEL flag is set and whether the premium cell appears.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.GridView;

import com.dalvivel.learnturkish.R;
import com.revenuecat.purchases.Purchases;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VCMainActivityTest {

    /**
     * The entitlement hook is static, so it is reset to unpaid after every test.
     */
    @After
    public void unpaid() {
        Purchases.setEntitlementActiveForTest(false);
    }

    /**
     * Shared with the other tests that reach screens through the main menu.
     */
    static VCMainActivity start() {
        return Robolectric.buildActivity(VCMainActivity.class).setup().get();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
    }

    /**
     * The position is passed as the id too. A null view is enough because only the position is
     * used.
     */
    static void click(VCMainActivity menu, int position) {
        GridView grid = menu.findViewById(R.id.gridView);
        grid.performItemClick(null, position, position);
    }

    @Test
    public void launcherOpensFromTheManifestAfterTheApplication() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DalviVelApplication);
        // The Purchases configuration is already set when the test starts, so it is set while the
        // Application is created.
        assertNotNull(Purchases.getSharedInstance().configuration);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(VCMainActivity.class.getName(), launch.getComponent().getClassName());
        VCMainActivity menu = start();
        GridView grid = menu.findViewById(R.id.gridView);
        // An unpaid user sees every entry, the premium cell included.
        assertEquals(menu.entries.length, grid.getAdapter().getCount());
    }

    @Test
    public void entryWritesTheMenuPrefsBeforeOpeningIt() {
        VCMainActivity menu = start();
        click(menu, 5); // Sky Words
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(VCSetsMenuV3.class.getName(), next.getComponent().getClassName());
        // The content type was written to prefs by the time the Intent was sent.
        assertEquals("SkyWords", prefs().getString("key_ct", null));
        VCSetsMenuV3 sets = Robolectric.buildActivity(VCSetsMenuV3.class, next).setup().get();
        // The sets menu reads the type back from prefs and maps SkyWords to the quiz type sw.
        assertEquals("SkyWords", sets.contentType);
        assertEquals("sw", sets.quizType);
    }

    @Test
    public void premiumWhileUnpaidOpensUpgrade() {
        VCMainActivity menu = start();
        // The last entry is the premium cell.
        click(menu, menu.entries.length - 1);
        assertEquals(VCUpgrade.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs().getBoolean("DALVIVEL", false));
    }

    @Test
    public void entitlementSetsPremiumAndItsLapseClearsIt() {
        Purchases.setEntitlementActiveForTest(true);
        VCMainActivity menu = start();
        GridView grid = menu.findViewById(R.id.gridView);
        // The check on start stored the entitlement and the premium cell is gone.
        assertTrue(prefs().getBoolean("DALVIVEL", false));
        // A paid user's grid has one cell fewer, with the premium cell gone.
        assertEquals(menu.entries.length - 1, grid.getAdapter().getCount());
        // The subscription lapses: the next start finds the entitlement inactive.
        Purchases.setEntitlementActiveForTest(false);
        menu = start();
        // Defaulting to true means the test passes only if the start explicitly wrote false back.
        assertFalse(prefs().getBoolean("DALVIVEL", true));
        grid = menu.findViewById(R.id.gridView);
        assertEquals(menu.entries.length, grid.getAdapter().getCount());
    }
}
