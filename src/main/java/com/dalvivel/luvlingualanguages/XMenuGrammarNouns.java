/*
 * Shows the noun topics (group "n") and, after a tap, the forms of one noun in the same ListView,
 * with openTopic telling which of the two is up. showNouns and showForms each swap the title and
 * the adapter and set openTopic, and onItemClick and onBackPressed branch on it. Every form row
 * opens the same quiz through XMenuGrammar.openQuiz, using the noun's type and id.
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
 * Nouns: one noun per row. Rows from 50 on show "?????" until purchased (QuizRowAdapter), and a
 * tap there opens the upgrade screen. A free noun lists its forms (labels); a tap on a form opens
 * the noun's quiz, and back returns to the nouns.
 */
public class XMenuGrammarNouns extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    public SharedPreferences prefs;
    public boolean largeText, darkMode;
    public ArrayList grammarList, labels;
    // The noun whose forms are listed; null while the nouns are listed.
    public HashMap openTopic;
    public RelativeLayout menuLayout;
    public ListView listView;
    public ImageView goBackButton;
    public TextView titleView;

    public final void showNouns() {
        // Cleared first, so taps and back treat the list as the nouns again.
        openTopic = null;
        titleView.setText(R.string.gr_title_nouns);
        listView.setAdapter(new QuizRowAdapter(this, this, R.layout.z_gram_row3_en, grammarList, 9));
    }

    public final void showForms(HashMap topic) {
        openTopic = topic;
        // A fresh list each time, so no form of an earlier noun stays behind.
        labels = new ArrayList();
        // Items are read by the noun's "s" id. Each label joins the item's "a" and "q" fields with
        // a dash, in the order they were read.
        ArrayList items = AppUtils.readGrammar(this, "item", "s", (String) topic.get("s"));
        for (int i = 0; i < items.size(); i++) {
            HashMap item = (HashMap) items.get(i);
            labels.add(item.get("a") + " – " + item.get("q"));
        }
        titleView.setText((String) topic.get("grammar"));
        listView.setAdapter(new QuizRowAdapter(this, this, R.layout.z_gram_row3_en, labels, 10));
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (openTopic != null) {
            // The tapped position is not used here: every form leads to the noun's one quiz.
            XMenuGrammar.openQuiz(this, (String) openTopic.get("t"), (String) openTopic.get("s"));
        } else if (position >= 50 && !prefs.getBoolean("DALVIVEL", false)) {
            startActivity(new Intent(this, VCUpgrade.class));
            overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        } else {
            showForms((HashMap) grammarList.get(position));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iGoBack)
            onBackPressed();
    }

    @Override
    public final void onBackPressed() {
        // With the forms up, back returns to the nouns and the activity stays open.
        if (openTopic != null) {
            showNouns();
            return;
        }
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
        // Read once per creation; onResume only puts a new adapter on this same list.
        grammarList = AppUtils.readGrammar(this, "topic", "m", "n");

        // Views are found after the data is read, but the title and adapter are left to showNouns,
        // which onResume calls.
        setContentView(R.layout.grammar_menu);
        menuLayout = findViewById(R.id.relLayout);
        goBackButton = findViewById(R.id.iGoBack);
        titleView = findViewById(R.id.tTitle);
        listView = findViewById(R.id.listView);
        AppUtils.paintGreyList(this, menuLayout, listView, darkMode);
        goBackButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set again on each return, so rows unlocked by a purchase show their text.
        if (openTopic == null)
            showNouns();
    }
}
