/*
 * Runs a three-choice quiz in which the user moves on with a Next button instead of timers.
 * onCreate binds the views and calls begin. showQuestion fills the views from questions at
 * questionIndex. checkAnswer records the pick and calls markAnswer, and Next either shows the next
 * question or opens the answers screen. answered, correctCount, score and the spacer-joined
 * strings are the shared state; begin, markAnswer and loadListener are the steps a subclass may
 * replace.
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
import app.quiz.ui.HideOnAnimationEnd;
import app.quiz.ui.SoundLoadListener;
import app.quiz.ui.SoundPlayRunnable;

/**
 * Verb tense quiz (simple present, simple past, present continuous): each prompt has three
 * forms to choose from. After an answer the tick or cross fades out over the choices, the wrong
 * forms fade away and Next moves on; after the last question Next opens the answers screen. The
 * phrasal verb quiz (XQuizGrammarPVerbs) runs on the same questions, Next and answers steps.
 */
public class XQuizGrammarVerbs extends Activity implements View.OnClickListener {

    public SoundPool soundPool;
    public int correctSound, wrongSound, winSound, defeatSound, loadedSoundCount;
    /**
     * answered blocks option taps from a pick until showQuestion clears it, so a double tap cannot
     * count twice.
     */
    public boolean soundReady, darkMode, largeLayout, answered;
    public int score, correctCount, questionIndex;
    /**
     * Each answer appends its prompt, right answer and pick, each followed by spacer; after two
     * questions allAnswers reads like AxzBxz.
     */
    public String allQuestions = "", allCorrects = "", allAnswers = "";
    public String extraKey, extraValue, grammarType, keyLanguage;
    public ArrayList questions;
    public SharedPreferences prefs;
    // Faded out after each answer (HideOnAnimationEnd 0 to 3).
    public View overlayView;
    public Button firstView, secondView, thirdView;
    public TextView topText, questionView, tipView;
    public Button nextButton;
    public ImageView backButton;
    static final String spacer = "xz";
    public final long fadeMillis = 1000;

    public final void showQuestion() {
        // Each map holds the prompt under q, the choices under o1 to o3 and the right answer under
        // a.
        HashMap question = (HashMap) questions.get(questionIndex);
        topText.setText((questionIndex + 1) + " / " + questions.size());
        questionView.setText((String) question.get("q"));
        Button[] options = {firstView, secondView, thirdView};
        for (int i = 0; i < options.length; i++) {
            options[i].setText((String) question.get("o" + (i + 1)));
            // Background, alpha and visibility are all reset, because the last answer may have
            // coloured a button or faded it to alpha 0.
            options[i].setBackgroundResource(R.drawable.a_multi_bx);
            options[i].setAlpha(1f);
            options[i].setVisibility(View.VISIBLE);
        }
        overlayView.setVisibility(View.GONE);
        // Next stays hidden until a pick is made, so no question can be skipped.
        nextButton.setVisibility(View.GONE);
        answered = false;
    }

    public final void checkAnswer(Button button) {
        answered = true;
        HashMap question = (HashMap) questions.get(questionIndex);
        String answer = button.getText().toString();
        String correct = (String) question.get("a");
        // Matched by the button's text, so a choice must equal the stored answer exactly.
        boolean ok = answer.equals(correct);
        if (ok)
            correctCount++;
        allQuestions += question.get("q") + spacer;
        allCorrects += correct + spacer;
        allAnswers += answer + spacer;
        // Called after the strings are updated, so a subclass changes only how the result looks.
        markAnswer(button, ok, correct);
        // True only on the last question: with 10 questions, that is index 9. The score is fixed
        // here, before Next is pressed, and the answers screen receives this value.
        if (questionIndex + 1 == questions.size()) {
            // Integer division rounds down, so 7 out of 9 gives 77; 3 out of 6 gives 50, which
            // plays the win sound.
            score = correctCount * 100 / questions.size();
            if (soundReady && soundPool != null)
                soundPool.play(score >= 50 ? winSound : defeatSound, 1f, 1f, 0, 0, 1f);
        }
        // Shown after every pick, including the last one, where Next leads to the answers screen.
        nextButton.setVisibility(View.VISIBLE);
    }

