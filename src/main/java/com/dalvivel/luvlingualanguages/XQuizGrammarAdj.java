/*
 * Runs a three-choice quiz over one topic's items, with every step driven through the handler.
 * autoPlay shows the item at questionIndex and arms an idle timer. A tap goes to checkAnswer,
 * which grades and logs the answer, shows the right one, advances the index and posts autoPlay
 * again after delayMillis. After the last item autoPlay computes the score and posts the step to
 * the answers screen. Every path that answers or leaves removes the one pending idleTask first.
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
import app.quiz.ui.GrammarQuizClickListener;
import app.quiz.ui.GrammarQuizRunnable;
import app.quiz.ui.SoundLoadListener2;
import app.quiz.ui.SoundPlayRunnable;
import ui.adapter.AppDialog;

/**
 * Adjective quiz: each prompt has three choices. The quiz moves on by itself after an answer
 * (autoPlay), and a question left unanswered for a while brings up the inactivity dialog.
 */
public class XQuizGrammarAdj extends Activity implements View.OnClickListener {

    public AppDialog quitDialog, inactiveDialog, adDialog;
    public SoundPool soundPool;
    /**
     * loadedSounds and soundReady start again with each pool made in onResume.
     */
    public int correctSound, wrongSound, winSound, defeatSound, loadedSounds;
    /**
     * answered blocks more option taps from the first tap until autoPlay shows the next item.
     */
    public boolean soundReady, darkMode, largeLayout, answered;
    /**
     * correctCount counts exact matches. score is set only after the last item, as a whole
     * percentage.
     */
    public int score, correctCount, questionIndex;
    /**
     * Logs of prompts, right answers and given answers, one entry each per item and each ending in
     * "xz".
     */
    public String allQuestions = "", allCorrects = "", allAnswers = "";
    public String extraKey, extraValue, grammarType, keyLanguage;
    public ArrayList questions;
    public SharedPreferences prefs;
    public TextView topText, questionView, tipView;
    public Button optionA, optionB, optionC;
    public ImageView backButton;
    public final Handler handler = new Handler();
    // Kept so that an answer, the quit dialog or leaving can call it off.
    public GrammarQuizRunnable idleTask;
    static final String spacer = "xz";
    /**
     * In milliseconds: 1.2 s from an answer to the next item, and 20 s without an answer before
     * the idle step.
     */
    public final long delayMillis = 1200, idleMillis = 20000;

    /**
     * Shows the question at questionIndex and starts the inactivity timer; after the last question
     * it turns the score into a percentage and opens the answers screen.
     */
    public static void autoPlay(XQuizGrammarAdj quiz) {
        if (quiz.questionIndex >= quiz.questions.size()) {
            // Integer division truncates: 2 right of 3 gives 66, which passes because 50 or more
            // wins.
            quiz.score = quiz.correctCount * 100 / quiz.questions.size();
            quiz.playEndSound(quiz.score >= 50);
            // Posted delayMillis after this call, and this call is itself posted delayMillis after
            // the last tap, so the final step runs 2.4 s after that tap.
            quiz.handler.postDelayed(new GrammarQuizRunnable(quiz, 2), quiz.delayMillis);
            return;
        }
        HashMap question = (HashMap) quiz.questions.get(quiz.questionIndex);
        quiz.topText.setText((quiz.questionIndex + 1) + " / " + quiz.questions.size());
        quiz.questionView.setText((String) question.get("q"));
        quiz.optionA.setText((String) question.get("o1"));
        quiz.optionB.setText((String) question.get("o2"));
        quiz.optionC.setText((String) question.get("o3"));
        // All three are reset because checkAnswer colours the tapped one.
        quiz.optionA.setBackgroundResource(R.drawable.a_multi_bx);
        quiz.optionB.setBackgroundResource(R.drawable.a_multi_bx);
        quiz.optionC.setBackgroundResource(R.drawable.a_multi_bx);
        quiz.answered = false;
        // The old timer is dropped before the new one is posted, so at most one idle step is
        // waiting.
        quiz.handler.removeCallbacks(quiz.idleTask);
        quiz.idleTask = new GrammarQuizRunnable(quiz, 1);
        quiz.handler.postDelayed(quiz.idleTask, quiz.idleMillis);
    }

    public static void goBack(XQuizGrammarAdj quiz) {
        // Removed first, so the idle step cannot fire after finish.
        quiz.handler.removeCallbacks(quiz.idleTask);
        quiz.finish();
    }

