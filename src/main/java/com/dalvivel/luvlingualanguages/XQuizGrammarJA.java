/*
 * Runs a three-choice grammar quiz that moves on through delayed Handler posts, not through a Next
 * button. onCreate loads the question maps, builds the start dialog and posts a delayed runnable.
 * A tap goes to checkAnswer, which records the answer, fades seven views and posts two runnables.
 * loadNextQuestion then restores those views and fills them from questions at questionIndex. The
 * answered flag, the counters and the three spacer-joined answer strings are the state these steps
 * share, and the sound pool exists only between onResume and onPause.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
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
import java.util.HashMap;

import app.helpers.AndroidHelpers;
import app.quiz.ui.AppUtils;
import app.quiz.ui.GrammarJAAnimationListener;
import app.quiz.ui.GrammarJASoundLoadListener;
import app.quiz.ui.GrammarQuizClickListener2;
import app.quiz.ui.GrammarQuizRunnable2;
import app.quiz.ui.SoundPlayRunnable;
import ui.adapter.AppDialog;

/**
 * Grammar quiz for every grammar type without a quiz of its own (the Japanese grammar topics):
 * a start dialog, then each prompt with three choices. After an answer the tick or cross shows and
 * the question fades out before the next one comes in.
 */
public class XQuizGrammarJA extends Activity implements View.OnClickListener {

    /**
     * Kept as fields so that onDestroy can dismiss whichever of them is still open.
     */
    public AppDialog startDialog, exitDialog, waitDialog;
    public SoundPool soundPool;
    /**
     * Sound IDs returned by SoundPool.load in onResume; they are valid only for the pool that
     * loaded them, and loadedSounds goes back to 0 with each new pool.
     */
    public int correctSound, wrongSound, winSound, defeatSound, loadedSounds;
    /**
     * answered blocks option taps from onCreate until a question is filled in, and again from a
     * tap until the next load. This way a double tap cannot count twice.
     */
    public boolean soundReady, darkMode, largeLayout, answered;
    public int score, correctCount, questionIndex;
    /**
     * Each answer appends its prompt, right answer and pick, each followed by spacer. After two
     * questions allAnswers reads like AxzBxz, always ending in the spacer.
     */
    public String allQuestions = "", allCorrects = "", allAnswers = "";
    public String extraKey, extraValue, grammarType, keyLanguage;
    public ArrayList questions;
    public SharedPreferences prefs;
    // Faded out after each answer (GrammarJAAnimationListener 0 to 6, in this order).
    public View questionOverlay, resultOverlay, labelView, tipView, firstOption, secondOption, thirdOption;
    public ImageView backButton;
    public final Handler handler = new Handler();
    static final String spacer = "xz";
    /**
     * The fade lasts 1000 ms and the next load is posted at 1200 ms, which leaves 200 ms after the
     * fade ends.
     */
    public final long delayMillis = 1200, fadeMillis = 1000;

    /**
     * Brings the faded views back and shows the question at questionIndex; after the last question
     * the results follow.
     */
    public static void loadNextQuestion(XQuizGrammarJA quiz) {
        // The fade in checkAnswer leaves these views at alpha 0, so they must be made opaque again
        // or the next question would stay invisible.
        View[] views = {quiz.questionOverlay, quiz.labelView, quiz.tipView, quiz.firstOption, quiz.secondOption, quiz.thirdOption};
        for (View view : views) {
            view.setAlpha(1f);
            view.setVisibility(View.VISIBLE);
        }
        // resultOverlay is left out of the reset and hidden instead, so the tick or cross never
        // covers a fresh question.
        quiz.resultOverlay.setVisibility(View.GONE);
        // checkAnswer raised questionIndex already, so after the last answer it equals
        // questions.size() and no map is read.
        if (quiz.questionIndex >= quiz.questions.size()) {
            quiz.handler.postDelayed(new GrammarQuizRunnable2(quiz, 3), 200);
            return;
        }
        // Each map holds the prompt under q, the choices under o1 to o3 and the right answer under
        // a.
        HashMap question = (HashMap) quiz.questions.get(quiz.questionIndex);
        ((TextView) quiz.labelView).setText((quiz.questionIndex + 1) + " / " + quiz.questions.size());
        ((TextView) quiz.questionOverlay).setText((String) question.get("q"));
        ((Button) quiz.firstOption).setText((String) question.get("o1"));
        ((Button) quiz.secondOption).setText((String) question.get("o2"));
        ((Button) quiz.thirdOption).setText((String) question.get("o3"));
        // Cleared only once the views are filled, so any tap before this point is ignored.
        quiz.answered = false;
    }

    public static void returnToMenu(XQuizGrammarJA quiz) {
        quiz.finish();
    }

    /**
     * Shows the score as a percentage in place of the question, plays the end sound and opens the
     * answers screen after a pause.
     */
    public final void showResults() {
        // Integer division rounds down, so 7 right out of 9 gives 700 / 9 = 77. questions must
        // hold at least one entry here.
        score = correctCount * 100 / questions.size();
        ((TextView) questionOverlay).setText(score + "%");
        firstOption.setVisibility(View.INVISIBLE);
        secondOption.setVisibility(View.INVISIBLE);
        thirdOption.setVisibility(View.INVISIBLE);
        // If the sounds are still loading or onPause has released the pool, the end sound is
        // skipped rather than queued. 3 right out of 6 gives exactly 50 and still plays the win
        // sound.
        if (soundReady && soundPool != null)
            soundPool.play(score >= 50 ? winSound : defeatSound, 1f, 1f, 0, 0, 1f);
        // Posted at twice delayMillis, 2400 ms, so the score and the end sound come before code 5
        // runs.
        handler.postDelayed(new GrammarQuizRunnable2(this, 5), delayMillis * 2);
    }

