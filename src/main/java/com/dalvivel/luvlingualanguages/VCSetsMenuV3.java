/*
 * Shows a grid menu of lesson or game sets for the content type saved in preferences, with the
 * stored score of each set. Each onResume reloads preferences, picks a set data file and a scores
 * key, syncs the stored scores against the loaded sets and writes them back. It then builds one
 * PrizeIconSelector per set and calls setupLayout, which inflates the views and hands the items to
 * a WordListAdapter2. The public fields carry this state between the steps, so loadPreferences and
 * the item list must be ready before setupLayout runs.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvivel.learnturkish.R;

import app.quiz.ui.AppUtils;
import app.quiz.ui.MenuSpanSizeLookup;
import app.quiz.ui.PrizeIconSelector;
import app.quiz.ui.SetsMenuBase;
import app.quiz.ui.WordListAdapter2;

import java.util.ArrayList;
import java.util.HashMap;

import util.DrawableFactory;

/**
 * Acts as the click listener for its own header buttons and, through adapter.itemClickListener,
 * for the grid items too.
 */
public class VCSetsMenuV3 extends Activity implements SetsMenuBase, View.OnClickListener {

    public String appLanguage;
    public String language;
    public boolean largeLayout;
    public String contentType;
    public String quizType;
    public String title;
    public int menuPosition;
    /**
     * List of HashMaps, one per set, read by key: "l" level, "t" type, "s" extra, "u" detail, "p"
     * title or image name.
     */
    public ArrayList setMaps;
    public int buttonSize;
    public int itemSize;
    /**
     * Rebuilt on every resume, in the same order as setMaps, so the index of an item is the index
     * of its set.
     */
    public ArrayList items;
    public int extraCount;
    public static final int ZERO_VALUE = 0;

    public RelativeLayout rootLayout;
    public ImageView goBackButton, settingsButton;
    public TextView titleView;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public SharedPreferences prefs;
    public boolean dalvivelMode;
    public boolean darkMode;

