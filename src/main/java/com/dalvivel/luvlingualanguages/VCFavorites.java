/*
 * Shows the saved favourite words from FavoritesDatabase in a list where every row starts out
 * showing only its translation. A tap marks that row revealed in hiddenFlags, redraws the list and
 * starts loading the word's raw sound into the SoundPool. The pool exists only between onResume
 * and onPause: onResume builds it with one stream and a load listener, and onPause releases it.
 * favorites and hiddenFlags are matched by position and both go to WordListAdapter, so they must
 * stay the same length. Dark mode, the romanization switch and the phonetics flag are read once,
 * in onCreate.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.dalvivel.learnturkish.R;

import app.helpers.AndroidHelpers;
import app.quiz.ui.AppUtils;
import app.quiz.ui.FavoriteEntry;
import app.quiz.ui.FavoritesDatabase;
import app.quiz.ui.SoundLoadDispatcher;
import app.quiz.ui.VolumeSeekListener;
import app.quiz.ui.WordListAdapter;

import java.util.ArrayList;

import util.DrawableFactory;

/**
 * The saved favourite words. Each row first shows the translation; tapping it reveals the word
 * and loads its sound, and the listen button is enabled once that has loaded
 * (SoundLoadDispatcher 7).
 */
public class VCFavorites extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * soundReady is set back to false whenever a new load starts or the pool is rebuilt.
     */
    public boolean soundReady, darkMode, romanOff, usesPhonetics;
    public View listenButton;
    public AudioManager audioManager;
    public SoundPool soundPool;
    public int soundId;
    public String appLanguage;
    public SharedPreferences prefs;
    public ListView listView;
    public SeekBar volumeSeekBar;
    // hiddenFlags holds "false" for a row that shows only its translation, "true" once revealed.
    public ArrayList favorites, hiddenFlags;
    public WordListAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        appLanguage = getString(R.string.app_language);
        // The phonetics flag comes from a string resource of the build, not from a user
        // preference.
        usesPhonetics = DrawableFactory.parseBoolean(getString(R.string.uses_phonetics));
        // "prefs_string" is the preferences file that every screen reads and writes.
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        romanOff = prefs.getBoolean(getString(R.string.roman_off), false);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);

        // Starts empty, so if the database read throws, the loop and the adapter still get a list
        // and the screen shows no rows.
        favorites = new ArrayList();
        try {
            FavoritesDatabase favoritesDatabase = new FavoritesDatabase(this);
            favoritesDatabase.open();
            favorites = favoritesDatabase.getFavorites();
            favoritesDatabase.close();
        } catch (SQLiteException sqLiteException) {}
        // hiddenFlags gets one "false" per favourite, so index i of both lists describes the same
        // row; for example, 3 favourites give ["false","false","false"].
        hiddenFlags = new ArrayList();
        for (int i = 0; i < favorites.size(); i++)
            hiddenFlags.add("false");

        setContentView(R.layout.vc_favorites);
        AppUtils.paintGreyScreen(this, findViewById(R.id.relLayout), darkMode);
        listView = findViewById(R.id.listView);
        listenButton = findViewById(R.id.bListen);
        volumeSeekBar = findViewById(R.id.seekBar);
        listenButton.setOnClickListener(this);
        findViewById(R.id.iGoBack).setOnClickListener(this);
        // Romanization (extraText) is added only for phonetic languages with it switched on.
        adapter = new WordListAdapter(this, favorites, usesPhonetics ? "yes" : "no", romanOff, appLanguage, hiddenFlags, darkMode);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iGoBack) {
            onBackPressed();
        } else if (id == R.id.bListen) {
            // soundId is the id returned by the last load in onItemClick, played once at full
            // channel volume with no loop and normal rate. The button is disabled from the start
            // of each load.
            soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Revealing only goes one way: tapping a revealed row again leaves it "true" and only
        // reloads its sound.
        hiddenFlags.set(position, "true");
        adapter.notifyDataSetChanged();
        // The button waits for this word's sound; a word without a sound keeps it off.
        soundReady = false;
        listenButton.setEnabled(false);
        listenButton.setBackgroundResource(R.drawable.a_circle_g);
        // audioName is looked up by name as a raw resource of this package; 0 means there is no
        // such resource.
        int resId = getResources().getIdentifier(((FavoriteEntry) favorites.get(position)).audioName, "raw", getPackageName());
        if (resId != 0)
            soundId = soundPool.load(this, resId, 1);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The pool is rebuilt on every resume because onPause releases it.
        soundPool = AndroidHelpers.createSoundPool(AndroidHelpers.createAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH), 1);
        // The listener is set before any load can start, so no completion is missed.
        soundPool.setOnLoadCompleteListener(new SoundLoadDispatcher(this, 7));
        soundReady = false;
        listenButton.setEnabled(false);
        listenButton.setBackgroundResource(R.drawable.a_circle_g);
        audioManager = AppUtils.setupVolumeBar(this, volumeSeekBar, new VolumeSeekListener(this, 5));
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
        // This is the reverse of the right-to-left slide the menus use to open screens.
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
}
