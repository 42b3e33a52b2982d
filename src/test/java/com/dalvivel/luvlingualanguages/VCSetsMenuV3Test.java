/*
 * Tests the VCSetsMenuV3 grid of word sets for the ChooseImage game. Each test first stores the
 * content type and quiz type as the main menu does, then builds the activity. It lays the
 * RecyclerView out by hand so that rows get view holders to inspect or click. The tests cover the
 * stored scores and the icons they choose, and opening a free set through VCWordsV3 into the game.
 * They also cover locked sets with and without a network, and restoring the scroll position from
 * the stored "MENU_POS_" key.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvivel.learnturkish.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import util.DrawableFactory;

@RunWith(RobolectricTestRunner.class)
public class VCSetsMenuV3Test {
    /**
     * The same "prefs_string" file the activity reads and writes.
     */
    SharedPreferences prefs;

    @Before
    public void openAsTheMainMenuDoes() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        // The literal keys "key_ct" and "key_qt" are the same values other tests reach through
        // R.string.key_ct and key_qt. The quiz type "ci" also ends the stored position key
        // "MENU_POS_ci".
        prefs.edit().putString("key_ct", "ChooseImage").putString("key_qt", "ci").commit();
    }

    // Lays the grid out at the given height, so the rows that fit have bound holders.
    static RecyclerView grid(VCSetsMenuV3 menu, int height) {
        RecyclerView rv = menu.findViewById(R.id.recyclerView);
        // A height of 20000 gives all ten rows a bound holder, while 200 leaves room for one row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, height);
        return rv;
    }

    /**
     * Only positions laid out by grid have a holder; for any other position the lookup returns
     * null and this call throws.
     */
    static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the resource id the view's background was created from, as recorded by the
     * drawable's shadow.
     */
    static int background(View row, int id) {
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Positions start at 0, so the count of free sets is also the position of the first locked
     * set.
     */
    static int firstLocked() {
        return DrawableFactory.freeSetCount("tr", "ChooseImage");
    }

    @Test
    public void listsSetsWithScoresPrizesAndCrowns() {
        // Only two sets have stored scores before the menu opens.
        prefs.edit().putString("SCORES_CI_V3", "fee1:80,fee2:30").commit();
        VCSetsMenuV3 menu = Robolectric.buildActivity(VCSetsMenuV3.class).setup().get();
        assertEquals("Choose the Picture", ((TextView) menu.findViewById(R.id.tTitle)).getText().toString());
        // The stored scores now hold one entry per set of the list.
        assertEquals(10, prefs.getString("SCORES_CI_V3", "").split(",").length);
        RecyclerView rv = grid(menu, 20000);
        assertEquals(10, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        assertEquals("Feelings 1", ((TextView) first.findViewById(R.id.tSetName)).getText().toString());
        assertEquals("80%", ((TextView) first.findViewById(R.id.tScore)).getText().toString());
        // An 80% score gives the green gem, while row 2, with no stored score, shows the arrow.
        assertEquals(R.drawable.a_prize_gemgreen, background(first, R.id.iPrize));
        assertEquals(R.drawable.a_icon_arrow, background(row(rv, 2), R.id.iPrize));
        // The first locked row shows the crown instead of a prize, and its icon uses the
        // selected-circle drawable.
        assertEquals(R.drawable.a_crown, background(row(rv, firstLocked()), R.id.iPrize));
        assertEquals(R.drawable.a_circle_g_l_sel, background(row(rv, firstLocked()), R.id.iIcon));
    }

    @Test
    public void freeSetOpensItsWordListWhoseNextOpensTheGame() {
        VCSetsMenuV3 menu = Robolectric.buildActivity(VCSetsMenuV3.class).setup().get();
        // Row 2 is the free set "ani1".
        row(grid(menu, 20000), 2).performClick();
        Intent list = shadowOf(menu).getNextStartedActivity();
        assertEquals(VCWordsV3.class.getName(), list.getComponent().getClassName());
        assertEquals("ani1", list.getStringExtra("setname"));
        assertEquals(2, list.getIntExtra("set_no", -1));

        VCWordsV3 words = Robolectric.buildActivity(VCWordsV3.class, list).setup().get();
        TextView word = words.rowLayouts[0].findViewById(R.id.tWord);
        assertTrue(word.getText().toString().startsWith("köpek"));
        ((Button) words.findViewById(R.id.bNext)).performClick();
        Intent game = shadowOf(words).getNextStartedActivity();
        assertEquals(VCChooseImage.class.getName(), game.getComponent().getClassName());
        // These are the five extras the word games expect, matching what WordGamesTest.fromMenu
        // builds.
        assertEquals(10, game.getIntExtra("grand_total", 0));
        assertEquals(2, game.getIntExtra("levelno", 0));
        assertEquals("ani1", game.getStringExtra("setname"));
        assertEquals(4, game.getIntExtra("wordtype", 0));
        assertEquals(2, game.getIntExtra("set_no", -1));
        // The word list finishes when it starts the game.
        assertTrue(words.isFinishing());
    }

    @Test
    public void lockedSetOpensUpgradeOnlineAndToastsOffline() {
        VCSetsMenuV3 menu = Robolectric.buildActivity(VCSetsMenuV3.class).setup().get();
        // With a network, a locked set leads to VCUpgrade.
        row(grid(menu, 20000), firstLocked()).performClick();
        assertEquals(VCUpgrade.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        ConnectivityManager cm = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Together, these two calls make the menu see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setDefaultNetworkActive(false);
        row(grid(menu, 20000), firstLocked()).performClick();
        assertEquals(menu.getString(R.string.is_con_int_en), ShadowToast.getTextOfLatestToast());
        // The first intent was already taken by getNextStartedActivity, so null here means the
        // offline tap started nothing.
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void returningScrollsBackToTheLastOpenedSet() {
        ActivityController<VCSetsMenuV3> controller = Robolectric.buildActivity(VCSetsMenuV3.class).setup();
        VCSetsMenuV3 menu = controller.get();
        // A short grid: one row of sets fits, so opening a set further down scrolls first.
        RecyclerView rv = grid(menu, 200);
        // The view of row 0 is kept while it is still on screen.
        View first = row(rv, 0);
        // The scroll takes effect only on the next layout pass, which the following grid call
        // runs.
        rv.scrollToPosition(9);
        rv = grid(menu, 200);
        // A tap that lands on a row as it scrolls out of the list opens nothing.
        first.performClick();
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
        // The first row still visible after the scroll.
        int shown = menu.layoutManager.findFirstVisibleItemPosition();
        assertTrue(shown > 0);
        row(rv, shown).performClick();
        // Opening a set stores its position under the key that ends with the quiz type.
        assertEquals(shown, prefs.getInt("MENU_POS_ci", -1));

        // Pausing and resuming is enough for the menu to scroll back to the stored position.
        controller.pause().resume();
        rv = grid(controller.get(), 200);
        assertEquals(shown, controller.get().layoutManager.findFirstVisibleItemPosition());
    }
}
