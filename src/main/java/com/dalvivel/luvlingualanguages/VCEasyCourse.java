/*
 * Runs a two-phase picture-word exercise on one lesson's four words. onCreate joins each word with
 * its translation into lists that hold the same map objects, and onResume loads their recordings
 * into a fresh SoundPool. Deferred EasyCourseTask steps then show each question, which sets state
 * to 3; a tap on an option, or a picture pick then a check, goes through recordAnswer, and the
 * next button reaches finishStep to move questionIndex on. When phase 2 runs out of questions, the
 * percentage score and points go to preferences before the end step is posted. A check on
 * inactiveHandler opens a help dialog when a shown question waits twenty seconds unanswered.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.helpers.AndroidHelpers;
import app.quiz.ui.Achievement;
import app.quiz.ui.AppUtils;
import app.quiz.ui.EasyCourseClickListener;
import app.quiz.ui.EasyCourseTask;
import app.quiz.ui.PrizeIconResolver;
import app.quiz.ui.SoundLoadDispatcher;
import app.quiz.ui.VolumeSeekListener;
import ui.adapter.AppDialog;

/**
 * Easy course for one lesson's four picture words. Phase 1 (quizMode 1, pronunciation) plays each
 * word and asks for its written form; phase 2 (quizMode 2, phrase translate) shows the word and
 * asks for its picture, and only phase 2 is scored. A replay from the end dialog repeats phase 2.
 * The deferred steps run through EasyCourseTask (0 to 8), the fades end in HideViewOnAnimationEnd.
 */
public class VCEasyCourse extends Activity implements View.OnClickListener, Runnable {
    public RelativeLayout answerLayout;
    public TextView meaningView, questionView, answerButton, toFullAnswer;
    public Button optionA, optionC, optionD;
    public ImageView backButton, listenButton, pictureView, markView, pipOne, pipTwo, pipThree, pipFour,
            wordOneView, wordTwoView, wordThreeView, wordFourView, speakerView, hintView, answerPicture, answerMark,
            answerListen, nextButton, checkButton, fullCheck, pickedPicture, fullPicture;
    public SeekBar volumeSeekBar;
    public AppDialog inactiveDialog, nextDialog, quitDialog, loadingDialog, endDialog, pauseDialog;
    public SharedPreferences prefs;
    public AudioManager audioManager;
    public SoundPool soundPool;
    public Achievement achievement;
    // wordList holds the lesson's four words (the picture choices), questionList the same words
    // in question order.
    public ArrayList wordList, questionList, soundKeys;
    /**
     * The question on screen; playWord, answerPronunciation and checkPicture all read from it, and
     * checkPicture compares picks to it by identity.
     */
    public HashMap currentWord;
    public String setName, keyLanguage, imageKey, prizeDrawable;
    /**
     * SoundPool sample ids parallel to soundKeys, so soundIds[i] is the recording of the word
     * whose id is soundKeys.get(i).
     */
    public int[] soundIds;
    /**
     * state is 1 at start, 2 between phases and after the end, and 3 while a question waits for an
     * answer. correctCount holds a percentage, not a count. pickedIndex is -1 while no picture is
     * chosen.
     */
    public int quizMode, state, questionIndex, rightCount, wrongCount, attemptCount, correctCount, pickedIndex,
            soundsLoaded, soundCorrectId, soundWrongId, achievementSize, scoreIconSize, menuIconSize;
    /**
     * answered blocks a second answer to one question; dialogShowing stays true while the score
     * toast is up and also keeps the inactivity dialog away.
     */
    public boolean darkMode, muted, hasExtra, answered, finished, soundReady, answerCorrect, quitDialogShown, dialogShowing;
    /**
     * All in milliseconds; inactiveDelay is the twenty seconds a shown question may wait before
     * run offers help.
     */
    public final long fadeDuration = 500L, showDuration = 500L, stepDelay = 1200L, inactiveDelay = 20000L;
    /**
     * run is posted to this handler, so removeCallbacks(this) on it cancels exactly the pending
     * inactivity check.
     */
    public final Handler inactiveHandler = new Handler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        // Sounds default to off when the preference has never been written, as in the lessons.
        muted = prefs.getBoolean(getString(R.string.sounds_off), true);
        keyLanguage = prefs.getString(getString(R.string.sp_keylang), getString(R.string.en_language_key));
        imageKey = getString(R.string.image_key);
        setName = getIntent().getStringExtra(getString(R.string.setname));