    public final void checkAnswer(Button button) {
        // Set before anything else so that further taps on any option are ignored while this
        // answer plays out.
        answered = true;
        HashMap question = (HashMap) questions.get(questionIndex);
        String answer = button.getText().toString();
        String correct = (String) question.get("a");
        // Matched by the button's shown text, so a choice must equal the stored answer exactly.
        boolean ok = answer.equals(correct);
        if (ok)
            correctCount++;
        handler.post(new SoundPlayRunnable(this, ok, 3));
        allQuestions += question.get("q") + spacer;
        allCorrects += correct + spacer;
        allAnswers += answer + spacer;

        // The previous fade left the overlay at alpha 0, so it is made opaque before this fade
        // starts.
        resultOverlay.setBackgroundResource(ok ? R.drawable.a_quiz_correct : R.drawable.a_quiz_wrong);
        resultOverlay.setAlpha(1f);
        resultOverlay.setVisibility(View.VISIBLE);
        View[] views = {questionOverlay, resultOverlay, labelView, tipView, firstOption, secondOption, thirdOption};
        for (int i = 0; i < views.length; i++)
            views[i].animate().alpha(0f).setDuration(fadeMillis).setListener(new GrammarJAAnimationListener(this, i));

        waitDialog = AppUtils.toastDialog(this, question.get("q") + " = " + correct);
        waitDialog.show();
        // Code 6 is posted at fadeMillis (1000 ms) and code 0 at delayMillis (1200 ms), so they
        // run 200 ms apart in that order.
        handler.postDelayed(new GrammarQuizRunnable2(this, 6), fadeMillis);
        // Raised before code 0 runs, so that runnable sees the following index; on the last
        // question the index becomes questions.size().
        questionIndex++;
        handler.postDelayed(new GrammarQuizRunnable2(this, 0), delayMillis);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iGoBack:
                onBackPressed();
                break;
            case R.id.bOption1:
            case R.id.bOption2:
            case R.id.bOption3:
                if (!answered)
                    checkAnswer((Button) v);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the screen directly; it only opens the menu,
        // whose two listeners carry codes 1 and 2.
        exitDialog = AppUtils.showBackMenu(this, darkMode, new GrammarQuizClickListener2(this, 1), new GrammarQuizClickListener2(this, 2));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        keyLanguage = prefs.getString(getString(R.string.sp_keylang), "en");

        // The topic comes under the grammar_topic key and is handed on unchanged to the answers
        // screen, whose try again sends it back here.
        extraKey = getString(R.string.grammar_topic);
        extraValue = getIntent().getStringExtra(extraKey);
        grammarType = getIntent().getStringExtra("GRAMMAR_TYPE");
        // The rows for the topic are turned into the q, o1 to o3 and a maps that loadNextQuestion
        // and checkAnswer read by index.
        questions = AppUtils.buildGrammarChoices(AppUtils.readGrammar(this, "item", "s", extraValue));
        // No answer counts until the start button shows the first question.
        answered = true;

        setContentView(R.layout.quiz_grammar_opt);
        RelativeLayout layout = findViewById(R.id.rLayout);
        backButton = findViewById(R.id.iGoBack);
        labelView = findViewById(R.id.tTop);
        questionOverlay = findViewById(R.id.tQuestion);
        tipView = findViewById(R.id.tTip);
        firstOption = findViewById(R.id.bOption1);
        secondOption = findViewById(R.id.bOption2);
        thirdOption = findViewById(R.id.bOption3);
        resultOverlay = findViewById(R.id.iResult);
        ((TextView) tipView).setText(getString(getResources().getIdentifier("is_c3_" + keyLanguage, "string", getPackageName())));
        AppUtils.paintGreyScreen(this, layout, darkMode);
        // setTextSize with a single argument takes sp, so these sizes still scale with the system
        // font setting.
        if (largeLayout) {
            ((TextView) questionOverlay).setTextSize(36);
            ((Button) firstOption).setTextSize(32);
            ((Button) secondOption).setTextSize(32);
            ((Button) thirdOption).setTextSize(32);
        }
        // Bound only after every view is found; onClick tells the buttons apart by their IDs.
        backButton.setOnClickListener(this);
        firstOption.setOnClickListener(this);
        secondOption.setOnClickListener(this);
        thirdOption.setOnClickListener(this);

        // The instructions come up once the screen is in place; their button starts the quiz.
        startDialog = AppUtils.instructionDialog(this, R.drawable.a_inst_course_m, ((TextView) tipView).getText(), new GrammarQuizClickListener2(this, 0));
        handler.postDelayed(new GrammarQuizRunnable2(this, 2), 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new pool each time, because onPause releases the old one; the count starts again.
        loadedSounds = 0;
        soundReady = false;
        soundPool = AndroidHelpers.createSoundPool(AndroidHelpers.createAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_MUSIC), 1);
        soundPool.setOnLoadCompleteListener(new GrammarJASoundLoadListener(this, 0));
        // Loading runs in the background; every play call checks soundReady, which starts false
        // here.
        correctSound = soundPool.load(this, R.raw.a_correct, 1);
        wrongSound = soundPool.load(this, R.raw.a_wrong, 1);
        winSound = soundPool.load(this, R.raw.a_win, 1);
        defeatSound = soundPool.load(this, R.raw.a_defeat, 1);
    }

    @Override
    public void onPause() {
        if (soundPool != null) {
            // The old IDs mean nothing after release, and the null makes every play guard skip
            // until onResume builds a new pool.
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so all
        // three are dismissed first.
        AppUtils.dismissAll(startDialog, exitDialog, waitDialog);
        super.onDestroy();
    }
}
