/*
 * Builds the results list from three logs sent as extras, counts the rows whose answer equals the
 * correct text, and shows them with a score line. Along the way it may store the set's best score
 * in the preferences and, after a faultless round, ask once for a rating. The static dialog
 * builders are public so that other answers screens can share them. Each shows its dialog, wires
 * the buttons to the given listeners and returns the dialog so that the caller can keep it for
 * dismissal in onDestroy.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import app.quiz.ui.AnswersClickListener;
import app.quiz.ui.AppUtils;
import ui.adapter.AppDialog;
import ui.adapter.QuizRowAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Results of the multi quiz, the course and the write quiz: each question with the user's answer
 * and, when wrong, the correct one. Back and re-quiz go through AnswersClickListener.
 */
public class VCAnswers extends Activity {

    public ArrayList<HashMap<String, String>> answers;
    /**
     * greyRows is the dark-mode setting and colours both the screen and the dialogs.
     */
    public boolean largeText, greyRows, unlocked, rated;
    /**
     * score is the percent a quiz sends, recomputed for the course; correctCount is counted from
     * the rows.
     */
    public int setNumber, score, correctCount;
    public String source, quizType, setNumberKey, setNameKey, setName, fileName, keyLanguage;
    public SharedPreferences prefs;
    public AppDialog quitDialog, rateDialog;
    public ImageView goBackButton, requizButton;
    public TextView scoreText;
    public ListView listView;

    /**
     * Terminator that ends each entry in the three logs.
     */
    static final String spacer = "xz";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setNumberKey = getString(R.string.set_no);
        setNameKey = getString(R.string.setname);

        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        largeText = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        greyRows = prefs.getBoolean(getString(R.string.dark_mode), false);
        keyLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
        rated = prefs.getBoolean(getString(R.string.sp_apprated), false);
        unlocked = prefs.getBoolean("DALVIVEL", false);
        // The content type names the quiz to reopen: "WriteQuiz" the write quiz, any other the
        // multi quiz.
        quizType = prefs.getString(getString(R.string.key_ct), "MultiQuiz");

        Bundle extras = getIntent().getExtras();
        // Only the course sends key_qt ("course"); the quizzes send none.
        source = extras.getString(getString(R.string.key_qt), "quiz");
        fileName = extras.getString(getString(R.string.filename));
        setName = extras.getString(setNameKey);
        setNumber = extras.getInt(setNumberKey, 0);
        // A missing score gives 0, which skips storing a best score.
        score = extras.getInt(getString(R.string.score), 0);

        // Each log holds one "xz"-terminated entry per question, in the order asked. The answer
        // log has an entry per answer given, so it sets the row count.
        String[] questions = extras.getString(getString(R.string.all_questions), "").split(spacer);
        // Plain split drops only trailing empty pieces, so inner empty entries keep the positions
        // aligned.
        String[] corrects = extras.getString(getString(R.string.all_corrects), "").split(spacer);
        // An empty answer (a word left to land, an empty box) is an entry too, so the answer log keeps
        // its empty pieces; the piece after the last terminator is not an entry.
        String[] userAnswers = extras.getString(getString(R.string.all_answers), "").split(spacer, -1);

        answers = new ArrayList<HashMap<String, String>>();
        // For example, answers "axzxzbxz" split with -1 gives [a, , b, ] and so three rows, the
        // second an empty answer; an empty log gives one empty piece and no rows, and questions
        // and corrects need at least as many entries as there are rows.
        for (int i = 0; i < userAnswers.length - 1; i++) {
            HashMap<String, String> row = new HashMap<String, String>();
            row.put("question", questions[i]);
            row.put("correct", corrects[i]);
            row.put("user_answer", userAnswers[i]);
            // An exact, case-sensitive string match with no trimming.
            if (userAnswers[i].equals(corrects[i])) correctCount++;
            answers.add(row);
        }

        // The course rows mix pictures and text by position (row type 6); the quizzes are text.
        int viewType = 2;
        int rowLayout = R.layout.row_answers;
        if (source.equals("course")) {
            viewType = 6;
            rowLayout = R.layout.row_answers_c;
            // The course sends points; its percent for the lesson menu comes from the rows.
            score = correctCount * 100 / answers.size();
        }
        // The quiz score arrives as a percent. Like the phrase book, the best score per set is kept
        // for the menu the set came from, under its quiz type ("SCORES_MQ", "SCORES_LQ",
        // "SCORES_CV1").
        if (!quizType.equals("WriteQuiz") && score > 0) {
            String scoreKey = "SCORES_" + prefs.getString(getString(R.string.key_qt), "MQ");
            AppUtils.keepBestScore(prefs, scoreKey, setName, score);
        }

        setContentView(R.layout.quiz_answers);

