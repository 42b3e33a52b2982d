/*
 * Lists the verb tense, phrasal verb and adjective topics (group "x") as score rows, using
 * XMenuGrammar's scoreRows, askStore and openQuiz. loadSettings reads the settings that only need
 * reading once: language, layout size and dark mode. loadData reads the purchase flag, topics and
 * scores again on each resume. onCreate must run loadSettings before loadData, because loadData
 * reads prefs, which loadSettings sets.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.quiz.ui.AppUtils;
import app.quiz.ui.LessonRowAdapter;

/**
 * Verbs and adjectives menu: the verb tense, phrasal verb and adjective topics with their best
 * score and prize, crowned past the free rows until purchased. A crowned row asks the store first
 * (EntitlementCallback, default branch).
 */
public class XMenuGrammarX extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    public SharedPreferences prefs;
    public boolean largeLayout, darkMode, dalvivelUser;
    public String appLanguage, langCode;
    public ArrayList topics, rows;
    public RelativeLayout menuLayout;
    public ListView listView;
    public ImageView goBackButton;
    public TextView titleView;

    public final void loadSettings() {
        appLanguage = getString(R.string.app_language);
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        langCode = prefs.getString(getString(R.string.sp_keylang), "en");
        largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
    }

    /** Topics, their scores from SCORES_GR and the purchase flag; refreshes the list if it is up. */
    public final void loadData() {
        // Read here rather than in loadSettings, so a purchase made while away unlocks rows on
        // return.
        dalvivelUser = prefs.getBoolean("DALVIVEL", false);
        topics = AppUtils.readGrammar(this, "topic", "m", "x");
        // Rows come back in topic order, so one list position indexes both lists.
        rows = XMenuGrammar.scoreRows(prefs, topics);
        // On the first call listView is still null, so nothing is set; setupLayout then sets the
        // adapter.
        updateAdapter();
    }

    public final void setupLayout() {
        setContentView(R.layout.grammar_menu);
        menuLayout = findViewById(R.id.relLayout);
        goBackButton = findViewById(R.id.iGoBack);
        titleView = findViewById(R.id.tTitle);
        listView = findViewById(R.id.listView);
        AppUtils.paintGreyList(this, menuLayout, listView, darkMode);
        titleView.setText(R.string.gr_title_x);
        goBackButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        updateAdapter();
    }

    public final void updateAdapter() {
        if (listView != null && rows != null)
            listView.setAdapter(new LessonRowAdapter(0, this, appLanguage, rows, dalvivelUser, largeLayout));
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (AppUtils.isGrammarRowLocked(appLanguage, position, dalvivelUser)) {
            // Branch 10 goes to EntitlementCallback, where XMenuGrammar passes 9.
            XMenuGrammar.askStore(this, langCode, 10);
        } else {
            HashMap topic = (HashMap) topics.get(position);
            // Type and id are passed on exactly as XMenuGrammar passes them.
            XMenuGrammar.openQuiz(this, (String) topic.get("t"), (String) topic.get("s"));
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
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadSettings();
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
