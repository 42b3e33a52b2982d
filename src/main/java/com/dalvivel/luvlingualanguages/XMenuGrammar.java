/*
 * Lists the course phrase topics (group "g") as score rows and opens the quiz that a tapped topic
 * names. loadData reads settings, topics and scores into fields, setupLayout builds the views, and
 * updateAdapter joins the two whenever both are ready. A tap either sends a locked row to askStore
 * or passes the topic's type and id to openQuiz. scoreRows, askStore and openQuiz are static so
 * that the other grammar menus share them.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivel.learnturkish.R;
import com.revenuecat.purchases.Purchases;

import java.util.ArrayList;
import java.util.HashMap;

import app.quiz.ui.AppUtils;
import app.quiz.ui.EntitlementCallback;
import app.quiz.ui.LessonRowAdapter;
import app.quiz.ui.ScoreRow;

/**
 * Grammar menu: the course phrase topics with their best score and prize, crowned past the free
 * rows until purchased. A crowned row asks the store first (EntitlementCallback 9).
 */
public class XMenuGrammar extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    public SharedPreferences prefs;
    public boolean largeLayout, darkMode, dalvivelUser;
    public String appLanguage, langCode;
    /**
     * topics holds one HashMap per topic, with keys such as "grammar", "s" and "t". rows is built
     * from it in the same order, so one list position indexes both.
     */
    public ArrayList topics, rows;
    public RelativeLayout menuLayout;
    public ListView listView;
    public ImageView goBackButton;
    public TextView titleView;

    /** Topics, their scores from SCORES_GR and the purchase flag; refreshes the list if it is up. */
    public final void loadData() {
        appLanguage = getString(R.string.app_language);
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        langCode = prefs.getString(getString(R.string.sp_keylang), "en");
        largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        // Read again on every load, so a purchase made while away unlocks rows when the menu comes
        // back.
        dalvivelUser = prefs.getBoolean("DALVIVEL", false);
        topics = AppUtils.readGrammar(this, "topic", "m", "g");
        rows = scoreRows(prefs, topics);
        // In onCreate this runs before setupLayout, while listView is still null, so nothing is
        // set here then and setupLayout sets the adapter instead.
        updateAdapter();
    }

    public final void setupLayout() {
        setContentView(R.layout.grammar_menu);
        menuLayout = findViewById(R.id.relLayout);
        goBackButton = findViewById(R.id.iGoBack);
        titleView = findViewById(R.id.tTitle);
        listView = findViewById(R.id.listView);
        AppUtils.paintGreyList(this, menuLayout, listView, darkMode);
        titleView.setText(R.string.gr_title_grammar);
        goBackButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        updateAdapter();
    }

    public final void updateAdapter() {
        // A new adapter on each call picks up the current scores and purchase flag; the guards
        // cover a call made before the views or the rows exist.
        if (listView != null && rows != null)
            listView.setAdapter(new LessonRowAdapter(0, this, appLanguage, rows, dalvivelUser, largeLayout));
    }

    /** The score menus' rows: each topic's title with its best score from SCORES_GR. */
    public static ArrayList scoreRows(SharedPreferences prefs, ArrayList topics) {
        // An absent key gives the single entry "0". The whole array goes to getSetScore together
        // with each topic's "s" id.
        String[] entries = prefs.getString("SCORES_GR", "0").split(",");
        String[] titles = new String[topics.size()];
        ArrayList<String> scores = new ArrayList<>();
        for (int i = 0; i < topics.size(); i++) {
            HashMap topic = (HashMap) topics.get(i);
            titles[i] = (String) topic.get("grammar");
            // Scores are kept as strings, one per title and in the same order, so buildRows can
            // pair them by index.
            scores.add(String.valueOf(AppUtils.getSetScore((String) topic.get("s"), entries)));
        }
        return ScoreRow.buildRows(titles, scores);
    }

    /**
     * A crowned row of a score menu: without a connection a note, else the store is asked whether
     * the purchase is active (EntitlementCallback branch).
     */
    public static void askStore(Activity activity, String langCode, int branch) {
        // Without a network only the note is shown. Its string is found by name, so langCode "en"
        // gives is_con_int_en, and each language needs that string. With a network, branch goes to
        // EntitlementCallback as it stands; callers pass 9 or 10.
        if (!AppUtils.isNetworkAvailable(activity))
            Toast.makeText(activity.getApplicationContext(), activity.getString(activity.getResources().getIdentifier("is_con_int_" + langCode, "string", activity.getPackageName())), Toast.LENGTH_LONG).show();
        else
            Purchases.getSharedInstance().getCustomerInfo(new EntitlementCallback(activity, branch));
    }

    /**
     * Opens the quiz that grammarType names, for one topic, the same way the answers screen's try
     * again does (GrammarAnswersClickListener): an unlisted type opens XQuizGrammarJA.
     */
    public static void openQuiz(Activity activity, String grammarType, String topic) {
        Intent intent;
        // Types match exactly. For example "simp_past" opens XQuizGrammarVerbs, and any value not
        // listed falls to XQuizGrammarJA.
        if (grammarType.equals("course_phrases")) intent = new Intent(activity, XQuizGrammar.class);
        else if (grammarType.equals("phrase_quiz")) intent = new Intent(activity, XQuizPhrase.class);
        else if (grammarType.equals("simp_pres") || grammarType.equals("simp_past") || grammarType.equals("pres_cont"))
            intent = new Intent(activity, XQuizGrammarVerbs.class);
        else if (grammarType.equals("phrasal_verbs")) intent = new Intent(activity, XQuizGrammarPVerbs.class);
        else if (grammarType.equals("adjectives")) intent = new Intent(activity, XQuizGrammarAdj.class);
        else intent = new Intent(activity, XQuizGrammarJA.class);
        // Every quiz reads its topic under the grammar_topic key; GRAMMAR_TYPE travels with it for
        // the quizzes that read it.
        intent.putExtra(activity.getString(R.string.grammar_topic), topic);
        intent.putExtra("GRAMMAR_TYPE", grammarType);
        activity.startActivity(intent);
        // Each onBackPressed uses the mirrored pair, sliding in from the left and out to the
        // right.
        activity.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // position is the raw row index. It matches topics because the rows were built in topic
        // order.
        if (AppUtils.isGrammarRowLocked(appLanguage, position, dalvivelUser)) {
            askStore(this, langCode, 9);
        } else {
            HashMap topic = (HashMap) topics.get(position);
            // "t" is the quiz type that openQuiz switches on; "s" is the topic id the quiz loads
            // its items by.
            openQuiz(this, (String) topic.get("t"), (String) topic.get("s"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iGoBack)
            onBackPressed();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Set after super so that this slide replaces the default closing animation.
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView in setupLayout, because a window feature cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadData();
        setupLayout();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Scores change when a quiz comes back through the answers screen.
        loadData();
    }
}