        // The lesson's first four entries are its picture words, as in the lesson's picture round.
        ArrayList entries = AppUtils.readSectionEntries(this, "z_course_v1", setName);
        // Takes the "i" id of entries 0 to 3; a lesson with fewer than four entries throws here.
        ArrayList ids = new ArrayList();
        for (int i = 0; i < 4; i++) {
            ids.add(((HashMap) entries.get(i)).get("i"));
        }
        ArrayList words = AppUtils.readXmlEntries(this, ids, "z_app_language");
        ArrayList translations = AppUtils.readXmlEntries(this, ids, AppUtils.languageFileName(keyLanguage));
        // Joins each word with its translation by matching "i" and stores it under "u"; a word
        // with no match keeps no "u", and if two translations match, the later one wins.
        for (int i = 0; i < words.size(); i++) {
            HashMap word = (HashMap) words.get(i);
            for (int j = 0; j < translations.size(); j++) {
                if (word.get("i").equals(((HashMap) translations.get(j)).get("i"))) {
                    word.put("u", ((HashMap) translations.get(j)).get(keyLanguage));
                }
            }
        }
        wordList = words;
        // The copy holds the same HashMap objects as wordList, only in its own order, which lets
        // checkPicture compare a picked map to currentWord with ==.
        questionList = new ArrayList(words);
        Collections.shuffle(questionList);

        // Icon sizes follow the screen width: a 1080-pixel screen gives 270, 135 and 216 pixels.
        int width = getResources().getDisplayMetrics().widthPixels;
        achievementSize = width / 4;
        scoreIconSize = width / 8;
        menuIconSize = width / 5;

        setContentView(R.layout.vc_easy_course);
        backButton = findViewById(R.id.iGoBack);
        listenButton = findViewById(R.id.iListen);
        volumeSeekBar = findViewById(R.id.seekBar);
        pictureView = findViewById(R.id.iPicE);
        markView = findViewById(R.id.iMarkE);
        meaningView = findViewById(R.id.tMeaningE);
        optionA = findViewById(R.id.bOptionA);
        optionC = findViewById(R.id.bOptionC);
        optionD = findViewById(R.id.bOptionD);
        pipOne = findViewById(R.id.iPip1);
        pipTwo = findViewById(R.id.iPip2);
        pipThree = findViewById(R.id.iPip3);
        pipFour = findViewById(R.id.iPip4);
        questionView = findViewById(R.id.tQuestionE);
        speakerView = findViewById(R.id.iSpeakE);
        wordOneView = findViewById(R.id.iWord1);
        wordTwoView = findViewById(R.id.iWord2);
        wordThreeView = findViewById(R.id.iWord3);
        wordFourView = findViewById(R.id.iWord4);
        answerButton = findViewById(R.id.tAnswerE);
        answerLayout = findViewById(R.id.rAnswerE);
        hintView = findViewById(R.id.iHintE);
        answerPicture = findViewById(R.id.iAnsPic);
        answerMark = findViewById(R.id.iAnsMark);
        answerListen = findViewById(R.id.iAnsListen);
        pickedPicture = findViewById(R.id.iFromPic);
        fullCheck = findViewById(R.id.iFullMark);
        fullPicture = findViewById(R.id.iFullPic);
        toFullAnswer = findViewById(R.id.tFullAnswer);
        checkButton = findViewById(R.id.iCheckE);
        nextButton = findViewById(R.id.iNextE);

