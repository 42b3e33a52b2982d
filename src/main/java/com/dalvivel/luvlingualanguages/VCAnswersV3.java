/*
 * Builds the results screen of a V3 game from the intent extras. The three xz-terminated logs are
 * split and zipped into one row map per question. Each row is tagged by whether its correct answer
 * or its question names a drawable, and the count of matches gives the x / y line. The score the
 * game sent is handed to AppUtils.keepBestScore under a key chosen from the stored content type.
 * The back and replay buttons, the lock notice and the rate dialog all pass their clicks to
 * AnswersNavClickListener with a code per button.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import app.quiz.ui.AnswersNavClickListener;
import app.quiz.ui.AppUtils;
import ui.adapter.AppDialog;
import ui.adapter.QuizRowAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Results of the V3 games (course V3, choose image, sky words, target game): each question with
 * the user's answer and, when wrong, the correct one. Back and replay go through
 * AnswersNavClickListener; the game's score is kept per set for the V3 sets menu.
 */
public class VCAnswersV3 extends Activity {

    /**
     * One map per question, in the order the game logged them, with the keys question, correct,
     * answer and atype; QuizRowAdapter is given this list.
     */
    public ArrayList<HashMap<String, String>> answers;
    public boolean largeText, greyRows, unlocked, rated;
    /**
     * correctCount is counted here from the logs, while score is the value the game sent. For
     * games that send a percentage, 7 right of 10 gives a correctCount of 7 and a score of 70.
     */
    public int lockMode, grandTotal, levelNo, wordType, score, correctCount;
    public String gameName, setName, keyLanguage;
    public SharedPreferences prefs;
    public AppDialog infoDialog, storeDialog;
    public ImageView goBackButton, replayButton;
    public TextView scoreText;
    public ListView listView;

    /**
     * The terminator the games append after every logged question, correct answer and user answer.
     */
    static final String spacer = "xz";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        largeText = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        greyRows = prefs.getBoolean(getString(R.string.dark_mode), false);
        keyLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
        rated = prefs.getBoolean(getString(R.string.sp_apprated), false);
        unlocked = prefs.getBoolean("DALVIVEL", false);
        // The games send no name of their own: the content type the menu stored names the game to
        // replay, as it named the game to open.
        gameName = prefs.getString(getString(R.string.key_ct), "Course");

        Bundle extras = getIntent().getExtras();
        // The extras bundle must be present. A missing int key falls back to the default given,
        // and a missing string key gives null.
        grandTotal = extras.getInt(getString(R.string.grand_total), 0);
        levelNo = extras.getInt(getString(R.string.levelno), 0);
        wordType = extras.getInt(getString(R.string.wordtype), 0);
        setName = extras.getString(getString(R.string.setname));
        score = extras.getInt(getString(R.string.score), 0);
        // Only choose image and course V3 send the set number; the other games count as set 0.
        lockMode = extras.getInt(getString(R.string.set_no), 0);

        // One "xz"-terminated entry per question in each log; the answer log sets the row count.
        String[] questions = extras.getString(getString(R.string.all_questions), "").split(spacer);
        String[] corrects = extras.getString(getString(R.string.all_corrects), "").split(spacer);
        // An empty answer (a word left to land, an empty box) is an entry too, so the answer log keeps
        // its empty pieces; the piece after the last terminator is not an entry.
        String[] userAnswers = extras.getString(getString(R.string.all_answers), "").split(spacer, -1);

