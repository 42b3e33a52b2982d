/*
 * Runs one short language lesson as a sequence of screens chosen by screenMode. onCreate reads the
 * lesson entries for the requested set from XML resources and merges translation, pronunciation
 * and order data into eight ordered entry maps. It then derives several card lists from those
 * maps: choiceCards, pictureCards, secondCards, matchCards and reviewCards. Mode 1 steps through
 * intro cards, modes 2 to 5 ask one choice question per card, and mode 6 has the user rebuild a
 * sentence from shuffled word buttons. Every answer passes through recordAnswer, which scores it,
 * extends the progress bar, appends to the logs and prepares a feedback dialog; the static
 * advanceScreen then picks the next question or ends the round. Sounds are loaded in onResume and
 * released in onPause, and playback finds a clip by the position of currentId in answerKeys, which
 * runs parallel to soundIds.
 */
package com.dalvivel.luvlingualanguages;

import app.helpers.AndroidHelpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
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

import ui.adapter.AppDialog;
import ui.adapter.DialogBuilder;

import app.quiz.ui.AppUtils;
import app.quiz.ui.FavoritesDatabase;
import app.quiz.ui.WordDatabaseHelper;
import app.quiz.ui.FavoriteEntry;
import app.quiz.ui.CourseAnimationTask;
import app.quiz.ui.CourseClickListener;
import course.FadeOutListener;
import app.quiz.ui.SoundLoadDispatcher;
import app.quiz.ui.VolumeSeekListener;
import app.quiz.ui.QuizQuestion2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import util.DrawableFactory;

import util.IntArrayHelper;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The activity is its own click listener, so every view wired in showIntroViews reports to
 * onClick, which dispatches on the view id and checks screenMode itself because listeners stay
 * attached across rounds.
 */
public class VCCourseV1 extends Activity implements View.OnClickListener {
    /**
     * Starting alpha used before every fade-in, so views become VISIBLE while still transparent
     * and then animate to 1.0.
     */
    public static final float zeroValue;

    static {
        zeroValue = 0;
    }

    /**
     * instructionLayout is the main instruction panel; instructionLayout1 and instructionLayout2
     * are dismissible hint bubbles that each contain their own tInst and bExit views.
     */
    public RelativeLayout instructionLayout, instructionLayout1, textLayout, scoreBarLayout, instructionLayout2,
            instructionLayout3;
    public ScrollView scrollView;
    public TextView instructionText, topText, bottomText, scoreText, totalText, scoreBackground, instructionBuffer, questionText,
            hintText, answerDisplay;
    /**
     * The picture choices A to D and their overlays pictureAnswerA to pictureAnswerD occupy the
     * same slots; an overlay becomes visible only after an answer, to mark it right or wrong.
     */
    public ImageView instructionIcon, dismissButton, backButton, romButton1, pictureView, listenButton1, favoriteButton, nextButton, prevButton, answersToggle, soundsToggle, romButton2,
            pictureChoiceA, pictureChoiceB, pictureChoiceC, pictureChoiceD, pictureAnswerA, pictureAnswerB, pictureAnswerC, pictureAnswerD, listenButton2,
            pictureTarget, listenButton3, listenButton4, okButton, cancelButton;
    /**
     * buttonOption* are the three choices in round 3, and buttonRow* are the three rows shared by
     * rounds 4 and 5.
     */
    public Button buttonOptionA, buttonOptionB, buttonOptionC, buttonRowA, buttonRowB, buttonRowC;
    public SeekBar volumeSeekBar;
    /**
     * courseEntries always holds eight maps, one per "o" slot. choiceCards and pictureCards come
     * from slots 0 to 3, and secondCards from slots 4 to 7. answerKeys holds the ids of the first
     * cardCount slots, in the same order as soundIds.
     */
    public ArrayList courseEntries, choiceCards, sentenceEntries, pictureCards, secondCards, matchCards, reviewCards, answerKeys;
    /**
     * The intro-card map currently shown; the favorites and text handlers read its "b", "d", "u",
     * "a" and romanization values.
     */
    public HashMap currentEntry;
    public QuizQuestion2 currentCard, currentMatchCard;
    public SharedPreferences prefs;
    public AppDialog answerDialog, toastDialog, backMenuDialog;
    public AudioManager audioManager;
    public SoundPool soundPool;
    /**
     * The meaning of correctAnswer depends on the round: an image name in round 2, the word (plus
     * romanization) in round 3, the cleaned meaning in round 4, the cleaned word in round 5 and
     * the joined sentence in round 6.
     */
    public String mascotImage, correctAnswer, currentId, courseName, appLanguage, detailKey, englishKey, fileNameKey, imageKey,
            romLanguageKey, keyLanguage, setNameKey, setNumberKey, feedbackText, imageName, promptText, romText, choiceA, choiceB,
            choiceC, choiceD, answerDisplayText, placeName;
    /**
     * Each log gets one item per question, and every item ends with the "xz" separator.
     */
    public String answerLog = "", promptLog = "", sentenceLog = "";
    /**
     * soundIds[i] is the pool id for courseEntries[i]; playCurrentSound finds i through
     * answerKeys.indexOf(currentId).
     */
    public int[] soundIds;
    /**
     * The ten word-button ids in order; gridButtons[i] is looked up from choiceButtonIds[i], and
     * onClick relies on that same order when it passes gridButtons[0..9].
     */
    public final int[] choiceButtonIds = {R.id.button6A, R.id.button6B, R.id.button6C, R.id.button6D, R.id.button6E, R.id.button6F,
            R.id.button6G, R.id.button6H, R.id.button6I, R.id.button6J};
    /**
     * Filled in onCreate after setContentView. Only the first wordCount entries are used in a
     * given sentence round.
     */
    public final Button[] gridButtons = new Button[10];
    /**
     * correctAnswerIndex is 1-based, matching the choice numbers that onClick passes to
     * recordAnswer. picRoundCount, textRoundCount, matchRoundCount and round5Count index into the
     * card lists of their rounds.
     */
    public int cardIndex, picRoundCount, textRoundCount, matchRoundCount, round5Count, courseType, retryCount, romCount, score,
            unitWidth, progressWidth, scoreBarPadding, sizeSmall, iconSize, sizeMedium, sizeLarge, sizeChoiceImage, sizeQuestionImage,
            sizeSmallImage, sizeBottomBar, buttonSize, barHeight, optionSize, progressBarWidth, soundsLoaded, correctAnswerIndex,
            cardCount, selectedCount, wordCount, correctSoundId, wrongSoundId, romFormat3, romFormat2;
    /**
     * Starts at 1, the intro cards, which is the only mode where the next, back, favorite and
     * romanization buttons do anything.
     */
    public int screenMode = 1;
    // 6 picks one of the conversation images at random
    public final int imageVariant = 6;
    /**
     * Delays in milliseconds. Paired tasks are posted at delay and at delay plus extraDelay, so
     * the second always runs after the first.
     */
    public final long stepDelay = 1200L, fadeOutDuration = 500L, fadeInDuration = 500L, extraDelay = 200L, finishDelay = 500L;
    /**
     * Time of the last accepted next-button click from SystemClock.elapsedRealtime; 0 means no
     * click has been accepted yet.
     */
    public long lastClickTime;
    /**
     * Delay before the answer-sound task; the answers toggle replaces it with
     * DrawableFactory.answerDelay.
     */
    public long feedbackDelay = 200L;
    /**
     * dialogShowing is shared by the back menu and showToast, so while either has set it, the
     * other one is not shown.
     */
    public boolean answered, answersHidden, darkMode, isSpecialLanguage, usesPhonetics, answerCorrect, largeLayout, isFavorite,
            exitPending, listenEnabled, soundsOff, hintRevealed, dialogShowing;

