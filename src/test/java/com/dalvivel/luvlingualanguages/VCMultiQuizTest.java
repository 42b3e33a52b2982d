/*
 * Runs VCMultiQuiz as the phrase menu starts it. The content type and quiz type are stored in
 * "prefs_string" first, then the activity gets a set number and name. The first test answers every
 * question, waiting after each one for the answer dialog. It then follows the result intent into
 * VCAnswers to check the score and the stored best score. The second test opens the listen variant
 * with sounds on and presses listen before any sound has loaded.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import app.quiz.ui.QuizQuestion;

import com.dalvivel.learnturkish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VCMultiQuizTest {

    @Test
    public void answersRightAndWrongAndEndsOnTheAnswersScreen() {
        // As the phrase menu opens its multi-quiz section on its first row.
        Context context = RuntimeEnvironment.getApplication();
        // commit is used rather than apply, so the values are written before the activity reads
        // them in setup.
        context.getSharedPreferences("prefs_string", 0).edit()
                .putString(context.getString(R.string.key_ct), "MultiQuiz")
                .putString(context.getString(R.string.key_qt), "MQ").commit();
        Intent intent = new Intent(context, VCMultiQuiz.class);
        intent.putExtra(context.getString(R.string.set_no), 0);
        intent.putExtra(context.getString(R.string.setname), "gre1");
        VCMultiQuiz quiz = Robolectric.buildActivity(VCMultiQuiz.class, intent).setup().get();
        // The instruction dialog is dismissed first because it covers the answer buttons.
        quiz.instructionDialog.findViewById(R.id.bDismissI).performClick();

        // The button order matches the 1-based correctIndex, so index 1 is buttonA.
        int[] buttons = {R.id.buttonA, R.id.buttonB, R.id.buttonC, R.id.buttonD};
        assertEquals(5, quiz.questions.size());
        for (int i = 0; i < 5; i++) {
            QuizQuestion question = (QuizQuestion) quiz.questions.get(i);
            // The second question is answered wrong.
            int chosen = i == 1 ? question.correctIndex % 4 + 1 : question.correctIndex;
            quiz.findViewById(buttons[chosen - 1]).performClick();
            // The score after each click runs 1, 1, 2, 3, 4, since only the second answer is
            // wrong.
            assertEquals(i == 0 ? 1 : i, quiz.score);
            // The answer dialog appears only after the quiz's delay, so the clock is moved 1200 ms
            // before checking it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
            assertTrue(quiz.answerDialog.isShowing());
            quiz.answerDialog.findViewById(R.id.bDismissD).performClick();
        }
        // After the last dialog closes, the quiz waits again before it starts VCAnswers and
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));

        assertTrue(quiz.isFinishing());
        Intent results = shadowOf(quiz).getNextStartedActivity();
        assertEquals(VCAnswers.class.getName(), results.getComponent().getClassName());
        // 4 right answers out of 5 give 4 * 100 / 5 = 80.
        assertEquals(80, results.getIntExtra(context.getString(R.string.score), 0));

        VCAnswers answers = Robolectric.buildActivity(VCAnswers.class, results).setup().get();
        assertEquals(5, ((ListView) answers.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals("4 / 5", answers.scoreText.getText().toString());
        // The phrase menu shows the best score of the set.
        assertTrue(answers.prefs.getString("SCORES_MQ", "").contains("gre1:80"));
    }

    @Test
    public void listenQuizWithSoundsOnStaysOpenWhileItsSoundsLoad() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("prefs_string", 0).edit()
                .putString(context.getString(R.string.key_ct), "ListenQuiz")
                .putString(context.getString(R.string.key_qt), "LQ")
                .putBoolean(context.getString(R.string.sounds_off), false).commit();
        Intent intent = new Intent(context, VCMultiQuiz.class);
        intent.putExtra(context.getString(R.string.set_no), 0);
        intent.putExtra(context.getString(R.string.setname), "gre1");
        VCMultiQuiz quiz = Robolectric.buildActivity(VCMultiQuiz.class, intent).setup().get();
        quiz.instructionDialog.findViewById(R.id.bDismissI).performClick();
        // The first question's sound is due a second later; no sound has loaded yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The click must not close the quiz while the sound pool has nothing loaded.
        quiz.findViewById(R.id.bListen).performClick();
        assertFalse(quiz.isFinishing());
    }
}
