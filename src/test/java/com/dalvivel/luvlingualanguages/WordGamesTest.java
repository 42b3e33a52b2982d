/*
 * Plays each word game from start to finish under Robolectric, with the main looper and the frame
 * clock held. Timed steps run only when idle advances the clock, and falling words move only while
 * frames are resumed. Each game is started with the extras its menu sends and answered right or
 * wrong through its exposed views. Each test then checks the score, the result intent the game
 * starts and what it stores in "prefs_string". Dialogs are reached through
 * ShadowDialog.getLatestDialog, so a test must tap each dialog while it is still the newest one.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Each word game played on the shipped sets, started with the extras its menu sends. */
@RunWith(RobolectricTestRunner.class)
public class WordGamesTest {
    /**
     * The application and its "prefs_string" file, set again before every test.
     */
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("prefs_string", 0);
        // Frames wait for the test: a falling word stays in the air while the player taps.
        ShadowChoreographer.setPaused(true);
    }

    /** The five extras the sets menu (WordItemViewHolder) and the word list send. */
    Intent fromMenu(Class<?> game, String contentType, String set, int grandTotal) {
        // The content type goes to prefs, and the rest travel as extras, with levelno, wordtype
        // and set_no fixed at 2, 4 and 2.
        prefs.edit().putString(app.getString(R.string.key_ct), contentType).commit();
        return new Intent(app, game)
                .putExtra(app.getString(R.string.grand_total), grandTotal)
                .putExtra(app.getString(R.string.levelno), 2)
                .putExtra(app.getString(R.string.setname), set)
                .putExtra(app.getString(R.string.wordtype), 4)
                .putExtra(app.getString(R.string.set_no), 2);
    }

    /**
     * Advances the held main looper by the given time and runs every post that falls due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Clicks a button of the newest dialog, then runs 20 ms of the looper so that work posted by
     * the click happens.
     */
    static void tapDialog(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        idle(20);
    }

    /**
     * Takes the next started intent and fails if it opens another class. Each call consumes an
     * intent, so two calls in a row see two different starts.
     */
    static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * A missing extra reads as -1, so it cannot pass for a real 0.
     */
    int extra(Intent intent, int key) {
        return intent.getIntExtra(app.getString(key), -1);
    }

    @Test
    public void chooseImageScoresAndSendsResultsToAnswers() {
        VCChooseImage game = Robolectric.buildActivity(VCChooseImage.class, fromMenu(VCChooseImage.class, "ChooseImage", "ani1", 10)).setup().get();
        // answer is the index of the right picture, so (answer + 1) % 4 is always a wrong one.
        game.pictures[game.answer].performClick();
        assertEquals(1, game.score);
        // The next question comes after a one-second delay.
        idle(1000);
        game.pictures[(game.answer + 1) % 4].performClick();
        assertEquals(1, game.score);
        // A wrong answer waits in the answer dialog until the player continues.
        assertEquals(1, game.questionNo);
        tapDialog(R.id.bReplayGO);
        // Questions 3 to 10 are answered right, which gives 1 + 8 = 9 of 10, sent as 90.
        for (int i = 2; i < 10; i++) {
            game.pictures[game.answer].performClick();
            idle(1000);
        }
        Intent answers = started(game, VCAnswersV3.class);
        assertEquals(90, extra(answers, R.string.score));
        assertEquals(10, extra(answers, R.string.grand_total));
        assertEquals(2, extra(answers, R.string.set_no));
        assertEquals("ani1", answers.getStringExtra(app.getString(R.string.setname)));
        // The answers travel as one string joined by "xz", with one entry per question.
        assertEquals(10, answers.getStringExtra(app.getString(R.string.all_answers)).split("xz").length);
        assertTrue(game.isFinishing());
    }

    @Test
    public void skyWordsCountsLandedWordsAsWrongAndEndsInAnswers() {
        VCSkyWords game = Robolectric.buildActivity(VCSkyWords.class, fromMenu(VCSkyWords.class, "SkyWords", "ani2", 10)).setup().get();
        // The game waits in its start dialog until that dialog is dismissed.
        tapDialog(R.id.bReplayGO);
        idle(800);
        game.answerImages[game.answer].performClick();
        assertEquals(1, game.score);
        idle(1200);
        game.answerImages[(game.answer + 1) % 4].performClick();
        assertEquals(1, game.score);
        idle(1200);
        // Nobody answers: the word lands (frames run on their own here) and the next one comes.
        ShadowChoreographer.setPaused(false);
        // The wait covers the fall time of the current difficulty plus the pause before the next
        // word.
        idle(game.fallTimes[game.difficulty] + 1200);
        ShadowChoreographer.setPaused(true);
        // The landed word counts as the third round.
        assertEquals(3, game.roundCount);
        // Rounds 4 to 10 are answered right, which gives 1 + 7 = 8 of 10, sent as 80.
        while (game.roundCount < 10) {
            game.answerImages[game.answer].performClick();
            idle(1200);
        }
        Intent answers = started(game, VCAnswersV3.class);
        assertEquals(80, extra(answers, R.string.score));
        assertEquals(2, extra(answers, R.string.levelno));
        // Unlike ChooseImage, this game does not pass set_no on.
        assertFalse(answers.hasExtra(app.getString(R.string.set_no)));
        assertTrue(game.isFinishing());
    }

    @Test
    public void speedQuizKeepsTheBestCountWhenTheTimeIsUp() {
        VCSpeedQuiz game = Robolectric.buildActivity(VCSpeedQuiz.class, fromMenu(VCSpeedQuiz.class, "SpeedQuiz", "num1", 10)).setup().get();
        tapDialog(R.id.bReplayGO);
        game.answerButtons[game.answer].performClick();
        // A wrong answer adds nothing and takes nothing away.
        game.answerButtons[(game.answer + 1) % 4].performClick();
        game.answerButtons[game.answer].performClick();
        assertEquals("2", game.scoreText.getText().toString());
        // Forty-five seconds run out the timer.
        idle(45000);
        // The count reached is stored as "num1:2" under the quiz's score key.
        assertTrue(prefs.getString("SCORES_SQ_V3", "").contains("num1:2"));
        assertTrue(game.startDialog.isShowing());
        // Answers do not count once the time is up.
        game.answerButtons[game.answer].performClick();
        // After the time is up, the score reads 0 and the click adds nothing.
        assertEquals(0, game.score);
    }

    @Test
    public void targetGameShootsRoundsAndSendsCurrentTotal() {
        VCTargetGame game = Robolectric.buildActivity(VCTargetGame.class, fromMenu(VCTargetGame.class, "TargetGame", "fee1", 10)).setup().get();
        tapDialog(R.id.bReplayGO);
        game.targets[game.answer].performClick();
        assertEquals(1, game.score);
        idle(20);
        // The result image is shown a moment after a hit.
        assertEquals(android.view.View.VISIBLE, game.resultImage.getVisibility());
        idle(1600);
        game.targets[(game.answer + 1) % 4].performClick();
        assertEquals(1, game.score);
        // A miss shows a feedback dialog that closes by itself within 1.6 seconds, with no tap
        // needed.
        assertTrue(game.feedbackDialog.isShowing());
        idle(1600);
        assertFalse(game.feedbackDialog.isShowing());
        // Eight more hits give 9 of 10, sent as 90, with current_total equal to the ten questions.
        for (int i = 2; i < 10; i++) {
            game.targets[game.answer].performClick();
            idle(1600);
        }
        Intent answers = started(game, VCAnswersV3.class);
        assertEquals(90, extra(answers, R.string.score));
        assertEquals(10, extra(answers, R.string.current_total));
        assertEquals("fee1", answers.getStringExtra(app.getString(R.string.setname)));
    }

    @Test
    public void wordPuzzleKeepsTheTimeToFindAllWords() {
        VCWordPuzzle game = Robolectric.buildActivity(VCWordPuzzle.class, fromMenu(VCWordPuzzle.class, "WordPuzzle", "wp1", 8)).setup().get();
        // Gives the start dialog time to be posted before it is tapped.
        idle(20);
        tapDialog(R.id.bReplayGO);
        // Each entry holds the grid cells at a hidden word's two ends, as first and second.
        assertEquals(8, game.entries.size());
        // Two letters that are not the ends of a hidden word find nothing.
        game.cells[game.entries.get(0).first].performClick();
        // Taps cell 0, or cell 1 when entry 0 starts at 0, so the second tap never repeats the
        // first.
        game.cells[game.entries.get(0).first == 0 ? 1 : 0].performClick();
        assertEquals(0, game.adapter.marked.size());
        for (int i = 0; i < 8; i++) {
            // The clock is moved 65 seconds before the last word, so the total time is 65 seconds.
            if (i == 7) idle(65000);
            // The last word is selected backwards, from its end to its start.
            game.cells[i == 7 ? game.entries.get(i).second : game.entries.get(i).first].performClick();
            game.cells[i == 7 ? game.entries.get(i).first : game.entries.get(i).second].performClick();
            if (i == 0) {
                // The list's row of the found word, reused for a word not yet found, is drawn plain.
                int found = game.adapter.items.indexOf(game.entries.get(0));
                android.view.View row = game.adapter.getView(found, null, null);
                // Passing the found word's row as the view to reuse checks that the adapter resets
                // the colour rather than keeping the found style.
                TextView other = game.adapter.getView(found == 0 ? 1 : 0, row, null).findViewById(R.id.txt_word);
                assertEquals(app.getColor(R.color.grey_txt), other.getCurrentTextColor());
            }
        }
        assertTrue(game.finished);
        // The score is the elapsed time in seconds, and the end dialog shows it as 1:05.
        assertEquals(65, game.score);
        assertTrue(prefs.getString("SCORES_WP", "").contains("wp1:65"));
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tTextGO)).getText().toString().contains("1:05"));
    }

    @Test
    public void writeQuizFromTheQuizIntroSendsResultsToAnswers() {
        // The quiz intro sends only set_no and setname (a z_games_v1 set of eight words).
        prefs.edit().putString(app.getString(R.string.key_ct), "WriteQuiz").commit();
        Intent intent = new Intent(app, VCWriteQuiz.class)
                .putExtra(app.getString(R.string.set_no), 3)
                .putExtra(app.getString(R.string.setname), "pla1");
        VCWriteQuiz game = Robolectric.buildActivity(VCWriteQuiz.class, intent).setup().get();
        // With no grand_total extra, the total comes from the eight words of the set.
        assertEquals(8, game.grandTotal);
        for (int i = 0; i < 8; i++) {
            // Case does not count; the second word is answered wrongly.
            String word = game.words.get(i).get("b");
            // An answer with a leading space, in upper case in the word's own locale, is still
            // accepted as right.
            game.answerEdit.setText(i == 1 ? "x" : " " + word.toUpperCase(game.wordLocale));
            game.findViewById(R.id.bCheck).performClick();
            assertEquals(i == 0 ? 1 : i, game.score);
            tapDialog(R.id.bReplayGO);
        }
        Intent answers = started(game, VCAnswers.class);
        // 7 right answers out of 8 make 87.5, which is kept as 87.
        assertEquals(87, extra(answers, R.string.score));
        assertEquals(3, extra(answers, R.string.set_no));
        // The wrong answer is stored exactly as typed.
        assertEquals("x", answers.getStringExtra(app.getString(R.string.all_answers)).split("xz")[1]);
    }

    @Test
    public void wordGuessAtALockedSetOpensTheUpgradeScreen() {
        // The sixth set is the last free one; finishing it leads to the seventh.
        prefs.edit().putInt("WG_SET", 6).commit();
        VCWordGuess game = Robolectric.buildActivity(VCWordGuess.class).setup().get();
        // The stored set is read when the game starts.
        assertEquals(6, game.setIndex);
        for (TextView key : game.keys) {
            // Taps the first key whose letter is not in the secret word.
            if (game.secret.indexOf(key.getText().charAt(0)) < 0) {
                key.performClick();
                break;
            }
        }
        // One miss leaves 5 chances.
        assertEquals("5", game.chancesText.getText().toString());
        // Keys are disabled once used, and the secret changes after each word. The sweep therefore
        // repeats until every word of the set is solved.
        while (game.wordNo < game.words.size()) {
            for (TextView key : game.keys) {
                if (game.secret.indexOf(key.getText().charAt(0)) >= 0 && key.isEnabled()) key.performClick();
            }
        }
        // Finishing the set sets sp_keypgw to 1.
        assertEquals(1, prefs.getInt(app.getString(R.string.sp_keypgw), 0));
        idle(1000);
        // After a second, the game opens VCUpgrade for the next set.
        started(game, VCUpgrade.class);
        assertEquals(7, prefs.getInt("WG_SET", 0));
        // Without full access the seventh set does not open: the free sets begin again.
        game.restartGame();
        assertEquals(1, game.setIndex);
    }

    @Test
    public void batWordsOpensFreeSetsAndPlaysToItsEndDialog() {
        VCBatWordsIntro intro = Robolectric.buildActivity(VCBatWordsIntro.class).setup().get();
        ListView list = intro.findViewById(R.id.listSets);
        // Row 7 of the intro is locked and opens VCUpgrade, while row 1 is free.
        list.performItemClick(null, 7, 7);
        started(intro, VCUpgrade.class);
        list.performItemClick(null, 1, 1);
        Intent intent = started(intro, VCBatWordsX.class);

        VCBatWordsX game = Robolectric.buildActivity(VCBatWordsX.class, intent).setup().get();
        // bats holds three choices, so (answer + 1) % 3 is always a wrong one.
        game.bats[game.answer].performClick();
        game.bats[(game.answer + 1) % 3].performClick();
        assertEquals(1, game.score);
        // The miss costs a life and leaves the score at 1.
        assertEquals(2, game.lives);
        while (game.questionNo < VCBatWordsX.QUESTIONS) game.bats[game.answer].performClick();
        // Every later answer is right, so the end dialog reports a score of 9.
        assertTrue(game.endDialog.isShowing());
        assertEquals(app.getString(R.string.g_score, 9), ((TextView) game.endDialog.findViewById(R.id.tTextGO)).getText().toString());
    }
}