    /**
     * With exitPending set, back schedules the exit task after stepDelay instead of showing the
     * menu; otherwise the back-menu dialog appears at most once while dialogShowing stays true.
     */
    @Override
    public final void onBackPressed() {
        if (exitPending) {
            new Handler().postDelayed(new CourseAnimationTask(this, 13), stepDelay);
        } else if (!dialogShowing) {
            // Set before the dialog is built, so repeated back presses cannot stack menus; this
            // method does not clear the flag.
            dialogShowing = true;

            // Inflated without a parent because the dialog receives the view through setView.
            View layout = getLayoutInflater().inflate(R.layout.d_back_menu, null);
            RelativeLayout dialogBack = layout.findViewById(R.id.rLayoutB);
            ImageView dialogMenu = layout.findViewById(R.id.bMenu);
            ImageView dialogDismiss = layout.findViewById(R.id.bDismissB);

            if (darkMode) {
                dialogBack.setBackgroundResource(R.drawable.a_rt_r16_g75);
            }
            // Both menu icons are sized to optionSize, a quarter of the screen width (a fifth in
            // large layout).
            setImageSize(dialogMenu, optionSize, optionSize);
            setImageSize(dialogDismiss, optionSize, optionSize);

            backMenuDialog = new DialogBuilder(this).create();
            // Not cancelable, so only the two icons handle the menu; touching outside or pressing
            // back does not dismiss it.
            backMenuDialog.setCancelable(false);
            backMenuDialog.setView(layout);
            // The transparent window background lets the inflated layout's rounded background show
            // on its own.
            backMenuDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            backMenuDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            backMenuDialog.show();

            // Listeners are attached after show(); codes 4 and 5 pick the handling inside
            // CourseClickListener.
            dialogMenu.setOnClickListener(new CourseClickListener(this, 4));
            dialogDismiss.setOnClickListener(new CourseClickListener(this, 5));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Setup runs in a fixed order: config strings, preferences, intent extras, XML entries,
        // card lists, screen-relative sizes, view lookup and styling, and finally setupScreen.
        super.onCreate(savedInstanceState);

        // Must run before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        appLanguage = getString(R.string.app_language);
        getString(R.string.base_language_key);
        // detailKey is the map key for the prompt word on intro and round-2 screens; Japanese uses
        // "b" instead.
        detailKey = "d";
        englishKey = getString(R.string.en_language_key);
        imageKey = getString(R.string.image_key);
        romLanguageKey = getString(R.string.rom_language_key);
        // The uses_phonetics flag turns on every romanization path: second text lines, the
        // romButton2 format cycle and word+romanization answer text.
        usesPhonetics = DrawableFactory.parseBoolean(getString(R.string.uses_phonetics));
        fileNameKey = getString(R.string.filename);
        setNameKey = getString(R.string.setname);
        setNumberKey = getString(R.string.set_no);

        // Every setting and counter of this screen is kept in the private "prefs_string" file.
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        answersHidden = prefs.getBoolean(getString(R.string.answers_off), false);
        largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        // Sounds default to off when the key has never been saved.
        soundsOff = prefs.getBoolean(getString(R.string.sounds_off), true);
        // keyLanguage is the user's translation language; it defaults to the English key and also
        // picks the localized instruction strings.
        keyLanguage = prefs.getString(getString(R.string.sp_keylang), englishKey);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        prefs.getBoolean("DALVIVEL", false);
        prefs.getString(getString(R.string.key_ct), "CourseV1");
        // How many times the text-format hint has been shown on card 1; it stops after two
        // showings.
        romCount = prefs.getInt("ROM_CT", 0);
        romFormat3 = prefs.getInt("txtFormat3X" , 0);
        romFormat2 = prefs.getInt("txtFormat2X" , 0);
        // With toggle false, saveTextFormat normalizes the two loaded formats through
        // DrawableFactory and writes both back, so the stored values match the fields from here
        // on.
        saveTextFormat("txtFormat3X", false);

        isSpecialLanguage = DrawableFactory.isSpecialLanguage(appLanguage);

        // Without extras, placeName stays null, no XML tag can match it, and unitLessonEntries
        // ends up empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            courseName = extras.getString(fileNameKey, "c1");
            placeName = extras.getString(setNameKey, "pla1");
            courseType = extras.getInt(setNumberKey, 0);
        }

        // 1 GET COURSE INFO

        // Get course entries from xml
        Resources resources = getResources();
        int fileID = resources.getIdentifier("z_course_v1", "xml", getPackageName());
        XmlResourceParser parser = resources.getXml(fileID);
        ArrayList unitLessonEntries = new ArrayList();
        try {
            int eventType = parser.getEventType();
            int entryCount = 0;
            // Pull-parses the whole file. Each start tag named after placeName becomes a map of
            // its attributes, plus "o" holding its match number. For example, the third matching
            // tag gets "o" = "2". An "o" attribute on the tag would overwrite that number, because
            // attributes are put afterwards.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if ((eventType == XmlPullParser.START_TAG) && (parser.getName().equals(placeName))) {
                    HashMap entryMap = new HashMap();
                    entryMap.put("o", String.valueOf(entryCount++));
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        entryMap.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    unitLessonEntries.add(entryMap);
                }
                eventType = parser.next();
            }
        } catch (IOException | XmlPullParserException e) {
        } finally {
            parser.close();
        }

        // lessonIds keeps the "i" attribute of each matched tag in document order, and these ids
        // select the rows read from the three other XML files.
        ArrayList lessonIds = new ArrayList();
        for (int i = 0; i < unitLessonEntries.size(); i++) {
            lessonIds.add((String) ((HashMap) unitLessonEntries.get(i)).get("i"));
        }

        // Translations in the user's language
        ArrayList languageXmlData = AppUtils.readXmlEntries(this, lessonIds, AppUtils.languageFileName(keyLanguage));
        // Entries in the app language
        ArrayList appLanguageXmlData = AppUtils.readXmlEntries(this, lessonIds, "z_app_language");
        // Pronunciations
        ArrayList romanizationXmlData = AppUtils.readXmlEntries(this, lessonIds, "z_wordsp");

        // Each combined entry is the app-language map itself, enriched in place; no new maps are
        // created.
        ArrayList combinedList = new ArrayList();

        // For every entry, finds the rows with the same "i" in the other lists and copies the
        // translation into "u", the pronunciation into "p" and the order and section into "o" and
        // "s". The inner loops read index j up to unitLessonEntries.size(), so each list must hold
        // at least that many rows. When several rows match, the last one wins.
        for (int i = 0; i < languageXmlData.size(); i++) {
            HashMap transMap = (HashMap) appLanguageXmlData.get(i);
            // Translation (u)
            for (int j = 0; j < unitLessonEntries.size(); j++) {
                if (((String) ((HashMap) languageXmlData.get(j)).get("i")).equals(((HashMap) appLanguageXmlData.get(i)).get("i"))) {
                    // The translation is stored under the keyLanguage attribute in the language
                    // file and copied to the uniform key "u".
                    transMap.put("u", (String) ((HashMap) languageXmlData.get(j)).get(keyLanguage));
                }
            }
            // Pronunciation (p)
            for (int j = 0; j < unitLessonEntries.size(); j++) {
                if (((String) ((HashMap) romanizationXmlData.get(j)).get("i")).equals(((HashMap) appLanguageXmlData.get(i)).get("i"))) {
                    transMap.put("p", (String) ((HashMap) romanizationXmlData.get(j)).get("p"));
                }
            }
            // Order and section (o, s)
            for (int j = 0; j < unitLessonEntries.size(); j++) {
                if (((String) ((HashMap) unitLessonEntries.get(j)).get("i")).equals(((HashMap) appLanguageXmlData.get(i)).get("i"))) {
                    transMap.put("o", (String) ((HashMap) unitLessonEntries.get(j)).get("o"));
                    transMap.put("s" , (String) ((HashMap) unitLessonEntries.get(j)).get("s"));
                }
            }
            combinedList.add(transMap);
        }
        // Pre-fills the eight slots so that set(position) can place entries by their "o" value. A
        // slot with no entry stays an empty map.
        courseEntries = new ArrayList();
        for (int i = 0; i < 8; i++) {           // Empty slots
            HashMap map = new HashMap();
            courseEntries.add(map);
        }
        for (int i = 0; i < combinedList.size(); i++) {     // Order list
            // Places each entry at its "o" number, so "o" = "5" lands in slot 5. A missing "o"
            // makes parseInt throw, and a value above 7 is out of range.
            int position = Integer.parseInt((String) ((HashMap) combinedList.get(i)).get("o"));
            courseEntries.set(position, (HashMap) combinedList.get(i));
        }

        // sentenceEntries is loaded only for special languages; showWordRound reads its first
        // entry, so round 6 depends on this.
        if (isSpecialLanguage) sentenceEntries = AppUtils.readSectionEntries(this, "a_course", placeName);
        answerKeys = new ArrayList();
        // Courses of type 0 and 1 use six entries and the others use eight; this count sizes
        // answerKeys and soundIds.
        cardCount = 8;
        if (courseType < 2) cardCount = 6;
        for (int i = 0; i < cardCount; i++) {
            answerKeys.add((String) ((HashMap) courseEntries.get(i)).get("i"));
        }

        // choiceCards takes the first four entries and is shuffled for round 2. pictureList takes
        // the same four unshuffled and becomes pictureCards for round 3, with card type 1 or 2
        // depending on phonetics.
        choiceCards = new ArrayList();
        ArrayList pictureList = new ArrayList();
        for (int i = 0; i < 4; i++) {
            choiceCards.add(courseEntries.get(i));
            pictureList.add(courseEntries.get(i));
        }
        Collections.shuffle(choiceCards);
        if (!usesPhonetics) pictureCards = QuizQuestion2.fromEntries(pictureList, 1);
        else pictureCards = QuizQuestion2.fromEntries(pictureList, 2);

        // Entries 4 to 7 become secondCards; the card type passed to fromEntries depends on both
        // courseType and phonetics.
        ArrayList choiceList = new ArrayList();
        for (int i = 4; i < 8; i++){
            choiceList.add(courseEntries.get(i));
        }
        if (courseType < 2) {
            if (!usesPhonetics) secondCards = QuizQuestion2.fromEntries(choiceList, 3);
            else secondCards = QuizQuestion2.fromEntries(choiceList, 4);
        }
        else {
            if (!usesPhonetics) secondCards = QuizQuestion2.fromEntries(choiceList, 5);
            else secondCards = QuizQuestion2.fromEntries(choiceList, 6);
        }

        matchCards = new ArrayList();
        reviewCards = new ArrayList();
        // For types 0 and 1, rounds 4 and 5 each get four cards: two from secondCards plus
        // pictureCards 0–1 for matching and pictureCards 2–3 for review. Other types reuse every
        // secondCards card in both lists.
        if (courseType < 2) {
            matchCards.add(secondCards.get(0));
            matchCards.add(secondCards.get(1));
            matchCards.add(pictureCards.get(0));
            matchCards.add(pictureCards.get(1));
            reviewCards.add(secondCards.get(0));
            reviewCards.add(secondCards.get(1));
            reviewCards.add(pictureCards.get(2));
            reviewCards.add(pictureCards.get(3));
        }
        else {
            for (int i = 0; i < secondCards.size(); i++) {
                matchCards.add(secondCards.get(i));
                reviewCards.add(secondCards.get(i));
            }
        }
        // The two lists are shuffled separately, so review order does not repeat match order.
        Collections.shuffle(matchCards);
        Collections.shuffle(reviewCards);

        // Sizes are fractions of the screen in pixels. On a 1080×2000 screen, sizeSmall = 120,
        // iconSize = 200, sizeChoiceImage = 400, sizeMedium = 220, sizeLarge = 300,
        // sizeQuestionImage = 460, sizeSmallImage = 500, sizeBottomBar = 1040, optionSize = 270
        // (216 in large layout) and buttonSize = 135.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int baseY = metrics.heightPixels, baseX = metrics.widthPixels;
        sizeSmall = ((baseY * 6) / 100);
        optionSize = ((baseX / 4));
        if (largeLayout) optionSize = ((baseX / 5));
        iconSize = (baseY / 10);
        sizeChoiceImage = (baseY / 5);
        sizeMedium = ((baseY * 11) / 100);
        sizeLarge = ((baseY * 15) / 100);
        sizeQuestionImage = ((baseY * 23) / 100);
        sizeSmallImage = ((baseY / 4));
        sizeBottomBar = ((baseY * 52) / 100);
        buttonSize = ((baseX / 8));
        // The bar is 4 px shorter than the button size; scoreBarLayout is likewise made 4 px wider
        // than progressBarWidth.
        barHeight = buttonSize - 4;

        scoreBarPadding = DrawableFactory.scoreBarPadding(baseX);
        // Rounds the bar down to a whole number of answer units, since each answer adds unitWidth
        // once. For width 1080: 360/21 = 17, giving a 357 px bar, or 360/22 = 16, giving 352 px
        // for special languages. scoreBarPadding is then added.
        progressBarWidth = (baseX / 3);
        if (isSpecialLanguage) {
            unitWidth = (progressBarWidth / 22);
            progressBarWidth = (unitWidth * 22);
        }
        else {
            unitWidth = (progressBarWidth / 21);
            progressBarWidth = (unitWidth * 21);
        }
        progressBarWidth += scoreBarPadding;

        // Views can only be looked up after this; every size used below was computed above.
        setContentView(R.layout.quiz_course);

        // 2 MAP VIEWS
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        instructionLayout = (RelativeLayout) findViewById(R.id.rInst);
        // The panel's children are looked up inside instructionLayout because the hint bubbles
        // reuse ids such as tInst.
        instructionIcon = instructionLayout.findViewById(R.id.iInst);
        instructionText = instructionLayout.findViewById(R.id.tInst);
        dismissButton = instructionLayout.findViewById(R.id.iDismiss);
        backButton = (ImageView) findViewById(R.id.iGoBack);
        volumeSeekBar = (SeekBar) findViewById(R.id.seekBar);
        romButton1 = (ImageView) findViewById(R.id.iRom1);
        instructionLayout1 = (RelativeLayout) findViewById(R.id.rInst1);
        pictureView = (ImageView) findViewById(R.id.iPic1);
        textLayout = (RelativeLayout) findViewById(R.id.rText1);
        topText = textLayout.findViewById(R.id.tTop);
        bottomText = textLayout.findViewById(R.id.tBottom);
        listenButton1 = (ImageView) findViewById(R.id.iListen1);
        favoriteButton = (ImageView) findViewById(R.id.iFavorites);
        nextButton = (ImageView) findViewById(R.id.iNext);
        prevButton = (ImageView) findViewById(R.id.iBack);
        answersToggle = (ImageView) findViewById(R.id.iAnswers);
        soundsToggle = (ImageView) findViewById(R.id.iSounds);
        romButton2 = (ImageView) findViewById(R.id.iRom2);
        instructionBuffer = (TextView) findViewById(R.id.tInstBuffer);
        instructionLayout2 = (RelativeLayout) findViewById(R.id.rInst2);
        instructionLayout3 = (RelativeLayout) findViewById(R.id.rInst3);

        pictureChoiceA = (ImageView) findViewById(R.id.iPic2A);
        pictureChoiceB = (ImageView) findViewById(R.id.iPic2B);
        pictureChoiceC = (ImageView) findViewById(R.id.iPic2C);
        pictureChoiceD = (ImageView) findViewById(R.id.iPic2D);

        pictureAnswerA = (ImageView) findViewById(R.id.iAns2A);
        pictureAnswerB = (ImageView) findViewById(R.id.iAns2B);
        pictureAnswerC = (ImageView) findViewById(R.id.iAns2C);
        pictureAnswerD = (ImageView) findViewById(R.id.iAns2D);

        listenButton2 = (ImageView) findViewById(R.id.iListen2);
        questionText = (TextView) findViewById(R.id.tText2);
        pictureTarget = (ImageView) findViewById(R.id.iPic3);
        listenButton3 = (ImageView) findViewById(R.id.iListen3);
        buttonOptionA = (Button) findViewById(R.id.button3A);
        buttonOptionB = (Button) findViewById(R.id.button3B);
        buttonOptionC = (Button) findViewById(R.id.button3C);

        hintText = (TextView) findViewById(R.id.tText4);
        listenButton4 = (ImageView) findViewById(R.id.iListen4);
        buttonRowA = (Button) findViewById(R.id.button4A);
        buttonRowB = (Button) findViewById(R.id.button4B);
        buttonRowC = (Button) findViewById(R.id.button4C);

        okButton = (ImageView) findViewById(R.id.bOk);
        cancelButton = (ImageView) findViewById(R.id.bCancel);
        answerDisplay = (TextView) findViewById(R.id.tText6);

        // gridButtons[i] gets the button for choiceButtonIds[i].
        for (int i = 0; i < choiceButtonIds.length; i++) {
            gridButtons[i] = (Button) findViewById(choiceButtonIds[i]);
        }

        // Chooses the dark or light palette for the bars, the background and each text box; later
        // styling calls such as updateAnswerStyle pick the same pairs.
        if (darkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            scrollView.setBackgroundColor(getResources().getColor(R.color.grey_75));
            instructionLayout.setBackgroundResource(R.drawable.a_rt_r16_g60);
            textLayout.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
            topText.setTextColor(getResources().getColor(R.color.grey_3));
            bottomText.setTextColor(getResources().getColor(R.color.grey_5));
            questionText.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
            questionText.setTextColor(getResources().getColor(R.color.grey_3));
            hintText.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
            hintText.setTextColor(getResources().getColor(R.color.grey_3));
            answerDisplay.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
            answerDisplay.setTextColor(getResources().getColor(R.color.grey_3));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
            scrollView.setBackgroundColor(getResources().getColor(R.color.grey_6));
            instructionLayout.setBackgroundResource(R.drawable.a_rt_r16_g6);
            textLayout.setBackgroundResource(R.drawable.a_rt_r8p8_w98);
            topText.setTextColor(getResources().getColor(R.color.grey_60));
            bottomText.setTextColor(getResources().getColor(R.color.grey_40));
            questionText.setBackgroundResource(R.drawable.a_text_wbx);
            questionText.setTextColor(getResources().getColor(R.color.grey_60));
            hintText.setBackgroundResource(R.drawable.a_text_wbx);
            hintText.setTextColor(getResources().getColor(R.color.grey_60));
            answerDisplay.setBackgroundResource(R.drawable.a_text_wbx);
            answerDisplay.setTextColor(getResources().getColor(R.color.grey_60));
        }

        // 3 FORMAT VIEWS
        if (courseType > 1) {
            // Types 2 and above skip the instruction panel; setupScreen then shows the round views
            // directly.
            instructionLayout.setVisibility(View.GONE);
            instructionIcon.setVisibility(View.GONE);
            instructionText.setVisibility(View.GONE);
            dismissButton.setVisibility(View.GONE);
        }

        if (largeLayout) {
            // requestLayout comes before the layout params change, the same pattern setImageSize
            // uses, so the new height takes effect.
            setImageSize(backButton, sizeSmall, sizeSmall);
            volumeSeekBar.requestLayout();
            volumeSeekBar.getLayoutParams().height = sizeSmall;
            setImageSize(romButton1, sizeSmall, sizeSmall);
        }

        // Kept invisible until the text-format hint is needed on card 1.
        instructionLayout1.setVisibility(View.INVISIBLE);
        setImageSize(listenButton1, iconSize, iconSize);
        setImageSize(favoriteButton, iconSize, iconSize);
        setImageSize(nextButton, iconSize, iconSize);
        setImageSize(prevButton, iconSize, iconSize);

        // Types 0 and 1 hide the intro views while the instruction panel is up; dismissing it
        // calls showIntroViews, which fades them in.
        if (courseType < 2) {
            backButton.setVisibility(View.GONE);
            volumeSeekBar.setVisibility(View.GONE);
            romButton1.setVisibility(View.GONE);
            pictureView.setVisibility(View.GONE);
            textLayout.setVisibility(View.GONE);
            topText.setVisibility(View.GONE);
            bottomText.setVisibility(View.GONE);
            listenButton1.setVisibility(View.GONE);
            favoriteButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            prevButton.setVisibility(View.GONE);
        }

        scoreBarLayout = (RelativeLayout) findViewById(R.id.rScoreBar);
        scoreText = scoreBarLayout.findViewById(R.id.tScoreText);
        totalText = scoreBarLayout.findViewById(R.id.tTotal);
        scoreBackground = scoreBarLayout.findViewById(R.id.tBkgd);

        // progressWidth is still 0 here, so DrawableFactory.progressWidth gives the empty-bar
        // width for totalText.
        scoreBarLayout.getLayoutParams().width = progressBarWidth + 4;
        scoreBarLayout.getLayoutParams().height = buttonSize;
        totalText.setHeight(barHeight);
        scoreBackground.setHeight(barHeight);
        scoreText.setVisibility(View.INVISIBLE);
        scoreBackground.setWidth(progressBarWidth);
        totalText.setWidth(DrawableFactory.progressWidth(progressWidth, progressBarWidth, scoreBarPadding));

        // Toggle icons are looked up by drawable name; the name comes from the current boolean.
        answersToggle.setBackgroundResource(getResources().getIdentifier(DrawableFactory.toggleDrawableName(answersHidden), "drawable", getPackageName()));
        soundsToggle.setBackgroundResource(getResources().getIdentifier(DrawableFactory.toggleDrawableName(soundsOff), "drawable", getPackageName()));
        setImageSize(answersToggle, buttonSize, buttonSize);
        setImageSize(soundsToggle, buttonSize, buttonSize);

        instructionBuffer.requestLayout();
        instructionBuffer.getLayoutParams().height = ((buttonSize * 3) / 4);
        instructionBuffer.setVisibility(View.INVISIBLE);
        instructionLayout2.setVisibility(View.INVISIBLE);
        instructionLayout3.setVisibility(View.INVISIBLE);

        // With phonetics, both romanization buttons use the icon for appLanguage and romButton2 is
        // sized for the bottom bar; otherwise romButton2 is removed.
        if (usesPhonetics) {
            romButton1.setImageResource(getResources().getIdentifier("mi_changelanguage_" + appLanguage, "drawable", getPackageName()));
            romButton2.setImageResource(getResources().getIdentifier("mi_changelanguage_" + appLanguage, "drawable", getPackageName()));
            setImageSize(romButton2, buttonSize, buttonSize);
        }
        else {
            romButton1.setImageResource(getResources().getIdentifier("mi_changelanguage_chs", "drawable", getPackageName()));
            romButton2.setVisibility(View.GONE);
        }
        // The romButton1 background reflects romFormat3. updateTextSizes is applied before any
        // card text, using cardIndex 0.
        romButton1.setBackgroundResource(getResources().getIdentifier(DrawableFactory.romDrawable(romFormat3, usesPhonetics), "drawable", getPackageName()));
        updateTextSizes();
        romButton2.setBackgroundResource(getResources().getIdentifier(DrawableFactory.romDrawable(romFormat2, usesPhonetics), "drawable", getPackageName()));

        // All eight picture slots share one size, so each overlay covers its choice exactly.
        setImageSize(pictureChoiceA, sizeChoiceImage, sizeChoiceImage);
        setImageSize(pictureChoiceB, sizeChoiceImage, sizeChoiceImage);
        setImageSize(pictureChoiceC, sizeChoiceImage, sizeChoiceImage);
        setImageSize(pictureChoiceD, sizeChoiceImage, sizeChoiceImage);

        setImageSize(pictureAnswerA, sizeChoiceImage, sizeChoiceImage);
        setImageSize(pictureAnswerB, sizeChoiceImage, sizeChoiceImage);
        setImageSize(pictureAnswerC, sizeChoiceImage, sizeChoiceImage);
        setImageSize(pictureAnswerD, sizeChoiceImage, sizeChoiceImage);

        setImageSize(listenButton2, sizeLarge, sizeLarge);
        questionText.getLayoutParams().height = sizeSmallImage;

        // Hides every round 2–6 view. The show*Views methods later fade in the group for the
        // current round.
        scoreBarLayout.setVisibility(View.GONE);
        scoreText.setVisibility(View.GONE);
        totalText.setVisibility(View.GONE);
        scoreBackground.setVisibility(View.GONE);
        soundsToggle.setVisibility(View.GONE);
        answersToggle.setVisibility(View.GONE);
        romButton2.setVisibility(View.GONE);
        pictureChoiceA.setVisibility(View.GONE);
        pictureChoiceB.setVisibility(View.GONE);
        pictureChoiceC.setVisibility(View.GONE);
        pictureChoiceD.setVisibility(View.GONE);
        pictureAnswerA.setVisibility(View.GONE);
        pictureAnswerB.setVisibility(View.GONE);
        pictureAnswerC.setVisibility(View.GONE);
        pictureAnswerD.setVisibility(View.GONE);
        listenButton2.setVisibility(View.GONE);
        questionText.setVisibility(View.GONE);

        setImageSize(pictureTarget, sizeSmallImage, sizeSmallImage);
        setImageSize(listenButton3, sizeLarge, sizeLarge);

        buttonOptionA.requestLayout();
        buttonOptionA.getLayoutParams().height = iconSize;
        buttonOptionB.requestLayout();
        buttonOptionB.getLayoutParams().height = iconSize;
        buttonOptionC.requestLayout();
        buttonOptionC.getLayoutParams().height = iconSize;
        buttonOptionA.setGravity(Gravity.CENTER);
        buttonOptionB.setGravity(Gravity.CENTER);
        buttonOptionC.setGravity(Gravity.CENTER);
        // The option text is 36 dip in large layout and 26 dip otherwise.
        float optionTextSize = largeLayout ? 36 : 26;
        buttonOptionA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, optionTextSize);
        buttonOptionB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, optionTextSize);
        buttonOptionC.setTextSize(TypedValue.COMPLEX_UNIT_DIP, optionTextSize);

        pictureTarget.setVisibility(View.GONE);
        listenButton3.setVisibility(View.GONE);
        buttonOptionA.setVisibility(View.GONE);
        buttonOptionB.setVisibility(View.GONE);
        buttonOptionC.setVisibility(View.GONE);

        setImageSize(listenButton4, sizeLarge, sizeLarge);
        hintText.getLayoutParams().height = sizeSmallImage;
        buttonRowA.requestLayout();
        buttonRowA.getLayoutParams().height = sizeMedium;
        buttonRowB.requestLayout();
        buttonRowB.getLayoutParams().height = sizeMedium;
        buttonRowC.requestLayout();
        buttonRowC.getLayoutParams().height = sizeMedium;
        float rowTextSize = largeLayout ? 36 : 26;
        buttonRowA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, rowTextSize);
        buttonRowB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, rowTextSize);
        buttonRowC.setTextSize(TypedValue.COMPLEX_UNIT_DIP, rowTextSize);

        hintText.setVisibility(View.GONE);
        listenButton4.setVisibility(View.GONE);
        buttonRowA.setVisibility(View.GONE);
        buttonRowB.setVisibility(View.GONE);
        buttonRowC.setVisibility(View.GONE);

        setImageSize(okButton, sizeLarge, sizeLarge);
        setImageSize(cancelButton, sizeLarge, sizeLarge);
        answerDisplay.getLayoutParams().height = sizeSmallImage;
        // answerDisplay uses 30 dip, or 36 dip in large layout, because it holds the whole
        // assembled sentence.
        if (!largeLayout) answerDisplay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        else answerDisplay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);

        okButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        answerDisplay.setVisibility(View.GONE);

        // The sentence buttons stay hidden until showWordRound.
        for (int i = 0; i < choiceButtonIds.length; i++) {
            if (!largeLayout) gridButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
            else gridButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34);
            gridButtons[i].setVisibility(View.GONE);
        }

        // 4 SET CLICK LISTENERS
        dismissButton.setOnClickListener(this);
        // Only the dismiss button is live at this point; every other listener is attached in
        // showIntroViews.
        setupScreen();
    }

    /**
     * A new SoundPool is built on every resume because onPause releases it. The two feedback
     * sounds load first, then one clip per card.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // LOAD SOUNDS
        soundPool = AndroidHelpers.createSoundPool(AndroidHelpers.createAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH), 1);
        // The load-complete callback goes to SoundLoadDispatcher with code 4.
        soundPool.setOnLoadCompleteListener(new SoundLoadDispatcher(this, 4));
        correctSoundId = soundPool.load(this, R.raw.a_correct, 1);
        wrongSoundId = soundPool.load(this, R.raw.a_wrong, 1);
        int resourceID;
        soundIds = new int[cardCount];
        for (int i = 0; i < cardCount; i++) {
            // An entry whose "a" names no raw resource gets the correct-answer sound instead, so
            // its slot still holds a loaded id.
            resourceID = getResources().getIdentifier((String) ((HashMap) courseEntries.get(i)).get("a"), "raw", getPackageName());
            if (resourceID != 0){
                soundIds[i] = soundPool.load(this, getResources().getIdentifier((String) ((HashMap) courseEntries.get(i)).get("a"), "raw", getPackageName()), 1);
            }
            else {
                soundIds[i] = soundPool.load(this, R.raw.a_correct, 1);
            }
        }

        // SET UP VOLUME BAR
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        try {
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this, 3));
        } catch (Exception e) {
        }
    }

    /**
     * Runs after an answer is dismissed and decides what comes next. Most cases either break,
     * which loads the next question of the current mode through the final if-chain, or return
     * after scheduling the end of the round.
     */
    public static void advanceScreen(VCCourseV1 course) {
        int clicks;
        long delay = course.stepDelay;
        switch (course.screenMode) {
            // Once every review card is answered, the round-5 controls are disabled. Special
            // languages then post tasks 10 and 11 to continue; others set exitPending and go
            // through onBackPressed to the exit task.
            case 5:
                if (course.round5Count >= course.reviewCards.size()) {
                    course.listenButton4.setEnabled(false);
                    course.buttonRowA.setEnabled(false);
                    course.buttonRowB.setEnabled(false);
                    course.buttonRowC.setEnabled(false);
                    if (course.isSpecialLanguage) {
                        new Handler().postDelayed(new CourseAnimationTask(course, 10), delay);
                        new Handler().postDelayed(new CourseAnimationTask(course, 11), delay + course.extraDelay);
                        return;
                    } else {
                        course.exitPending = true;
                        course.onBackPressed();
                        return;
                    }
                }
                break;
            // Round 2 is played twice. After the first four answers, retryCount becomes 1, the
            // counter resets, choiceCards is reshuffled and the hint mode turns on. After the next
            // four, retryCount becomes 2 and tasks 6 and 7 are posted.
            case 2:
                if (course.picRoundCount < 4) break;
                clicks = course.retryCount + 1;
                course.retryCount = clicks;
                if (clicks == 2) {
                    new Handler().postDelayed(new CourseAnimationTask(course, 6), delay);
                    new Handler().postDelayed(new CourseAnimationTask(course, 7), delay + course.extraDelay);
                    return;
                }
                if (clicks == 1) {
                    course.picRoundCount = 0;
                    course.hintRevealed = true;
                    Collections.shuffle(course.choiceCards);
                    break;
                }
                // A retryCount above 2 does nothing.
                return;
            case 3:
                // Round 3 asks one question per picture card, four in total, then posts tasks 8
                // and 9.
                if (course.textRoundCount >= 4) {
                    new Handler().postDelayed(new CourseAnimationTask(course, 8), delay);
                    new Handler().postDelayed(new CourseAnimationTask(course, 9), delay + course.extraDelay);
                    return;
                }
                break;
            case 4:
                // When every match card has been answered, the mode switches to 5 and falls
                // through to setupChoiceRound, which starts at reviewCards[0] because round5Count
                // is still 0.
                if (course.matchRoundCount >= course.matchCards.size())
                    course.screenMode = 5;
                break;
            // Ending round 6 exits the same way as a non-special round 5.
            case 6:
                course.exitPending = true;
                course.onBackPressed();
                return;
            // Mode 1 advances through the next button, not through this method.
            default:
                return;
        }
        // Loads the next question: round 2 or 3 through its own setup, rounds 4 and 5 through
        // setupChoiceRound.
        if (course.screenMode == 2) course.setupRoundTwo();
        else if (course.screenMode == 3) course.setupRoundThree();
        else course.setupChoiceRound();
    }

    /**
     * For types 0 and 1, fades the intro views in from transparent. It then shows the current
     * intro card and attaches the click listener for every interactive view of all rounds.
     */
    public final void showIntroViews() {
        if (courseType < 2) {
            backButton.setAlpha(zeroValue);
            volumeSeekBar.setAlpha(zeroValue);
            romButton1.setAlpha(zeroValue);
            pictureView.setAlpha(zeroValue);
            textLayout.setAlpha(zeroValue);
            topText.setAlpha(zeroValue);
            bottomText.setAlpha(zeroValue);
            listenButton1.setAlpha(zeroValue);
            favoriteButton.setAlpha(zeroValue);
            nextButton.setAlpha(zeroValue);
            prevButton.setAlpha(zeroValue);

            backButton.setVisibility(View.VISIBLE);
            volumeSeekBar.setVisibility(View.VISIBLE);
            romButton1.setVisibility(View.VISIBLE);
            pictureView.setVisibility(View.VISIBLE);
            textLayout.setVisibility(View.VISIBLE);
            topText.setVisibility(View.VISIBLE);
            bottomText.setVisibility(View.VISIBLE);
            listenButton1.setVisibility(View.VISIBLE);
            favoriteButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            prevButton.setVisibility(View.VISIBLE);

            backButton.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
            volumeSeekBar.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
            romButton1.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
            pictureView.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
            textLayout.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
            topText.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
            bottomText.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
            listenButton1.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
            favoriteButton.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
            nextButton.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
            prevButton.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        }

        // Fills the picture and text for cardIndex before the views finish fading in.
        showIntroCard();

        backButton.setOnClickListener(this);
        romButton1.setOnClickListener(this);
        listenButton1.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);

        answersToggle.setOnClickListener(this);
        // romButton2 is clickable only when phonetics are used, the same condition that makes it
        // visible.
        if (usesPhonetics) romButton2.setOnClickListener(this);
        soundsToggle.setOnClickListener(this);

        pictureChoiceA.setOnClickListener(this);
        pictureChoiceB.setOnClickListener(this);
        pictureChoiceC.setOnClickListener(this);
        pictureChoiceD.setOnClickListener(this);
        listenButton2.setOnClickListener(this);
        questionText.setOnClickListener(this);
        listenButton3.setOnClickListener(this);
        buttonOptionA.setOnClickListener(this);
        buttonOptionB.setOnClickListener(this);
        buttonOptionC.setOnClickListener(this);
        listenButton4.setOnClickListener(this);
        buttonRowA.setOnClickListener(this);
        buttonRowB.setOnClickListener(this);
        buttonRowC.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        for (int i = 0; i < choiceButtonIds.length; i++) {
            gridButtons[i].setOnClickListener(this);
        }
    }

    /**
     * Fades in the score bar, the toggles and the four picture choices, then loads the first
     * round-2 question.
     */
    public final void showRoundTwoViews() {
        backButton.setAlpha(zeroValue);
        scoreBarLayout.setAlpha(zeroValue);
        scoreText.setAlpha(zeroValue);
        totalText.setAlpha(zeroValue);
        scoreBackground.setAlpha(zeroValue);
        soundsToggle.setAlpha(zeroValue);
        answersToggle.setAlpha(zeroValue);
        if (usesPhonetics) romButton2.setAlpha(zeroValue);

        pictureChoiceA.setAlpha(zeroValue);
        pictureChoiceB.setAlpha(zeroValue);
        pictureChoiceC.setAlpha(zeroValue);
        pictureChoiceD.setAlpha(zeroValue);
        listenButton2.setAlpha(zeroValue);
        questionText.setAlpha(zeroValue);

        backButton.setVisibility(View.VISIBLE);
        scoreBarLayout.setVisibility(View.VISIBLE);
        scoreText.setVisibility(View.VISIBLE);
        totalText.setVisibility(View.VISIBLE);
        scoreBackground.setVisibility(View.VISIBLE);
        soundsToggle.setVisibility(View.VISIBLE);
        answersToggle.setVisibility(View.VISIBLE);
        if (usesPhonetics) romButton2.setVisibility(View.VISIBLE);

        pictureChoiceA.setVisibility(View.VISIBLE);
        pictureChoiceB.setVisibility(View.VISIBLE);
        pictureChoiceC.setVisibility(View.VISIBLE);
        pictureChoiceD.setVisibility(View.VISIBLE);
        listenButton2.setVisibility(View.VISIBLE);
        questionText.setVisibility(View.VISIBLE);

        backButton.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        scoreBarLayout.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);

        AndroidHelpers.animateTextAlpha(scoreText, 1.0f, fadeInDuration, null);
        AndroidHelpers.animateTextAlpha(totalText, 1.0f, fadeInDuration, null);
        AndroidHelpers.animateTextAlpha(scoreBackground, 1.0f, fadeInDuration, null);
        AndroidHelpers.animateImageAlphaWithListener(soundsToggle, 1.0f, fadeInDuration, null);
        AndroidHelpers.animateImageAlphaWithListener(answersToggle, 1.0f, fadeInDuration, null);
        if (usesPhonetics) AndroidHelpers.animateImageAlphaWithListener(romButton2, 1.0f, fadeInDuration, null);

        AndroidHelpers.animateImageAlphaWithListener(pictureChoiceA, 1.0f, fadeInDuration, null);
        AndroidHelpers.animateImageAlphaWithListener(pictureChoiceB, 1.0f, fadeInDuration, null);
        AndroidHelpers.animateImageAlphaWithListener(pictureChoiceC, 1.0f, fadeInDuration, null);
        AndroidHelpers.animateImageAlphaWithListener(pictureChoiceD, 1.0f, fadeInDuration, null);
        AndroidHelpers.animateImageAlphaWithListener(listenButton2, 1.0f, fadeInDuration, null);
        AndroidHelpers.animateTextAlpha(questionText, 1.0f, fadeInDuration, null);
        // Shrinks the back button to bottom-bar size for the quiz rounds.
        setImageSize(backButton, buttonSize, buttonSize);

        setupRoundTwo();
    }

    /**
     * Sets up the sentence round: fades in the answer area and puts the shuffled words of the
     * first sentence entry on up to ten buttons.
     */
    public final void showWordRound() {
        backButton.setAlpha(zeroValue);
        scoreBarLayout.setAlpha(zeroValue);
        scoreText.setAlpha(zeroValue);
        totalText.setAlpha(zeroValue);
        scoreBackground.setAlpha(zeroValue);
        okButton.setAlpha(zeroValue);
        cancelButton.setAlpha(zeroValue);
        answerDisplay.setAlpha(zeroValue);

        backButton.setVisibility(View.VISIBLE);
        scoreBarLayout.setVisibility(View.VISIBLE);
        scoreText.setVisibility(View.VISIBLE);
        totalText.setVisibility(View.VISIBLE);
        scoreBackground.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        answerDisplay.setVisibility(View.VISIBLE);

        backButton.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        scoreBarLayout.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);

        AndroidHelpers.animateTextAlpha(scoreText, 1.0f, fadeInDuration, null);
        AndroidHelpers.animateTextAlpha(totalText, 1.0f, fadeInDuration, null);
        AndroidHelpers.animateTextAlpha(scoreBackground, 1.0f, fadeInDuration, null);

        AndroidHelpers.animateImageAlphaWithListener(okButton, 1.0f, fadeInDuration, null);
        AndroidHelpers.animateImageAlphaWithListener(cancelButton, 1.0f, fadeInDuration, null);
        AndroidHelpers.animateTextAlpha(answerDisplay, 1.0f, fadeInDuration, null);

        for (int i = 0; i < choiceButtonIds.length; i++) {
            gridButtons[i].setVisibility(View.VISIBLE);
            gridButtons[i].setAlpha(zeroValue);
            gridButtons[i].animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        }

        String targetKey = "st";
        // With phonetics in format 2, the romanized sentence "r" is used instead of "st".
        if (usesPhonetics) if (romFormat2 == 2) targetKey = "r";

        String original = (String) ((HashMap) sentenceEntries.get(0)).get(targetKey);
        // Sentences are stored comma-separated. "a,b,c" becomes "abc" when phonetics use format 1,
        // and "a b c" otherwise; appendChoice builds the attempt with the same spacing rule, so a
        // correct order compares equal.
        if (usesPhonetics && romFormat2 == 1) correctAnswer = original.replace(",", "");
        else correctAnswer = original.replace(",", " ");
        answerDisplayText = "";
        selectedCount = 0;
        // The sentence check reports choice 1 for a match and 0 otherwise, so 1 counts as correct.
        correctAnswerIndex = 1;

        // The sentence log keeps the raw comma form and the prompt log the joined answer.
        sentenceLog = sentenceLog + original + "xz";
        promptLog = promptLog + correctAnswer + "xz";

        // Split phrase into words
        String straightText = (String) ((HashMap) sentenceEntries.get(0)).get(targetKey);
        String[] words = straightText.split(",");
        ArrayList buttonWords = new ArrayList(Arrays.asList(words));
        // Shuffles a copy, so words still line up with correctAnswer's original order.
        Collections.shuffle(buttonWords);

        wordCount = words.length;

        // Only the first wordCount buttons are shown and enabled. The rest become INVISIBLE rather
        // than GONE, so the grid keeps its shape; with more than ten words, only the first ten
        // shuffled words get buttons.
        for (int i = 0; i < choiceButtonIds.length; i++) {
            if (i < wordCount) {
                gridButtons[i].setVisibility(View.VISIBLE);
                gridButtons[i].setEnabled(true);
                gridButtons[i].setText((CharSequence) buttonWords.get(i));
                gridButtons[i].setBackgroundResource(R.drawable.a_multi_bx);
            } else {
                gridButtons[i].setVisibility(View.INVISIBLE);
            }
        }

        answerDisplay.setText(answerDisplayText);
        okButton.setEnabled(true);
        cancelButton.setEnabled(true);
    }

    /**
     * Builds "label: " followed by the localized on/off string that DrawableFactory.onOffKey picks
     * for keyLanguage and state.
     */
    public final String buildLabel(String label, boolean state) {
        return IntArrayHelper.newBuilder(AndroidHelpers.concatStrings(label, ": "))
                .append(getString(getResources().getIdentifier(DrawableFactory.onOffKey(keyLanguage, state), "string", getPackageName()))).toString();
    }

    /**
     * Handles every answer. It locks the toggles, counts the answer for the current round, scores
     * it, schedules the feedback sound, grows the progress bar, logs the chosen text and prepares
     * the feedback dialog.
     */
    public final void recordAnswer(int choice, String answer) {
        answerCorrect = false;
        answersToggle.setEnabled(false);
        if (usesPhonetics) romButton2.setEnabled(false);
        // Round 2 disables its pictures instead of setting answered; rounds 3–5 use answered so
        // onClick ignores further taps.
        if (screenMode == 2) {
            picRoundCount++;
            listenButton2.setEnabled(false);
            pictureChoiceA.setEnabled(false);
            pictureChoiceB.setEnabled(false);
            pictureChoiceC.setEnabled(false);
            pictureChoiceD.setEnabled(false);
        } else if (screenMode == 3) {
            listenButton3.setEnabled(false);
            answered = true;
            textRoundCount++;
        } else if (screenMode == 4) {
            listenButton4.setEnabled(false);
            answered = true;
            matchRoundCount++;
        } else if (screenMode == 5) {
            answered = true;
            round5Count++;
        }
        // A correct choice adds 10 points and selects the happy mascot image; any other choice
        // selects the sad one.
        if (choice == correctAnswerIndex) {
            mascotImage = "a_bunnysml";
            score += 10;
            answerCorrect = true;
        } else {
            mascotImage = "a_bunnysad";
        }
        // Task 4 runs after feedbackDelay, only when sounds are on.
        if (!soundsOff) {
            new Handler().postDelayed(new CourseAnimationTask(this, 4), feedbackDelay);
        }
        // Each answer adds one unitWidth to the filled part. The background is reset to full width
        // and the filled width is recomputed from progressWidth.
        progressWidth += unitWidth;
        scoreBackground.setWidth(progressBarWidth);
        totalText.setWidth(DrawableFactory.progressWidth(progressWidth, progressBarWidth, scoreBarPadding));
        // With phonetics, the logged answer in rounds 3 and 5 becomes the chosen word plus its
        // romanization instead of the bare choice. Round 5 text passes through cleanText.
        if (screenMode == 3) {
            if (usesPhonetics) {
                if (choice == 1) answer = currentCard.wordChoiceA + "\n" + currentCard.romChoiceA;
                else if (choice == 2) answer = currentCard.wordChoiceB + "\n" + currentCard.romChoiceB;
                else answer = currentCard.wordChoiceC + "\n" + currentCard.romChoiceC;
            }
        } else if (screenMode == 5) {
            if (usesPhonetics) {
                if (choice == 1) answer = cleanText(currentMatchCard.wordChoiceA) + "\n" + cleanText(currentMatchCard.romChoiceA);
                else if (choice == 2) answer = cleanText(currentMatchCard.wordChoiceB) + "\n" + cleanText(currentMatchCard.romChoiceB);
                else answer = cleanText(currentMatchCard.wordChoiceC) + "\n" + cleanText(currentMatchCard.romChoiceC);
            }
        } else if (screenMode == 6) {
            // In round 6, the log gets the correct sentence on a match, or the attempt plus a
            // trailing space otherwise.
            if (answer.equals(correctAnswer)) answer = correctAnswer;
            else answer = answerDisplayText + " ";
        }
        answerLog = answerLog + answer + "xz";
        // When answers are hidden, no dialog is built and task 5 follows after stepDelay. Round 6
        // always builds the dialog.
        if (answersHidden && screenMode != 6) {
            new Handler().postDelayed(new CourseAnimationTask(this, 5), stepDelay);
        } else {
            View layout;
            // Rounds 2 and 3 use the layout with an answer image; later rounds use text only.
            // Round 6 replaces the feedback text with the correct sentence.
            if (screenMode < 4) {
                layout = getLayoutInflater().inflate(R.layout.d_answer_image_text, null);
            } else {
                layout = getLayoutInflater().inflate(R.layout.d_answer_text, null);
                if (screenMode == 6) feedbackText = correctAnswer;
            }
            RelativeLayout dialogBack = layout.findViewById(R.id.rLayoutD);
            ImageView dialogMascot = layout.findViewById(R.id.iDisplayD);
            TextView dialogText = layout.findViewById(R.id.tTextD);
            ImageView dialogDismiss = layout.findViewById(R.id.bDismissD);
            if (screenMode < 4) {
                ImageView dialogImage = layout.findViewById(R.id.iImageD);
                setImageSize(dialogImage, sizeChoiceImage, sizeChoiceImage);
                // In round 2 correctAnswer is the correct image's name; in round 3 it is the
                // current card's image.
                String image = screenMode == 2 ? correctAnswer : imageName;
                dialogImage.setBackgroundResource(getResources().getIdentifier(image, "drawable", getPackageName()));
            }
            if (darkMode) {
                dialogBack.setBackgroundResource(R.drawable.a_rt_r16_g75);
                dialogMascot.setBackgroundResource(R.drawable.a_rt_r16p16_g60);
                dialogText.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
                dialogText.setTextColor(getResources().getColor(R.color.grey_3));
            }
            if (largeLayout) dialogText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
            dialogMascot.setImageResource(getResources().getIdentifier(mascotImage, "drawable", getPackageName()));
            dialogText.setText(feedbackText);
            setImageSize(dialogDismiss, optionSize, optionSize);
            // The dialog is only built here. Task 12, posted after stepDelay, shows it; its
            // dismiss button reports to CourseClickListener with code 1.
            answerDialog = new DialogBuilder(this).create();
            answerDialog.setCancelable(false);
            answerDialog.setView(layout);
            answerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            new Handler().postDelayed(new CourseAnimationTask(this, 12), stepDelay);
            dialogDismiss.setOnClickListener(new CourseClickListener(this, 1));
        }
    }

    /**
     * Adds a tapped word to the attempt and disables the button so it cannot be used twice. A
     * space follows each word except the last, unless phonetics use format 1: three words give "a
     * ", then "a b ", then "a b c".
     */
    public final void appendChoice(Button button) {
        selectedCount++;
        button.setBackgroundResource(R.drawable.a_multi_p);
        button.setEnabled(false);
        answerDisplayText = answerDisplayText + button.getText().toString();
        if ((!usesPhonetics || romFormat2 != 1) && selectedCount < wordCount) {
            answerDisplayText = answerDisplayText + " ";
        }
        answerDisplay.setText(answerDisplayText);
    }

    /**
     * For types 0 and 1, shows the instruction panel with the icon and localized text for the
     * current mode, fading it in for any mode but 1. Other types skip the panel and show the
     * round's views at once.
     */
    public final void setupScreen() {
        if (courseType < 2) {
            scrollView.setBackgroundColor(darkMode
                    ? getResources().getColor(R.color.grey_75) : getResources().getColor(R.color.blue_x));
            // In mode 1 the panel is already visible from the layout; later modes bring it back
            // from transparent because dismissing faded it out.
            if (screenMode != 1) {
                instructionLayout.setAlpha(zeroValue);
                dismissButton.setAlpha(zeroValue);
                instructionIcon.setAlpha(zeroValue);

                instructionLayout.setVisibility(View.VISIBLE);
                dismissButton.setVisibility(View.VISIBLE);
                instructionIcon.setVisibility(View.VISIBLE);
                instructionText.setVisibility(View.VISIBLE);

                instructionLayout.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
                dismissButton.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
                instructionIcon.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
                instructionText.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
            }

            // Modes 4 and 5 have no case, so the panel keeps its previous icon and text.
            switch (screenMode) {
                case 1:
                    instructionIcon.setBackgroundResource(R.drawable.a_inst_course_d);
                    instructionText.setText(getString(getResources().getIdentifier("is_c1_" + keyLanguage, "string", getPackageName())));
                break;
                case 2:
                    instructionIcon.setBackgroundResource(R.drawable.a_inst_course_p);
                    instructionText.setText(getString(getResources().getIdentifier("is_c2_" + keyLanguage, "string", getPackageName())));
                break;
                case 3:
                    instructionIcon.setBackgroundResource(R.drawable.a_inst_course_m);
                    instructionText.setText(getString(getResources().getIdentifier("is_c3_" + keyLanguage, "string", getPackageName())));
                break;
                case 6:
                    instructionIcon.setBackgroundResource(R.drawable.a_inst_course_s);
                    instructionText.setText(getString(getResources().getIdentifier("is_c4_" + keyLanguage, "string", getPackageName())));
                break;
            }
        } else {
            if (screenMode == 1) showIntroViews();
            else if (screenMode == 2) showRoundTwoViews();
            else if (screenMode == 3) showRoundThreeViews();
            else if (screenMode == 6) {
                // The sentence round hides the answers toggle and romanization button but keeps
                // their space, since INVISIBLE is used.
                answersToggle.setVisibility(View.INVISIBLE);
                if (usesPhonetics) romButton2.setVisibility(View.INVISIBLE);
                showWordRound();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each case checks the mode or the answered flag itself, since listeners stay attached
        // across rounds.
        switch (view.getId()) {
            case R.id.iGoBack:
                onBackPressed();
                break;
            case R.id.iRom1:
                // Cycles the card text format (romFormat3), updates the icon and redraws the card
                // text; this works only on intro cards.
                if (screenMode == 1) {
                    saveTextFormat("txtFormat3X", true);
                    romButton1.setBackgroundResource(getResources().getIdentifier(DrawableFactory.romDrawable(romFormat3, usesPhonetics), "drawable", getPackageName()));
                    updateTextSizes();
                    updateQuestionText();
                }
                break;
            case R.id.iRom2:
                // Cycles the answer format (romFormat2) and redraws whatever the current round
                // shows.
                if (usesPhonetics) {
                    saveTextFormat("txtFormat2X", true);
                    romButton2.setBackgroundResource(getResources().getIdentifier(DrawableFactory.romDrawable(romFormat2, usesPhonetics), "drawable", getPackageName()));
                    switch (screenMode) {
                        case 2:
                            updateAnswerStyle();
                            break;
                        case 3:
                            refreshChoiceLabels();
                            break;
                        case 4:
                            refreshChoiceLabels();
                            updateAnswerTextSize();
                            break;
                        case 5:
                            refreshChoiceLabels();
                            break;
                    }
                }
                break;
            // Each listen button plays only in its own round. Rounds 3 and 4–5 also stop playing
            // once the question is answered.
            case R.id.iListen1: if (screenMode == 1) playCurrentSound(); break;
            case R.id.iListen2: if (screenMode == 2) playCurrentSound(); break;
            case R.id.iListen3: if (screenMode == 3 && !answered) playCurrentSound(); break;
            case R.id.iListen4: if (!answered) playCurrentSound(); break;
            case R.id.iFavorites:
                // Toggles the current intro word in favorites. Removal deletes the row by type
                // "favorites" and id; adding stores "b", "d", the romanization (or "x" without
                // phonetics), "u" and the audio name. The button state flips even when the
                // database call fails.
                if (screenMode == 1) {
                    if (isFavorite) {
                        try {
                            WordDatabaseHelper databaseHelper = new WordDatabaseHelper(this);
                            SQLiteDatabase db = databaseHelper.getWritableDatabase();
                            String table = "lang_table", whereClause = "sec_type = ? AND lang_id = ?";
                            String[] whereArgs = {"favorites", "" + currentId};
                            db.delete(table, whereClause, whereArgs);
                            db.close();
                        } catch (SQLiteException e) {}
                        isFavorite = false;
                        favoriteButton.setBackgroundResource(R.drawable.a_circle_o);
                    } else {
                        String roman = "x";
                        if (usesPhonetics) roman = (String) currentEntry.get("r");
                        try {
                            FavoritesDatabase db = new FavoritesDatabase(this);
                            db.open();
                            db.addFavorite(currentId, (String) currentEntry.get("b"),
                                    (String) currentEntry.get("d"), roman, (String) currentEntry.get("u"),
                                    (String) currentEntry.get("a"));
                            db.close();
                        } catch (SQLiteException e) {}
                        isFavorite = true;
                        favoriteButton.setBackgroundResource(R.drawable.a_circle_p);
                    }
                }
                break;
            case R.id.iNext:
                long currentClickTime = SystemClock.elapsedRealtime();
                // Ignore clicks within 200 ms of the last one
                if (lastClickTime != 0L && currentClickTime - lastClickTime <= 200L) return;
                lastClickTime = currentClickTime;

                // Steps through cards 0 to 5. On card 5 the next tap disables the card controls
                // and posts tasks 0 and 1 to leave the intro.
                if (screenMode == 1 && cardIndex < 6) {
                    if (cardIndex < 5) {
                        cardIndex++;
                        showIntroCard();
                        // The text-format hint applies only to courseType 0.
                        if (courseType != 0) break;
                        if (cardIndex == 1) {
                            // The hint on card 1 is shown while the stored count is below 2, so at
                            // most twice: a count of 0 shows it and saves 1, then 1 shows it and
                            // saves 2.
                            if (romCount < 2) {
                                instructionLayout1.setAlpha(zeroValue);
                                instructionLayout1.setVisibility(View.VISIBLE);
                                TextView instructionText = instructionLayout1.findViewById(R.id.tInst);
                                instructionText.setText(getString(getResources().getIdentifier("is_tf_" + keyLanguage, "string", getPackageName())));
                                ImageView exitInst = instructionLayout1.findViewById(R.id.bExit);
                                instructionLayout1.bringToFront();
                                instructionLayout1.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
                                exitInst.setOnClickListener(new CourseClickListener(this, 0));
                                romCount = prefs.getInt("ROM_CT", 0) + 1;
                                prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putInt("ROM_CT", romCount);
                                // commit writes synchronously, so the new count is stored before
                                // the next tap.
                                editor.commit();
                            }
                        } else if (cardIndex == 5) {
                            // Reaching card 5 removes the hint bubble in case it was never
                            // dismissed.
                            instructionLayout1.setVisibility(View.GONE);
                        }
                    } else if (cardIndex == 5) {
                        nextButton.setEnabled(false);
                        prevButton.setEnabled(false);
                        favoriteButton.setEnabled(false);
                        listenButton1.setEnabled(false);
                        romButton1.setEnabled(false);
                        new Handler().postDelayed(new CourseAnimationTask(this, 0), finishDelay);
                        new Handler().postDelayed(new CourseAnimationTask(this, 1), finishDelay + extraDelay);
                    }
                }
                break;
            case R.id.iBack:
                // Moves back one card but never below card 0.
                if (screenMode == 1 && cardIndex > 0) {
                    cardIndex--;
                    showIntroCard();
                }
                break;
            case R.id.iDismiss:
                // Fades the four panel views out; each FadeOutListener code handles one view at
                // animation end. The views for the current mode are shown at the same time; modes
                // 4 and 5 have nothing to show here.
                scrollView.setBackgroundColor(darkMode
                        ? getResources().getColor(R.color.grey_75) : getResources().getColor(R.color.grey_6));
                instructionLayout.animate().alpha(0.0f).setDuration(fadeOutDuration).setListener(new FadeOutListener(this, 0));
                AndroidHelpers.animateImageAlpha(instructionIcon, 0.0f, fadeOutDuration).setListener(new FadeOutListener(this, 1));
                instructionText.animate().alpha(0.0f).setDuration(fadeOutDuration).setListener(new FadeOutListener(this, 2));
                AndroidHelpers.animateImageAlpha(dismissButton, 0.0f, fadeOutDuration).setListener(new FadeOutListener(this, 3));
                if (screenMode == 1) showIntroViews();
                else if (screenMode == 2) showRoundTwoViews();
                else if (screenMode == 3) showRoundThreeViews();
                else if (screenMode == 6) {
                    answersToggle.setVisibility(View.INVISIBLE);
                    if (usesPhonetics) romButton2.setVisibility(View.INVISIBLE);
                    showWordRound();
                }
                break;
            case R.id.iAnswers:
                // Flips answer hiding, saves it, updates the icon and toast, and changes the delay
                // before answer sounds.
                answersHidden = !answersHidden;

                String answersSetting = getString(R.string.answers_off);
                prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
                AndroidHelpers.putBooleanPreference(prefs, answersSetting, answersHidden);

                answersToggle.setBackgroundResource(getResources().getIdentifier(DrawableFactory.toggleDrawableName(answersHidden), "drawable", getPackageName()));
                showToast(buildLabel(getString(getResources().getIdentifier("is_sa_" + keyLanguage, "string", getPackageName())), answersHidden));
                feedbackDelay = DrawableFactory.answerDelay(answersHidden);
                break;
            case R.id.tText2:
                // Tapping the prompt in round 2 clears hintRevealed, so the "?" is replaced by the
                // word.
                if (screenMode != 2) return;
                hintRevealed = false;
                updateAnswerStyle();
                break;
            case R.id.iSounds:
                // Sounds are toggled and saved. scheduleSound and the feedback path read soundsOff
                // when they run.
                soundsOff = !soundsOff;

                String soundSetting = getString(R.string.sounds_off);
                prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
                AndroidHelpers.putBooleanPreference(prefs, soundSetting, soundsOff);

                soundsToggle.setBackgroundResource(getResources().getIdentifier(DrawableFactory.toggleDrawableName(soundsOff), "drawable", getPackageName()));
                showToast(buildLabel(getString(getResources().getIdentifier("is_gs_" + keyLanguage, "string", getPackageName())), soundsOff));
                break;
            // Each picture records its answer first. A correct pick marks only its own overlay; a
            // wrong pick calls highlightAnswer to mark both the correct and the chosen picture.
            case R.id.iPic2A: // Round 2
                if (screenMode != 2) return;
                recordAnswer(1, choiceA);
                if (choiceA.equals(correctAnswer)) {
                     pictureAnswerA.setVisibility(View.VISIBLE);
                     pictureAnswerA.setBackgroundResource(R.drawable.a_quiz_correct);
                } else {
                    highlightAnswer(1);
                }
                break;
            case R.id.iPic2B:
                if (screenMode != 2) return;
                recordAnswer(2, choiceB);
                if (choiceB.equals(correctAnswer)) {
                    pictureAnswerB.setVisibility(View.VISIBLE);
                    pictureAnswerB.setBackgroundResource(R.drawable.a_quiz_correct);
                } else {
                    highlightAnswer(2);
                }
                break;
            case R.id.iPic2C:
                if (screenMode != 2) return;
                recordAnswer(3, choiceC);
                if (choiceC.equals(correctAnswer)) {
                    pictureAnswerC.setVisibility(View.VISIBLE);
                    pictureAnswerC.setBackgroundResource(R.drawable.a_quiz_correct);
                } else {
                    highlightAnswer(3);
                }
                break;
            case R.id.iPic2D:
                if (screenMode != 2) return;
                recordAnswer(4, choiceD);
                if (choiceD.equals(correctAnswer)) {
                    pictureAnswerD.setVisibility(View.VISIBLE);
                    pictureAnswerD.setBackgroundResource(R.drawable.a_quiz_correct);
                } else {
                    highlightAnswer(4);
                }
                break;
            // The answered guard stops a second tap from recording again. Highlighting runs before
            // recordAnswer and uses the same correctAnswerIndex.
            case R.id.button3A: // Round 3
                if (screenMode != 3 || answered) return;
                highlightThreeChoice(1);
                recordAnswer(1, choiceA);
                break;
            case R.id.button3B:
                if (screenMode != 3 || answered) return;
                highlightThreeChoice(2);
                recordAnswer(2, choiceB);
                break;
            case R.id.button3C:
                if (screenMode != 3 || answered) return;
                highlightThreeChoice(3);
                recordAnswer(3, choiceC);
                break;
            // Rows 4A–4C serve rounds 4 and 5, so only answered is checked.
            case R.id.button4A: // Round 4
                if (answered) return;
                highlightFourChoice(1);
                recordAnswer(1, choiceA);
                break;
            case R.id.button4B:
                if (answered) return;
                highlightFourChoice(2);
                recordAnswer(2, choiceB);
                break;
            case R.id.button4C:
                if (answered) return;
                highlightFourChoice(3);
                recordAnswer(3, choiceC);
                break;
            case R.id.button6A: // Round 6
                appendChoice(gridButtons[0]);
                break;
            case R.id.button6B:
                appendChoice(gridButtons[1]);
                break;
            case R.id.button6C:
                appendChoice(gridButtons[2]);
                break;
            case R.id.button6D:
                appendChoice(gridButtons[3]);
                break;
            case R.id.button6E:
                appendChoice(gridButtons[4]);
                break;
            case R.id.button6F:
                appendChoice(gridButtons[5]);
                break;
            case R.id.button6G:
                appendChoice(gridButtons[6]);
                break;
            case R.id.button6H:
                appendChoice(gridButtons[7]);
                break;
            case R.id.button6I:
                appendChoice(gridButtons[8]);
                break;
            case R.id.button6J:
                appendChoice(gridButtons[9]);
                break;
            // Locks every sentence control, then scores an exact text match as choice 1 and
            // anything else as choice 0.
            case R.id.bOk:
                okButton.setEnabled(false);
                cancelButton.setEnabled(false);
                for (int i = 0; i < choiceButtonIds.length; i++) {
                    gridButtons[i].setEnabled(false);
                }
                if (answerDisplayText.equals(correctAnswer)) recordAnswer(1, answerDisplayText);
                else recordAnswer(0, answerDisplayText);
                break;
            case R.id.bCancel:
                // Clears the attempt and re-enables the first wordCount buttons so the user can
                // start the sentence over.
                selectedCount = 0;
                answerDisplayText = "";
                answerDisplay.setText("");
                for (int i = 0; i < wordCount; i++) {
                    gridButtons[i].setBackgroundResource(R.drawable.a_multi_b);
                    gridButtons[i].setEnabled(true);
                }
                break;
        }
    }

    /**
     * Shows courseEntries[cardIndex]: sizes the picture and text box, picks the image, redraws the
     * text and restores the favorite state from the database.
     */
    public final void showIntroCard() {
        // The back button looks inactive on the first card.
        if (cardIndex == 0) {
            prevButton.setBackgroundResource(R.drawable.a_circle_g);
        } else {
            prevButton.setBackgroundResource(R.drawable.a_circle_bx);
        }
        currentEntry = (HashMap) courseEntries.get(cardIndex);
        setImageSize(pictureView, sizeQuestionImage, sizeQuestionImage);
        textLayout.getLayoutParams().height = sizeBottomBar;
        String image = (String) currentEntry.get(imageKey);
        // An image key of "x" means the entry has no picture, so a random conversation picture is
        // used. Every entry must have an image key, because equals is called on its value.
        if (image.equals("x")) {
            // No image of its own: use a conversation picture
            int variant = imageVariant;
            // With imageVariant at 6, the picture is chosen at random from variants 0–3, then "m"
            // or "f" is appended. For example, 2 then 1 gives "a_con3f".
            if (variant == 6) {
                variant = new Random().nextInt(4);
            }
            if (variant == 0) {
                image = "a_con1";
            } else if (variant == 1) {
                image = "a_con2";
            } else if (variant == 2) {
                image = "a_con3";
            } else if (variant == 3) {
                image = "a_con4";
            } else if (variant == 4) {
                image = "a_con5";
            }
            int suffixPick = new Random().nextInt(2);
            if (suffixPick == 0) {
                image = image.concat("m");
            } else if (suffixPick == 1) {
                image = image.concat("f");
            }
        }
        pictureView.setBackgroundResource(getResources().getIdentifier(image, "drawable", getPackageName()));
        currentId = (String) currentEntry.get("i");
        // Sizes are set before the text, since updateTextSizes depends on cardIndex.
        updateTextSizes();
        updateQuestionText();
        if (listenEnabled) {
            listenButton1.setBackgroundResource(R.drawable.a_circle_o_sel);
        } else {
            listenButton1.setBackgroundResource(R.drawable.a_circle_g);
        }
        // Starts as not favorite and returns as soon as a favorite with the same id is found. A
        // database error leaves the default state.
        favoriteButton.setBackgroundResource(R.drawable.a_circle_o);
        isFavorite = false;
        try {
            FavoritesDatabase db = new FavoritesDatabase(this);
            db.open();
            ArrayList favorites = db.getFavorites();
            db.close();
            for (int i = 0; i < favorites.size(); i++) {
                if (currentId.equals(((FavoriteEntry) favorites.get(i)).langId)) {
                    favoriteButton.setBackgroundResource(R.drawable.a_circle_p);
                    isFavorite = true;
                    return;
                }
            }
        } catch (SQLiteException e) {
        }
    }

    /**
     * Prepares one round-2 question from choiceCards[picRoundCount]. The prompt word is shown, and
     * the four pictures are the correct image plus the other three cards' images in random order.
     */
    public final void setupRoundTwo() {
        // Resets all four overlays to the neutral drawable and hides them from the previous
        // question.
        pictureAnswerA.setBackgroundResource(R.drawable.a_temp);
        pictureAnswerB.setBackgroundResource(R.drawable.a_temp);
        pictureAnswerC.setBackgroundResource(R.drawable.a_temp);
        pictureAnswerD.setBackgroundResource(R.drawable.a_temp);
        pictureAnswerA.setVisibility(View.INVISIBLE);
        pictureAnswerB.setVisibility(View.INVISIBLE);
        pictureAnswerC.setVisibility(View.INVISIBLE);
        pictureAnswerD.setVisibility(View.INVISIBLE);
        HashMap entry = (HashMap) choiceCards.get(picRoundCount);
        promptText = (String) entry.get(detailKey);
        // Japanese shows the "b" form instead of detailKey.
        if (appLanguage.equals("ja")) {
            promptText = (String) entry.get("b");
        }
        String translation = (String) entry.get("u");
        if (!usesPhonetics) {
            feedbackText = promptText + "\n" + translation;
            sentenceLog = sentenceLog + translation + "\n" + promptText + "xz";
        } else {
            romText = (String) entry.get(romLanguageKey);
            feedbackText = promptText + "\n" + romText + "\n" + translation;
            sentenceLog = sentenceLog + translation + "\n" + promptText + "\n" + romText + "xz";
        }
        // Collects all four images, then remove(Object) drops the first one equal to the correct
        // image, leaving the three wrong ones; this assumes the four names are distinct.
        ArrayList images = new ArrayList();
        for (int i = 0; i < 4; i++) {
            images.add((String) ((HashMap) choiceCards.get(i)).get(imageKey));
        }
        currentId = (String) entry.get("i");
        images.remove(entry.get(imageKey));
        Collections.shuffle(images);
        correctAnswer = (String) entry.get(imageKey);
        promptLog = promptLog + correctAnswer + "xz";
        String wrongA = (String) images.get(0);
        String wrongB = (String) images.get(1);
        String wrongC = (String) images.get(2);
        // The correct picture goes in slot 1–4, and the wrong ones rotate around it. Position 3
        // gives wrongB, wrongC, correct, wrongA, and correctAnswerIndex becomes 3.
        int position = new Random().nextInt(4) + 1;
        if (position == 1) {
            setPictureChoices(correctAnswer, wrongA, wrongB, wrongC);
        } else if (position == 2) {
            setPictureChoices(wrongC, correctAnswer, wrongA, wrongB);
        } else if (position == 3) {
            setPictureChoices(wrongB, wrongC, correctAnswer, wrongA);
        } else {
            setPictureChoices(wrongA, wrongB, wrongC, correctAnswer);
        }
        correctAnswerIndex = position;
        // On the second pass, the hint mode hides the prompt behind "?" (when sounds are on) until
        // it is tapped.
        if (retryCount == 1) {
            hintRevealed = true;
        }
        updateAnswerStyle();
        if (listenEnabled) {
            listenButton2.setEnabled(true);
        }
        pictureChoiceA.setEnabled(true);
        pictureChoiceB.setEnabled(true);
        pictureChoiceC.setEnabled(true);
        pictureChoiceD.setEnabled(true);
        answersToggle.setEnabled(true);
        if (usesPhonetics) {
            romButton2.setEnabled(true);
        }
        // On the first question of the first pass, the sounds hint bubble is shown while its saved
        // count stays below 3, which is twice. In that case the automatic sound is not scheduled.
        if (picRoundCount == 0 && retryCount == 0) {
            int hintCount = prefs.getInt("BUTTON_INST_CT2", 0) + 1;
            prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("BUTTON_INST_CT2", hintCount);
            editor.commit();
            if (hintCount < 3) {
                String hint = getString(getResources().getIdentifier("is_gs_" + keyLanguage, "string", getPackageName())) + "\n"
                        + getString(getResources().getIdentifier("is_on_" + keyLanguage, "string", getPackageName())) + "/"
                        + getString(getResources().getIdentifier("is_off_" + keyLanguage, "string", getPackageName()));
                instructionLayout2.setAlpha(zeroValue);
                instructionLayout2.setVisibility(View.VISIBLE);
                instructionLayout2.setBackgroundResource(R.drawable.a_bkgd_bubble_l);
                ((TextView) instructionLayout2.findViewById(R.id.tInst)).setText(hint);
                ImageView exitHint = instructionLayout2.findViewById(R.id.bExit);
                instructionLayout2.bringToFront();
                instructionLayout2.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
                // Closing the bubble goes to CourseClickListener with code 2.
                exitHint.setOnClickListener(new CourseClickListener(this, 2));
            } else {
                scheduleSound();
            }
        } else {
            scheduleSound();
        }
    }

    /**
     * Loads round-3 question textRoundCount from pictureCards. The picture is shown and the card's
     * three word choices fill the buttons; the correct position comes from the card's answerIndex
     * string.
     */
    public final void setupRoundThree() {
        QuizQuestion2 card = (QuizQuestion2) pictureCards.get(textRoundCount);
        currentCard = card;
        promptText = card.word;
        String meaning = card.meaning;
        if (!usesPhonetics) {
            feedbackText = promptText + "\n" + meaning;
        } else {
            romText = card.romanization;
            feedbackText = promptText + "\n" + romText + "\n" + meaning;
        }
        currentId = currentCard.id;
        correctAnswerIndex = Integer.parseInt(currentCard.answerIndex);
        imageName = currentCard.image;
        pictureTarget.setBackgroundResource(getResources().getIdentifier(imageName, "drawable", getPackageName()));
        sentenceLog = sentenceLog + imageName + "xz";
        // With phonetics, the expected answer is word plus newline plus romanization, matching the
        // logged format.
        correctAnswer = !usesPhonetics ? currentCard.word : currentCard.word + "\n" + currentCard.romanization;
        promptLog = promptLog + correctAnswer + "xz";
        choiceA = currentCard.wordChoiceA;
        choiceB = currentCard.wordChoiceB;
        choiceC = currentCard.wordChoiceC;
        refreshChoiceLabels();
        buttonOptionA.setBackgroundResource(R.drawable.a_multi_bx);
        buttonOptionB.setBackgroundResource(R.drawable.a_multi_bx);
        buttonOptionC.setBackgroundResource(R.drawable.a_multi_bx);
        if (listenEnabled) {
            listenButton3.setEnabled(true);
        }
        answersToggle.setEnabled(true);
        if (usesPhonetics) {
            romButton2.setEnabled(true);
        }
        // Clearing answered re-enables the buttons and the listen handling for the new question.
        answered = false;
        scheduleSound();
    }

    /**
     * Loads the next round-4 or round-5 question. Round 4 shows a word and asks for its meaning;
     * round 5 shows a meaning and asks for the word. Every string passes through cleanText.
     */
    public final void setupChoiceRound() {
        if (screenMode == 4) {
            currentMatchCard = (QuizQuestion2) matchCards.get(matchRoundCount);
        } else if (screenMode == 5) {
            currentMatchCard = (QuizQuestion2) reviewCards.get(round5Count);
        }
        if (screenMode == 4) {
            choiceA = cleanText(currentMatchCard.meaningChoiceA);
            choiceB = cleanText(currentMatchCard.meaningChoiceB);
            choiceC = cleanText(currentMatchCard.meaningChoiceC);
            promptText = cleanText(currentMatchCard.word);
            correctAnswer = cleanText(currentMatchCard.meaning);
            if (usesPhonetics) {
                romText = cleanText(currentMatchCard.romanization);
                feedbackText = promptText + "\n" + romText + "\n" + correctAnswer;
                sentenceLog = sentenceLog + promptText + "\n" + romText + "xz";
            } else {
                feedbackText = promptText + "\n" + correctAnswer;
                sentenceLog = sentenceLog + promptText + "xz";
            }
            promptLog = promptLog + correctAnswer + "xz";
        } else if (screenMode == 5) {
            choiceA = cleanText(currentMatchCard.wordChoiceA);
            choiceB = cleanText(currentMatchCard.wordChoiceB);
            choiceC = cleanText(currentMatchCard.wordChoiceC);
            promptText = cleanText(currentMatchCard.meaning);
            correctAnswer = cleanText(currentMatchCard.word);
            if (usesPhonetics) {
                romText = cleanText(currentMatchCard.romanization);
                // Round-5 feedback leads with the word and its romanization, since the word is the
                // answer there.
                feedbackText = correctAnswer + "\n" + romText + "\n" + promptText;
                promptLog = promptLog + correctAnswer + "\n" + romText + "xz";
            } else {
                feedbackText = correctAnswer + "\n" + promptText;
                promptLog = promptLog + correctAnswer + "xz";
            }
            sentenceLog = sentenceLog + promptText + "xz";
        }
        currentId = currentMatchCard.id;
        // answerIndex is stored as a string on the card and must parse to 1–3.
        correctAnswerIndex = Integer.parseInt(currentMatchCard.answerIndex);
        refreshChoiceLabels();
        // Always true here: advanceScreen calls this only in rounds 4 and 5.
        if (screenMode > 3) {
            updateAnswerTextSize();
            buttonRowA.setBackgroundResource(R.drawable.a_multi_bx);
            buttonRowB.setBackgroundResource(R.drawable.a_multi_bx);
            buttonRowC.setBackgroundResource(R.drawable.a_multi_bx);
            if (listenEnabled) {
                listenButton4.setEnabled(true);
            }
        }
        updateRowGravity();
        answersToggle.setEnabled(true);
        if (usesPhonetics) {
            romButton2.setEnabled(true);
        }
        answered = false;
    }

    /**
     * Writes the choice texts for the current round. Round 3 can add romanization lines; rounds 4
     * and 5 prefix a bullet; round 5 can show romanized words instead.
     */
    public final void refreshChoiceLabels() {
        if (screenMode == 3) {
            // Phonetics in any format other than 1 give each option a second romanization line.
            if (usesPhonetics && romFormat2 != 1) {
                buttonOptionA.setText(choiceA + "\n" + currentCard.romChoiceA);
                buttonOptionB.setText(choiceB + "\n" + currentCard.romChoiceB);
                buttonOptionC.setText(choiceC + "\n" + currentCard.romChoiceC);
            } else {
                buttonOptionA.setText(choiceA);
                buttonOptionB.setText(choiceB);
                buttonOptionC.setText(choiceC);
            }
        } else {
            if (screenMode == 4) {
                buttonRowA.setText(" \u2022   " + choiceA);
                buttonRowB.setText(" \u2022   " + choiceB);
                buttonRowC.setText(" \u2022   " + choiceC);
            } else {
                if (screenMode != 5) {
                    return;
                }
                if (usesPhonetics && romFormat2 != 1) {
                    // Thai romanization drops the " (♀/♂)" marker from each choice.
                    if (appLanguage.equals("th")) {
                        String romA = cleanText(currentMatchCard.romChoiceA).replace(" (\u2640/\u2642)", "");
                        String romB = cleanText(currentMatchCard.romChoiceB).replace(" (\u2640/\u2642)", "");
                        String romC = cleanText(currentMatchCard.romChoiceC).replace(" (\u2640/\u2642)", "");
                        buttonRowA.setText(" \u2022   " + romA);
                        buttonRowB.setText(" \u2022   " + romB);
                        buttonRowC.setText(" \u2022   " + romC);
                    } else {
                        buttonRowA.setText(" \u2022   " + cleanText(currentMatchCard.romChoiceA));
                        buttonRowB.setText(" \u2022   " + cleanText(currentMatchCard.romChoiceB));
                        buttonRowC.setText(" \u2022   " + cleanText(currentMatchCard.romChoiceC));
                    }
                } else {
                    buttonRowA.setText(" \u2022   " + choiceA);
                    buttonRowB.setText(" \u2022   " + choiceB);
                    buttonRowC.setText(" \u2022   " + choiceC);
                }
            }
            // Reapplies alignment because the row text language may have changed with the format.
            updateRowGravity();
        }
    }

    /**
     * Sizes and fills the round 4–5 prompt box. Text under 32 characters uses 34 dip (42 in large
     * layout); longer text uses 28 dip (36), so a 40-character prompt gets 28. In round 4 with
     * format 2, the romanization length decides instead.
     */
    public final void updateAnswerTextSize() {
        int length = promptText.length();
        int promptSize = !largeLayout ? (length < 32 ? 34 : 28) : (length < 32 ? 42 : 36);
        int textSize;
        if (usesPhonetics && screenMode == 4 && romFormat2 == 2) {
            int romLength = romText.length();
            textSize = !largeLayout ? (romLength < 32 ? 34 : 28) : (romLength < 32 ? 42 : 36);
        } else {
            textSize = promptSize;
        }
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        // Round 4 with phonetics not in format 1 shows the romanization only, or for Thai the word
        // above its romanization without the gender marker. Round 5 and format 1 show the plain
        // prompt.
        if (usesPhonetics && screenMode != 5 && romFormat2 != 1) {
            if (appLanguage.equals("th")) {
                String romanization = romText.replace(" (\u2640/\u2642)", "");
                hintText.setText(promptText + "\n" + romanization);
                return;
            }
            hintText.setText(romText);
        } else {
            hintText.setText(promptText);
        }
    }

    // Drops everything after the first line and a trailing " (+)" or " (-)" marker
    public static String cleanText(String s) {
        // split keeps the whole string when it has no newline. For example, "word (+)\nmore"
        // becomes "word". A first line under 5 characters is never trimmed, so " (+)" on its own
        // stays.
        String firstLine = s.split("\n")[0];
        if (firstLine.length() >= 5) {
            if (!firstLine.substring(firstLine.length() - 4, firstLine.length()).equals(" (+)")
                    && !firstLine.substring(firstLine.length() - 4, firstLine.length()).equals(" (-)")) {
                s = firstLine;
            } else {
                s = firstLine.substring(0, firstLine.length() - 4);
            }
        } else {
            s = firstLine;
        }
        return s;
    }

    /**
     * Static entry for the exit tasks. It reaches Activity.onBackPressed directly, skipping this
     * class's menu and exitPending handling.
     */
    public static void closeScreen(VCCourseV1 activity) {
        activity.superOnBackPressed();
    }

    /**
     * Takes height before width. The view must already have layout params, which holds for views
     * inflated from the layout.
     */
    public static void setImageSize(ImageView view, int height, int width) {
        view.requestLayout();
        view.getLayoutParams().height = height;
        view.getLayoutParams().width = width;
    }

    /**
     * Fades in the score bar, the toggles, the target picture and the three word options, then
     * loads the first round-3 question.
     */
    public final void showRoundThreeViews() {
        backButton.setAlpha(zeroValue);
        scoreBarLayout.setAlpha(zeroValue);
        scoreText.setAlpha(zeroValue);
        totalText.setAlpha(zeroValue);
        scoreBackground.setAlpha(zeroValue);
        soundsToggle.setAlpha(zeroValue);
        answersToggle.setAlpha(zeroValue);
        if (usesPhonetics) romButton2.setAlpha(zeroValue);
        pictureTarget.setAlpha(zeroValue);
        listenButton3.setAlpha(zeroValue);
        buttonOptionA.setAlpha(zeroValue);
        buttonOptionB.setAlpha(zeroValue);
        buttonOptionC.setAlpha(zeroValue);

        backButton.setVisibility(View.VISIBLE);
        scoreBarLayout.setVisibility(View.VISIBLE);
        scoreText.setVisibility(View.VISIBLE);
        totalText.setVisibility(View.VISIBLE);
        scoreBackground.setVisibility(View.VISIBLE);
        soundsToggle.setVisibility(View.VISIBLE);
        answersToggle.setVisibility(View.VISIBLE);
        if (usesPhonetics) romButton2.setVisibility(View.VISIBLE);
        pictureTarget.setVisibility(View.VISIBLE);
        listenButton3.setVisibility(View.VISIBLE);
        buttonOptionA.setVisibility(View.VISIBLE);
        buttonOptionB.setVisibility(View.VISIBLE);
        buttonOptionC.setVisibility(View.VISIBLE);

        backButton.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        scoreBarLayout.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        scoreText.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        totalText.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        scoreBackground.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        soundsToggle.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        answersToggle.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        if (usesPhonetics) romButton2.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        pictureTarget.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        listenButton3.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        buttonOptionA.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        buttonOptionB.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        buttonOptionC.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        setupRoundThree();
    }

    /**
     * Shows a short dialog message only when no other dialog holds dialogShowing. Task 3 runs
     * after one second.
     */
    public final void showToast(String message) {
        if (!dialogShowing) {
            dialogShowing = true;
            View layout = getLayoutInflater().inflate(R.layout.d_toast, null);
            ((TextView) layout.findViewById(R.id.toast_text)).setText(message);
            toastDialog = new DialogBuilder(this).create();
            toastDialog.setCancelable(false);
            toastDialog.setView(layout);
            toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            toastDialog.show();
            new Handler().postDelayed(new CourseAnimationTask(this, 3), 1000L);
        }
    }

    /**
     * Plays the current word automatically after one second through task 2, only when sounds are
     * on.
     */
    public final void scheduleSound() {
        if (!soundsOff) {
            new Handler().postDelayed(new CourseAnimationTask(this, 2), 1000L);
        }
    }

    /**
     * Plays the clip for currentId. The id must be among the first cardCount entries, because its
     * answerKeys index selects the soundIds slot. Nothing happens while the pool is released; a
     * zero id shows the contact toast.
     */
    public final void playCurrentSound() {
        if (listenEnabled && soundPool != null) {
            int index = answerKeys.indexOf(currentId);
            int soundId = soundIds[index];
            if (soundId != 0) {
                soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.contact_dev), Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    // Right-to-left languages align the answer rows to the right
    public final void updateRowGravity() {
        int gravity;
        // Right alignment applies in round 4 when keyLanguage is fa or ar, and in round 5 when
        // appLanguage is fa or ar with format 1. Everything else aligns left.
        if ((!keyLanguage.equals("fa") && !keyLanguage.equals("ar") || screenMode != 4)
                && (!appLanguage.equals("fa") && !appLanguage.equals("ar") || romFormat2 != 1 || screenMode != 5)) {
            gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        } else {
            gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }
        buttonRowA.setGravity(gravity);
        buttonRowB.setGravity(gravity);
        buttonRowC.setGravity(gravity);
    }

    /**
     * Fills the intro text box from currentEntry according to romFormat3. With phonetics: 1 shows
     * the word, 2 the word and romanization, 3 adds the translation below; any other value leaves
     * both texts unchanged. Without phonetics, only format 0 adds the translation.
     */
    public final void updateQuestionText() {
        String word = (String) currentEntry.get(detailKey);
        if (appLanguage.equals("ja")) {
            word = (String) currentEntry.get("b");
        }
        String translation = (String) currentEntry.get("u");
        String romanization = (String) currentEntry.get(romLanguageKey);
        if (usesPhonetics) {
            if (romFormat3 == 1) {
                topText.setText(word);
            } else if (romFormat3 == 2) {
                topText.setText(word + "\n" + romanization);
            } else if (romFormat3 == 3) {
                topText.setText(word + "\n" + romanization);
                bottomText.setVisibility(View.VISIBLE);
                bottomText.setText("\n" + translation);
                return;
            } else {
                return;
            }
        } else {
            topText.setText(word);
            if (romFormat3 == 0) {
                bottomText.setVisibility(View.VISIBLE);
                bottomText.setText("\n" + translation);
                return;
            }
        }
        // Reached only when the translation is not shown, so the bottom line is removed.
        bottomText.setVisibility(View.GONE);
    }

    public final void updateTextSizes() {
        // singleLine means phonetics in format 1, where no second line is shown and the bottom
        // size drops to 0.
        boolean singleLine = romFormat3 == 1 & usesPhonetics;
        int topSize = 36;
        int bottomSize;
        // Cards 0–3 use 36/26 dip, 48/36 in large layout and 40/0 for single-line. Cards 4–5 use
        // 28/22, 36/32 in large layout, and 32/0 or 40/0 for single-line.
        if (cardIndex < 4) {
            if (largeLayout) {
                bottomSize = 36;
                topSize = 48;
            } else if (!singleLine) {
                bottomSize = 26;
            } else {
                topSize = 40;
                bottomSize = 0;
            }
        } else {
            bottomSize = 32;
            if (!largeLayout) {
                if (singleLine) {
                    topSize = 32;
                    bottomSize = 0;
                } else {
                    topSize = 28;
                    bottomSize = 22;
                }
            } else if (singleLine) {
                topSize = 40;
                bottomSize = 0;
            }
        }
        topText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, topSize);
        bottomText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, bottomSize);
    }

    /**
     * Round 2 shows the prompt alone unless phonetics use a format other than 1, which adds the
     * romanization line.
     */
    public final void showPromptText() {
        if (!usesPhonetics || romFormat2 == 1) {
            questionText.setText(promptText);
        } else {
            questionText.setText(promptText + "\n" + romText);
        }
    }

    /**
     * DrawableFactory returns the new romFormat2 and romFormat3 pair, cycling the one named by key
     * when toggle is set. Both values are then stored, and commit writes them synchronously.
     */
    public final void saveTextFormat(String key, boolean toggle) {
        int[] formats = DrawableFactory.nextTextFormats(key, toggle, romFormat2, romFormat3, usesPhonetics);
        romFormat2 = formats[0];
        romFormat3 = formats[1];
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("txtFormat3X", romFormat3);
        editor.putInt("txtFormat2X", romFormat2);
        editor.commit();
    }

    /**
     * Reveals all four overlays. The correct slot is marked right and the chosen slot wrong; the
     * other two keep the neutral drawable from setupRoundTwo. A choice outside 1–4 returns after
     * marking the correct slot.
     */
    public final void highlightAnswer(int choice) {
        pictureAnswerA.setVisibility(View.VISIBLE);
        pictureAnswerB.setVisibility(View.VISIBLE);
        pictureAnswerC.setVisibility(View.VISIBLE);
        pictureAnswerD.setVisibility(View.VISIBLE);
        (correctAnswerIndex == 1 ? pictureAnswerA : correctAnswerIndex == 2 ? pictureAnswerB
                : correctAnswerIndex == 3 ? pictureAnswerC : pictureAnswerD)
                .setBackgroundResource(R.drawable.a_quiz_correct);
        ImageView wrongView;
        if (choice == 1) {
            wrongView = pictureAnswerA;
        } else if (choice == 2) {
            wrongView = pictureAnswerB;
        } else if (choice == 3) {
            wrongView = pictureAnswerC;
        } else {
            if (choice != 4) {
                return;
            }
            wrongView = pictureAnswerD;
        }
        wrongView.setBackgroundResource(R.drawable.a_quiz_wrong);
    }

    /**
     * Dismisses every dialog still showing so none outlives the activity's window.
     */
    @Override
    public final void onDestroy() {
        if (answerDialog != null && answerDialog.isShowing()) {
            answerDialog.dismissDialog();
        }
        if (toastDialog != null && toastDialog.isShowing()) {
            toastDialog.dismissDialog();
        }
        if (backMenuDialog != null && backMenuDialog.isShowing()) {
            backMenuDialog.dismissDialog();
        }
        super.onDestroy();
    }

    /**
     * Releases the pool and nulls the field so playCurrentSound skips playback until onResume
     * builds a new pool.
     */
    @Override
    public final void onPause() {
        SoundPool pool = soundPool;
        if (pool != null) {
            pool.release();
            soundPool = null;
        }
        super.onPause();
    }

    /**
     * The correct option always gets the highlight drawable; a wrong choice is also marked with
     * the chosen-wrong drawable.
     */
    public final void highlightThreeChoice(int choice) {
        if (correctAnswerIndex == 1) {
            buttonOptionA.setBackgroundResource(R.drawable.a_multi_o);
        } else if (correctAnswerIndex == 2) {
            buttonOptionB.setBackgroundResource(R.drawable.a_multi_o);
        } else if (correctAnswerIndex == 3) {
            buttonOptionC.setBackgroundResource(R.drawable.a_multi_o);
        }
        if (choice != correctAnswerIndex) {
            Button chosen;
            if (choice == 1) {
                chosen = buttonOptionA;
            } else if (choice == 2) {
                chosen = buttonOptionB;
            } else {
                if (choice != 3) {
                    return;
                }
                chosen = buttonOptionC;
            }
            chosen.setBackgroundResource(R.drawable.a_multi_p);
        }
    }

    /**
     * Same marking as highlightThreeChoice, applied to the three rows of rounds 4 and 5.
     */
    public final void highlightFourChoice(int choice) {
        if (correctAnswerIndex == 1) {
            buttonRowA.setBackgroundResource(R.drawable.a_multi_o);
        } else if (correctAnswerIndex == 2) {
            buttonRowB.setBackgroundResource(R.drawable.a_multi_o);
        } else if (correctAnswerIndex == 3) {
            buttonRowC.setBackgroundResource(R.drawable.a_multi_o);
        }
        if (choice != correctAnswerIndex) {
            Button chosen;
            if (choice == 1) {
                chosen = buttonRowA;
            } else if (choice == 2) {
                chosen = buttonRowB;
            } else {
                if (choice != 3) {
                    return;
                }
                chosen = buttonRowC;
            }
            chosen.setBackgroundResource(R.drawable.a_multi_p);
        }
    }

    /**
     * Sets the four pictures by drawable name and keeps the names in choiceA–D, which the picture
     * handlers compare with correctAnswer.
     */
    public final void setPictureChoices(String imageA, String imageB, String imageC, String imageD) {
        pictureChoiceA.setBackgroundResource(getResources().getIdentifier(imageA, "drawable", getPackageName()));
        pictureChoiceB.setBackgroundResource(getResources().getIdentifier(imageB, "drawable", getPackageName()));
        pictureChoiceC.setBackgroundResource(getResources().getIdentifier(imageC, "drawable", getPackageName()));
        pictureChoiceD.setBackgroundResource(getResources().getIdentifier(imageD, "drawable", getPackageName()));
        choiceA = imageA;
        choiceB = imageB;
        choiceC = imageC;
        choiceD = imageD;
    }

    /**
     * Styles the round-2 prompt. Phonetics in format 2 use the smaller size for the two-line text.
     * In hint mode with sounds on, the light theme gets a highlighted box and the text is a bare
     * "?", so the word is only heard until the prompt is tapped; with sounds off, the prompt is
     * always shown.
     */
    public final void updateAnswerStyle() {
        questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                usesPhonetics && romFormat2 == 2 ? (!largeLayout ? 32 : 44) : (!largeLayout ? 36 : 48));
        if (!hintRevealed) {
            if (darkMode) {
                questionText.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
                questionText.setTextColor(getResources().getColor(R.color.grey_3));
            } else {
                questionText.setBackgroundResource(R.drawable.a_text_wbx);
                questionText.setTextColor(getResources().getColor(R.color.grey_60));
            }
        } else {
            if (darkMode) {
                questionText.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
                questionText.setTextColor(getResources().getColor(R.color.grey_3));
            } else if (soundsOff) {
                questionText.setBackgroundResource(R.drawable.a_text_wbx);
                questionText.setTextColor(getResources().getColor(R.color.grey_60));
            } else {
                questionText.setBackgroundResource(R.drawable.a_square_b);
                questionText.setTextColor(Color.WHITE);
            }
            if (!soundsOff) {
                questionText.setText("?");
                return;
            }
        }
        showPromptText();
    }

    /**
     * Lets the static closeScreen reach Activity.onBackPressed, bypassing the override above.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
