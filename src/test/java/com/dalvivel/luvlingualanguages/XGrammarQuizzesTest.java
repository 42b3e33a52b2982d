/*
 * Starts each grammar quiz activity with the extras the menus send and answers its three questions
 * in the order right, wrong, right. Between answers, idle advances the paused main looper, so the
 * quiz's own delayed steps run; each wait must cover those delays or the next question or screen
 * is not there yet. Tests read the quizzes' fields directly: questions, questionIndex, soundPool
 * and the option views. checkAnswers then follows the started intent into XGrammarAnswers and
 * checks its rows, the saved score and try again. RIGHT_WRONG_RIGHT drives both how each quiz is
 * answered and which row icons are expected afterwards.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dalvivel.learnturkish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.time.Duration;
import java.util.HashMap;

/**
 * Each grammar quiz type, started as the menus start it, answered right, wrong and right, ends on
 * XGrammarAnswers with its rows; try again there reopens the same quiz on the same topic.
 */
@RunWith(RobolectricTestRunner.class)
public class XGrammarQuizzesTest {
    /**
     * Two right out of three is 66.7 percent, and the tests expect it as 66 and as "66%".
     */
    static final boolean[] RIGHT_WRONG_RIGHT = {true, false, true};

    /**
     * The extra keys match the ones the menus send and the ones try again must send back.
     */
    static Intent quizIntent(Class quizClass, String topic, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), quizClass);
        intent.putExtra("grammar_topic", topic);
        intent.putExtra("GRAMMAR_TYPE", type);
        return intent;
    }

    static void idle(long millis) {
        // Robolectric's paused looper runs posted delayed work only when its clock is moved on.
        // This runs every task due within the given time, in due order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // The pool reports its four loads; only then may the feedback sounds play.
    static void loadSounds(SoundPool pool) {
        // Each notification reaches the load listener the quiz set on this pool. Tests that skip
        // this call, such as the idle and back tests, check no sounds.
        ShadowSoundPool sounds = shadowOf(pool);
        for (int sound : new int[]{R.raw.a_correct, R.raw.a_wrong, R.raw.a_win, R.raw.a_defeat})
            sounds.notifyResourceLoaded(sound, true);
    }

    /**
     * Clicks the first of the three options whose text equals the question's "a" entry when right
     * is true, or differs from it when right is false. For example, with options "a", "b" and "c"
     * and answer "b", a right choice clicks bOption2 and a wrong one clicks bOption1. If no option
     * qualifies, nothing is clicked.
     */
    static void choose(Activity quiz, HashMap question, boolean right) {
        for (int id : new int[]{R.id.bOption1, R.id.bOption2, R.id.bOption3}) {
            Button option = quiz.findViewById(id);
            if (option.getText().toString().equals(question.get("a")) == right) {
                option.performClick();
                return;
            }
        }
    }

    static void clickLatestDialog(int buttonId) {
        // Uses the most recently shown dialog. The button id must be on that dialog, or
        // findViewById gives null and the click throws.
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
    }

    /** The answers screen the quiz opened, its rows and score, and its try again. */
    static void checkAnswers(Activity quiz, SoundPool pool, Class quizClass, String topic, String type) {
        // Both sounds can only have played if loadSounds ran first and one answer was right and
        // one wrong.
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.a_correct));
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.a_wrong));
        // The quiz must have started the answers screen and finished itself. A missing score extra
        // falls back to -1 and fails the check.
        Intent answersIntent = shadowOf(quiz).getNextStartedActivity();
        assertEquals(XGrammarAnswers.class.getName(), answersIntent.getComponent().getClassName());
        assertTrue(quiz.isFinishing());
        assertEquals(66, answersIntent.getIntExtra("score", -1));

        // Building the answers screen from the quiz's own intent gives it exactly the extras the
        // quiz sent.
        XGrammarAnswers answers = Robolectric.buildActivity(XGrammarAnswers.class, answersIntent).setup().get();
        ListView list = answers.findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            int expected = RIGHT_WRONG_RIGHT[i] ? R.drawable.a_icon_correct : R.drawable.a_icon_wrong;
            // A right row shows a_icon_correct and hides the correct answer text tCAnswer. A wrong
            // row shows a_icon_wrong and makes that text visible.
            assertEquals(expected, shadowOf(row.findViewById(R.id.iUAnswer).getBackground()).getCreatedFromResId());
            assertEquals(RIGHT_WRONG_RIGHT[i] ? View.GONE : View.VISIBLE, row.findViewById(R.id.tCAnswer).getVisibility());
        }
        // Robolectric gives each test fresh preferences, so this string is the only score stored,
        // the one for this topic.
        assertEquals("0," + topic + ":66", answers.prefs.getString("SCORES_GR", ""));

        // Try again must restart the same quiz class with the same topic and type it was opened
        // with.
        answers.findViewById(R.id.iRetry).performClick();
        Intent again = shadowOf(answers).getNextStartedActivity();
        assertEquals(quizClass.getName(), again.getComponent().getClassName());
        assertEquals(topic, again.getStringExtra("grammar_topic"));
        assertEquals(type, again.getStringExtra("GRAMMAR_TYPE"));
    }

    @Test
    public void coursePhraseQuizBuildsSentencesFromWords() {
        XQuizGrammar quiz = Robolectric.buildActivity(XQuizGrammar.class, quizIntent(XQuizGrammar.class, "g2", "course_phrases")).setup().get();
        loadSounds(quiz.soundPool);
        for (boolean right : RIGHT_WRONG_RIGHT) {
            // The expected answer is split on spaces. A right answer clicks the words in order and
            // a wrong one clicks them in reverse. For "a b c", wrong clicks c, b, a. Reversal only
            // makes a wrong answer when the words are not a palindrome, such as a single word.
            String[] words = ((String) ((HashMap) quiz.questions.get(quiz.questionIndex)).get("a")).split(" ");
            for (int w = 0; w < words.length; w++) {
                String word = words[right ? w : words.length - 1 - w];
                for (int t = 0; t < quiz.wordsLayout.getChildCount(); t++) {
                    Button tile = (Button) quiz.wordsLayout.getChildAt(t);
                    // Only visible tiles count, and the break clicks at most one tile per word.
                    if (tile.getVisibility() == View.VISIBLE && tile.getText().toString().equals(word)) {
                        tile.performClick();
                        break;
                    }
                }
            }
            // After 700 ms the result dialog must be showing, and dismissing it with bDismissD
            // moves the quiz on.
            idle(700);
            clickLatestDialog(R.id.bDismissD);
        }
        idle(3100);
        checkAnswers(quiz, quiz.soundPool, XQuizGrammar.class, "g2", "course_phrases");
    }

    @Test
    public void phraseQuizStartsFromItsDialogAndMovesOnByItself() {
        XQuizPhrase quiz = Robolectric.buildActivity(XQuizPhrase.class, quizIntent(XQuizPhrase.class, "n1", "phrase_quiz")).setup().get();
        loadSounds(quiz.soundPool);
        // Here the instructions dialog appears within 600 ms of setup and must be dismissed before
        // the options take answers.
        idle(600);
        clickLatestDialog(R.id.bDismissI);
        for (boolean right : RIGHT_WRONG_RIGHT) {
            choose(quiz, (HashMap) quiz.questions.get(quiz.questionIndex), right);
            // No Next button is clicked in this test. Each question moves on by itself within 1300
            // ms, and one more wait brings the answers screen.
            idle(1300);
        }
        idle(1300);
        checkAnswers(quiz, quiz.soundPool, XQuizPhrase.class, "n1", "phrase_quiz");
    }

    @Test
    public void adjectiveQuizMovesOnByItselfAndEndsOnAnswers() {
        XQuizGrammarAdj quiz = Robolectric.buildActivity(XQuizGrammarAdj.class, quizIntent(XQuizGrammarAdj.class, "x1", "adjectives")).setup().get();
        loadSounds(quiz.soundPool);
        for (boolean right : RIGHT_WRONG_RIGHT) {
            choose(quiz, (HashMap) quiz.questions.get(quiz.questionIndex), right);
            idle(1300);
        }
        idle(1300);
        checkAnswers(quiz, quiz.soundPool, XQuizGrammarAdj.class, "x1", "adjectives");
    }

    @Test
    public void adjectiveQuizLeftAloneAsksAndResumes() {
        XQuizGrammarAdj quiz = Robolectric.buildActivity(XQuizGrammarAdj.class, quizIntent(XQuizGrammarAdj.class, "x2", "adjectives")).setup().get();
        // With no answer for 20 seconds the inactive dialog shows. After it is dismissed the quiz
        // is still on question 0. A right answer then moves questionIndex to 1 at once, with no
        // idle.
        idle(20000);
        assertTrue(quiz.inactiveDialog.isShowing());
        clickLatestDialog(R.id.bDismissI);
        assertFalse(quiz.inactiveDialog.isShowing());
        assertEquals(0, quiz.questionIndex);
        choose(quiz, (HashMap) quiz.questions.get(0), true);
        assertEquals(1, quiz.questionIndex);
    }

    @Test
    public void otherGrammarQuizFadesOutEachQuestionAndShowsResults() {
        XQuizGrammarJA quiz = Robolectric.buildActivity(XQuizGrammarJA.class, quizIntent(XQuizGrammarJA.class, "x3", "particles")).setup().get();
        loadSounds(quiz.soundPool);
        idle(600);
        clickLatestDialog(R.id.bDismissI);
        for (boolean right : RIGHT_WRONG_RIGHT) {
            choose(quiz, (HashMap) quiz.questions.get(quiz.questionIndex), right);
            idle(1100);
            // Between 1100 and 1300 ms after an answer the first option is already gone, so the
            // fade happens inside that window.
            assertEquals(View.GONE, quiz.firstOption.getVisibility());
            idle(200);
        }
        idle(400);
        // About 400 ms after the last question, the overlay, a TextView, shows the percentage. It
        // must show it before the answers screen starts.
        assertEquals("66%", ((android.widget.TextView) quiz.questionOverlay).getText().toString());
        idle(2400);
        checkAnswers(quiz, quiz.soundPool, XQuizGrammarJA.class, "x3", "particles");
    }

    @Test
    public void phrasalVerbQuizStartsFromInstructionsAndGoesOnWithNext() {
        XQuizGrammarPVerbs quiz = Robolectric.buildActivity(XQuizGrammarPVerbs.class, quizIntent(XQuizGrammarPVerbs.class, "x4", "phrasal_verbs")).setup().get();
        loadSounds(quiz.soundPool);
        // The instructions dialog is already showing right after setup, so no idle comes first.
        clickLatestDialog(R.id.bDismissI);
        for (boolean right : RIGHT_WRONG_RIGHT) {
            choose(quiz, (HashMap) quiz.questions.get(quiz.questionIndex), right);
            idle(10);
            // Next moves on at once. After the third Next the answers screen has already started,
            // so no wait is needed before the check.
            quiz.findViewById(R.id.bNext).performClick();
        }
        checkAnswers(quiz, quiz.soundPool, XQuizGrammarPVerbs.class, "x4", "phrasal_verbs");
    }

    @Test
    public void verbTenseQuizFadesWrongFormsAndGoesOnWithNext() {
        XQuizGrammarVerbs quiz = Robolectric.buildActivity(XQuizGrammarVerbs.class, quizIntent(XQuizGrammarVerbs.class, "x9", "simp_past")).setup().get();
        loadSounds(quiz.soundPool);
        for (boolean right : RIGHT_WRONG_RIGHT) {
            choose(quiz, (HashMap) quiz.questions.get(quiz.questionIndex), right);
            idle(1100);
            int shown = 0;
            for (View option : new View[]{quiz.firstView, quiz.secondView, quiz.thirdView})
                if (option.getVisibility() == View.VISIBLE) shown++;
            // 1100 ms after an answer, right or wrong, exactly one of the three option views is
            // still visible.
            assertEquals(1, shown);
            quiz.findViewById(R.id.bNext).performClick();
        }
        checkAnswers(quiz, quiz.soundPool, XQuizGrammarVerbs.class, "x9", "simp_past");
    }

    @Test
    public void backMenuStaysOrLeaves() {
        XQuizGrammar quiz = Robolectric.buildActivity(XQuizGrammar.class, quizIntent(XQuizGrammar.class, "g1", "course_phrases")).setup().get();
        // Both the iGoBack image and the back key open the same back dialog. bDismissB keeps the
        // quiz running and bMenu finishes it.
        quiz.findViewById(R.id.iGoBack).performClick();
        clickLatestDialog(R.id.bDismissB);
        assertFalse(quiz.isFinishing());
        quiz.onBackPressed();
        clickLatestDialog(R.id.bMenu);
        assertTrue(quiz.isFinishing());
    }
}
