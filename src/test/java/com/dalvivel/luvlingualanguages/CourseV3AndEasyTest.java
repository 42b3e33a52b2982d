/*
 * End-to-end Robolectric runs of two course screens, with the main looper's clock advanced by idle
 * so that delayed steps run. The V3 test starts VCCourseV3 with seven questions, answers the first
 * wrongly and the rest rightly through the result dialog, and checks the extras sent to
 * VCAnswersV3. The easy test starts VCEasyCourse from the sets menu, plays the four-word phase 1
 * and the picture phase 2 with one miss, and checks the end dialog and the saved score before
 * replaying. tapDialog clicks a view in the newest dialog and then runs whatever that click posts.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The V3 course and the easy course, each run from its start to its end. */
@RunWith(RobolectricTestRunner.class)
public class CourseV3AndEasyTest {
    Application app = RuntimeEnvironment.getApplication();

    static void idle(long millis) {
        // idleFor runs every main-looper task due within the given time, so each pause in the
        // tests must cover the screen's own delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void tapDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle(0);
    }

    @Test
    public void courseV3RunsThroughItsSetToTheAnswers() {
        Intent intent = new Intent(app, VCCourseV3.class)
                .putExtra(app.getString(R.string.grand_total), 7)
                .putExtra(app.getString(R.string.levelno), 2)
                .putExtra(app.getString(R.string.setname), "ani1")
                .putExtra(app.getString(R.string.wordtype), 4)
                .putExtra(app.getString(R.string.set_no), 3);
        VCCourseV3 course = Robolectric.buildActivity(VCCourseV3.class, intent).setup().get();
        assertEquals(7, course.questions.size());
        for (int i = 0; i < 7; i++) {
            // The first answer is wrong, the others right; each waits in the result dialog.
            for (Button button : course.choiceButtons) {
                // The != picks the first button whose text differs from the right answer b in
                // round 0, and the button matching it in every later round.
                if (button.getText().toString().equals(course.currentWord.get("b")) != (i == 0)) {
                    button.performClick();
                    break;
                }
            }
            idle(1300);
            assertTrue(course.resultDialog.isShowing());
            tapDialog(R.id.bDismissD);
        }
        idle(600);
        Intent answers = shadowOf(course).getNextStartedActivity();
        assertEquals(VCAnswersV3.class.getName(), answers.getComponent().getClassName());
        // Six right out of seven: integer division makes 600 / 7 equal 85.
        assertEquals(6 * 100 / 7, answers.getIntExtra(app.getString(R.string.score), 0));
        assertEquals(7, answers.getIntExtra(app.getString(R.string.grand_total), 0));
        assertEquals("ani1", answers.getStringExtra(app.getString(R.string.setname)));
        // all_questions joins one entry per question with xz, so splitting gives 7 parts.
        assertEquals(7, answers.getStringExtra(app.getString(R.string.all_questions)).split("xz").length);
    }

    @Test
    public void easyCourseRunsBothPhasesToTheEndDialogAndReplays() {
        // These prefs are committed before the menu is built, so the menu opens on the easy course
        // with code EC.
        app.getSharedPreferences("prefs_string", 0).edit().putString(app.getString(R.string.key_ct), "EasyCourse").putString(app.getString(R.string.key_qt), "EC").commit();
        VCSetsMenu menu = Robolectric.buildActivity(VCSetsMenu.class).setup().get();
        ((GridView) menu.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        VCEasyCourse course = Robolectric.buildActivity(VCEasyCourse.class, intent).setup().get();
        idle(1300);
        // Phase 1: hear and read the word, pick its written form.
        tapDialog(R.id.bDismissI);
        for (int i = 0; i < 4; i++) {
            for (Button option : new Button[]{course.optionA, course.optionC, course.optionD}) {
                // Only options A, C and D are tried; the one whose text equals the word's d value
                // is clicked.
                if (option.getText().toString().equals(course.currentWord.get("d"))) option.performClick();
            }
            idle(1100);
            course.nextButton.performClick();
            idle(600);
        }
        // rightCount starts over for phase 2, where one miss leaves it at 3.
        assertEquals(4, course.rightCount);
        idle(600);
        // Phase 2: pick the word's picture and check it.
        assertEquals(2, course.quizMode);
        tapDialog(R.id.bDismissI);
        idle(600);
        ImageView[] pictures = {course.wordOneView, course.wordTwoView, course.wordThreeView, course.wordFourView};
        for (int i = 0; i < 4; i++) {
            int right = course.wordList.indexOf(course.currentWord);
            // In round 0 the picture after the right one, wrapping at 4, is chosen, so exactly one
            // of the four answers is missed.
            pictures[i == 0 ? (right + 1) % 4 : right].performClick();
            course.checkButton.performClick();
            // After checking, answerButton shows the word's u value whether the pick was right or
            // wrong.
            assertEquals(course.currentWord.get("u"), course.answerButton.getText().toString());
            idle(1100);
            course.nextButton.performClick();
            idle(600);
        }
        assertEquals(3, course.rightCount);
        // 3 of 4 right gives 75, which the end dialog labels Beginner and which is saved first in
        // SCORES_EC under pla1.
        assertEquals(75, course.correctCount);
        idle(1300);
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end.isShowing());
        assertEquals("Beginner", ((TextView) end.findViewById(R.id.tAchievementLabel)).getText().toString());
        assertTrue(app.getSharedPreferences("prefs_string", 0).getString("SCORES_EC", "").startsWith("pla1:75,"));
        // Replay repeats phase 2 in a new order.
        end.findViewById(R.id.bReplay).performClick();
        idle(600);
        assertEquals(0, course.questionIndex);
        assertEquals(0, course.attemptCount);
        assertEquals(3, course.state);
    }
}
