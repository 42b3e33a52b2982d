/*
 * Follows a user's path from the main menu into VCSetsMenu, then to VCQuizIntro for set 6, and on
 * to VCMemoryGame, checking each intent that is started. Each screen is built from the intent the
 * screen before it started, read through that screen's shadow.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dalvivel.learnturkish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VCQuizIntroTest {
    @Test
    public void opensFromTheWordIntroMenuShowsTheEightWordsAndNextOpensTheGame() {
        // Main menu -> the memory game's word sets (VCSetsMenu) -> set 6, as a user taps them.
        VCMainActivity main = Robolectric.buildActivity(VCMainActivity.class).setup().get();
        VCMainActivityTest.click(main, 12);
        VCSetsMenu menu = Robolectric.buildActivity(VCSetsMenu.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = menu.findViewById(R.id.listView);
        // The menu lists ten sets.
        assertEquals(10, list.getAdapter().getCount());
        list.performItemClick(null, 6, 6);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        VCQuizIntro intro = Robolectric.buildActivity(VCQuizIntro.class, intent).setup().get();
        // Each word view shows the word and, on the next line, its English meaning.
        assertEquals("bir\none", intro.words[0].getText().toString());
        assertEquals("sekiz\neight", intro.words[7].getText().toString());

        intro.findViewById(R.id.bNext).performClick();
        Intent game = shadowOf(intro).getNextStartedActivity();
        assertEquals(VCMemoryGame.class.getName(), game.getComponent().getClassName());
        // The extras are read with the literal keys "setname" and "set_no", so these must equal
        // the values of the string resources the sender uses.
        assertEquals("num1", game.getStringExtra("setname"));
        assertEquals(6, game.getIntExtra("set_no", -1));
        // The intro finishes itself when it starts the game, so going back does not return to it.
        assertTrue(intro.isFinishing());
    }
}
