/*
 * Checks the alphabet screens as a new user reaches them. The menu opens through the main menu's
 * first cell, and its tip dialog is dismissed before the letter grid is used. The quiz is started
 * directly with the extras its menu sends, and the main looper's clock is advanced by hand so that
 * the timed dialogs and the posts between questions run.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VCAlphabetMenuTest {

    /**
     * Moves the main looper's clock forward by millis, running every post that falls due in that
     * span.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // The alphabet cell of the main menu, as a new user taps it.
    private static ActivityController<VCAlphabetMenu> openFromMainMenu() {
        // Goes through the real main menu so that the Intent carries the same extras and the same
        // stored visit count the app would produce.
        VCMainActivity main = VCMainActivityTest.start();
        VCMainActivityTest.click(main, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(VCAlphabetMenu.class, next).setup();
    }

    /**
     * Closes the tip dialog that early visits show, so taps reach the grid underneath.
     */
    private static VCAlphabetMenu openPastTip() {
        VCAlphabetMenu menu = openFromMainMenu().get();
        menu.instructionDialog.findViewById(R.id.bDismissI).performClick();
        assertFalse(menu.instructionDialog.isShowing());
        return menu;
    }

    @Test
    public void letterDialogShowsItsDataPlaysItsClipAndCloses() {
        VCAlphabetMenu menu = openPastTip();
        GridView grid = menu.findViewById(R.id.gridView);
        // One grid cell per letter of the Turkish alphabet, 29 in all.
        assertEquals(29, grid.getAdapter().getCount());
        // Ç, the fourth Turkish letter
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        assertTrue(menu.alphabetDialog.isShowing());
        assertEquals("Ç ç", ((TextView) menu.alphabetDialog.findViewById(R.id.tAlphabet)).getText().toString());
        assertEquals("çay (tea)", ((TextView) menu.alphabetDialog.findViewById(R.id.tWord)).getText().toString());
        ImageView pic = menu.alphabetDialog.findViewById(R.id.iPic);
        assertEquals(R.drawable.alp_cay, shadowOf(pic.getBackground()).getCreatedFromResId());

        // Reports the clip as loaded, as a device would, before the speak icon is tapped.
        shadowOf(menu.soundPool).notifyResourceLoaded(R.raw.alp_cay, true);
        menu.alphabetDialog.findViewById(R.id.iSpeak).performClick();
        assertTrue(shadowOf(menu.soundPool).wasResourcePlayed(R.raw.alp_cay));

        menu.alphabetDialog.findViewById(R.id.iExit).performClick();
        assertFalse(menu.alphabetDialog.isShowing());
    }

    @Test
    public void alphabetQuizStartMessageClosesAndARightAndAWrongAnswerCount() {
        // The extras VCAlphabetQuizMenu puts, on the Turkish alphabet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VCAlphabetQuiz.class);
        intent.putExtra("quizMode", 0);
        intent.putExtra("inputMode", 0);
        intent.putExtra("scriptName", "alphabet");
        intent.putExtra("title", "Alphabet");
        VCAlphabetQuiz quiz = Robolectric.buildActivity(VCAlphabetQuiz.class, intent).setup().get();
        // After 500 ms the quiz's start message is the latest dialog shown.
        idle(500);
        assertEquals(quiz.startDialog, ShadowDialog.getLatestDialog());
        // After a further 1200 ms, 1700 ms in all, the message has closed by itself without a tap.
        idle(1200);
        assertFalse(quiz.startDialog.isShowing());

        // The score reads correct over asked, so tapping the button at the answer's offered index
        // gives 1 / 1.
        quiz.choices[quiz.offered.indexOf(quiz.answerItem)].performClick();
        assertEquals("1 / 1", quiz.scoreText.getText().toString());
        // Waiting 1500 ms lets the next question replace answerItem and offered before they are
        // read again.
        idle(1500);
        // Adding 1 modulo 4 always picks a different button of the four, with index 3 wrapping to
        // 0. The answer is therefore wrong, and the score becomes 1 / 2.
        quiz.choices[(quiz.offered.indexOf(quiz.answerItem) + 1) % 4].performClick();
        assertEquals("1 / 2", quiz.scoreText.getText().toString());
    }

    @Test
    public void backArrowLeavesTheMenu() {
        VCAlphabetMenu menu = openPastTip();
        menu.findViewById(R.id.iGoBack).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void tipShowsOnTheFirstThreeVisitsOnly() {
        // Each pass opens a new menu from the main menu, so the visit count the app keeps grows by
        // one each time.
        for (int visit = 1; visit <= 4; visit++) {
            ActivityController<VCAlphabetMenu> c = openFromMainMenu();
            if (visit <= 3) {
                assertTrue(c.get().instructionDialog.isShowing());
            } else {
                // On the fourth visit the dialog is never created, so the field stays null instead
                // of holding a hidden dialog.
                assertNull(c.get().instructionDialog);
            }
            // Tearing the controller down ends each visit before the next one starts.
            c.pause().stop().destroy();
        }
    }
}
