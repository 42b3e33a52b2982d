/*
 * Builds the main menu grid from entries (icon, background and the two preference values), which
 * is paired by position with screens and with the labels array. A tap writes key_ct and key_qt and
 * then starts the matching screen. Settings and the premium flag are read again, and the whole
 * layout rebuilt, on every resume; setPremium stores the flag and rebuilds in place. The three
 * arrays must keep the same length and order, because one grid position indexes all of them. The
 * premium cell has a null screen and starts an entitlement check instead of an activity.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivel.learnturkish.R;
import com.revenuecat.purchases.Purchases;

import app.quiz.ui.AppUtils;
import app.quiz.ui.CustomerInfoCallback;
import app.quiz.ui.MenuCellAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Main menu, the launcher. It opens every menu and screen that no other screen opens. The shared
 * menus (VCSetsMenuV3, VCPhrasesMenu) show what the key_ct / key_qt preferences name, so those are
 * written before the menu opens.
 */
public class VCMainActivity extends Activity implements AdapterView.OnItemClickListener {

    public RelativeLayout rootLayout;
    public TextView titleView;
    public GridView gridView;
    public SharedPreferences prefs;
    /**
     * appLanguage is the build's language from resources; language is the user's key language,
     * used for labels and messages.
     */
    public String appLanguage, language;
    public boolean largeLayout, darkMode, dalvivelUser;
    /**
     * cellSize is the screen width divided by the column count plus two, and is handed to
     * MenuCellAdapter.
     */
    public int cellSize;
    /**
     * Each visible cell is one map with "ic" (icon), "bg" (background) and "u" (label), the keys
     * MenuCellAdapter reads.
     */
    public ArrayList<HashMap<String, String>> items;

    // One row per cell: icon, background, key_ct, key_qt ("" = the screen reads neither). The
    // labels are R.array.main_menu_labels in the same order, the screens are in screens[]. The
    // premium cell is last, so hiding it for premium users shifts no other position.
    public final String[][] entries = {
            // VCAlphabetMenu reads key_ct (the Japanese script) and key_qt (its tip: is_alp_<lang>).
            {"m_alphabet", "a_square_p", "hiragana", "alp"},
            // VCSetsMenu shows the lessons, or for "EasyCourse" the easy-course grid.
            {"m_lessons", "a_square_p", "CourseV1", "CV1"},
            {"m_easy", "a_square_p", "EasyCourse", "EC"},
            {"m_course", "a_square_bx", "CourseV3", "course"},
            {"m_image", "a_square_bx", "ChooseImage", "ci"},
            {"m_sky", "a_square_bx", "SkyWords", "sw"},
            {"m_target", "a_square_bx", "TargetGame", "tg"},
            {"m_speed", "a_square_bx", "SpeedQuiz", "sq"},
            {"m_puzzle", "a_square_bx", "WordPuzzle", "wp"},
            // VCMemoryGame reads key_qt as its board: "mge" 6 pairs, "mg" 10 pairs.
            {"m_memory", "a_square_bx", "MemoryGame", "mge"},
            {"m_memory10", "a_square_bx", "MemoryGame", "mg"},
            {"m_write", "a_square_bx", "WriteQuiz", "wq"},
            // VCSetsMenu lists the word sets of the memory game, each opening VCQuizIntro first.
            {"m_intro", "a_square_bx", "MemoryGame", "mge"},
            {"m_phrases", "a_square_o", "PhraseBook", "PB"},
            {"m_cards", "a_square_o", "FlashCards", "FC"},
            {"m_listen", "a_square_o", "ListenQuiz", "LQ"},
            {"m_multi", "a_square_o", "MultiQuiz", "MQ"},
            {"m_grammar", "a_square_b", "", ""},
            {"m_grammarx", "a_square_b", "", ""},
            {"m_nouns", "a_square_b", "", ""},
            {"m_other", "a_square_b", "", ""},
            {"m_guess", "a_square_g", "", ""},
            {"m_bat", "a_square_g", "", ""},
            {"m_search", "a_square_g", "", ""},
            {"m_favorites", "a_square_g", "", ""},
            {"m_achieve", "a_square_g", "", ""},
            {"m_settings", "a_square_g", "", ""},
            {"m_premium", "a_square_o", "", ""},
    };

