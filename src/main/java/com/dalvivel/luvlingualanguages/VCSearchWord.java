/*
 * Loads every word of every game set once, in onCreate, and searches them in memory when the
 * search button is pressed. The matches fill results with display maps that SearchResultAdapter
 * shows. Tapping a result loads its raw sound into a one-stream SoundPool that exists only between
 * onResume and onPause, and the listen button stays disabled from the start of each load. The key
 * language, large layout and dark mode are read once, when the screen is created.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.dalvivel.learnturkish.R;

import app.helpers.AndroidHelpers;
import app.quiz.ui.AppUtils;
import app.quiz.ui.SearchResultAdapter;
import app.quiz.ui.SoundLoadDispatcher;
import app.quiz.ui.VolumeSeekListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Finds words of the game sets by their Turkish text or translation. Tapping a result loads its
 * sound; the listen button is enabled once it has loaded (SoundLoadDispatcher 12).
 */
public class VCSearchWord extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public boolean soundReady, largeLayout, darkMode;
    public View listenButton;
    public AudioManager audioManager;
    public SoundPool soundPool;
    public int soundId;
    public String languageKey;
    public SharedPreferences prefs;
    public EditText searchText;
    public ListView listView;
    public SeekBar volumeSeekBar;
    // words holds every word of the game sets; results the maps shown, text under "u", sound "a".
    public ArrayList words, results;
    public SearchResultAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        languageKey = prefs.getString(getString(R.string.sp_keylang), "en");
        largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);

        words = new ArrayList();
        // "a_game_setsv3" gives one map per set. Each set's "s" value then selects its entries
        // from "z_games_v3", and loadGameItems turns those entries into word maps in the key
        // language.
        ArrayList sets = AppUtils.loadSets(this, "a_game_setsv3", languageKey);
        for (int i = 0; i < sets.size(); i++) {
            // Words from all sets are added into one list, so a word that is in two sets appears
            // twice in the results.
            words.addAll(AppUtils.loadGameItems(this, AppUtils.loadSets(this, "z_games_v3", (String) ((HashMap) sets.get(i)).get("s")), languageKey));
        }

        setContentView(R.layout.vc_search);
        AppUtils.paintGreyScreen(this, findViewById(R.id.relLayout), darkMode);
        searchText = findViewById(R.id.eSearch);
        listView = findViewById(R.id.listView);
        listenButton = findViewById(R.id.bListen);
        volumeSeekBar = findViewById(R.id.seekBar);
        listenButton.setOnClickListener(this);
        findViewById(R.id.iGoBack).setOnClickListener(this);
        findViewById(R.id.bSearch).setOnClickListener(this);

        results = new ArrayList();
        adapter = new SearchResultAdapter(this, results, largeLayout, darkMode);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Lists the words whose Turkish text or translation contains the typed text, ignoring case.
     * Nothing typed finds nothing.
     */
    public final void search() {
        // Surrounding spaces and case are dropped; for example, "  Ev " becomes "ev" and matches
        // both "Ev" and "Evet".
        String query = searchText.getText().toString().trim().toLowerCase();
        results.clear();
        // An empty query leaves results cleared, so the list empties rather than showing
        // everything.
        if (query.length() > 0) {
            for (int i = 0; i < words.size(); i++) {
                HashMap word = (HashMap) words.get(i);
                // Every word map needs string values under "b" and "u"; a match in either one is
                // enough.
                if (((String) word.get("b")).toLowerCase().contains(query) || ((String) word.get("u")).toLowerCase().contains(query)) {
                    HashMap row = new HashMap();
                    // The row text joins the two forms, and "a" is copied unchanged so a tap can
                    // find the sound.
                    row.put("u", word.get("b") + "  –  " + word.get("u"));
                    row.put("a", word.get("a"));
                    results.add(row);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iGoBack) {
            onBackPressed();
        } else if (id == R.id.bSearch) {
            search();
        } else if (id == R.id.bListen) {
            soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The button waits for this word's sound; a result without a sound keeps it off.
        soundReady = false;
        listenButton.setEnabled(false);
        listenButton.setBackgroundResource(R.drawable.a_circle_g);
        // position indexes the current results, which only change when a search runs.
        int resId = getResources().getIdentifier((String) ((HashMap) results.get(position)).get("a"), "raw", getPackageName());
        if (resId != 0)
            soundId = soundPool.load(this, resId, 1);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The pool is rebuilt on every resume because onPause releases it.
        soundPool = AndroidHelpers.createSoundPool(AndroidHelpers.createAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH), 1);
        soundPool.setOnLoadCompleteListener(new SoundLoadDispatcher(this, 12));
        soundReady = false;
        listenButton.setEnabled(false);
        listenButton.setBackgroundResource(R.drawable.a_circle_g);
        audioManager = AppUtils.setupVolumeBar(this, volumeSeekBar, new VolumeSeekListener(this, 7));
    }

    @Override
    public final void onPause() {
        // Because the field is set to null after release, a second pause with no resume in between
        // releases nothing twice.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
}
