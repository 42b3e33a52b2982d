/*
 * Shows one vocabulary set, loaded through AppUtils for the course type, set and level, in one of
 * two modes. Single-item mode has a large image and text, and is used for CourseV3 when demoOff is
 * false. List mode has up to eight rows, each with a picture, word, speaker button and favorite
 * button. onCreate reads preferences and intent extras, builds the ordered wordList, lays out both
 * view groups, hides one of them and marks saved favorites. onResume fills a SoundPool with one
 * sound per shown item, and onPause releases it. The static helpers take the activity as an
 * argument and work directly on its public fields, so any index they get must be below itemCount.
 */
package com.dalvivel.luvlingualanguages;

import app.helpers.AndroidHelpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivel.learnturkish.R;

import app.quiz.ui.AppUtils;
import app.quiz.ui.FavoritesDatabase;
import app.quiz.ui.NavClickListener;
import app.quiz.ui.ItemClickListener;
import app.quiz.ui.WordDatabaseHelper;
import app.quiz.ui.FavoriteEntry;
import app.quiz.ui.PhraseItem;
import app.quiz.ui.SoundLoadDispatcher;
import app.quiz.ui.VolumeSeekListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import util.DrawableFactory;

public class VCWordsV3 extends Activity {
    /**
     * demoOff is forced true for every course type except CourseV3, so those types always use list
     * mode; romanOff and usesPhonetics together decide whether romanization lines are shown.
     */
    public boolean isLgeLayout, darkMode, demoOff, romanOff, usesPhonetics;
    /**
     * Entry i is 1 when item i had its own raw audio resource and 0 when the fallback sound was
     * loaded in its place; only indices below itemCount are written.
     */
    public final int[] soundLoaded = new int[8];
    /**
     * itemCount is the number of shown rows, favorite flags and loaded sounds. The pixel sizes are
     * derived from the screen in onCreate, and currentIndex selects the item shown in single-item
     * mode.
     */
    public int playPosition, grandTotal, levelNo, wordType, setNo, currentIndex, imageSize, smallSize, buttonSize, topMargin, imageHeight, itemCount, romCount;
    public final RelativeLayout[] rowLayouts = new RelativeLayout[8];
    public final ImageView[] speakerButtons = new ImageView[8], pictures = new ImageView[8], favoriteButtons = new ImageView[8];
    public TextView topText, bottomText;
    public final TextView[] wordViews = new TextView[8];
    public SharedPreferences prefs;
    public SoundPool soundPool;
    public AudioManager audioManager = null;
    public String appLanguage, languageKey, setName, dataTable, courseType;
    public long startTime;
    public final long delay = 500;
    public Button nextButton;
    /**
     * wordList holds PhraseItem objects in display order, and favoriteFlags holds one Boolean per
     * index below itemCount, kept parallel to wordList.
     */
    public ArrayList wordList, favoriteFlags;
    public SeekBar volumeSeekBar = null;

    public ScrollView scrollView;
    public ImageView goBackButton, changeButton, backButton, favoritesButton, listenButton, nextImageButton, mainImage, textFormatButton;
    public RelativeLayout mainLayout, instructionLayout, textLayout;
    /**
     * Row resource ids in on-screen order; index i here, in rowLayouts and in the other per-row
     * arrays all refer to the same row.
     */
    public final int[] rowIds = new int[]{R.id.r1, R.id.r2, R.id.r3, R.id.r4, R.id.r5, R.id.r6, R.id.r7, R.id.r8};
    /**
     * SoundPool ids returned by load, indexed like wordList; a zero entry makes playWordSound show
     * a message instead of playing.
     */
    public final int[] soundIds = new int[8];

