/*
 * Runs a word-order quiz over one topic's items. Each item's answer "a" is split into shuffled
 * word buttons, and the learner rebuilds it one tap at a time. showQuestion lays out a round.
 * onClick collects the words and, once every button is used, posts the check. checkAnswers grades
 * and logs the round and shows its dialog, and continueQuiz moves to the next item or ends the
 * quiz. questionIndex, builtWords and checking are the state these steps share, and the handler
 * orders the delayed steps.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import app.helpers.AndroidHelpers;
import app.quiz.ui.AppUtils;
import app.quiz.ui.GrammarClickListener;
import app.quiz.ui.GrammarSoundLoadListener;
import app.quiz.ui.QuizGrammarTask;
import app.quiz.ui.SoundPlayRunnable;
import ui.adapter.AppDialog;

/**
 * Course phrase quiz: the sentence for each prompt is built by tapping its words in the right
 * order. Each sentence ends in a round dialog with the right answer, the last one in the score.
 */
public class XQuizGrammar extends Activity implements View.OnClickListener {

    public AppDialog exitDialog, roundDialog, resultDialog, endDialog;
    public SoundPool soundPool;
    /**
     * soundsLoaded and soundReady start again with each new pool made in onResume, and every play
     * checks soundReady.
     */
    public int correctSound, wrongSound, winSound, defeatSound, soundsLoaded;
    /**
     * checking is true from the last word tap until the next item is shown, and it blocks word
     * taps and the reset meanwhile.
     */
    public boolean soundReady, darkMode, largeLayout, checking;
    /**
     * rightAnswers counts exact matches. score is a whole percentage, set only after the last
     * item.
     */
    public int score, rightAnswers, questionIndex;
    // The question, right-answer and given-answer logs, one "xz"-ended entry per sentence.
    public String totalQuestions = "", correctCount = "", answerCount = "";
    public String typeKey, typeValue, keyLanguage;
    public ArrayList questions;
    /**
     * Words in tap order. Tapped buttons are only hidden, so a reset can show them again.
     */
    public ArrayList builtWords = new ArrayList();
    public SharedPreferences prefs;
    public TextView topText, questionView, answerView;
    public LinearLayout wordsLayout;
    public ImageView backButton;
    public final Handler handler = new Handler();
    /**
     * Ends every log entry, so after two rounds totalQuestions is the first prompt, "xz", the
     * second prompt, "xz".
     */
    static final String spacer = "xz";

    public final void showQuestion() {
        HashMap question = (HashMap) questions.get(questionIndex);
        // The counter is 1-based: index 0 of 10 items shows "1 / 10".
        topText.setText((questionIndex + 1) + " / " + questions.size());
        questionView.setText((String) question.get("q"));
        answerView.setText("");
        builtWords.clear();
        // Reopens the word taps that the last check closed.
        checking = false;
        // Split on single spaces, so that joining the tapped words with one space in checkAnswers
        // can rebuild "a" exactly. A repeated word gives two buttons with the same text.
        ArrayList words = new ArrayList(Arrays.asList(((String) question.get("a")).split(" ")));
        Collections.shuffle(words);
        // Old buttons are removed, so the child count equals this item's word count, which onClick
        // compares against.
        wordsLayout.removeAllViews();
        for (int i = 0; i < words.size(); i++) {
            Button word = new Button(this);
            word.setText((String) words.get(i));
            word.setAllCaps(false);
            word.setTextSize(largeLayout ? 32 : 24);
            word.setTextColor(getResources().getColor(R.color.white_100));
            word.setBackgroundResource(R.drawable.a_multi_bx);
            word.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = 8;
            wordsLayout.addView(word, params);
        }
    }

    /** Grades the built sentence and shows the round dialog with the right one. */
    public static void checkAnswers(XQuizGrammar quiz) {
        HashMap question = (HashMap) quiz.questions.get(quiz.questionIndex);
        String correct = (String) question.get("a");
        String answer = String.join(" ", quiz.builtWords);
        boolean ok = answer.equals(correct);
        if (ok)
            quiz.rightAnswers++;
        quiz.handler.post(new SoundPlayRunnable(quiz, ok, 1));
        // The three logs grow together, one entry each per round, so the n-th entries of all three
        // belong to the same item.
        quiz.totalQuestions += question.get("q") + spacer;
        quiz.correctCount += correct + spacer;
        quiz.answerCount += answer + spacer;

        // Inflated with no parent because the dialog holds the view.
        View roundLayout = quiz.getLayoutInflater().inflate(R.layout.d_answer_text, null);
        ((ImageView) roundLayout.findViewById(R.id.iDisplayD)).setImageResource(ok ? R.drawable.a_bunnysml : R.drawable.a_bunnysad);
        ((TextView) roundLayout.findViewById(R.id.tTextD)).setText(correct);
        if (quiz.darkMode)
            roundLayout.findViewById(R.id.rLayoutD).setBackgroundResource(R.drawable.a_rt_r16_g75);
        quiz.roundDialog = AppUtils.makeDialog(quiz, roundLayout);
        quiz.roundDialog.show();
        roundLayout.findViewById(R.id.bDismissD).setOnClickListener(new GrammarClickListener(quiz, 1));
    }