        answers = new ArrayList<HashMap<String, String>>();
        // The loop stops one short because a log that ends in xz leaves one extra empty piece. For
        // example, "axzxz".split("xz", -1) gives ["a", "", ""], so two rows are built and the
        // second has an empty answer.
        for (int i = 0; i < userAnswers.length - 1; i++) {
            HashMap<String, String> row = new HashMap<String, String>();
            row.put("question", questions[i]);
            row.put("correct", corrects[i]);
            row.put("answer", userAnswers[i]);
            // The games send no row type: a correct answer that names a picture makes a
            // picture-answer row, a question that names a picture a picture-question row, and
            // anything else a text row.
            String answerType = "3";
            // getIdentifier returns 0 when no drawable has that name. The correct answer is tested
            // first, so a correct answer that names a picture makes type 1 even when the question
            // also names one.
            if (getResources().getIdentifier(corrects[i], "drawable", getPackageName()) != 0) answerType = "1";
            else if (getResources().getIdentifier(questions[i], "drawable", getPackageName()) != 0) answerType = "2";
            row.put("atype", answerType);
            // Exact string equality: answers that differ only in case or spacing count as wrong,
            // and an empty answer never matches a non-empty correct one.
            if (userAnswers[i].equals(corrects[i])) correctCount++;
            answers.add(row);
        }

        // The best score per set is kept under the key the V3 sets menu reads for this game.
        if (score > 0) {
            // Only a positive score is stored, so a round with no right answers leaves the kept
            // best alone. Any content type other than the three named games, including the Course
            // default, uses the course key.
            String scoreKey = "SCORES_COURSE_V3";
            if (gameName.equals("ChooseImage")) scoreKey = "SCORES_CI_V3";
            else if (gameName.equals("SkyWords")) scoreKey = "SCORES_SW_V3";
            else if (gameName.equals("TargetGame")) scoreKey = "SCORES_TG_V3";
            AppUtils.keepBestScore(prefs, scoreKey, setName, score);
        }

        setContentView(R.layout.quiz_answers);

        RelativeLayout rootLayout = findViewById(R.id.rLayout);
        goBackButton = findViewById(R.id.iGoBack);
        replayButton = findViewById(R.id.bReplay);
        scoreText = findViewById(R.id.tScore);
        listView = findViewById(R.id.listView);

        // One colour serves the status bar, the navigation bar and the background: grey in dark
        // mode, blue otherwise.
        int background = greyRows ? R.color.grey_75 : R.color.blue_x;
        getWindow().setNavigationBarColor(getResources().getColor(background));
        getWindow().setStatusBarColor(getResources().getColor(background));
        rootLayout.setBackgroundColor(getResources().getColor(background));

        // Shows raw counts, such as 7 / 10, not the percentage the game sent.
        scoreText.setText(correctCount + " / " + answers.size());

        listView.setAdapter(new QuizRowAdapter(this, this, R.layout.vc_answers_row, answers, 7));

        // Codes 0 and 1 are the back and replay actions of AnswersNavClickListener.
        goBackButton.setOnClickListener(new AnswersNavClickListener(this, 0));
        replayButton.setOnClickListener(new AnswersNavClickListener(this, 1));

        // A user who has not been asked yet is asked once to rate the app after a faultless round.
        if (!rated && answers.size() > 0 && correctCount == answers.size()) showStoreDialog();
    }

    /**
     * Tells the user that the set is locked; its close button is AnswersNavClickListener 2.
     */
    public void showLockedNotice() {
        infoDialog = VCAnswers.showLockNotice(this, greyRows, keyLanguage, new AnswersNavClickListener(this, 2));
    }

    /**
     * Rate dialog: not now is AnswersNavClickListener 3, rate is 4. Asking is stored, so it comes
     * once.
     */
    public void showStoreDialog() {
        storeDialog = VCAnswers.showRateQuestion(this, prefs, greyRows, keyLanguage, new AnswersNavClickListener(this, 3), new AnswersNavClickListener(this, 4));
        // Set here so that this activity does not open the rate dialog a second time while it
        // lives.
        rated = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back slides the screen out to the right.
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

    @Override
    public void onDestroy() {
        // Dialogs still showing are dismissed so their windows do not outlive the activity.
        AppUtils.dismissAll(infoDialog, storeDialog);
        super.onDestroy();
    }
}