    /** Plays the answer's sound and shows it: the tick or cross fades out, only the right form stays. */
    public void markAnswer(Button button, boolean ok, String correct) {
        // A Handler made on the UI thread posts to its looper, so the sound plays just after this
        // click.
        new Handler().post(new SoundPlayRunnable(this, ok, 5));
        overlayView.setBackgroundResource(ok ? R.drawable.a_quiz_correct : R.drawable.a_quiz_wrong);
        overlayView.setAlpha(1f);
        overlayView.setVisibility(View.VISIBLE);
        // Listener code 0 belongs to the overlay; the wrong choices get 1 to 3 from their
        // position.
        overlayView.animate().alpha(0f).setDuration(fadeMillis).setListener(new HideOnAnimationEnd(this, 0));
        // Only the right form stays on screen.
        Button[] options = {firstView, secondView, thirdView};
        for (int i = 0; i < options.length; i++) {
            // If no button shows the right answer's text, all three fade out.
            if (options[i].getText().toString().equals(correct))
                options[i].setBackgroundResource(R.drawable.a_multi_o);
            else
                options[i].animate().alpha(0f).setDuration(fadeMillis).setListener(new HideOnAnimationEnd(this, i + 1));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iGoBack:
                onBackPressed();
                break;
            case R.id.bNext:
                // Raised before the check, so after the last question it equals questions.size()
                // and the answers screen opens instead.
                questionIndex++;
                if (questionIndex < questions.size())
                    showQuestion();
                else
                    // No runnable serves this quiz, so it hands its results on itself.
                    XGrammarAnswers.open(this, allQuestions, allCorrects, allAnswers, extraKey, extraValue, grammarType, score);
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
        // The default Back handling finishes the activity, and the slide animation must be set
        // right after it to apply to this exit.
        super.onBackPressed();
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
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
        questions = AppUtils.buildGrammarChoices(AppUtils.readGrammar(this, "item", "s", extraValue));

        setContentView(R.layout.quiz_grammar_opt);
        RelativeLayout layout = findViewById(R.id.rLayout);
        backButton = findViewById(R.id.iGoBack);
        topText = findViewById(R.id.tTop);
        questionView = findViewById(R.id.tQuestion);
        tipView = findViewById(R.id.tTip);
        firstView = findViewById(R.id.bOption1);
        secondView = findViewById(R.id.bOption2);
        thirdView = findViewById(R.id.bOption3);
        overlayView = findViewById(R.id.iResult);
        nextButton = findViewById(R.id.bNext);
        // getIdentifier returns 0 when no string has that name, and getString(0) throws, so
        // keyLanguage needs both an is_c3_ string and an is_gr_next_ string.
        tipView.setText(getString(getResources().getIdentifier("is_c3_" + keyLanguage, "string", getPackageName())));
        nextButton.setText(getString(getResources().getIdentifier("is_gr_next_" + keyLanguage, "string", getPackageName())));
        AppUtils.paintGreyScreen(this, layout, darkMode);
        if (largeLayout) {
            questionView.setTextSize(36);
            firstView.setTextSize(32);
            secondView.setTextSize(32);
            thirdView.setTextSize(32);
        }
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        firstView.setOnClickListener(this);
        secondView.setOnClickListener(this);
        thirdView.setOnClickListener(this);
        // Called last, so every view and listener is in place; a subclass's begin can rely on
        // tipView's text.
        begin();
    }

    /** The first question comes at once; the phrasal verb quiz shows its instructions first. */
    public void begin() {
        showQuestion();
    }

    /** Counts the loaded sounds into soundReady. */
    public SoundPool.OnLoadCompleteListener loadListener() {
        return new SoundLoadListener(this, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new pool each time, because onPause releases the old one; the count starts again.
        loadedSoundCount = 0;
        soundReady = false;
        soundPool = AndroidHelpers.createSoundPool(AndroidHelpers.createAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_MUSIC), 2);
        // Taken from the hook so that the phrasal verb quiz can attach its own listener to the
        // same pool.
        soundPool.setOnLoadCompleteListener(loadListener());
        correctSound = soundPool.load(this, R.raw.a_correct, 1);
        wrongSound = soundPool.load(this, R.raw.a_wrong, 1);
        winSound = soundPool.load(this, R.raw.a_win, 1);
        defeatSound = soundPool.load(this, R.raw.a_defeat, 1);
    }

    @Override
    public void onPause() {
        // The old IDs mean nothing after release, and the null makes the play guard skip sounds
        // until onResume builds a new pool.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }
}