    /**
     * The next sentence, or after the last one the end note, then the score and then the answers
     * screen, each after a pause.
     */
    public static void continueQuiz(XQuizGrammar quiz) {
        // Advanced first, so after the last item the index equals the list size and the end branch
        // runs.
        quiz.questionIndex++;
        if (quiz.questionIndex < quiz.questions.size()) {
            quiz.showQuestion();
            return;
        }
        // Integer division truncates: 7 right of 9 gives 77. A score of 50 or more picks the win
        // sound, the "is_cg_" note and the smiling picture.
        quiz.score = quiz.rightAnswers * 100 / quiz.questions.size();
        // Skipped while loads are unfinished, or after onPause has released the pool.
        if (quiz.soundReady && quiz.soundPool != null)
            quiz.soundPool.play(quiz.score >= 50 ? quiz.winSound : quiz.defeatSound, 1f, 1f, 0, 0, 1f);

        // A pass with keyLanguage "en" gives is_cg_en, so each language needs both names.
        String end = (quiz.score >= 50 ? "is_cg_" : "is_go_") + quiz.keyLanguage;
        quiz.endDialog = AppUtils.toastDialog(quiz, quiz.getString(quiz.getResources().getIdentifier(end, "string", quiz.getPackageName())));
        quiz.endDialog.show();

        View resultLayout = quiz.getLayoutInflater().inflate(R.layout.d_answer_text, null);
        ((ImageView) resultLayout.findViewById(R.id.iDisplayD)).setImageResource(quiz.score >= 50 ? R.drawable.a_bunnysml : R.drawable.a_bunnysad);
        ((TextView) resultLayout.findViewById(R.id.tTextD)).setText(quiz.score + "%");
        // The answers screen follows by itself, so the result needs no button.
        resultLayout.findViewById(R.id.bDismissD).setVisibility(View.GONE);
        // Only built here and kept in a field for the delayed steps below.
        quiz.resultDialog = AppUtils.makeDialog(quiz, resultLayout);

        // The delays of 1000, 1200 and 3000 ms fix the order of the three steps; changing one can
        // swap them.
        quiz.handler.postDelayed(new QuizGrammarTask(quiz, 3), 1000);
        quiz.handler.postDelayed(new QuizGrammarTask(quiz, 1), 1200);
        quiz.handler.postDelayed(new QuizGrammarTask(quiz, 2), 3000);
    }

    public static void exitQuiz(XQuizGrammar quiz) {
        quiz.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iGoBack:
                onBackPressed();
                break;
            case R.id.tAnswer:
                // Tapping the sentence puts its words back, to start the sentence again.
                if (!checking) {
                    builtWords.clear();
                    answerView.setText("");
                    // Runs over all children, hidden or not, so every word comes back.
                    for (int i = 0; i < wordsLayout.getChildCount(); i++)
                        wordsLayout.getChildAt(i).setVisibility(View.VISIBLE);
                }
                break;
            default:
                // A word tile: it moves into the sentence; the last one sends it to be checked.
                if (!checking) {
                    builtWords.add(((Button) v).getText().toString());
                    answerView.setText(String.join(" ", builtWords));
                    v.setVisibility(View.GONE);
                    // Hidden buttons still count as children, so this is true only when every word
                    // has been used: 4 buttons check on the fourth tap.
                    if (builtWords.size() == wordsLayout.getChildCount()) {
                        checking = true;
                        // The 600 ms pause lets the full sentence show before it is graded.
                        handler.postDelayed(new QuizGrammarTask(this, 0), 600);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key only opens this menu, and its two listeners decide
        // what happens next.
        exitDialog = AppUtils.showBackMenu(this, darkMode, new GrammarClickListener(this, 2), new GrammarClickListener(this, 0));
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
        typeKey = getString(R.string.grammar_topic);
        typeValue = getIntent().getStringExtra(typeKey);
        // Items are read by topic id and shuffled once, so each attempt gets a new order while
        // questionIndex walks one fixed list.
        questions = AppUtils.readGrammar(this, "item", "s", typeValue);
        Collections.shuffle(questions);

        setContentView(R.layout.quiz_grammar);
        RelativeLayout layout = findViewById(R.id.rLayout);
        backButton = findViewById(R.id.iGoBack);
        topText = findViewById(R.id.tTop);
        questionView = findViewById(R.id.tQuestion);
        answerView = findViewById(R.id.tAnswer);
        wordsLayout = findViewById(R.id.llWords);
        AppUtils.paintGreyScreen(this, layout, darkMode);
        if (largeLayout) {
            questionView.setTextSize(36);
            answerView.setTextSize(36);
        }
        backButton.setOnClickListener(this);
        answerView.setOnClickListener(this);
        // The first round shows at once. Sounds load in onResume, and plays before the loads
        // finish are skipped.
        showQuestion();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new pool each time, because onPause releases the old one; the count starts again.
        soundsLoaded = 0;
        soundReady = false;
        soundPool = AndroidHelpers.createSoundPool(AndroidHelpers.createAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_MUSIC), 1);
        soundPool.setOnLoadCompleteListener(new GrammarSoundLoadListener(this, 0));
        correctSound = soundPool.load(this, R.raw.a_correct, 1);
        wrongSound = soundPool.load(this, R.raw.a_wrong, 1);
        winSound = soundPool.load(this, R.raw.a_win, 1);
        defeatSound = soundPool.load(this, R.raw.a_defeat, 1);
    }

    @Override
    public void onPause() {
        if (soundPool != null) {
            // Released on every pause, and set to null so that the plays that check it skip until
            // onResume builds a new pool.
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Closes any dialog still up, so none outlives the activity's window.
        AppUtils.dismissAll(exitDialog, roundDialog, resultDialog, endDialog);
        super.onDestroy();
    }
}