        RelativeLayout rootLayout = findViewById(R.id.rLayout);
        goBackButton = findViewById(R.id.iGoBack);
        requizButton = findViewById(R.id.bReplay);
        scoreText = findViewById(R.id.tScore);
        listView = findViewById(R.id.listView);

        // The bars and the background share one colour: grey in dark mode, blue otherwise.
        int background = greyRows ? R.color.grey_75 : R.color.blue_x;
        getWindow().setNavigationBarColor(getResources().getColor(background));
        getWindow().setStatusBarColor(getResources().getColor(background));
        rootLayout.setBackgroundColor(getResources().getColor(background));

        // Shows counted rows over total rows, which can differ from the score that was sent.
        scoreText.setText(correctCount + " / " + answers.size());

        listView.setAdapter(new QuizRowAdapter(this, this, rowLayout, answers, viewType));

        goBackButton.setOnClickListener(new AnswersClickListener(this, 0));
        requizButton.setOnClickListener(new AnswersClickListener(this, 1));

        // A user who has not been asked yet is asked once to rate the app after a faultless round.
        if (!rated && answers.size() > 0 && correctCount == answers.size()) showRateDialog();
    }

    /**
     * Tells the user that the set is locked; its close button is AnswersClickListener 2.
     */
    public void showUnlockDialog() {
        // Kept in quitDialog so that onDestroy dismisses it.
        quitDialog = showLockNotice(this, greyRows, keyLanguage, new AnswersClickListener(this, 2));
    }

    /**
     * Rate dialog: not now is AnswersClickListener 3, rate is 4. Asking is stored, so it comes
     * once.
     */
    public void showRateDialog() {
        rateDialog = showRateQuestion(this, prefs, greyRows, keyLanguage, new AnswersClickListener(this, 3), new AnswersClickListener(this, 4));
        // Also set here so that this activity's flag matches the stored one.
        rated = true;
    }

    /** The locked-set notice of both answers screens, shown; close is its button. */
    public static AppDialog showLockNotice(Activity activity, boolean greyRows, String keyLanguage, View.OnClickListener close) {
        // Inflated without a parent; the notice reuses the answer-text layout and shows a crown
        // image.
        View layout = activity.getLayoutInflater().inflate(R.layout.d_answer_text, null);
        RelativeLayout dLayout = layout.findViewById(R.id.rLayoutD);
        ImageView display = layout.findViewById(R.id.iDisplayD);
        TextView text = layout.findViewById(R.id.tTextD);
        ImageView closeButton = layout.findViewById(R.id.bDismissD);

        if (greyRows) {
            dLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
            text.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
            text.setTextColor(activity.getResources().getColor(R.color.grey_3));
        }
        display.setImageResource(R.drawable.a_crown);
        // The text is chosen per language as is_lock_ followed by the key language, for example
        // is_lock_en.
        text.setText(activity.getString(activity.getResources().getIdentifier("is_lock_" + keyLanguage, "string", activity.getPackageName())));

        AppDialog dialog = AppUtils.makeDialog(activity, layout);
        dialog.show();
        closeButton.setOnClickListener(close);
        return dialog;
    }

    /**
     * The rate question of both answers screens, shown, with later and rate as its buttons; it
     * stores that the user was asked.
     */
    public static AppDialog showRateQuestion(Activity activity, SharedPreferences prefs, boolean greyRows, String keyLanguage, View.OnClickListener later, View.OnClickListener rate) {
        View layout = activity.getLayoutInflater().inflate(R.layout.d_rateapp, null);
        RelativeLayout rLayout = layout.findViewById(R.id.rLayoutR);
        TextView text = layout.findViewById(R.id.tTextR);
        ImageView laterButton = layout.findViewById(R.id.bMenuR);
        ImageView rateButton = layout.findViewById(R.id.bRateApp);

        if (greyRows) {
            rLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
            text.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
            text.setTextColor(activity.getResources().getColor(R.color.grey_3));
        }
        text.setText(activity.getString(activity.getResources().getIdentifier("d_rateapp_" + keyLanguage, "string", activity.getPackageName())));

        AppDialog dialog = AppUtils.makeDialog(activity, layout);
        dialog.show();
        laterButton.setOnClickListener(later);
        rateButton.setOnClickListener(rate);

        // Stored as soon as the question is shown, before either button is pressed, so a dismissal
        // also counts as asked; commit writes synchronously.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(activity.getString(R.string.sp_apprated), true);
        editor.commit();
        return dialog;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

    @Override
    public void onDestroy() {
        // Dialogs still showing are dismissed so their windows do not outlive the activity.
        AppUtils.dismissAll(quitDialog, rateDialog);
        super.onDestroy();
    }
}
