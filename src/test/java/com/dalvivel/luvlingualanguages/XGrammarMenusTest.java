/*
 * Drives the four grammar menu activities under Robolectric and checks their rows and the screen
 * each row click starts. The static helpers build a row straight from the list's adapter and read
 * its cup drawable or its text. assertOpened takes the next activity the menu started from its
 * shadow, so each call must follow the click it checks, in order. Scores reach the menu only
 * through the prefs_string preferences, which must be written before setup. Purchase state reaches
 * it only through the static test flag on Purchases, which the purchase test resets in finally.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;
import com.revenuecat.purchases.Purchases;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each grammar menu lists its topics, locks the rows past the free ones and opens a quiz; a
 * locked row with the unpaid billing stand-in opens VCUpgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class XGrammarMenusTest {

    /**
     * Passing no recycled view makes the adapter inflate and bind a new row from its current data.
     * Because the list is asked again on every call, a row read after a click reflects whatever
     * the click changed.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Gives the resource id the iCup background drawable was created from, read through its
     * Robolectric shadow. In these tests a_crown marks a locked row that opens VCUpgrade.
     */
    static int cup(ListView list, int position) {
        return shadowOf(row(list, position).findViewById(R.id.iCup).getBackground()).getCreatedFromResId();
    }

    static String text(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.text)).getText().toString();
    }

    /**
     * Fails with a NullPointerException if the menu started nothing, since getNextStartedActivity
     * then gives null. Passing a null topic skips the extras check, which is how the upgrade
     * screen is checked.
     */
    static void assertOpened(Activity menu, Class screen, String topic, String type) {
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (topic != null) {
            assertEquals(topic, intent.getStringExtra("grammar_topic"));
            assertEquals(type, intent.getStringExtra("GRAMMAR_TYPE"));
        }
    }

    @Test
    public void grammarMenuShowsScoresCrownsAndOpensQuiz() {
        // The entry g1:80 gives topic g1 a score of 80, which row 0 must show as "80%". It has to
        // be committed before setup, because the menu reads it while building its rows.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", 0).edit().putString("SCORES_GR", "0,g1:80").commit();
        XMenuGrammar menu = Robolectric.buildActivity(XMenuGrammar.class).setup().get();
        ListView list = menu.findViewById(R.id.listView);
        assertEquals(13, list.getAdapter().getCount());
        assertEquals("80%", ((TextView) row(list, 0).findViewById(R.id.tScore)).getText().toString());
        // Of the 13 topics, row 11 is still free and row 12, the last, is the first one locked.
        assertNotEquals(R.drawable.a_crown, cup(list, 11));
        assertEquals(R.drawable.a_crown, cup(list, 12));
        // The item is clicked by position with no row view, so the menu's listener must work from
        // the position alone.
        list.performItemClick(null, 0, 0);
        assertOpened(menu, XQuizGrammar.class, "g1", "course_phrases");
        list.performItemClick(null, 12, 12);
        assertOpened(menu, VCUpgrade.class, null, null);
    }

    @Test
    public void purchaseFromGrammarMenuUnlocksCrownedRow() {
        // This sets the static flag and also marks the shared Purchases instance as granted. The
        // finally block resets only the flag.
        Purchases.setEntitlementActiveForTest(true);
        try {
            XMenuGrammar menu = Robolectric.buildActivity(XMenuGrammar.class).setup().get();
            ((ListView) menu.findViewById(R.id.listView)).performItemClick(null, 12, 12);
            assertTrue(menu.prefs.getBoolean("DALVIVEL", false));
            ListView list = menu.findViewById(R.id.listView);
            assertNotEquals(R.drawable.a_crown, cup(list, 12));
            list.performItemClick(null, 12, 12);
            // Topics are numbered from 1, so row 12 opens g13.
            assertOpened(menu, XQuizGrammar.class, "g13", "course_phrases");
        } finally {
            Purchases.setEntitlementActiveForTest(false);
        }
    }

    @Test
    public void verbsAndAdjectivesMenuOpensEachQuizType() {
        XMenuGrammarX menu = Robolectric.buildActivity(XMenuGrammarX.class).setup().get();
        ListView list = menu.findViewById(R.id.listView);
        assertEquals(13, list.getAdapter().getCount());
        assertEquals(R.drawable.a_crown, cup(list, 12));
        // The topic is x plus the position plus one, and the row decides the quiz class and type.
        // Row 0 gives x1 adjectives, row 3 gives x4 phrasal_verbs and row 8 gives x9 simp_past.
        list.performItemClick(null, 0, 0);
        assertOpened(menu, XQuizGrammarAdj.class, "x1", "adjectives");
        list.performItemClick(null, 3, 3);
        assertOpened(menu, XQuizGrammarPVerbs.class, "x4", "phrasal_verbs");
        list.performItemClick(null, 8, 8);
        assertOpened(menu, XQuizGrammarVerbs.class, "x9", "simp_past");
        list.performItemClick(null, 12, 12);
        assertOpened(menu, VCUpgrade.class, null, null);
    }

    @Test
    public void nounsMenuMasksPastFiftyAndListsFormsBeforeQuiz() {
        XMenuGrammarNouns menu = Robolectric.buildActivity(XMenuGrammarNouns.class).setup().get();
        ListView list = menu.findViewById(R.id.listView);
        // There are 51 rows, and the one at position 50 is masked as "?????" and opens VCUpgrade.
        assertEquals(51, list.getAdapter().getCount());
        assertEquals("ev – house", text(list, 0));
        assertEquals("?????", text(list, 50));
        list.performItemClick(null, 50, 50);
        assertOpened(menu, VCUpgrade.class, null, null);

        // Clicking a free noun swaps the same ListView's adapter for that noun's three forms. This
        // is why getAdapter is asked again after each click rather than kept. The form at position
        // 1 then opens the phrase quiz on n1.
        list.performItemClick(null, 0, 0);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("evler – houses", text(list, 0));
        list.performItemClick(null, 1, 1);
        assertOpened(menu, XQuizPhrase.class, "n1", "phrase_quiz");
        // Back while the forms are shown brings the 51-row noun list back into the same ListView.
        menu.onBackPressed();
        assertEquals(51, list.getAdapter().getCount());
    }

    @Test
    public void otherMenuMasksPastFortyAndOpensVerbQuiz() {
        XMenuGrammarOther menu = Robolectric.buildActivity(XMenuGrammarOther.class).setup().get();
        ListView list = menu.findViewById(R.id.listView);
        // There are 41 rows here, with position 40 masked and locked. Row 0 opens the verb quiz on
        // o1 with the type pres_cont.
        assertEquals(41, list.getAdapter().getCount());
        assertEquals("?????", text(list, 40));
        list.performItemClick(null, 40, 40);
        assertOpened(menu, VCUpgrade.class, null, null);
        list.performItemClick(null, 0, 0);
        assertOpened(menu, XQuizGrammarVerbs.class, "o1", "pres_cont");
    }
}
