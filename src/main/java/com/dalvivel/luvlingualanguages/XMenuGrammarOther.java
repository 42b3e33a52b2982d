/*
 * Lists the "other" topics (group "o") and opens each one through XMenuGrammar.openQuiz with its
 * "t" type and "s" id. Data and views are set up once in onCreate. onResume only puts a new
 * adapter on the list, so listView must already exist by the first resume. Rows from 40 on need
 * the DALVIVEL flag.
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

import com.dalvivel.learnturkish.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.quiz.ui.AppUtils;
import ui.adapter.QuizRowAdapter;

/**
 * Other grammar: one verb per row, each opening its present continuous quiz. Rows from 40 on show
 * "?????" until purchased (QuizRowAdapter), and a tap there opens the upgrade screen.
 */
public class XMenuGrammarOther extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    public SharedPreferences prefs;
    public boolean largeText, darkMode;
    public ArrayList grammarList;
    public RelativeLayout menuLayout;
    public ListView listView;
    public ImageView goBackButton;
    public TextView titleView;

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The flag is read at tap time, so a purchase counts at once. For example, position 39
        // opens its quiz, while 40 opens VCUpgrade until the flag is set.
        if (position >= 40 && !prefs.getBoolean("DALVIVEL", false)) {
            startActivity(new Intent(this, VCUpgrade.class));
            overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        } else {
            HashMap topic = (HashMap) grammarList.get(position);
            // grammarList keeps the order it was read in, so the tapped position indexes it
            // directly.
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
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        largeText = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        // Read once; the same list backs every adapter that onResume sets.
        grammarList = AppUtils.readGrammar(this, "topic", "m", "o");

        setContentView(R.layout.grammar_menu);
        menuLayout = findViewById(R.id.relLayout);
        goBackButton = findViewById(R.id.iGoBack);
        titleView = findViewById(R.id.tTitle);
        listView = findViewById(R.id.listView);
        AppUtils.paintGreyList(this, menuLayout, listView, darkMode);
        titleView.setText(R.string.gr_title_other);
        goBackButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set again on each return, so rows unlocked by a purchase show their text.
        listView.setAdapter(new QuizRowAdapter(this, this, R.layout.z_gram_row3_en, grammarList, 0));
    }
}
