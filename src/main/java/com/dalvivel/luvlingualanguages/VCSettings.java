/*
 * Shows and toggles three stored settings, the key language, dark mode and the large layout,
 * together with a volume bar. Each tap writes one preference with commit, reloads every setting
 * and rebuilds the whole layout, so the labels, colours and on/off texts change at once. The key
 * language steps round the key_languages array, and its display name comes from key_language_names
 * at the same index. Other screens see the new values when they next read "prefs_string".
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import app.quiz.ui.AppUtils;
import app.quiz.ui.VolumeSeekListener;

import util.DrawableFactory;

/**
 * The settings that screens read from "prefs_string" and that no game toggles itself: the key
 * language of translations and texts, dark mode and the large layout; and the volume bar.
 */
public class VCSettings extends Activity implements View.OnClickListener {

    public AudioManager audioManager;
    public SharedPreferences prefs;
    public String language;
    public boolean darkMode, largeLayout;
    public String[] keyLanguages, keyLanguageNames;
    public RelativeLayout rootLayout;
    public ImageView goBackButton;
    public SeekBar volumeSeekBar;
    public TextView keyLanguageView, darkModeView, largeLayoutView;

    public final void loadSettings() {
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        language = prefs.getString(getString(R.string.sp_keylang), "en");
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        // Only the key languages this build has texts and translations for can be chosen.
        keyLanguages = getResources().getStringArray(R.array.key_languages);
        // The names are read by the same index as key_languages, so this array needs at least as
        // many entries.
        keyLanguageNames = getResources().getStringArray(R.array.key_language_names);
    }

    /**
     * Rebuilt after each change, so the screen itself shows the new mode at once.
     */
    public final void setupLayout() {
        setContentView(R.layout.vc_settings);
        rootLayout = findViewById(R.id.relLayout);
        goBackButton = findViewById(R.id.iGoBack);
        volumeSeekBar = findViewById(R.id.seekBar);
        keyLanguageView = findViewById(R.id.tKeyLang);
        darkModeView = findViewById(R.id.tDark);
        largeLayoutView = findViewById(R.id.tLarge);

        AppUtils.paintGreyScreen(this, rootLayout, darkMode);
        // These labels take their colour from dark mode; the rest of the screen is painted by
        // paintGreyScreen.
        int[] texts = {R.id.tTitle, R.id.tVolumeLabel, R.id.tKeyLangLabel, R.id.tDarkLabel, R.id.tLargeLabel};
        for (int id : texts)
            ((TextView) findViewById(id)).setTextColor(getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_txt));

        // languageIndex falls back to 0, so even an unknown stored code shows a name.
        keyLanguageView.setText(keyLanguageNames[languageIndex()]);
        darkModeView.setText(onOffText(darkMode));
        largeLayoutView.setText(onOffText(largeLayout));

        // The volume bar is set up again each time the layout is rebuilt, because the seek bar is
        // a new view.
        audioManager = AppUtils.setupVolumeBar(this, volumeSeekBar, new VolumeSeekListener(this, 8));

        goBackButton.setOnClickListener(this);
        keyLanguageView.setOnClickListener(this);
        darkModeView.setOnClickListener(this);
        largeLayoutView.setOnClickListener(this);
    }

    // A stored code this build does not ship counts as the first one.
    public final int languageIndex() {
        // A linear scan; for example, with key_languages {"en","es"} and "es" stored, the index is
        // 1.
        for (int i = 0; i < keyLanguages.length; i++)
            if (keyLanguages[i].equals(language)) return i;
        return 0;
    }

    public final String onOffText(boolean on) {
        // The on/off word is shown in the current key language, using the string named by
        // DrawableFactory.onOffKey and found by name at run time.
        return getString(getResources().getIdentifier(DrawableFactory.onOffKey(keyLanguages[languageIndex()], !on), "string", getPackageName()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iGoBack) {
            onBackPressed();
            return;
        }
        // Going back returns before this point, so it writes nothing.
        SharedPreferences.Editor editor = prefs.edit();
        if (id == R.id.tKeyLang) {
            // Steps to the next shipped key language.
            editor.putString(getString(R.string.sp_keylang), keyLanguages[(languageIndex() + 1) % keyLanguages.length]);
        } else if (id == R.id.tDark) {
            // This flips the field rather than re-reading the preference; the two match because
            // loadSettings runs after every write.
            editor.putBoolean(getString(R.string.dark_mode), !darkMode);
        } else if (id == R.id.tLarge) {
            editor.putBoolean(getString(R.string.sp_lgelayout), !largeLayout);
        }
        // commit(), so a screen resumed right after reads the new value.
        editor.commit();
        // Reloading before rebuilding is required, because setupLayout reads the fields that
        // loadSettings fills.
        loadSettings();
        setupLayout();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView in setupLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadSettings();
        setupLayout();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Opened with a right-to-left slide, so it leaves the other way.
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
}
