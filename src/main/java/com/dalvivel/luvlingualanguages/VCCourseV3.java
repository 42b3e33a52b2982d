/*
 * Runs the V3 course. It loads the set's words, shuffles a copy as the question order, and for
 * each question shows the picture and meaning with three word buttons: the right word and two
 * others drawn at random from the rest of the set. answer logs the picture name, the right word
 * and the chosen word in xz-terminated strings, then shows a result dialog or schedules the next
 * step. continueCourse advances until every word has been asked and works out a percentage score.
 * Deferred steps and dialog buttons are routed by number through CourseDelayedTask and
 * CourseClickListener2, which call back into these methods. The SoundPool is rebuilt on each
 * resume and released on each pause, and an unfinished course asks to go on when it comes back.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.helpers.AndroidHelpers;
import app.quiz.ui.AppUtils;
import app.quiz.ui.CourseClickListener2;
import app.quiz.ui.CourseDelayedTask;
import app.quiz.ui.SoundLoadDispatcher;
import ui.adapter.AppDialog;
import util.DrawableFactory;
import util.IntArrayHelper;

/**
 * V3 course: one question per word of the set, a picture with its meaning and three written words
 * to pick from. After each answer the result dialog (or, with the answers hidden, a pause) leads to
 * the next word; the last one opens VCAnswersV3. Deferred steps run through CourseDelayedTask,
 * buttons of the dialogs through CourseClickListener2.
 */
public class VCCourseV3 extends Activity implements View.OnClickListener {
    public AppDialog pauseDialog, exitDialog, resultDialog, feedbackDialog;
    public View infoButton;
    public RelativeLayout instructionBubble;
    public ImageView backButton, answersToggle, pictureView;
    public TextView progressText, meaningText;
    public Button[] choiceButtons = new Button[3];
    public SharedPreferences prefs;
    public SoundPool soundPool;
    /**
     * words keeps the set order and supplies the wrong choices. questions is the shuffled copy
     * asked in turn, so each entry is asked exactly once.
     */
    public ArrayList words, questions;
    public HashMap currentWord;
    public String languageSuffix, setName, allAnswers = "", allCorrects = "", allQuestions = "";
    /**
     * rightCount counts right answers, and score is set only at the end, as a percentage.
     * buttonSize is a fifth of the screen width, so 216 px on a screen 1080 px wide.
     */
    public int grandTotal, levelNo, score, wordType, setNo, soundsLoaded, correctSoundId, wrongSoundId, questionIndex,
            rightCount, buttonSize;
    /**
     * paused marks a course left mid-way; dialogOpen stops back, the pause dialog and feedback
     * from stacking dialogs.
     */
    public boolean soundReady, lastAnswerCorrect, dialogOpen, darkMode, answersHidden, soundsOff, answered, paused;
    /**
     * animDuration delays the answers screen after the last word; stepDelay is the wait after an
     * answer before the next step.
     */
    public final long animDuration = 500L, stepDelay = 1200L;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        languageSuffix = prefs.getString(getString(R.string.sp_keylang), getString(R.string.en_language_key));
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        answersHidden = prefs.getBoolean(getString(R.string.answers_off), false);
        // Sounds count as off until the user has turned them on.
        soundsOff = prefs.getBoolean(getString(R.string.sounds_off), true);
        Bundle extras = getIntent().getExtras();
        // The extras bundle must be present. The number of questions comes from the set's words,
        // not from grand_total.
        grandTotal = extras.getInt(getString(R.string.grand_total), 0);
        levelNo = extras.getInt(getString(R.string.levelno), 1);
        setName = extras.getString(getString(R.string.setname));
        wordType = extras.getInt(getString(R.string.wordtype), 0);
        setNo = extras.getInt(getString(R.string.set_no), 0);
        // The set's words, read as the word list reads a CourseV3 set.
        words = AppUtils.loadGameItems(this, AppUtils.loadSets(this, "z_course_v3", setName), languageSuffix);
        // A copy, so shuffling the question order leaves words in set order.
        questions = new ArrayList(words);
        Collections.shuffle(questions);
        buttonSize = getResources().getDisplayMetrics().widthPixels / 5;