        if (darkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            findViewById(R.id.rLayout).setBackgroundColor(getResources().getColor(R.color.grey_75));
            answerLayout.setBackgroundResource(R.drawable.a_rt_r16_g60);
            ((TextView) answerLayout.findViewById(R.id.tAnsText)).setTextColor(getResources().getColor(R.color.grey_3));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
        }
        // Both phase layouts stay hidden until the first question picks one of them.
        findViewById(R.id.rPronounce).setVisibility(View.GONE);
        findViewById(R.id.rTranslate).setVisibility(View.GONE);
        answerLayout.setVisibility(View.GONE);
        pickedPicture.setVisibility(View.GONE);
        fullCheck.setVisibility(View.GONE);
        fullPicture.setVisibility(View.GONE);
        toFullAnswer.setVisibility(View.GONE);
        checkButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);

        backButton.setOnClickListener(this);
        listenButton.setOnClickListener(this);
        speakerView.setOnClickListener(this);
        answerListen.setOnClickListener(this);
        optionA.setOnClickListener(this);
        optionC.setOnClickListener(this);
        optionD.setOnClickListener(this);
        wordOneView.setOnClickListener(this);
        wordTwoView.setOnClickListener(this);
        wordThreeView.setOnClickListener(this);
        wordFourView.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        loadingDialog = AppUtils.toastDialog(this, "\u2026");
        // Phase 1 first, with no question on screen yet.
        quizMode = 1;
        state = 1;
        // The loading dialog shows while the sounds load; task 5 then opens phase 1.
        new Handler().post(new EasyCourseTask(this, 2));
        // Task 5 runs 1200 ms later, which gives the sounds time to load behind the loading
        // dialog.
        new Handler().postDelayed(new EasyCourseTask(this, 5), stepDelay);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onPause releases the pool, so every resume builds a new one and must count the six loads
        // again from zero.
        soundsLoaded = 0;
        soundReady = false;
        listenButton.setBackgroundResource(R.drawable.a_circle_g);
        // A pool of one stream: a new sound takes the place of one still playing.
        soundPool = AndroidHelpers.createSoundPool(AndroidHelpers.createAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH), 1);
        // Six loads: the two answer sounds and the four words. The dispatcher marks the pool ready
        // from the sixth on.
        soundPool.setOnLoadCompleteListener(new SoundLoadDispatcher(this, 6));
        soundCorrectId = soundPool.load(this, R.raw.a_correct, 1);
        soundWrongId = soundPool.load(this, R.raw.a_wrong, 1);
        // Task 1 reshuffles wordList, so the sounds are found by word id.
        soundIds = new int[wordList.size()];
        soundKeys = new ArrayList();
        for (int i = 0; i < wordList.size(); i++) {
            soundKeys.add(((HashMap) wordList.get(i)).get("i"));
            // getIdentifier returns 0 when no recording has that name; a_correct is loaded instead
            // so the load count reaches six and soundIds stays aligned with soundKeys.
            int resourceId = getResources().getIdentifier((String) ((HashMap) wordList.get(i)).get("a"), "raw", getPackageName());
            soundIds[i] = soundPool.load(this, resourceId != 0 ? resourceId : R.raw.a_correct, 1);
        }
        // The listener the volume bar gets is EasyCourseClickListener's sibling
        // VolumeSeekListener, kind 4.
        audioManager = AppUtils.setupVolumeBar(this, volumeSeekBar, new VolumeSeekListener(this, 4));
    }

    @Override
    public final void onPause() {
        // A check left pending would fire while the activity is paused; the pool goes too, and
        // playWord does nothing while it is null.
        inactiveHandler.removeCallbacks(this);
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Any dialog still showing is closed so none outlives the activity's window.
        AppDialog[] dialogs = {inactiveDialog, nextDialog, quitDialog, loadingDialog, endDialog, pauseDialog};
        for (AppDialog dialog : dialogs) {
            if (dialog != null && dialog.isShowing()) dialog.dismissDialog();
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Once the course has ended (the end dialog's menu button), back leaves at once.
        if (finished) {
            goBack(this);
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        } else if (!quitDialogShown) {
            quitDialogShown = true;
            View layout = getLayoutInflater().inflate(R.layout.d_back_menu, null);
            if (darkMode) layout.findViewById(R.id.rLayoutB).setBackgroundResource(R.drawable.a_rt_r16_g75);
            ImageView menu = layout.findViewById(R.id.bMenu);
            ImageView dismiss = layout.findViewById(R.id.bDismissB);
            setSize(menu, menuIconSize, menuIconSize);
            setSize(dismiss, menuIconSize, menuIconSize);
            quitDialog = showDialog(layout);
            menu.setOnClickListener(new EasyCourseClickListener(this, 2));
            dismiss.setOnClickListener(new EasyCourseClickListener(this, 3));
        }
    }

    /**
     * Static bridge that lets helper classes reach the Activity's default back handling, bypassing
     * the quit dialog of the override above.
     */
    public static void goBack(VCEasyCourse course) {
        course.superOnBackPressed();
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * The inactivity dialog's button: plays the word for the learner and waits again.
     */
    public static void autoPlay(VCEasyCourse course) {
        // Plays nothing until the pool has reported all six loads.
        course.playWord();
        // Restarts the twenty-second wait, so help can be offered again if the question still goes
        // unanswered.
        course.armInactivity();
    }

    /**
     * Inactivity check, posted when a question shows: an unanswered question asks the learner
     * whether to hear the word.
     */
    @Override
    public final void run() {
        // Skips the dialog when no question is waiting, it is answered, the activity is closing,
        // the quit dialog is open or the score toast is up.
        if (state != 3 || answered || isFinishing() || quitDialogShown || dialogShowing) return;
        // Its button runs listener kind 0.
        inactiveDialog = showInstruction(R.drawable.a_inst_course_d, "is_c1_", 0);
    }

    public final void armInactivity() {
        // Removing first leaves only one pending check, so each new question restarts the full
        // twenty seconds.
        inactiveHandler.removeCallbacks(this);
        inactiveHandler.postDelayed(this, inactiveDelay);
    }

    /**
     * Task 5 (state 2): the loading dialog closes, phase 2 starts once phase 1 has run through,
     * and the next-step dialog tells what the phase asks.
     */
    public final void startNext() {
        if (loadingDialog.isShowing()) loadingDialog.dismissDialog();
        // On the first call questionIndex is 0 and phase 1 stays; only after phase 1's four
        // questions does the index reach the list size.
        if (questionIndex >= questionList.size()) {
            // Phase 1 is practice: the score starts with phase 2.
            quizMode = 2;
            questionIndex = 0;
            rightCount = 0;
            wrongCount = 0;
            attemptCount = 0;
            // Phase 2 asks the words in a new order.
            Collections.shuffle(questionList);
        }
        // Both dialogs' buttons run listener kind 1.
        if (quizMode == 2) nextDialog = showInstruction(R.drawable.a_inst_course_p, "is_c2_", 1);
        else nextDialog = showInstruction(R.drawable.a_inst_course_m, "is_c3_", 1);
    }

    /**
     * Shows question questionIndex of the current phase, or ends the phase.
     */
    public final void nextQuestion() {
        if (questionIndex < questionList.size()) {
            if (quizMode == 2) showPhraseTranslate();
            else showPronunciation();
        } else if (quizMode != 2) {
            new Handler().postDelayed(new EasyCourseTask(this, 5), fadeDuration);
        } else {
            finished = true;
            state = 2;
            // Integer percentage of phase 2: 3 right of 4 attempts gives 75. Since answered allows
            // one answer per question, attemptCount is the number of questions asked.
            correctCount = rightCount * 100 / attemptCount;
            // The score is saved before task 3 runs, 1200 ms later.
            saveResult();
            new Handler().postDelayed(new EasyCourseTask(this, 3), stepDelay);
        }
    }

    /**
     * Task 6, after the next button: moves on by one question.
     */
    public final void finishStep() {
        questionIndex++;
        nextQuestion();
    }

    public final void showPronunciation() {
        currentWord = (HashMap) questionList.get(questionIndex);
        // The other three words; two of them, after a shuffle, give the wrong options, so one word
        // is left out of each question.
        ArrayList others = new ArrayList(wordList);
        others.remove(currentWord);
        Collections.shuffle(others);
        ArrayList options = new ArrayList();
        options.add(currentWord.get("d"));
        options.add(((HashMap) others.get(0)).get("d"));
        options.add(((HashMap) others.get(1)).get("d"));
        Collections.shuffle(options);
        // The card faded out after the last answer, so its views get full alpha back before they
        // show again.
        View[] views = {pictureView, markView, meaningView, optionA, optionC, optionD, pipOne, pipTwo, pipThree, pipFour};
        for (View view : views) {
            view.setAlpha(1.0f);
            view.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.rTranslate).setVisibility(View.GONE);
        findViewById(R.id.rPronounce).setVisibility(View.VISIBLE);
        listenButton.setVisibility(View.VISIBLE);
        pictureView.setBackgroundResource(getResources().getIdentifier((String) currentWord.get(imageKey), "drawable", getPackageName()));
        // No right or wrong mark until an answer.
        markView.setBackgroundResource(0);
        meaningView.setText((String) currentWord.get("u"));
        Button[] buttons = {optionA, optionC, optionD};
        for (int i = 0; i < 3; i++) {
            buttons[i].setText((String) options.get(i));
            buttons[i].setBackgroundResource(R.drawable.a_multi_bx);
        }
        ImageView[] pips = {pipOne, pipTwo, pipThree, pipFour};
        // Pips from the current one on are reset: with questionIndex 2, pip 3 is highlighted and
        // pip 4 greyed, while pips 1 and 2 keep the colours answerPronunciation gave them.
        for (int i = questionIndex; i < pips.length; i++) {
            pips[i].setBackgroundResource(i == questionIndex ? R.drawable.a_circle_bx : R.drawable.a_circle_g);
        }
        state = 3;
        answered = false;
        // With sounds off the word only plays from the listen button.
        if (!muted) playWord();
        armInactivity();
    }

    public final void showPhraseTranslate() {
        currentWord = (HashMap) questionList.get(questionIndex);
        // Words without a recording of their own get no speaker beside them.
        hasExtra = getResources().getIdentifier((String) currentWord.get("a"), "raw", getPackageName()) != 0;
        findViewById(R.id.rPronounce).setVisibility(View.GONE);
        findViewById(R.id.rTranslate).setVisibility(View.VISIBLE);
        // Phase 2 has no listen button; the speaker stays hidden here and hasExtra is left for
        // task 1.
        listenButton.setVisibility(View.GONE);
        speakerView.setVisibility(View.GONE);
        new Handler().post(new EasyCourseTask(this, 1));
    }

    /**
     * Fills the phase-2 question after task 1 has shown it: the word, the four pictures in the
     * new order of wordList, and the translation box still closed.
     */
    public final void refreshUi() {
        questionView.setText((String) currentWord.get("d"));
        ImageView[] pictures = {wordOneView, wordTwoView, wordThreeView, wordFourView};
        for (int i = 0; i < pictures.length; i++) {
            // The pictures follow wordList's order, so pickedIndex i in pickPicture means
            // wordList.get(i) in checkPicture.
            pictures[i].setBackgroundResource(getResources().getIdentifier((String) ((HashMap) wordList.get(i)).get(imageKey), "drawable", getPackageName()));
            pictures[i].setEnabled(true);
        }
        // The translation stays hidden as "?" until the check.
        answerButton.setText("?");
        pickedIndex = -1;
        answered = false;
        armInactivity();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iGoBack) {
            onBackPressed();
        } else if (id == R.id.iListen || id == R.id.iSpeakE || id == R.id.iAnsListen) {
            playWord();
        } else if (id == R.id.bOptionA || id == R.id.bOptionC || id == R.id.bOptionD) {
            // Taps are ignored once a question is answered or while none is showing.
            if (state == 3 && !answered) answerPronunciation((Button) view);
        } else if (id == R.id.iWord1 || id == R.id.iWord2 || id == R.id.iWord3 || id == R.id.iWord4) {
            if (state == 3 && !answered) pickPicture(view);
        } else if (id == R.id.iCheckE) {
            // The check needs a picked picture; it is visible only after pickPicture.
            if (pickedIndex >= 0 && !answered) checkPicture();
        } else if (id == R.id.iNextE) {
            // Disabled at once, since a second tap would post task 6 again and skip a question.
            nextButton.setEnabled(false);
            if (quizMode == 2) {
                // Kinds 16 to 19 give each fading view its own end listener.
                AndroidHelpers.setEasyCourseListener(this, 16, fullCheck.animate().alpha(0f).setDuration(fadeDuration));
                AndroidHelpers.setEasyCourseListener(this, 17, AndroidHelpers.animateImageAlpha(pickedPicture, 0f, fadeDuration));
                AndroidHelpers.setEasyCourseListener(this, 18, AndroidHelpers.animateImageAlpha(fullPicture, 0f, fadeDuration));
                AndroidHelpers.setEasyCourseListener(this, 19, toFullAnswer.animate().alpha(0f).setDuration(fadeDuration));
                nextButton.setVisibility(View.INVISIBLE);
            } else {
                // Task 0 handles the phase-1 fade instead.
                new Handler().post(new EasyCourseTask(this, 0));
            }
            // Task 6 runs finishStep once the fade has had its 500 ms.
            new Handler().postDelayed(new EasyCourseTask(this, 6), fadeDuration);
        }
    }

    public final void answerPronunciation(Button chosen) {
        // Right when the button's text is the word's written form "d".
        boolean correct = chosen.getText().toString().equals(currentWord.get("d"));
        recordAnswer(correct);
        Button[] buttons = {optionA, optionC, optionD};
        // The right option is always marked, and a wrong pick is marked as well, so a wrong answer
        // shows both.
        for (Button button : buttons) {
            if (button.getText().toString().equals(currentWord.get("d"))) button.setBackgroundResource(R.drawable.a_multi_o);
        }
        if (!correct) chosen.setBackgroundResource(R.drawable.a_multi_p);
        markView.setBackgroundResource(correct ? R.drawable.a_quiz_correct : R.drawable.a_quiz_wrong);
        ImageView[] pips = {pipOne, pipTwo, pipThree, pipFour};
        // The current pip keeps this colour for the rest of the phase, since showPronunciation
        // only resets pips from the current one on.
        pips[questionIndex].setBackgroundResource(correct ? R.drawable.a_circle_o : R.drawable.a_circle_p);
        // The answer panel comes up while the card fades out (task 4).
        hintView.setBackgroundResource(correct ? R.drawable.a_bunnysml : R.drawable.a_bunnysad);
        answerPicture.setBackgroundResource(getResources().getIdentifier((String) currentWord.get(imageKey), "drawable", getPackageName()));
        answerMark.setBackgroundResource(correct ? R.drawable.a_icon_correct : R.drawable.a_icon_wrong);
        ((TextView) answerLayout.findViewById(R.id.tAnsText)).setText(currentWord.get("d") + " = " + currentWord.get("u"));
        View[] panel = {answerLayout, hintView, answerPicture, answerMark, answerListen, nextButton};
        for (View view : panel) {
            view.setAlpha(0.0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1.0f).setDuration(showDuration).setListener(null);
        }
        nextButton.setEnabled(true);
        // Task 4 runs once the panel has faded in.
        new Handler().postDelayed(new EasyCourseTask(this, 4), showDuration);
    }

    public final void pickPicture(View picture) {
        ImageView[] pictures = {wordOneView, wordTwoView, wordThreeView, wordFourView};
        for (int i = 0; i < pictures.length; i++) {
            // The picked picture stays bright while the others dim to 0.4; a new tap moves the
            // pick until check is pressed.
            pictures[i].setAlpha(pictures[i] == picture ? 1.0f : 0.4f);
            if (pictures[i] == picture) pickedIndex = i;
        }
        checkButton.setVisibility(View.VISIBLE);
    }

    public final void checkPicture() {
        HashMap picked = (HashMap) wordList.get(pickedIndex);
        // An identity check, valid because wordList and questionList share the same maps.
        boolean correct = picked == currentWord;
        recordAnswer(correct);
        checkButton.setVisibility(View.INVISIBLE);
        // The "?" box now shows the translation.
        answerButton.setText((String) currentWord.get("u"));
        pickedPicture.setBackgroundResource(getResources().getIdentifier((String) picked.get(imageKey), "drawable", getPackageName()));
        fullCheck.setBackgroundResource(correct ? R.drawable.a_icon_correct : R.drawable.a_icon_wrong);
        fullPicture.setBackgroundResource(getResources().getIdentifier((String) currentWord.get(imageKey), "drawable", getPackageName()));
        toFullAnswer.setText(currentWord.get("d") + " = " + currentWord.get("u"));
        // Picked picture, mark, right picture and the full answer fade in as one line over
        // showDuration.
        View[] line = {pickedPicture, fullCheck, fullPicture, toFullAnswer, nextButton};
        for (View view : line) {
            view.setAlpha(0.0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1.0f).setDuration(showDuration).setListener(null);
        }
        // Enabled again after the last next tap disabled it.
        nextButton.setEnabled(true);
    }

    /**
     * Counts an answer in both phases; task 7 plays the right or wrong sound after it.
     */
    public final void recordAnswer(boolean correct) {
        answered = true;
        attemptCount++;
        if (correct) rightCount++;
        else wrongCount++;
        answerCorrect = correct;
        // Task 7 plays the right or wrong sound 200 ms later from answerCorrect, only when sounds
        // are on.
        if (!muted) new Handler().postDelayed(new EasyCourseTask(this, 7), 200L);
        // Only one score toast at a time: after 3 answers with 2 right it reads "2 / 3"; task 8
        // runs one second later.
        if (!dialogShowing) {
            dialogShowing = true;
            pauseDialog = AppUtils.toastDialog(this, rightCount + " / " + attemptCount);
            pauseDialog.show();
            new Handler().postDelayed(new EasyCourseTask(this, 8), 1000L);
        }
    }

    public final void playWord() {
        if (soundReady && soundPool != null && currentWord != null) {
            // The sound is found by word id through soundKeys; full volume on both channels,
            // priority 0, no loop, normal rate.
            soundPool.play(soundIds[soundKeys.indexOf(currentWord.get("i"))], 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    /**
     * Keeps the best score of the lesson for the easy-course grid, adds the right answers to the
     * easy-course points and works out the achievement and prize the end dialog shows.
     */
    public final void saveResult() {
        // SCORES_EC is a comma-separated list of lesson scores; when it was never written, split
        // gives one empty entry.
        String[] scores = prefs.getString("SCORES_EC", "").split(",");
        int best = AppUtils.getSetScore(setName, scores);
        // Each right answer in phase 2 adds ten points: 3 right adds 30.
        int points = prefs.getInt("POINTS_EC", 0) + rightCount * 10;
        SharedPreferences.Editor editor = prefs.edit();
        // Only a better percentage replaces the lesson's stored best.
        if (correctCount > best) editor.putString("SCORES_EC", AppUtils.replaceSetScore(setName, scores, correctCount));
        editor.putInt("POINTS_EC", points);
        // commit writes synchronously, so the stored values are in place before the end step reads
        // them.
        editor.commit();
        // The total after this round and the ten points per right answer go to Achievement with
        // the easy-course tables.
        achievement = new Achievement(points, points, rightCount * 10, getResources().getStringArray(R.array.achievement_ec),
                getResources().getStringArray(R.array.achievement_images_ec), getResources().getIntArray(R.array.achievement_pt_req_ec), false, 0);
        PrizeIconResolver prize = new PrizeIconResolver();
        // The prize icon is chosen from the percentage as a string.
        prize.resolvePrizeIcon(String.valueOf(correctCount), "EasyCourse");
        prizeDrawable = prize.prizeIcon;
    }

    /**
     * An instruction dialog whose button runs EasyCourseClickListener kind.
     */
    public final AppDialog showInstruction(int image, String textName, int kind) {
        View layout = getLayoutInflater().inflate(R.layout.d_inst_image_text, null);
        if (darkMode) {
            layout.findViewById(R.id.rLayoutI).setBackgroundResource(R.drawable.a_rt_r16_g75);
            layout.findViewById(R.id.tInst).setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
            ((TextView) layout.findViewById(R.id.tInst)).setTextColor(getResources().getColor(R.color.grey_3));
        }
        layout.findViewById(R.id.iInst).setBackgroundResource(image);
        ((TextView) layout.findViewById(R.id.tInst)).setText(getString(getResources().getIdentifier(textName + keyLanguage, "string", getPackageName())));
        ImageView button = layout.findViewById(R.id.bDismissI);
        // Both instruction buttons are square at a fifth of the screen width.
        setSize(button, menuIconSize, menuIconSize);
        button.setOnClickListener(new EasyCourseClickListener(this, kind));
        return showDialog(layout);
    }

    public final AppDialog showDialog(View layout) {
        AppDialog dialog = AppUtils.makeDialog(this, layout);
        dialog.show();
        return dialog;
    }

    /**
     * Arguments are height then width.
     */
    public static void setSize(ImageView view, int height, int width) {
        // The layout request comes first, but the pass runs later, so the new height and width set
        // just below are still used.
        view.requestLayout();
        view.getLayoutParams().height = height;
        view.getLayoutParams().width = width;
    }
}
