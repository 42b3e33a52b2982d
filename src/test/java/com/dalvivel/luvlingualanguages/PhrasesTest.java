/*
 * Robolectric tests of the phrases section. They cover the menu reached from the main menu, rows
 * that open the upgrade screen or a quiz, the phrase book's expandable list and its star,
 * flash-card stepping, and the score a set saves when it is left. openMenu clicks the main-menu
 * grid entry whose third field names the section and starts the activity that click launched.
 * openSet instead writes the section and its two-letter code to prefs and starts VCPhrasesView
 * directly.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.quiz.ui.FavoritesDatabase;

import com.dalvivel.learnturkish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PhrasesTest {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
    }

    /** Opens the phrases menu from the main menu's entry for the section, as a user does. */
    static VCPhrasesMenu openMenu(String section) {
        VCMainActivity main = Robolectric.buildActivity(VCMainActivity.class).setup().get();
        // If no entry matches, no activity is started and getComponent below throws on the null
        // intent.
        for (int i = 0; i < main.entries.length; i++) {
            if (main.entries[i][2].equals(section)) {
                GridView grid = main.findViewById(R.id.gridView);
                grid.performItemClick(null, i, i);
            }
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VCPhrasesMenu.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VCPhrasesMenu.class, intent).setup().get();
    }

    static View row(ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        // getView is called directly with no recycled view, so each call builds a fresh row to
        // inspect.
        return list.getAdapter().getView(position, null, list);
    }

    static Intent openRow(VCPhrasesMenu menu, int position) {
        ListView list = menu.findViewById(R.id.listView);
        // The row view is passed with the position also used as the item id.
        list.performItemClick(row(list, position), position, position);
        return shadowOf(menu).getNextStartedActivity();
    }

    static VCPhrasesView openSet(String section, String code, String setName) {
        // commit writes synchronously, so the activity built below already sees the section and
        // code.
        prefs().edit().putString("key_ct", section).putString("key_qt", code).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VCPhrasesView.class);
        intent.putExtra("setname", setName);
        intent.putExtra("set_no", 0);
        return Robolectric.buildActivity(VCPhrasesView.class, intent).setup().get();
    }

    @Test
    public void menuListsTheSetsWithScoresAndACrownPastTheFreeRows() {
        VCPhrasesMenu menu = openMenu("PhraseBook");
        ListView list = menu.findViewById(R.id.listView);
        // Row 7, the last of eight, lies past the free rows, which is why its cup icon below is
        // the crown.
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("Phrase Book", ((TextView) menu.findViewById(R.id.tTitle)).getText().toString());
        View first = row(list, 0);
        assertEquals("Greetings", ((TextView) first.findViewById(R.id.tSetName)).getText().toString());
        assertEquals("0%", ((TextView) first.findViewById(R.id.tScore)).getText().toString());
        View locked = row(list, 7);
        assertEquals(R.drawable.a_crown, shadowOf(locked.findViewById(R.id.iCup).getBackground()).getCreatedFromResId());
        // The menu wrote one entry per set for its section.
        assertEquals(8, prefs().getString("SCORES_PB", "").split(",").length);
    }

    @Test
    public void lockedRowWithTheUnpaidStandInOpensUpgrade() {
        VCPhrasesMenu menu = openMenu("PhraseBook");
        // The locked row opens VCUpgrade instead of the set.
        assertEquals(VCUpgrade.class.getName(), openRow(menu, 7).getComponent().getClassName());
    }

    @Test
    public void multiQuizSectionOpensTheQuizOnTheSet() {
        VCPhrasesMenu menu = openMenu("MultiQuiz");
        Intent intent = openRow(menu, 1);
        assertEquals(VCMultiQuiz.class.getName(), intent.getComponent().getClassName());
        // Row 1 of the MultiQuiz menu is the int1 set, passed on under setname.
        assertEquals("int1", intent.getStringExtra("setname"));
    }

    @Test
    public void phraseBookExpandsAPhraseAndItsStarSavesIt() {
        VCPhrasesView view = openSet("PhraseBook", "PB", "gre1");
        ExpandableListView list = view.findViewById(R.id.lvExp);
        assertEquals(5, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Hello", list.getExpandableListAdapter().getGroup(0));
        list.expandGroup(0);
        list.expandGroup(1);
        // One phrase is open at a time.
        assertTrue(list.isGroupExpanded(1));
        assertTrue(!list.isGroupExpanded(0));
        View child = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
        assertEquals("Günaydın", ((TextView) child.findViewById(R.id.tSetName)).getText().toString());
        // The star saves the phrase to the favorites database, which is read back through a new
        // FavoritesDatabase opened on the same screen.
        child.findViewById(R.id.iFavorite).performClick();
        FavoritesDatabase db = new FavoritesDatabase(view);
        db.open();
        ArrayList saved = db.getFavorites();
        db.close();
        assertEquals(1, saved.size());
    }

    @Test
    public void flashCardsFlipAndStep() {
        VCPhrasesView view = openSet("FlashCards", "FC", "gre1");
        TextView card = view.findViewById(R.id.tCard);
        String front = card.getText().toString();
        assertTrue(front.contains("Merhaba"));
        view.findViewById(R.id.bFlipCard).performClick();
        // Flip shows the English side; Next then moves to the following phrase, and Back returns
        // to the first one.
        assertTrue(card.getText().toString().contains("Hello"));
        view.findViewById(R.id.bNext).performClick();
        assertTrue(card.getText().toString().contains("Günaydın"));
        view.findViewById(R.id.bBack).performClick();
        assertTrue(card.getText().toString().contains("Merhaba"));
    }

    @Test
    public void leavingASetSavesItsScoreAndTheMenuShowsIt() {
        VCPhrasesView view = openSet("FlashCards", "FC", "int1");
        // Leaving int1 by back after four Next clicks saves 80 for it under SCORES_FC.
        for (int i = 0; i < 4; i++) view.findViewById(R.id.bNext).performClick();
        view.onBackPressed();
        assertTrue(prefs().getString("SCORES_FC", "").contains("int1:80"));
        // Built with no intent, the menu takes its section from the prefs that openSet wrote,
        // FlashCards, so row 1 shows int1's saved score.
        VCPhrasesMenu menu = Robolectric.buildActivity(VCPhrasesMenu.class).setup().get();
        View row = row((ListView) menu.findViewById(R.id.listView), 1);
        assertEquals("80%", ((TextView) row.findViewById(R.id.tScore)).getText().toString());
    }
}
