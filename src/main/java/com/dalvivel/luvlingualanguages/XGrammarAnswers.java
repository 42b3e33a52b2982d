/*
 * Builds the answer review from the extras that open puts on the intent. The three "xz"-separated
 * logs are split and read by the same index into one row map per question. The score is saved,
 * then the rows are shown through QuizRowAdapter under a percentage title. The back and retry
 * buttons go through GrammarAnswersClickListener cases 0 and 1.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.quiz.ui.AppUtils;
import app.quiz.ui.GrammarAnswersClickListener;
import ui.adapter.QuizRowAdapter;

/**
 * Answer review for every grammar quiz: one row per question with the given answer and, when it
 * was wrong, the right one. Saves the topic's best score for the menus; try again restarts the
 * same quiz on the same topic.
 */
public class XGrammarAnswers extends Activity {

    public String grammarType, extraKey, extraValue;
    public boolean largeText, darkMode;
    public int score;
    public ArrayList answers;
    public SharedPreferences prefs;
    public ListView listView;
    public ImageView backButton, retryButton;
    public TextView titleView;
    /**
     * split treats this as a regex, and "xz" has no special characters. Trailing empty pieces are
     * dropped, so "axzbxz" splits to ["a", "b"].
     */
    static final String spacer = "xz";

    /**
     * Opens this screen with a grammar quiz's results, in the extras it reads, and closes the quiz,
     * so that back here does not return to it.
     */
    public static void open(Activity quiz, String allQuestions, String allCorrects, String allAnswers, String extraKey, String extraValue, String grammarType, int score) {
        Intent intent = new Intent(quiz, XGrammarAnswers.class);
        intent.putExtra(quiz.getString(R.string.all_questions), allQuestions);
        intent.putExtra(quiz.getString(R.string.all_corrects), allCorrects);
        intent.putExtra(quiz.getString(R.string.all_answers), allAnswers);
        // onCreate reads the topic back under the grammar_topic key, so callers must pass that key
        // as extraKey.
        intent.putExtra(extraKey, extraValue);
        // Stored under a literal key, which onCreate reads back as it is.
        intent.putExtra("GRAMMAR_TYPE", grammarType);
        intent.putExtra(quiz.getString(R.string.score), score);
        quiz.startActivity(intent);
        quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        quiz.finish();
    }

    /**
     * Keeps the best score per topic as "topic:score" entries in SCORES_GR, which the grammar
     * menus read.
     */
    public final void saveScore() {
        // Runs once on every onCreate, under the topic string received in extraValue.
        AppUtils.keepBestScore(prefs, "SCORES_GR", extraValue, score);
    }

    @Override
    public void onBackPressed() {
        // The reverse slide mirrors the forward transition used in open.
        super.onBackPressed();
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        largeText = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);

        Bundle extras = getIntent().getExtras();
        // Expects the extras that open writes, including all three logs.
        grammarType = extras.getString("GRAMMAR_TYPE");
        extraKey = getString(R.string.grammar_topic);
        extraValue = extras.getString(extraKey);
        score = extras.getInt(getString(R.string.score), 0);
        // The three logs hold one "xz"-ended entry per question, in the same order.
        String[] questions = extras.getString(getString(R.string.all_questions)).split(spacer);
        String[] corrects = extras.getString(getString(R.string.all_corrects)).split(spacer);
        String[] given = extras.getString(getString(R.string.all_answers)).split(spacer);
        answers = new ArrayList();
        // The number of rows follows the question log; corrects and given are read at the same
        // index.
        for (int i = 0; i < questions.length; i++) {
            HashMap row = new HashMap();
            row.put("question", questions[i]);
            row.put("correct", corrects[i]);
            row.put("user_answer", given[i]);
            answers.add(row);
        }
        // Saved before the layout is built, on every onCreate.
        saveScore();

        setContentView(R.layout.grammar_answers);
        RelativeLayout layout = findViewById(R.id.relLayout);
        backButton = findViewById(R.id.iGoBack);
        retryButton = findViewById(R.id.iRetry);
        titleView = findViewById(R.id.tTitle);
        listView = findViewById(R.id.listView);
        AppUtils.paintGreyList(this, layout, listView, darkMode);
        // The score arrives as a percentage and is shown as one.
        titleView.setText(score + "%");
        listView.setAdapter(new QuizRowAdapter(this, this, R.layout.row_answers, answers, 8));
        backButton.setOnClickListener(new GrammarAnswersClickListener(this, 0));
        retryButton.setOnClickListener(new GrammarAnswersClickListener(this, 1));
    }
}