    // null = the premium cell, which asks for the entitlement instead of opening a screen.
    public final Class[] screens = {
            VCAlphabetMenu.class, VCSetsMenu.class, VCSetsMenu.class,
            VCSetsMenuV3.class, VCSetsMenuV3.class, VCSetsMenuV3.class, VCSetsMenuV3.class,
            VCSetsMenuV3.class, VCSetsMenuV3.class, VCSetsMenuV3.class, VCSetsMenuV3.class,
            VCSetsMenuV3.class, VCSetsMenu.class,
            VCPhrasesMenu.class, VCPhrasesMenu.class, VCPhrasesMenu.class, VCPhrasesMenu.class,
            XMenuGrammar.class, XMenuGrammarX.class, XMenuGrammarNouns.class, XMenuGrammarOther.class,
            VCWordGuess.class, VCBatWordsIntro.class, VCSearchWord.class, VCFavorites.class,
            VCAchievements.class, VCSettings.class,
            null,
    };

    /**
     * Stores the entitlement as the "DALVIVEL" flag that every menu reads; false clears it, so an
     * expired entitlement locks the content again. commit() writes before the menu is rebuilt.
     */
    public static void setPremium(VCMainActivity a, boolean premium) {
        // This opens the preferences itself instead of using a.prefs, which is only set once
        // loadSettings has run.
        SharedPreferences.Editor editor = a.getSharedPreferences("prefs_string", MODE_PRIVATE).edit();
        editor.putBoolean("DALVIVEL", premium);
        editor.commit();
        // Reloading before rebuilding makes the premium cell disappear or come back at once.
        a.loadSettings();
        a.setupLayout();
    }

    public final void loadSettings() {
        appLanguage = getString(R.string.app_language);
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        language = prefs.getString(getString(R.string.sp_keylang), "en");
        largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        dalvivelUser = prefs.getBoolean("DALVIVEL", false);

        // Labels are read by the same index as entries, so the array needs at least as many labels
        // as there are cells.
        String[] labels = getResources().getStringArray(R.array.main_menu_labels);
        items = new ArrayList<HashMap<String, String>>();
        // Premium users get no premium cell.
        int count = dalvivelUser ? entries.length - 1 : entries.length;
        for (int i = 0; i < count; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ic", entries[i][0]);
            map.put("bg", entries[i][1]);
            map.put("u", labels[i]);
            items.add(map);
        }
    }

    /**
     * Three cells a row, two in the large layout, whose larger labels need the width; the icon
     * takes most of a cell's width.
     */
    public final void setupLayout() {
        // For example, a 1080 px wide screen with 3 columns gives 1080 / 5 = 216 px cells, and
        // with 2 columns 1080 / 4 = 270 px.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int columns = largeLayout ? 2 : 3;
        cellSize = screenWidth / (columns + 2);

        // Each call sets a new content view, so a rebuild replaces every view and listener rather
        // than updating them.
        setContentView(R.layout.vc_main);
        rootLayout = findViewById(R.id.relLayout);
        titleView = findViewById(R.id.tTitle);
        gridView = findViewById(R.id.gridView);

        AppUtils.paintGreyScreen(this, rootLayout, darkMode);
        titleView.setTextColor(getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_txt));
        gridView.setNumColumns(columns);
        gridView.setAdapter(new MenuCellAdapter(cellSize, this, language, items, largeLayout, darkMode));
        gridView.setOnItemClickListener(this);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes screens and entries directly. This holds because cells are built
        // from entries in order and only the last one is ever dropped.
        if (screens[position] == null) {
            // Premium: an active entitlement sets premium, anything else opens VCUpgrade.
            if (!AppUtils.isNetworkAvailable(this))
                Toast.makeText(getApplicationContext(), getString(getResources().getIdentifier("is_con_int_" + language, "string", getPackageName())), Toast.LENGTH_LONG).show();
            else
                Purchases.getSharedInstance().getCustomerInfo(new CustomerInfoCallback(this, 1));
            return;
        }
        Class screen = screens[position];
        // The Chinese builds have their own alphabet menu.
        if (screen == VCAlphabetMenu.class && (appLanguage.equals("chs") || appLanguage.equals("cht")))
            screen = VCAlphabetMenuZH.class;
        // An empty key_ct means the screen reads neither value, so both stored values are left as
        // they were.
        if (entries[position][2].length() > 0) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(getString(R.string.key_ct), entries[position][2]);
            editor.putString(getString(R.string.key_qt), entries[position][3]);
            // Written before the start, because the menu reads them in its onCreate / onResume.
            editor.commit();
        }
        // The intent carries no extras; the opened screen takes everything it needs from the
        // preferences.
        startActivity(new Intent(this, screen));
        overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView in setupLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Brings the stored premium flag in line with the entitlement (kind 0 changes nothing
        // when there is no entitlement at all).
        Purchases.getSharedInstance().getCustomerInfo(new CustomerInfoCallback(this, 0));
    }

    /**
     * Rebuilt on every resume, so settings changed in another screen show here.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // loadSettings must run first, because setupLayout uses largeLayout, darkMode, language
        // and items.
        loadSettings();
        setupLayout();
    }
}