    public final void checkAnswer(Button button) {
        answered = true;
        // Stops this item's idle step; autoPlay arms a fresh one for the next item.
        handler.removeCallbacks(idleTask);
        HashMap question = (HashMap) questions.get(questionIndex);
        String answer = button.getText().toString();
        String correct = (String) question.get("a");
        boolean ok = answer.equals(correct);
        if (ok) {
            correctCount++;
            button.setBackgroundResource(R.drawable.a_multi_o);
        } else {
            button.setBackgroundResource(R.drawable.a_multi_p);
        }
        handler.post(new SoundPlayRunnable(this, ok, 2));
        allQuestions += question.get("q") + spacer;
        allCorrects += correct + spacer;
        allAnswers += answer + spacer;

        // A short note with the right answer, closed again before the next question comes up.
        adDialog = AppUtils.toastDialog(this, question.get("q") + " = " + correct);
        adDialog.show();
        // delayMillis - 200 puts this step at 1000 ms, before the next item at 1200 ms.
        handler.postDelayed(new GrammarQuizRunnable(this, 3), delayMillis - 200);
        // Advanced here, not in autoPlay, so the posted autoPlay shows the following item, or ends
        // the quiz after the last one.
        questionIndex++;
        handler.postDelayed(new GrammarQuizRunnable(this, 0), delayMillis);
    }

    public final void playEndSound(boolean won) {
        // Skipped until the loads finish, or after onPause has released the pool.
        if (soundReady && soundPool != null)
            soundPool.play(won ? winSound : defeatSound, 1f, 1f, 0, 0, 1f);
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
                // Ignores taps between an answer and the next item.
                if (!answered)
                    checkAnswer((Button) v);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The idle timer stops while the menu is open, so the idle dialog cannot come up over it.
        handler.removeCallbacks(idleTask);
        quitDialog = AppUtils.showBackMenu(this, darkMode, new GrammarQuizClickListener(this, 2), new GrammarQuizClickListener(this, 0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // buildGrammarChoices builds the choices from the topic's items. autoPlay and checkAnswer
        // read q, o1 to o3 and a from each entry.
        questions = AppUtils.buildGrammarChoices(AppUtils.readGrammar(this, "item", "s", extraValue));

        setContentView(R.layout.quiz_grammar_opt);
        RelativeLayout layout = findViewById(R.id.rLayout);
        backButton = findViewById(R.id.iGoBack);
        topText = findViewById(R.id.tTop);
        questionView = findViewById(R.id.tQuestion);
        tipView = findViewById(R.id.tTip);
        optionA = findViewById(R.id.bOption1);
        optionB = findViewById(R.id.bOption2);
        optionC = findViewById(R.id.bOption3);
        // The tip string is found by name: "en" gives is_c3_en.
        tipView.setText(getString(getResources().getIdentifier("is_c3_" + keyLanguage, "string", getPackageName())));
        AppUtils.paintGreyScreen(this, layout, darkMode);
        if (largeLayout) {
            questionView.setTextSize(36);
            optionA.setTextSize(32);
            optionB.setTextSize(32);
            optionC.setTextSize(32);
        }
        backButton.setOnClickListener(this);
        optionA.setOnClickListener(this);
        optionB.setOnClickListener(this);
        optionC.setOnClickListener(this);

        // Built once; the inactivity timer shows it, its button resumes the quiz.
        inactiveDialog = AppUtils.instructionDialog(this, R.drawable.a_bunnysml, getString(getResources().getIdentifier("is_gr_idle_" + keyLanguage, "string", getPackageName())), new GrammarQuizClickListener(this, 1));

        // The first item shows at once and arms the first idle timer.
        autoPlay(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new pool each time, because onPause releases the old one; the count starts again.
        loadedSounds = 0;
        soundReady = false;
        soundPool = AndroidHelpers.createSoundPool(AndroidHelpers.createAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_MUSIC), 1);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener2(this, 0));
        correctSound = soundPool.load(this, R.raw.a_correct, 1);
        wrongSound = soundPool.load(this, R.raw.a_wrong, 1);
        winSound = soundPool.load(this, R.raw.a_win, 1);
        defeatSound = soundPool.load(this, R.raw.a_defeat, 1);
    }

    @Override
    public void onPause() {
        // Released on every pause and set to null, so that playEndSound skips until onResume
        // builds a new pool.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Removed here too, so a pending idle step does not run after the activity is gone.
        handler.removeCallbacks(idleTask);
        AppUtils.dismissAll(quitDialog, inactiveDialog, adDialog);
        super.onDestroy();
    }
}