    @Override
    public final void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        appLanguage = getString(R.string.app_language);
        usesPhonetics = DrawableFactory.parseBoolean(getString(R.string.uses_phonetics));
        // Settings come from the private "prefs_string" file; when a key is unset the defaults are
        // "en" for the language key and "SkyWords" for the course type.
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        languageKey = prefs.getString(getString(R.string.sp_keylang), "en");
        romanOff = prefs.getBoolean(getString(R.string.roman_off), false);
        isLgeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        courseType = prefs.getString(getString(R.string.key_ct), "SkyWords");
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        demoOff = prefs.getBoolean("DEMO_OFF", false);
        if (!courseType.equals("CourseV3"))
            demoOff = true;
        romCount = prefs.getInt("ROM_CT", 0);
        // Picks the table and item count. CourseV3 uses 7 items from z_course_v3 and WordPuzzle
        // uses 8 from z_games_v3x. Every other type uses 4 items, from z_games_v3b when
        // appLanguage is "ma" and from z_games_v3 otherwise.
        if (courseType.equals("CourseV3")) {
            itemCount = 7;
            dataTable = "z_course_v3";
        } else if (courseType.equals("WordPuzzle")) {
            itemCount = 8;
            dataTable = "z_games_v3x";
        } else if (appLanguage.equals("ma")) {
            itemCount = 4;
            dataTable = "z_games_v3b";
        } else {
            itemCount = 4;
            dataTable = "z_games_v3";
        }
        favoriteFlags = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        // Without extras, setNo keeps the int field default of 0 while the other values get
        // explicit defaults.
        if (extras != null) {
            grandTotal = extras.getInt(getString(R.string.grand_total), 0);
            levelNo = extras.getInt(getString(R.string.levelno), 1);
            setName = extras.getString(getString(R.string.setname), "ani1");
            wordType = extras.getInt(getString(R.string.wordtype), 0);
            setNo = extras.getInt(getString(R.string.set_no), 0);
        } else {
            grandTotal = 0;
            levelNo = 1;
            setName = "ani1";
            wordType = 0;
        }
        // Without full access, levels above 5 fall back to a random free set
        if ((AppUtils.isRestricted() || !AppUtils.hasFullAccess(this) || AppUtils.isAccessBlocked(this)) && levelNo > 5) {
            dataTable = "course_1";
            grandTotal = 0;
            wordType = 0;
            String[] setNames = new String[]{"fee1", "fee2", "ani1", "ani2", "pla1", "pla2", "num1", "num2"};
            int[] levels = new int[]{1, 1, 2, 2, 3, 3, 4, 4};
            // One random index selects both the set and its level, so the pair stays matched; for
            // example, index 5 gives set "pla2" at level 3.
            int randomIndex = new Random().nextInt(8);
            setName = setNames[randomIndex];
            levelNo = levels[randomIndex];
        }
        ArrayList<HashMap<String, String>> phraseList;
        // Both branches load the same way. The WordPuzzle branch resets dataTable to z_games_v3x,
        // which undoes the course_1 table chosen by the access fallback above.
        if (courseType.equals("WordPuzzle")) {
            dataTable = "z_games_v3x";
            phraseList = AppUtils.loadGameItems(this, AppUtils.loadSets(this, dataTable, setName), languageKey);
        } else {
            phraseList = AppUtils.loadGameItems(this, AppUtils.loadSets(this, dataTable, setName), languageKey);
        }
        ArrayList<PhraseItem> originalList = new ArrayList<>();
        // The counter starts at 1, so the first type-1 item gets an "f" image, the second an "m"
        // image, and so on alternately.
        int directionToggle = 1;
        // Each loaded map is copied into a PhraseItem field by field, with its keys read as they
        // stand.
        for (int i = 0; i < phraseList.size(); i++) {
            PhraseItem item = new PhraseItem();
            item.id = phraseList.get(i).get("i");
            item.type = phraseList.get(i).get("t");
            item.word = phraseList.get(i).get("b");
            item.wordVariant = phraseList.get(i).get("d");
            item.romanization = phraseList.get(i).get("r");
            item.translation = phraseList.get(i).get("u");
            if (phraseList.get(i).get("t").equals("1")) {
                // Type 1 entries get a random contact image, alternating male and female
                int randomNumber = new Random().nextInt(5) + 1;
                item.imageName = directionToggle % 2 == 0 ? "a_con" + randomNumber + "m" : "a_con" + randomNumber + "f";
                directionToggle++;
            } else {
                item.imageName = phraseList.get(i).get("p");
            }
            item.audioName = phraseList.get(i).get("a");
            item.extra = phraseList.get(i).get("x");
            // extraRomanization is filled only for phonetic languages; otherwise it keeps whatever
            // PhraseItem starts with.
            if (usesPhonetics) {
                item.extraRomanization = phraseList.get(i).get("xr");
            }
            originalList.add(item);
        }
        // Entries with a contact image go to the end of the list
        ArrayList<PhraseItem> normalWords = new ArrayList<>();
        ArrayList<PhraseItem> consonantWords = new ArrayList<>();
        for (int i = 0; i < originalList.size(); i++) {
            if (originalList.get(i).imageName.contains("a_con"))
                consonantWords.add(originalList.get(i));
            else
                normalWords.add(originalList.get(i));
        }
        // Appending keeps the relative order within each group, so [A, c1, B, c2] becomes [A, B,
        // c1, c2].
        for (int i = 0; i < consonantWords.size(); i++)
            normalWords.add(consonantWords.get(i));
        // Every later method indexes this list; only positions 0 to itemCount - 1 are shown, given
        // sounds or given favorite flags.
        wordList = normalWords;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Integer arithmetic multiplies before dividing, so the percentage is not truncated to
        // zero. On a 1080x1920 screen this gives imageSize 270, smallSize 135, buttonSize 192,
        // topMargin 441 and imageHeight 998.
        int screenHeight = metrics.heightPixels;
        imageSize = metrics.widthPixels / 4;
        smallSize = metrics.widthPixels / 8;
        buttonSize = screenHeight / 10;
        topMargin = 23 * screenHeight / 100;
        imageHeight = 52 * screenHeight / 100;
        // The layout has to be set before the findViewById calls below, or they would find
        // nothing.
        setContentView(R.layout.vc_words_v3);
        scrollView = findViewById(R.id.scrollView);
        mainLayout = findViewById(R.id.relLayout);
        goBackButton = findViewById(R.id.iGoBack);
        volumeSeekBar = findViewById(R.id.seekBar);
        nextButton = findViewById(R.id.bNext);
        textFormatButton = findViewById(R.id.iTextFormat);
        changeButton = findViewById(R.id.iChange);
        instructionLayout = findViewById(R.id.rInst1);
        mainImage = findViewById(R.id.iImage);
        textLayout = findViewById(R.id.rText);
        topText = textLayout.findViewById(R.id.tTop);
        bottomText = textLayout.findViewById(R.id.tBottom);
        listenButton = findViewById(R.id.iListen);
        favoritesButton = findViewById(R.id.iFavorites);
        nextImageButton = findViewById(R.id.iNext);
        backButton = findViewById(R.id.iBack);
        // Each row's child views are looked up inside that row because the rows reuse the same
        // child ids; the shared index then ties the row's picture, word, speaker and favorite
        // button together.
        for (int i = 0; i < rowLayouts.length; i++) {
            rowLayouts[i] = findViewById(rowIds[i]);
            pictures[i] = rowLayouts[i].findViewById(R.id.iPic);
            wordViews[i] = rowLayouts[i].findViewById(R.id.tWord);
            speakerButtons[i] = rowLayouts[i].findViewById(R.id.bSpeaker);
            favoriteButtons[i] = rowLayouts[i].findViewById(R.id.bFavorite);
        }
        // Status and navigation bars use grey_75 in dark mode and grey_20 in light mode. The
        // scroll view and main layout use a course-dependent grey: grey_6 for CourseV3 and grey_7
        // otherwise in light mode.
        if (darkMode) {
            if (courseType.equals("CourseV3")) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
                getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
                scrollView.setBackgroundColor(getResources().getColor(R.color.grey_75));
            } else {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
                getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
                scrollView.setBackgroundColor(getResources().getColor(R.color.grey_60));
            }
            mainLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
        } else {
            if (courseType.equals("CourseV3")) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
                getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
                scrollView.setBackgroundColor(getResources().getColor(R.color.grey_6));
            } else {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
                getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
                scrollView.setBackgroundColor(getResources().getColor(R.color.grey_7));
            }
            mainLayout.setBackgroundColor(getResources().getColor(courseType.equals("CourseV3") ? R.color.grey_6 : R.color.grey_7));
        }
        // Large layouts shrink the top controls to smallSize (one eighth of the screen width). The
        // edited params take effect at the layout pass that requestLayout schedules.
        if (isLgeLayout) {
            volumeSeekBar.getLayoutParams().height = smallSize;
            goBackButton.requestLayout();
            goBackButton.getLayoutParams().height = smallSize;
            goBackButton.getLayoutParams().width = smallSize;
            nextButton.requestLayout();
            nextButton.getLayoutParams().height = smallSize;
            textFormatButton.requestLayout();
            textFormatButton.getLayoutParams().height = smallSize;
            textFormatButton.getLayoutParams().width = smallSize;
            changeButton.requestLayout();
            changeButton.getLayoutParams().height = smallSize;
            changeButton.getLayoutParams().width = smallSize;
        }
        // Clicks are delegated to NavClickListener, and each control passes its own numeric action
        // code.
        goBackButton.setOnClickListener(new NavClickListener(this, 2));
        // With phonetics, the button shows the app language's icon (ar and hi reuse the chs icon),
        // and its background reflects romanOff. Without phonetics, it shows a grey square and is
        // disabled.
        if (usesPhonetics) {
            if (appLanguage.equals("ar") || appLanguage.equals("hi")) {
                textFormatButton.setImageResource(getResources().getIdentifier("mi_changelanguage_chs", "drawable", getPackageName()));
            } else {
                textFormatButton.setImageResource(getResources().getIdentifier("mi_changelanguage_" + appLanguage, "drawable", getPackageName()));
            }
            textFormatButton.setBackgroundResource(getResources().getIdentifier(DrawableFactory.toggleDrawableName(romanOff), "drawable", getPackageName()));
            textFormatButton.setOnClickListener(new NavClickListener(this, 3));
        } else {
            textFormatButton.setImageResource(getResources().getIdentifier("mi_changelanguage_chs", "drawable", getPackageName()));
            textFormatButton.setBackgroundResource(R.drawable.a_square_g);
            textFormatButton.setEnabled(false);
        }
        // CourseV3 prepares both modes: showWord fills the single-item views and populateRows
        // fills the rows. Row 7 is hidden because only 7 items exist, and then demoOff decides
        // which group is hidden.
        if (courseType.equals("CourseV3")) {
            changeButton.setBackgroundResource(getResources().getIdentifier(DrawableFactory.toggleDrawableName(demoOff), "drawable", getPackageName()));
            instructionLayout.setVisibility(View.INVISIBLE);
            resizeImage(listenButton, buttonSize, buttonSize);
            resizeImage(favoritesButton, buttonSize, buttonSize);
            resizeImage(nextImageButton, buttonSize, buttonSize);
            resizeImage(backButton, buttonSize, buttonSize);
            showWord();
            changeButton.setOnClickListener(new NavClickListener(this, 4));
            backButton.setOnClickListener(new NavClickListener(this, 5));
            favoritesButton.setOnClickListener(new NavClickListener(this, 6));
            listenButton.setOnClickListener(new NavClickListener(this, 7));
            nextImageButton.setOnClickListener(new NavClickListener(this, 8));
            populateRows();
            rowLayouts[7].setVisibility(View.GONE);
            if (demoOff) {
                hideInstructionViews();
            } else {
                hideCourseViews();
            }
        } else {
            // The 4-item course types hide rows 4 to 7, while WordPuzzle keeps all eight visible.
            if (!courseType.equals("WordPuzzle")) {
                for (int i = 0; i < rowLayouts.length; i++) {
                    if (i > 3)
                        rowLayouts[i].setVisibility(View.GONE);
                }
            }
            changeButton.setVisibility(View.GONE);
            hideInstructionViews();
            populateRows();
        }
        // The flags are cleared and then rebuilt with exactly itemCount false entries, so later
        // indexing below itemCount is valid.
        if (favoriteFlags.size() > 0) {
            favoriteFlags.removeAll(favoriteFlags);
        }
        for (int i = 0; i < itemCount; i++) {
            favoriteFlags.add(i, false);
        }
        // Each saved favorite is compared with each shown item by id, and matches are flagged. If
        // the database throws, every flag stays false.
        try {
            FavoritesDatabase favoritesDatabase = new FavoritesDatabase(this);
            favoritesDatabase.open();
            ArrayList<FavoriteEntry> savedFavorites = favoritesDatabase.getFavorites();
            favoritesDatabase.close();
            for (int i = 0; i < savedFavorites.size(); i++) {
                for (int j = 0; j < itemCount; j++) {
                    if (((PhraseItem) wordList.get(j)).id.equals(savedFavorites.get(i).langId))
                        favoriteFlags.set(j, true);
                }
            }
        } catch (SQLiteException sqLiteException) {}
        // Runs after the flags are built so the favorite buttons show the saved state.
        updateFavoriteButton();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new pool is built on every resume because onPause releases the previous one and sets
        // the field to null.
        soundPool = AndroidHelpers.createSoundPool(AndroidHelpers.createAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH), 1);
        // SoundLoadDispatcher receives the load-complete events.
        soundPool.setOnLoadCompleteListener(new SoundLoadDispatcher(this, 16));
        // For each shown item, getIdentifier returns 0 when no raw resource has the item's
        // audioName; in that case a_correct is loaded instead and soundLoaded records 0. An empty
        // wordList skips loading altogether.
        for (int i = 0; i < itemCount; i++) {
            if (wordList.size() > 0) {
                if (getResources().getIdentifier(((PhraseItem) wordList.get(i)).audioName, "raw", getPackageName()) != 0) {
                    soundIds[i] = soundPool.load(this, getResources().getIdentifier(((PhraseItem) wordList.get(i)).audioName, "raw", getPackageName()), 1);
                    soundLoaded[i] = 1;
                } else {
                    soundIds[i] = soundPool.load(this, getResources().getIdentifier("a_correct", "raw", getPackageName()), 1);
                    soundLoaded[i] = 0;
                }
            }
        }
        // The hardware volume keys and the seek bar both control the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The seek bar spans 0 to the music stream's maximum and starts at its current volume. Any
        // exception is swallowed, leaving the seek bar unconfigured.
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this, 9));
        } catch (Exception exception) {}
    }

    public final void showWord() {
        // The back control is greyed out on the first item and shown normally on any later one.
        if (currentIndex == 0) {
            backButton.setBackgroundResource(R.drawable.a_circle_g);
        } else {
            backButton.setBackgroundResource(R.drawable.a_circle_bx);
        }
        // The image is a square whose side is 23% of the screen height, and the text block is 52%
        // of the screen height.
        resizeImage(mainImage, topMargin, topMargin);
        textLayout.getLayoutParams().height = imageHeight;
        mainImage.setBackgroundResource(getResources().getIdentifier(((PhraseItem) wordList.get(currentIndex)).imageName, "drawable", getPackageName()));
        listenButton.setBackgroundResource(R.drawable.a_circle_o_sel);
        int tTextSize, bTextSize;
        // The first four items use larger text. For example, on a normal layout index 2 gets 36/26
        // dp and index 5 gets 28/22 dp.
        if (currentIndex < 4) {
            tTextSize = 48;
            bTextSize = 36;
            if (!isLgeLayout) {
                tTextSize = 36;
                bTextSize = 26;
            }
        } else {
            tTextSize = 36;
            bTextSize = 32;
            if (!isLgeLayout) {
                tTextSize = 28;
                bTextSize = 22;
            }
        }
        topText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tTextSize);
        bottomText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, bTextSize);
        String displayText = ((PhraseItem) wordList.get(currentIndex)).word;
        // For these six languages the top text uses wordVariant instead of word.
        if (appLanguage.equals("fr") || appLanguage.equals("de") || appLanguage.equals("it") || appLanguage.equals("pt") || appLanguage.equals("es") || appLanguage.equals("sv")) {
            displayText = ((PhraseItem) wordList.get(currentIndex)).wordVariant;
        }
        // With romanization on, it goes on a second line of the top text.
        if (usesPhonetics && (!romanOff)) {
            topText.setText(displayText + "\n" + ((PhraseItem) wordList.get(currentIndex)).romanization);
        } else {
            topText.setText(displayText);
            bottomText.setVisibility(View.VISIBLE);
        }
        // The leading newline leaves a blank line above the translation.
        bottomText.setText("\n" + ((PhraseItem) wordList.get(currentIndex)).translation);
        // Refreshes the favorite control for the newly shown index.
        updateFavoriteButton();
    }

    /**
     * Hides the list-mode views of rows 0 to 6 and the next button; row 7 is already hidden in
     * CourseV3.
     */
    public final void hideCourseViews() {
        for (int i = 0; i < 7; i++) {
            nextButton.setVisibility(View.GONE);
            rowLayouts[i].setVisibility(View.GONE);
            pictures[i].setVisibility(View.GONE);
            wordViews[i].setVisibility(View.GONE);
            speakerButtons[i].setVisibility(View.GONE);
            favoriteButtons[i].setVisibility(View.GONE);
        }
    }

    /**
     * Hides every single-item view so that only the rows remain.
     */
    public final void hideInstructionViews() {
        instructionLayout.setVisibility(View.GONE);
        mainImage.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        favoritesButton.setVisibility(View.GONE);
        listenButton.setVisibility(View.GONE);
        nextImageButton.setVisibility(View.GONE);
    }

    /**
     * In list mode, each row's square becomes a_square_p when flagged and a_square_o otherwise. In
     * single-item mode, only the circle for currentIndex changes. An empty flag list counts as
     * unflagged.
     */
    public final void updateFavoriteButton() {
        if (demoOff) {
            for (int i = 0; i < itemCount; i++) {
                if (favoriteFlags.size() > 0) {
                    if ((Boolean) favoriteFlags.get(i))
                        favoriteButtons[i].setBackgroundResource(R.drawable.a_square_p);
                    else
                        favoriteButtons[i].setBackgroundResource(R.drawable.a_square_o);
                } else {
                    favoriteButtons[i].setBackgroundResource(R.drawable.a_square_o);
                }
            }
        } else if (favoriteFlags.size() > 0 && (Boolean) favoriteFlags.get(currentIndex)) {
            favoritesButton.setBackgroundResource(R.drawable.a_circle_p);
        } else {
            favoritesButton.setBackgroundResource(R.drawable.a_circle_o);
        }
    }

    /**
     * The next button's label comes from the string resource named "is_next_" plus the language
     * key, for example "is_next_en".
     */
    public final void populateRows() {
        String buttonText = getString(getResources().getIdentifier("is_next_" + languageKey, "string", getPackageName()));
        nextButton.setText(" " + buttonText + " ‣ ");
        for (int i = 0; i < itemCount; i++) {
            if (i < itemCount) {
                // Rows alternate colors: even rows get grey_60 or light_blue_300, odd rows grey_75
                // or blue_x, depending on dark mode.
                if (darkMode) {
                    if (i % 2 == 0) {
                        rowLayouts[i].setBackgroundColor(getResources().getColor(R.color.grey_60));
                    } else {
                        rowLayouts[i].setBackgroundColor(getResources().getColor(R.color.grey_75));
                    }
                } else if (i % 2 == 0) {
                    rowLayouts[i].setBackgroundColor(getResources().getColor(R.color.light_blue_300));
                } else {
                    rowLayouts[i].setBackgroundColor(getResources().getColor(R.color.blue_x));
                }
                if (!isLgeLayout) {
                    wordViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                } else {
                    wordViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
                }
                pictures[i].requestLayout();
                pictures[i].getLayoutParams().height = imageSize;
                pictures[i].getLayoutParams().width = imageSize;
                speakerButtons[i].requestLayout();
                speakerButtons[i].getLayoutParams().height = smallSize;
                speakerButtons[i].getLayoutParams().width = smallSize;
                favoriteButtons[i].requestLayout();
                favoriteButtons[i].getLayoutParams().height = smallSize;
                favoriteButtons[i].getLayoutParams().width = smallSize;
                // The tag stores the row index as a string.
                favoriteButtons[i].setTag(String.valueOf(i));
                pictures[i].setBackgroundResource(getResources().getIdentifier(((PhraseItem) wordList.get(i)).imageName, "drawable", getPackageName()));
                setWordText(i);
                // Speakers start disabled. Each row's speaker and favorite listeners carry that
                // row's index plus action code 0 or 1.
                speakerButtons[i].setEnabled(false);
                speakerButtons[i].setOnClickListener(new ItemClickListener(this, i, 0));
                favoriteButtons[i].setOnClickListener(new ItemClickListener(this, i, 1));
                continue;
            }
            rowLayouts[i].setVisibility(View.GONE);
        }
        // The next button's listener is attached after all rows are set up.
        nextButton.setOnClickListener(new NavClickListener(this, 0));
    }

    /**
     * Builds HTML with the word, an optional romanization line and the translation in grey on its
     * own line, then parses it with Html.fromHtml.
     */
    public final void setWordText(int i) {
        String translationLine = "<br><font color='#999999'>" + ((PhraseItem) wordList.get(i)).translation + "</font>";
        String displayText = ((PhraseItem) wordList.get(i)).wordVariant;
        // Here wordVariant is the default and these four languages use word, which is the reverse
        // of the choice made in showWord.
        if (appLanguage.equals("en") || appLanguage.equals("ja") || appLanguage.equals("ko") || appLanguage.equals("chs")) {
            displayText = ((PhraseItem) wordList.get(i)).word;
        }
        if (usesPhonetics && (!romanOff)) {
            wordViews[i].setText(Html.fromHtml(displayText + "<br>" + (((PhraseItem) wordList.get(i)).romanization) + translationLine), TextView.BufferType.SPANNABLE);
        } else {
            wordViews[i].setText(Html.fromHtml(displayText + translationLine), TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Sets an exact pixel height and width on the view's existing layout params.
     */
    public static void resizeImage(ImageView imageView, int height, int width) {
        imageView.requestLayout();
        imageView.getLayoutParams().height = height;
        imageView.getLayoutParams().width = width;
    }

    /**
     * A flagged word is deleted from lang_table under sec_type "favorites". An unflagged word is
     * added through FavoritesDatabase. The flag and the button change in both cases even if the database call
     * throws.
     */
    public static void toggleFavorite(VCWordsV3 activity, int index) {
        if ((Boolean) activity.favoriteFlags.get(index)) {
            try {
                SQLiteDatabase favoriteDatabase = new WordDatabaseHelper(activity).getWritableDatabase();
                // Appending "" converts the id to a String for the delete's where arguments.
                String[] whereArgs = new String[]{"favorites", ((PhraseItem) activity.wordList.get(index)).id + ""};
                favoriteDatabase.delete("lang_table", "sec_type = ? AND lang_id = ?", whereArgs);
                favoriteDatabase.close();
            } catch (SQLiteException sqLiteException) {}
            activity.favoriteFlags.set(index, false);
            if (activity.demoOff) {
                activity.favoriteButtons[index].setBackgroundResource(R.drawable.a_square_o);
            } else {
                activity.favoritesButton.setBackgroundResource(R.drawable.a_circle_o);
            }
        } else {
            // Without phonetics, the stored romanization is the literal "x".
            String roman = "x";
            if (activity.usesPhonetics) {
                roman = ((PhraseItem) activity.wordList.get(index)).romanization;
            }
            try {
                FavoritesDatabase favoritesDatabase = new FavoritesDatabase(activity);
                favoritesDatabase.open();
                favoritesDatabase.addFavorite(((PhraseItem) activity.wordList.get(index)).id, ((PhraseItem) activity.wordList.get(index)).word, ((PhraseItem) activity.wordList.get(index)).wordVariant, roman, ((PhraseItem) activity.wordList.get(index)).translation, ((PhraseItem) activity.wordList.get(index)).audioName);
                favoritesDatabase.close();
            } catch (SQLiteException sqLiteException) {
                sqLiteException.printStackTrace();
            }
            activity.favoriteFlags.set(index, true);
            // demoOff decides which control reflects the change: the row square in list mode or
            // the single circle otherwise.
            if (activity.demoOff) {
                activity.favoriteButtons[index].setBackgroundResource(R.drawable.a_square_p);
            } else {
                activity.favoritesButton.setBackgroundResource(R.drawable.a_circle_p);
            }
        }
    }

    /**
     * Plays the sound at full left and right volume with no loop and normal rate. With no pool,
     * meaning before onResume or after onPause, it leaves the screen through onBackPressed.
     */
    public static void playWordSound(VCWordsV3 activity, int index) {
        if (activity.soundPool != null) {
            if (activity.soundIds[index] != 0) {
                activity.soundPool.play(activity.soundIds[index], 1.0f, 1.0f, 0, 0, 1.0f);
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.contact_dev), Toast.LENGTH_LONG).show();
            }
        } else {
            activity.onBackPressed();
        }
    }

    /**
     * Maps courseType to the next screen, and any unlisted type opens VCChooseImage.
     */
    public static void navigateToGame(VCWordsV3 activity) {
        Intent intent;
        if (activity.courseType.equals("CourseV3")) {
            intent = new Intent(activity, VCCourseV3.class);
        } else if (activity.courseType.equals("ChooseImage")) {
            intent = new Intent(activity, VCChooseImage.class);
        } else if (activity.courseType.equals("SkyWords")) {
            intent = new Intent(activity, VCSkyWords.class);
        } else if (activity.courseType.equals("SpeedQuiz")) {
            intent = new Intent(activity, VCSpeedQuiz.class);
        } else if (activity.courseType.equals("TargetGame")) {
            intent = new Intent(activity, VCTargetGame.class);
        } else if (activity.courseType.equals("MemoryGame")) {
            intent = new Intent(activity, VCMemoryGame.class);
        } else if (activity.courseType.equals("WriteQuiz")) {
            intent = new Intent(activity, VCWriteQuiz.class);
        } else if (activity.courseType.equals("WordPuzzle")) {
            intent = new Intent(activity, VCWordPuzzle.class);
        } else {
            intent = new Intent(activity, VCChooseImage.class);
        }

        // Passes the same five extras that onCreate reads, including any values replaced by the
        // access fallback.
        intent.putExtra(activity.getString(R.string.grand_total), activity.grandTotal);
        intent.putExtra(activity.getString(R.string.levelno), activity.levelNo);
        intent.putExtra(activity.getString(R.string.setname), activity.setName);
        intent.putExtra(activity.getString(R.string.wordtype), activity.wordType);
        intent.putExtra(activity.getString(R.string.set_no), activity.setNo);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        // finish removes this screen, so going back from the next screen does not return here.
        activity.finish();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The transition is overridden after super so the slide animation is used for leaving.
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

    @Override
    public final void onPause() {
        // Releasing the pool and setting it to null makes playWordSound treat a later call as
        // having no pool until onResume rebuilds it.
        playPosition = 0;
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }
}
