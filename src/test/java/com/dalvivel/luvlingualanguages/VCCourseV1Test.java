/*
 * Opens course lessons the way the course menu does and drives them round by round. A lesson
 * starts with six intro cards, then moves through picture, button and sentence rounds selected by
 * screenMode, each right answer adding 10 points. Timed fades and dialogs run by advancing the
 * main looper. The final round hands its collected answers to VCAnswers, which stores the percent
 * and can reopen the same lesson.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import app.quiz.ui.FavoriteEntry;
import app.quiz.ui.FavoritesDatabase;

/** Lessons opened from the course menu, as a new user meets them. */
@RunWith(RobolectricTestRunner.class)
public class VCCourseV1Test {
    /**
     * Set in setUp before each test, so every test starts with the course content type stored.
     */
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("prefs_string", 0);
        // The menu reads these keys to pick the course lessons and the CV1 quiz type.
        prefs.edit().putString(app.getString(R.string.key_ct), "CourseV1").putString(app.getString(R.string.key_qt), "CV1").commit();
    }

    @After
    public void tearDown() {
        // The duration scale is static and global, so the zero set by one test would otherwise
        // carry into later tests.
        ValueAnimator.setDurationScale(1f);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps row position of the course menu and starts the lesson with the Intent it sends. */
    VCCourseV1 openFromMenu(int position) {
        VCSetsMenu menu = Robolectric.buildActivity(VCSetsMenu.class).setup().get();
        ListView list = menu.findViewById(R.id.listView);
        list.performItemClick(null, position, 0);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(VCCourseV1.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VCCourseV1.class, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Next through the six intro cards; the last next hands over to round 2. */
    static void finishIntro(VCCourseV1 lesson) {
        for (int i = 0; i < 6; i++) {
            lesson.findViewById(R.id.iNext).performClick();
            idle(300);
        }
        idle(1000);
    }

    @Test
    public void lessonFromMenuShowsInstructionAndSixIntroCards() {
        VCCourseV1 lesson = openFromMenu(0);
        // Menu row n opens place pla(n+1): row 0 is pla1 and row 3 is pla4.
        assertEquals("pla1", lesson.placeName);
        assertEquals(app.getString(R.string.is_c1_en), text(lesson, R.id.tInst));
        lesson.findViewById(R.id.iDismiss).performClick();
        String[] words = {"elma", "ekmek", "su", "süt", "kedi", "köpek"};
        for (int card = 0; card < 6; card++) {
            assertEquals(words[card], text(lesson, R.id.tTop));
            // The bottom line is a newline followed by the entry's u value.
            assertEquals("\n" + ((java.util.HashMap) lesson.courseEntries.get(card)).get("u"), text(lesson, R.id.tBottom));
            lesson.findViewById(R.id.iNext).performClick();
            idle(300);
        }
        idle(1000);
        // Beginner lessons show the next instruction card before the picture round.
        assertEquals(2, lesson.screenMode);
        assertEquals(app.getString(R.string.is_c2_en), text(lesson, R.id.tInst));
    }

    @Test
    public void pictureRoundScoresRightAndWrongAnswers() {
        VCCourseV1 lesson = openFromMenu(2);
        finishIntro(lesson);
        int[] pictures = {R.id.iPic2A, R.id.iPic2B, R.id.iPic2C, R.id.iPic2D};
        // correctAnswerIndex counts from 1, so 1 is subtracted to index the four pictures.
        lesson.findViewById(pictures[lesson.correctAnswerIndex - 1]).performClick();
        assertEquals(10, lesson.score);
        // One right answer adds one unit of progress width.
        assertEquals(lesson.unitWidth, lesson.progressWidth);
        View[] marks = {lesson.pictureAnswerA, lesson.pictureAnswerB, lesson.pictureAnswerC, lesson.pictureAnswerD};
        assertEquals(View.VISIBLE, marks[lesson.correctAnswerIndex - 1].getVisibility());
        // 1300 ms lets the feedback dialog open after the answer.
        idle(1300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(lesson.feedbackText, ((TextView) dialog.findViewById(R.id.tTextD)).getText().toString());
        dialog.findViewById(R.id.bDismissD).performClick();
        // Dismissing the dialog ends the first of the two picture passes.
        assertEquals(1, lesson.picRoundCount);

        // Index % 4 picks the next picture and wraps 4 to 0, so the tap is never the right one
        // (index - 1). The score stays 10, progress still grows by a unit, and the mascot turns
        // sad.
        lesson.findViewById(pictures[lesson.correctAnswerIndex % 4]).performClick();
        assertEquals(10, lesson.score);
        assertEquals(2 * lesson.unitWidth, lesson.progressWidth);
        assertEquals("a_bunnysad", lesson.mascotImage);
    }

    /** Gives the right answer of the current question, whatever round it is. */
    static void answerRight(VCCourseV1 lesson) {
        int i = lesson.correctAnswerIndex - 1;
        switch (lesson.screenMode) {
            case 2: lesson.findViewById(new int[]{R.id.iPic2A, R.id.iPic2B, R.id.iPic2C, R.id.iPic2D}[i]).performClick(); break;
            case 3: lesson.findViewById(new int[]{R.id.button3A, R.id.button3B, R.id.button3C}[i]).performClick(); break;
            case 6:
                // Each word of the sentence taps the first enabled button with that text. Skipping
                // disabled buttons lets a repeated word go to a button that has not been used yet.
                for (String word : lesson.correctAnswer.split(" ")) {
                    for (Button button : lesson.gridButtons) {
                        if (button.isEnabled() && button.getText().toString().equals(word)) {
                            button.performClick();
                            break;
                        }
                    }
                }
                lesson.findViewById(R.id.bOk).performClick();
                break;
            default: lesson.findViewById(new int[]{R.id.button4A, R.id.button4B, R.id.button4C}[i]).performClick();
        }
    }

    @Test
    public void lessonEndsOnAnswersAndRetryReopensIt() {
        // With answers_off set, answers in earlier rounds do not stop for a dialog. Only the
        // sentence's dialog is dismissed below.
        prefs.edit().putBoolean(app.getString(R.string.answers_off), true).commit();
        // The fades end at once, so the lesson's ten seconds of steps pass quickly.
        ValueAnimator.setDurationScale(0f);
        VCCourseV1 lesson = openFromMenu(3);
        finishIntro(lesson);
        // Rounds 2 (two passes), 3, 4 and 5, then the sentence, whose answer is always shown.
        for (int answer = 0; answer < 21; answer++) {
            answerRight(lesson);
            // Runs the answer's steps; a round's last answer posts two more that open the next round.
            for (int step = 0; step < 3; step++) shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        }
        assertEquals(6, lesson.screenMode);
        ShadowDialog.getLatestDialog().findViewById(R.id.bDismissD).performClick();
        idle(1500);
        Intent results = shadowOf(lesson).getNextStartedActivity();
        assertEquals(VCAnswers.class.getName(), results.getComponent().getClassName());
        // Twenty-one right answers at 10 points each give 210.
        assertEquals(210, results.getIntExtra(app.getString(R.string.score), 0));
        assertEquals("course", results.getStringExtra(app.getString(R.string.key_qt)));
        // There is one entry per answer, 21 in all.
        assertEquals(21, results.getStringExtra(app.getString(R.string.all_answers)).split("xz").length);
        // Index 20 is the last answer, the sentence's correct form.
        assertEquals("Lütfen kapıyı aç", results.getStringExtra(app.getString(R.string.all_corrects)).split("xz")[20]);
        assertTrue(lesson.isFinishing());

        VCAnswers answers = Robolectric.buildActivity(VCAnswers.class, results).setup().get();
        // The lesson's percent is kept for the lesson menu.
        assertTrue(prefs.getString("SCORES_CV1", "").contains("pla4:100"));
        // The course rows by position: picture answers first, then picture questions.
        ListView rows = answers.findViewById(R.id.listView);
        assertEquals(View.VISIBLE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.iAnswer).getVisibility());
        assertEquals(View.VISIBLE, rows.getAdapter().getView(8, null, rows).findViewById(R.id.iQuestion).getVisibility());
        answers.findViewById(R.id.bReplay).performClick();
        Intent retry = shadowOf(answers).getNextStartedActivity();
        assertEquals(VCCourseV1.class.getName(), retry.getComponent().getClassName());
        // Retry reopens the lesson on the same content file, and the rebuilt lesson comes back as
        // pla4 with course type 3.
        assertEquals("z_course_v1", retry.getStringExtra(app.getString(R.string.filename)));
        VCCourseV1 again = Robolectric.buildActivity(VCCourseV1.class, retry).setup().get();
        assertEquals("pla4", again.placeName);
        assertEquals(3, again.courseType);
    }

    @Test
    public void lockedLessonOpensUpgradeForUnpaidUser() {
        VCSetsMenu menu = Robolectric.buildActivity(VCSetsMenu.class).setup().get();
        ListView list = menu.findViewById(R.id.listView);
        // Row 20 is locked for a user who has not paid, so the menu sends them to the upgrade
        // screen instead of a lesson.
        list.performItemClick(null, 20, 0);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(VCUpgrade.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void favouriteWordIsStoredAndRemoved() {
        VCCourseV1 lesson = openFromMenu(2);
        // The tap is made on the first intro card of row 2, whose word is stored with the sub text
        // ev.
        lesson.findViewById(R.id.iFavorites).performClick();
        assertTrue(lesson.isFavorite);
        // A separate database instance reads what the lesson stored. It is opened and closed
        // around each read.
        FavoritesDatabase db = new FavoritesDatabase(app);
        db.open();
        ArrayList<FavoriteEntry> favorites = db.getFavorites();
        db.close();
        assertEquals(1, favorites.size());
        assertEquals(lesson.currentId, favorites.get(0).langId);
        assertEquals("ev", favorites.get(0).subText);
        // A second tap removes it again.
        lesson.findViewById(R.id.iFavorites).performClick();
        db.open();
        assertEquals(0, db.getFavorites().size());
        db.close();
    }
}