    /**
     * On a 1080 pixel wide screen buttonSize is 108 and itemSize is 270 across 4 columns. With
     * largeLayout it becomes 216 across 5 columns.
     */
    public final void setupLayout() {
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int screenWidth = displaymetrics.widthPixels;
        int gridFactor=4;
        buttonSize=screenWidth/10;

        itemSize=screenWidth/gridFactor;
        if(largeLayout)
        {
            gridFactor=5;
            itemSize=screenWidth/gridFactor;
        }

        setContentView(R.layout.vc_setsmenu_v3);

        rootLayout = findViewById(R.id.relLayout);
        goBackButton= findViewById(R.id.iGoBack);
        settingsButton= findViewById(R.id.iSettings);
        titleView = findViewById(R.id.tTitle);
        recyclerView=findViewById(R.id.recyclerView);

        if(darkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
            recyclerView.setBackgroundColor(getResources().getColor(R.color.grey_75));
        }
        else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_6));
            recyclerView.setBackgroundColor(getResources().getColor(R.color.grey_6));
        }

        if(largeLayout){
            // The new width and height are set just after the layout request, so the pending
            // layout pass picks them up.
            goBackButton.requestLayout();
            goBackButton.getLayoutParams().height = buttonSize;
            goBackButton.getLayoutParams().width = buttonSize;
            settingsButton.requestLayout();
            settingsButton.getLayoutParams().height = buttonSize;
            settingsButton.getLayoutParams().width = buttonSize;
        }

        goBackButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        titleView.requestLayout();
        titleView.getLayoutParams().height = buttonSize;
        if(largeLayout){
            titleView.setTextSize(24);
        }
        titleView.setText(title);

        int languageIndex = AppUtils.getLanguageIndex(language);
        AppUtils.prepareMenu(contentType,appLanguage);
        // The column count is gridFactor, so it matches the divisor used for itemSize.
        layoutManager=new GridLayoutManager(this, gridFactor);
        layoutManager.setSpanSizeLookup(new MenuSpanSizeLookup(this));

        // Language "ma" always runs in dalvivel mode and hides settings. Other languages take the
        // mode from the stored "DALVIVEL" flag.
        if(appLanguage.equals("ma"))
            dalvivelMode=true;
        recyclerView.setLayoutManager(layoutManager);
        WordListAdapter2 adapter;
        if(appLanguage.equals("ma")) {
            settingsButton.setVisibility(View.INVISIBLE);
            adapter = new WordListAdapter2(itemSize,languageIndex, DrawableFactory.freeSetCount(appLanguage, contentType),this, items,dalvivelMode,largeLayout,darkMode);
        }
        else {
            boolean dalvivel = prefs.getBoolean("DALVIVEL",false);
            adapter = new WordListAdapter2(itemSize,languageIndex, DrawableFactory.freeSetCount(appLanguage, contentType),this, items,dalvivel,largeLayout,darkMode);
        }

        adapter.itemClickListener = this;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The same listener serves both header buttons, so the view id decides the action.
        int id = v.getId();
        if (id == R.id.iGoBack) {
            onBackPressed();
        } else if (id == R.id.iSettings) {
            startActivity(new Intent(this, VCSettings.class));
            overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before any content view is set. setContentView only
        // runs later, in setupLayout from onResume.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public final void onResume() {
        String[] splitScores;

        super.onResume();
        loadPreferences();

        // CourseV3 and WordPuzzle have their own set files. Every other content type uses a game
        // sets file, with a separate variant for the "ma" app language.
        String finalDataFile;
        if(contentType.equals("CourseV3")) {
            finalDataFile = "a_course_setsv3";
        }
        else if(contentType.equals("WordPuzzle")) {
            finalDataFile = "a_game_setsv3x";
        }
        else {
            if(appLanguage.equals("ma")) {
                finalDataFile = "a_game_setsv3b";
            }
            else {
                finalDataFile = "a_game_setsv3";
            }
        }
        setMaps = AppUtils.loadSets(this, finalDataFile, language);

        items = new ArrayList();

        // Each content type keeps its scores under its own key. Any type not listed, including
        // Course and CourseV3, shares the course key.
        String scoresKey;
        if(contentType.equals("ChooseImage")) {
            scoresKey = "SCORES_CI_V3";
        }
        else if(contentType.equals("SkyWords")) {
            scoresKey = "SCORES_SW_V3";
        }
        else if(contentType.equals("TargetGame")) {
            scoresKey = "SCORES_TG_V3";
        }
        else if(contentType.equals("SpeedQuiz"))
        {
            scoresKey = "SCORES_SQ_V3";
        }
        else if(contentType.equals("WordPuzzle"))
        {
            scoresKey = "SCORES_WP";
        }
        else {
            scoresKey = "SCORES_COURSE_V3";
        }
        // When nothing is stored yet the default "0" is passed to syncScores in its place.
        String data = prefs.getString(scoresKey, "0");
        // The synced string is committed right away, before the items are built, so the stored
        // scores line up with the current set list.
        data = AppUtils.syncScores(data,setMaps);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(scoresKey, data);
        editor.commit();
        items.clear();
        // Each comma-separated entry is split on ":" further down, and only the part at index 1 is
        // used as the score.
        splitScores = data.split(",");
        ArrayList newItems = new ArrayList();
        int length = splitScores.length;

        String noType = "";
        // scores are shown as percentages except for the speed quiz and the word puzzle
        String scoreSuffix;
        if (!contentType.equals("SpeedQuiz") && !contentType.equals("WordPuzzle")) {
            scoreSuffix = "%";
        } else {
            scoreSuffix = "";
        }

        for (int i = 0; i < setMaps.size(); i++) {
            PrizeIconSelector item = new PrizeIconSelector();
            // These values must be numeric strings. A missing or non-numeric "l" or "t" throws
            // NumberFormatException and stops the rebuild.
            item.level = Integer.parseInt((String) ((HashMap) setMaps.get(i)).get("l"));
            item.score = Integer.parseInt((String) ((HashMap) setMaps.get(i)).get("t"));
            item.extra= (String) ((HashMap) setMaps.get(i)).get("s");
            // Sets of type 9 are laid out differently: the "u" value is wrapped in tildes, "p"
            // becomes the subtitle, and the title is the fixed name "a_temp".
            if (Integer.parseInt((String) ((HashMap) setMaps.get(i)).get("t")) == 9) {
                item.detail = (String) ((HashMap) setMaps.get(i)).get("u");
                item.detail = "~" + item.detail;
                item.detail = item.detail + "~";
                item.subtitle =(String) ((HashMap) setMaps.get(i)).get("p");
                item.title = "a_temp";

            } else {
                item.title= (String) ((HashMap) setMaps.get(i)).get("p");
                item.detail = (String) ((HashMap) setMaps.get(i)).get("u");

                // background colour repeats every eight sets, two sets per colour
                int colourSlot = i % 8;

                if (colourSlot == 0 || colourSlot == 1) {
                    item.subtitle = "a_circle_p_l_sel";
                } else if (colourSlot == 2 || colourSlot == 3) {
                    item.subtitle = "a_circle_pp_l_sel";
                } else if (colourSlot == 4 || colourSlot == 5) {
                    item.subtitle = "a_circle_bx_l_sel";
                } else if (colourSlot == 6 || colourSlot == 7) {
                    item.subtitle = "a_circle_o_l_sel";
                }
            }

            // When fewer scores are stored than there are sets, the extra sets show a zero score
            // and pick their icon with an empty type.
            if (length <= i) {
                item.hint = "0" + scoreSuffix;
                item.choosePrizeIcon("0",noType);
                newItems.add(item);
            } else {
                String[] split = splitScores[i].split(":");
                if (contentType.equals("WordPuzzle")) {
                    String duration;
                    // The word puzzle score is a duration in seconds. For example, 125 becomes
                    // "2:05", and 0 becomes "0:00", which is then shown as "~".
                    int intDuration=Integer.parseInt(split[1]);
                    int m = intDuration / 60;
                    int s = intDuration % 60;
                    duration=""+m+":"+(String.format("%02d",s));
                    if(duration.equals("0:00"))
                        duration="~";
                    item.hint = duration;
                } else {
                    item.hint = split[1] + scoreSuffix;
                }
                // The raw score text is passed on, not the formatted hint, together with the
                // content type.
                item.choosePrizeIcon(split[1],contentType);
                newItems.add(item);
            }
        }
        items.addAll(newItems);

        // Called only after items is filled, because the adapter is built from that list inside
        // setupLayout.
        setupLayout();

        // scroll back to the last opened set
        if(menuPosition>0){
            // This also clears the anchor of any pending saved state, so it cannot override the
            // position. The scroll is applied on the next layout pass.
            layoutManager.scrollToPositionWithOffset(menuPosition, 0);
        }
    }

    public final void loadPreferences() {
        // Each preference falls back to a default when unset: "en" for language, "Course" for
        // content type, "course" for quiz type, and false for all the flags.
        appLanguage = this.getString(R.string.app_language);
        DrawableFactory.parseBoolean(this.getString(R.string.uses_phonetics));
        prefs=getSharedPreferences("prefs_string",MODE_PRIVATE);
        language= prefs.getString(this.getString(R.string.sp_keylang),"en");
        largeLayout=this.prefs.getBoolean(getString(R.string.sp_lgelayout),false);
        this.contentType = this.prefs.getString(this.getString(R.string.key_ct), "Course");
        this.quizType = this.prefs.getString(getString(R.string.key_qt), "course");
        this.dalvivelMode = this.prefs.getBoolean("DALVIVEL", false);
        this.darkMode = this.prefs.getBoolean(getString(R.string.dark_mode), false);
        this.title=AppUtils.getMenuTitle(this,contentType,language);
        // The scroll position is stored separately for each quiz type, so every menu returns to
        // its own last set.
        this.menuPosition = this.prefs.getInt("MENU_POS_"+this.quizType, 0);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The slide directions are the reverse of those used when opening settings.
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

}