        setContentView(R.layout.vc_course_v3);
        backButton = findViewById(R.id.iGoBack);
        answersToggle = findViewById(R.id.iAnswers);
        infoButton = findViewById(R.id.iInfo);
        progressText = findViewById(R.id.tProgress);
        pictureView = findViewById(R.id.iPic);
        meaningText = findViewById(R.id.tMeaning);
        choiceButtons[0] = findViewById(R.id.bChoice1);
        choiceButtons[1] = findViewById(R.id.bChoice2);
        choiceButtons[2] = findViewById(R.id.bChoice3);
        instructionBubble = findViewById(R.id.rInst);
        instructionBubble.setVisibility(View.GONE);
        AppUtils.paintGreyScreen(this, findViewById(R.id.rLayout), darkMode);
        progressText.setTextColor(getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_txt));
        // The toggle's drawable name follows the current hidden state; onClick makes the same call
        // after a change.
        answersToggle.setBackgroundResource(getResources().getIdentifier(DrawableFactory.toggleDrawableName(answersHidden), "drawable", getPackageName()));

        backButton.setOnClickListener(this);
        answersToggle.setOnClickListener(this);
        infoButton.setOnClickListener(new CourseClickListener2(this, 1));
        for (Button button : choiceButtons) button.setOnClickListener(this);
        setupQuestion();
    }

    @Override
    public final void onResume() {
        super.onResume();
        soundsLoaded = 0;
        soundReady = false;
        soundPool = AndroidHelpers.createSoundPool(AndroidHelpers.createAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH), 1);
        // SoundLoadDispatcher 5 receives each completed load for this course.
        soundPool.setOnLoadCompleteListener(new SoundLoadDispatcher(this, 5));
        correctSoundId = soundPool.load(this, R.raw.a_correct, 1);
        wrongSoundId = soundPool.load(this, R.raw.a_wrong, 1);
        // Coming back to an unfinished course asks to go on first.
        if (paused && !dialogOpen) {
            dialogOpen = true;
            View layout = getLayoutInflater().inflate(R.layout.d_inst_image_text, null);
            layout.findViewById(R.id.iInst).setBackgroundResource(R.drawable.a_inst_course_m);
            ((TextView) layout.findViewById(R.id.tInst)).setText(getString(getResources().getIdentifier("is_c3_" + languageSuffix, "string", getPackageName())));
            ImageView resume = layout.findViewById(R.id.bDismissI);
            setSize(resume, buttonSize);
            // The dialog is shown at once, and its button is then wired to CourseClickListener2 0.
            pauseDialog = showDialog(layout, true);
            resume.setOnClickListener(new CourseClickListener2(this, 0));
        }
    }

    @Override
    public final void onPause() {
        // Worked out before release so that onResume can tell an unfinished course from a finished
        // one. With 10 questions, index 10 means done and paused stays false; a finishing activity
        // also gives false.
        paused = questionIndex < questions.size() && !isFinishing();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Each dialog stays null until it is first made, so each is checked before it is
        // dismissed.
        AppDialog[] dialogs = {pauseDialog, exitDialog, resultDialog, feedbackDialog};
        for (AppDialog dialog : dialogs) {
            if (dialog != null && dialog.isShowing()) dialog.dismissDialog();
        }
        super.onDestroy();
    }

    /**
     * The pause dialog's button: the course goes on where it stopped.
     */
    public final void resumeCourse() {
        // Both flags are cleared so that back and answers work again; the question on screen stays
        // as it was.
        paused = false;
        dialogOpen = false;
    }

    @Override
    public final void onBackPressed() {
        // A second back press while any dialog is up does nothing.
        if (!dialogOpen) {
            dialogOpen = true;
            View layout = getLayoutInflater().inflate(R.layout.d_back_menu, null);
            if (darkMode) layout.findViewById(R.id.rLayoutB).setBackgroundResource(R.drawable.a_rt_r16_g75);
            ImageView menu = layout.findViewById(R.id.bMenu);
            ImageView dismiss = layout.findViewById(R.id.bDismissB);
            setSize(menu, buttonSize);
            setSize(dismiss, buttonSize);
            // CourseClickListener2 3 is the menu button and 4 the dismiss button.
            exitDialog = showDialog(layout, true);
            menu.setOnClickListener(new CourseClickListener2(this, 3));
            dismiss.setOnClickListener(new CourseClickListener2(this, 4));
        }
    }

    public static void exitCourse(VCCourseV3 course) {
        // Leaves through the plain activity back behaviour and skips the exit dialog this class's
        // onBackPressed would show.
        course.superOnBackPressed();
    }

    /**
     * Lets the static exitCourse reach the superclass method, which a static method cannot call
     * through super.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Moves on to the next word; after the last one the answers screen opens.
     */
    public static void continueCourse(VCCourseV3 course) {
        // The shared index is advanced first, so the check below compares the number of questions
        // asked with the total.
        course.questionIndex++;
        if (course.questionIndex < course.questions.size()) {
            course.setupQuestion();
        } else {
            // An integer percentage rounded down: 8 right of 12 gives 800 / 12 = 66.
            course.score = course.rightCount * 100 / course.questions.size();
            // CourseDelayedTask 1 runs after animDuration, 500 ms.
            new Handler().postDelayed(new CourseDelayedTask(course, 1), course.animDuration);
        }
    }

    public final void setupQuestion() {
        // Questions are taken in the shuffled order, and the index is never wrapped.
        currentWord = (HashMap) questions.get(questionIndex);
        ArrayList others = new ArrayList(words);
        // Removing the current word keeps it out of the wrong choices. The set must hold at least
        // three words for others.get(1) below.
        others.remove(currentWord);
        Collections.shuffle(others);
        ArrayList choices = new ArrayList();
        choices.add(currentWord.get("b"));
        choices.add(((HashMap) others.get(0)).get("b"));
        choices.add(((HashMap) others.get(1)).get("b"));
        // Shuffled again so that the right word sits on a random button.
        Collections.shuffle(choices);
        progressText.setText((questionIndex + 1) + " / " + questions.size());
        pictureView.setBackgroundResource(getResources().getIdentifier((String) currentWord.get("p"), "drawable", getPackageName()));
        meaningText.setText((String) currentWord.get("u"));
        for (int i = 0; i < choiceButtons.length; i++) {
            choiceButtons[i].setText((String) choices.get(i));
            // Every button goes back to the neutral background, undoing the last answer's
            // colouring.
            choiceButtons[i].setBackgroundResource(R.drawable.a_multi_bx);
        }
        // Only from here on are answer taps accepted for this question.
        answered = false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iGoBack) {
            onBackPressed();
        } else if (id == R.id.iAnswers) {
            answersHidden = !answersHidden;
            // Saved at once, so any other code that reads answers_off sees the change.
            AndroidHelpers.putBooleanPreference(prefs, getString(R.string.answers_off), answersHidden);
            answersToggle.setBackgroundResource(getResources().getIdentifier(DrawableFactory.toggleDrawableName(answersHidden), "drawable", getPackageName()));
            // The confirmation joins the localised label, a colon and the localised on or off
            // word.
            showFeedback(IntArrayHelper.newBuilder(AndroidHelpers.concatStrings(getString(getResources().getIdentifier("is_sa_" + languageSuffix, "string", getPackageName())), ": "))
                    .append(getString(getResources().getIdentifier(DrawableFactory.onOffKey(languageSuffix, answersHidden), "string", getPackageName()))).toString());
        } else if (!answered) {
            // Any other click here is a choice button; answered lets only the first one count.
            answer((Button) view);
        }
    }

    /**
     * Logs the answer (the picture as the question, the right word, the chosen word) and shows the
     * result; the sound follows after 200 ms when sounds are on.
     */
    public final void answer(Button chosen) {
        answered = true;
        String correct = (String) currentWord.get("b");
        String given = chosen.getText().toString();
        // The right answer is found by the button's text, not by its position.
        lastAnswerCorrect = given.equals(correct);
        if (lastAnswerCorrect) rightCount++;
        for (Button button : choiceButtons) {
            // The right word's button always turns to a_multi_o, and a wrong choice also gets
            // a_multi_p.
            if (button.getText().toString().equals(correct)) button.setBackgroundResource(R.drawable.a_multi_o);
        }
        if (!lastAnswerCorrect) chosen.setBackgroundResource(R.drawable.a_multi_p);
        // The picture name is logged as the question, so the answers screen builds
        // picture-question rows unless the right word itself names a drawable.
        allQuestions = allQuestions + currentWord.get("p") + "xz";
        allCorrects = allCorrects + correct + "xz";
        allAnswers = allAnswers + given + "xz";
        // CourseDelayedTask 6 runs 200 ms later, only when sounds are on.
        if (!soundsOff) new Handler().postDelayed(new CourseDelayedTask(this, 6), 200L);
        if (answersHidden) {
            // With answers hidden no dialog opens, and CourseDelayedTask 2 runs after stepDelay,
            // 1200 ms.
            new Handler().postDelayed(new CourseDelayedTask(this, 2), stepDelay);
        } else {
            View layout = getLayoutInflater().inflate(R.layout.d_answer_image_text, null);
            if (darkMode) {
                layout.findViewById(R.id.rLayoutD).setBackgroundResource(R.drawable.a_rt_r16_g75);
                layout.findViewById(R.id.tTextD).setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
                ((TextView) layout.findViewById(R.id.tTextD)).setTextColor(getResources().getColor(R.color.grey_3));
            }
            ((ImageView) layout.findViewById(R.id.iDisplayD)).setImageResource(lastAnswerCorrect ? R.drawable.a_bunnysml : R.drawable.a_bunnysad);
            layout.findViewById(R.id.iImageD).setBackgroundResource(getResources().getIdentifier((String) currentWord.get("p"), "drawable", getPackageName()));
            ((TextView) layout.findViewById(R.id.tTextD)).setText(correct + "\n" + currentWord.get("u"));
            ImageView next = layout.findViewById(R.id.bDismissD);
            setSize(next, buttonSize);
            // Built but not shown here; CourseDelayedTask 4 runs after stepDelay.
            resultDialog = showDialog(layout, false);
            // The dialog's next button is CourseClickListener2 5.
            next.setOnClickListener(new CourseClickListener2(this, 5));
            new Handler().postDelayed(new CourseDelayedTask(this, 4), stepDelay);
        }
    }

    /**
     * A short message; task 0 closes it after a second. Messages while a dialog is up are dropped.
     */
    public final void showFeedback(String message) {
        if (!dialogOpen) {
            dialogOpen = true;
            // Shown only when no other dialog is open; CourseDelayedTask 0 follows a second later.
            feedbackDialog = AppUtils.toastDialog(this, message);
            feedbackDialog.show();
            new Handler().postDelayed(new CourseDelayedTask(this, 0), 1000L);
        }
    }

    /**
     * A transparent dialog around layout, shown at once or (show false) left for a task to show.
     */
    public final AppDialog showDialog(View layout, boolean show) {
        AppDialog dialog = AppUtils.makeDialog(this, layout);
        if (show) dialog.show();
        return dialog;
    }

    public static void setSize(ImageView view, int size) {
        // Height and width both become size, so the button is square; the new size takes effect on
        // the layout pass that requestLayout schedules.
        view.requestLayout();
        view.getLayoutParams().height = size;
        view.getLayoutParams().width = size;
    }
}
