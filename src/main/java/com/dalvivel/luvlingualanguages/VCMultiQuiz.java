/*
 * Runs a four-choice phrase quiz as an Android activity. onCreate loads a phrase set, shuffles it
 * and builds one QuizQuestion per phrase with three random wrong choices, then sizes and wires the
 * layout from screen metrics and saved preferences. A tap on an answer goes through onClick to
 * checkAnswer, which scores it, colours the buttons, sets answerLocked and posts timed
 * MultiQuizTask work on a Handler; refreshAnswerButtons draws the question at questionIndex and
 * clears the lock. onResume builds a SoundPool with one sound per question and onPause releases
 * it, so playSound must handle a null pool. Once finished is true, a back press turns the raw
 * score into a percentage one time; before that it opens a menu.
 */
package com.dalvivel.luvlingualanguages;

import app.helpers.AndroidHelpers;
import util.DrawableFactory;
import util.IntArrayHelper;
import app.quiz.ui.AppUtils;
import app.quiz.ui.MultiQuizTask;
import app.quiz.ui.QuizClickListener;
import app.quiz.ui.QuizQuestion;
import app.quiz.ui.SoundLoadDispatcher;
import ui.adapter.AppDialog;
import ui.adapter.DialogBuilder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivel.learnturkish.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class VCMultiQuiz extends Activity implements View.OnClickListener {

    /**
     * playSound plays nothing unless this is true, even when soundPool exists.
     */
    public boolean audioAvailable;
    /**
     * Drawable resource name for the answer dialog's reaction image. checkAnswer sets it before it
     * builds that dialog.
     */
    public String reactionDrawable;

    public static final int ZERO = 0x000;

    /**
     * The first three are persisted toggles. onCreate reads them from prefs, and onClick flips
     * them and saves them again under the same keys.
     */
    public boolean soundsOff, answersOff, romanOff, largeLayout, listenOnly;
    public boolean darkMode;

    public TextView topText, questionView;
    public TextView scoreText, totalText, scoreBackground;
    public int scoreWidth, scoreBarWidth;

    public ScrollView scrollView;
    public ImageView soundButton, answersButton, textFormatButton, listenButton, backButton;
    public Button answerButtonA, answerButtonB, answerButtonC, answerButtonD, hintButton;

    /**
     * answerLocked is set by checkAnswer and cleared by refreshAnswerButtons. While it is set,
     * onClick ignores answer, hint and listen taps, so one question cannot be scored twice.
     */
    public boolean hintShown, questionActive, answerLocked, answeredCorrectly;

    /**
     * questionIndex indexes both questions and soundIds and advances once per answer. score counts
     * correct answers until onBackPressed turns it into a percentage.
     */
    public int questionIndex, score;

    /**
     * scoreStep is the pixel width the progress bar gains per answered question.
     */
    public int scoreStep, soundsLoaded;

    public int questionHeight, answerHeight, topTextHeight, topTextHeightSmall, answerHeightSmall, topBarHeight, dialogButtonSize;

    public int scoreBarInnerHeight, scorePadding;

    public String phraseSetName;

    public SharedPreferences prefs;

    public AppDialog instructionDialog, toastDialog, answerDialog, menuDialog;

    public String appLanguage, keyLanguage;

    /**
     * Delay in milliseconds for the follow-up tasks posted after an answer and after the final
     * back press.
     */
    public final long delayMillis = 1200;

    public String scoreLabel, setNameKey, setNoKey, quizType;
    public int setNumber;
    /**
     * scored makes the end-of-quiz scoring in onBackPressed run only once, even if back is pressed
     * again.
     */
    public boolean finished, scored;

    @SuppressWarnings("rawtypes")
    public ArrayList questions;

    /**
     * dialogShowing is shared by showToast and the back menu, so one cannot open while the other
     * is up.
     */
    public boolean usesPhonetics, hasQuestionText, dialogShowing, started;
    public int iconSize, dialogIconSize, buttonSize, checkCount;

    public SoundPool soundPool;
    public int correctSoundId, wrongSoundId;
    /**
     * Parallel to questions: soundIds[i] is the SoundPool id for question i, rebuilt on each
     * onResume.
     */
    public int[] soundIds;

    /**
     * Each log is a run of entries, each followed by spacer. For example, translations "Hello" and
     * "Thanks" give "HelloxzThanksxz".
     */
    public String answerLog = "", questionLog = "", textLog = "";
    static final String spacer = "xz";
    public String answerText = "";

    public String instructionImage;
    public String instructionText;

    /**
     * Looks up a string resource by the name DrawableFactory.onOffKey builds from keyLanguage and
     * active, then joins key, ": " and that status text. If no resource has that name,
     * getIdentifier returns 0 and getString throws Resources.NotFoundException.
     */
    public final String formatLabel(String key, boolean active) {
        String status = getString(getResources().getIdentifier(DrawableFactory.onOffKey(keyLanguage, active), "string", getPackageName()));
        return IntArrayHelper.newBuilder(AndroidHelpers.concatStrings(key, ": ")).append(status).toString();
    }

    /**
     * Reads the question at questionIndex, so questionIndex must be below questions.size() when
     * this runs.
     */
    public final void refreshAnswerButtons() {
        @SuppressWarnings("unchecked")
        QuizQuestion question = (QuizQuestion) questions.get(questionIndex);

        //Write answers to buttons
        String choiceA = question.choiceTranslation1;
        String choiceB = question.choiceTranslation2;
        String choiceC = question.choiceTranslation3;
        String choiceD = question.choiceTranslation4;
        // The roman text is used only when the language uses phonetics and romanOff is false. In
        // every other case the "b" text is shown.
        String phrase = (usesPhonetics && !romanOff) ? question.romanPhrase : question.phrase;

        // Each choice is shown after a bullet and spaces, in the same slot order 1 to 4 that
        // correctIndex uses.
        answerButtonA.setText(" \u2022   " + choiceA);
        answerButtonB.setText(" \u2022   " + choiceB);
        answerButtonC.setText(" \u2022   " + choiceC);
        answerButtonD.setText(" \u2022   " + choiceD);

        // Resets all four backgrounds, undoing the right and wrong colours that checkAnswer set on
        // the last question.
        answerButtonA.setBackgroundResource(R.drawable.a_multi_bx);
        answerButtonB.setBackgroundResource(R.drawable.a_multi_bx);
        answerButtonC.setBackgroundResource(R.drawable.a_multi_bx);
        answerButtonD.setBackgroundResource(R.drawable.a_multi_bx);

        // questionView exists only in the question-text layout and is null in the listen layout,
        // hence the guard.
        if (hasQuestionText)
            questionView.setText(phrase);

        // Unlocking last means taps are accepted only once the new text and backgrounds are in
        // place.
        answerLocked = false;
    }

    /**
     * position is the 1-based slot of the tapped button and is compared with
     * question.correctIndex. label is the tapped choice's text, which goes into answerLog.
     */
    public final void checkAnswer(String label, Button button, int position) {
        // Locking first blocks any further tap on this question while the follow-up tasks are
        // pending.
        answerLocked = true;
        answeredCorrectly = false;

        @SuppressWarnings("unchecked")
        QuizQuestion question = (QuizQuestion) questions.get(questionIndex);
        int correctIndex = question.correctIndex;

        if (correctIndex == position) {
            score++;
            reactionDrawable = "a_bunnysml";
            button.setBackgroundResource(R.drawable.a_multi_o);
            answeredCorrectly = true;
        } else {
            reactionDrawable = "a_bunnysad";
            button.setBackgroundResource(R.drawable.a_multi_p);

            // On a wrong answer the correct slot is also coloured. Any correctIndex other than 1,
            // 2 or 3 falls through to button D.
            if (correctIndex == 1)
                answerButtonA.setBackgroundResource(R.drawable.a_multi_o);
            else if (correctIndex == 2)
                answerButtonB.setBackgroundResource(R.drawable.a_multi_o);
            else if (correctIndex == 3)
                answerButtonC.setBackgroundResource(R.drawable.a_multi_o);
            else
                answerButtonD.setBackgroundResource(R.drawable.a_multi_o);
        }

        // The result sound task is posted only when sounds are on, after a delay that
        // DrawableFactory.answerDelay picks from answersOff.
        long delay = DrawableFactory.answerDelay(answersOff);
        if (!soundsOff)
            new Handler().postDelayed(new MultiQuizTask(this, 1), delay);

        answerLog += (label + spacer);

        // The bar grows by one step for every answer, right or wrong, so it shows progress, not
        // score. For example, with scoreStep 36 the third answer brings scoreWidth to 108.
        scoreWidth += scoreStep;
        scoreBackground.setWidth(scoreBarWidth);
        totalText.setWidth(DrawableFactory.progressWidth(scoreWidth, scoreBarWidth, scorePadding));

        // Advanced before the answer dialog is built, so the question just answered is read back
        // at questionIndex - 1. After the last question this equals questions.size().
        questionIndex = questionIndex + 1;

        if (!answersOff) {
            @SuppressWarnings("unchecked")
            QuizQuestion tempQuestion = (QuizQuestion) questions.get(questionIndex - 1);
            // questionText holds the phrase, optional romanisation and translation on separate
            // lines, built in onCreate.
            answerText = tempQuestion.questionText;

            LayoutInflater inflater = getLayoutInflater();
            // Inflated with a null parent; the dialog supplies the window it is shown in.
            View answerLayout = inflater.inflate(R.layout.d_answer_text, null);
            RelativeLayout aLayout = answerLayout.findViewById(R.id.rLayoutD);
            ImageView aDisplay = answerLayout.findViewById(R.id.iDisplayD);
            TextView aText = answerLayout.findViewById(R.id.tTextD);
            ImageView aButton = answerLayout.findViewById(R.id.bDismissD);

            if (darkMode) {
                aLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
                aDisplay.setBackgroundResource(R.drawable.a_rt_r16p16_g60);
                aText.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
                aText.setTextColor(getResources().getColor(R.color.grey_3));
            }

            if (largeLayout)
                aText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32f);

            // getIdentifier resolves the reaction name chosen above to a drawable id.
            aDisplay.setImageResource(getResources().getIdentifier(reactionDrawable, "drawable", getPackageName()));
            aText.setText(answerText);

            // Sizes the dismiss icon to a square of dialogButtonSize, a tenth of the screen
            // height.
            setIconSize(aButton, dialogButtonSize, dialogButtonSize);

            DialogBuilder builder = new DialogBuilder(this);
            // Created and configured here but not shown in this method; the task with code 4 is
            // posted after delayMillis, and the dismiss icon gets a listener with code 3.
            answerDialog = builder.create();
            answerDialog.setCancelable(false);
            answerDialog.setView(answerLayout);
            // A transparent window background lets the layout's own rounded background define the
            // dialog's shape.
            answerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            new Handler().postDelayed(new MultiQuizTask(this, 4), delayMillis);

            aButton.setOnClickListener(new QuizClickListener(this, 3));
        } else {
            // With answers hidden there is no dialog, and task code 3 is posted directly after
            // delayMillis.
            new Handler().postDelayed(new MultiQuizTask(this, 3), delayMillis);
        }
    }

    /**
     * Argument order is height then width. The view must already have layout params, which views
     * inside an inflated layout get from their parent. requestLayout schedules a layout pass, and
     * the params changed right after it are used in that pass.
     */
    public static void setIconSize(ImageView view, int height, int width) {
        view.requestLayout();
        view.getLayoutParams().height = height;
        view.getLayoutParams().width = width;
    }

    // Lets helper classes skip this activity's own back handling
    public static void callSuperOnBackPressed(VCMultiQuiz quiz) {
        quiz.superOnBackPressed();
    }

    /**
     * Private bridge so the static helper above can reach Activity.onBackPressed past this class's
     * override.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows message in a non-cancelable dialog and posts task code 2 after 1000 ms. Nothing in
     * this method clears dialogShowing, so later toasts and the back menu stay blocked until
     * something else resets it.
     */
    public final void showToast(String message) {
        if (!dialogShowing) {
            dialogShowing = true;

            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.d_toast, null);
            TextView text = layout.findViewById(R.id.toast_text);
            text.setText(message);

            DialogBuilder builder = new DialogBuilder(VCMultiQuiz.this);
            toastDialog = builder.create();
            toastDialog.setCancelable(false);
            toastDialog.setView(layout);
            toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            toastDialog.show();

            new Handler().postDelayed(new MultiQuizTask(this, 2), 1000);
        }
    }

    public final void playSound() {
        if (!audioAvailable || soundPool == null) {
            // The sounds are still loading, or onPause released them: nothing plays and the quiz
            // stays open.
            return;
        } else {
            // Reads the current question's sound. onClick calls this only while answerLocked is
            // false, when questionIndex still points at an unanswered question.
            int soundId = soundIds[questionIndex];

            // An id of 0 is treated as a sound that never loaded: the user sees a long toast with
            // the contact_dev text instead.
            if (soundId != 0) {
                soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
            } else {
                Context context = getApplicationContext();
                Toast toast = Toast.makeText(context, getString(R.string.contact_dev), Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    /**
     * Reopens the same "prefs_string" file that onCreate reads, so a saved toggle is restored on
     * the next launch.
     */
    public final void savePreference(String key, boolean value) {
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        AndroidHelpers.putBooleanPreference(prefs, key, value);
    }

    @Override
    public final void onBackPressed() {
        // In the finished state the menu is never shown; back only triggers the one-time scoring.
        if (finished) {
            // Only the first back press after the end scores and opens the results.
            if (scored) return;
            scored = true;
            // Integer percentage of correct answers, rounded down. For example, 7 right out of 9
            // gives 700 / 9 = 77. Task code 5 is posted delayMillis later.
            score = (score * 100) / questions.size();

            new Handler().postDelayed(new MultiQuizTask(this, 5), delayMillis);
        } else {
            // The menu opens only when no toast or menu is already up.
            if (!dialogShowing) {
                dialogShowing = true;

                LayoutInflater inflater = getLayoutInflater();
                View menuLayout = inflater.inflate(R.layout.d_back_menu, null);
                RelativeLayout mLayout = menuLayout.findViewById(R.id.rLayoutB);
                ImageView mMenu = menuLayout.findViewById(R.id.bMenu);
                ImageView mDismiss = menuLayout.findViewById(R.id.bDismissB);

                if (darkMode) {
                    mLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
                }

                setIconSize(mMenu, dialogIconSize, dialogIconSize);
                setIconSize(mDismiss, dialogIconSize, dialogIconSize);

                DialogBuilder builder = new DialogBuilder(this);
                menuDialog = builder.create();
                menuDialog.setCancelable(false);
                menuDialog.setView(menuLayout);
                menuDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Applies the dialog_animation style to the menu window's enter and exit.
                menuDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                menuDialog.show();

                // Menu button and dismiss button get QuizClickListener codes 0 and 1.
                mMenu.setOnClickListener(new QuizClickListener(this, 0));
                mDismiss.setOnClickListener(new QuizClickListener(this, 1));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iAnswers:
                // Each toggle case follows the same order: flip the flag, persist it, swap the
                // icon for its on or off drawable, then show a toast built from a per-language
                // label resource.
                answersOff = !answersOff;

                savePreference(getString(R.string.answers_off), answersOff);

                answersButton.setBackgroundResource(getResources().getIdentifier(DrawableFactory.toggleDrawableName(answersOff), "drawable", getPackageName()));

                // The label resource name is a prefix plus keyLanguage, so every supported key
                // language needs an is_sa_ string; a missing one makes getString throw.
                String label1 = getString(getResources().getIdentifier("is_sa_" + keyLanguage, "string", getPackageName()));
                String displayLabel1 = formatLabel(label1, answersOff);
                showToast(displayLabel1);

                break;

            case R.id.iTextFormat:
                romanOff = !romanOff;

                savePreference(getString(R.string.roman_off), romanOff);
                textFormatButton.setBackgroundResource(getResources().getIdentifier(DrawableFactory.toggleDrawableName(romanOff), "drawable", getPackageName()));

                String label2 = getString(getResources().getIdentifier("is_rom_" + keyLanguage, "string", getPackageName()));
                String displayLabel2 = formatLabel(label2, romanOff);
                showToast(displayLabel2);
                // Redraws the answer buttons and question text so that the new format shows at
                // once. After an answer the next question's refresh shows it, so answerLocked stays.
                if (!answerLocked) refreshAnswerButtons();

                break;

            case R.id.iSounds:
                soundsOff = !soundsOff;

                savePreference(getString(R.string.sounds_off), soundsOff);
                soundButton.setBackgroundResource(getResources().getIdentifier(DrawableFactory.toggleDrawableName(soundsOff), "drawable", getPackageName()));

                String label3 = getString(getResources().getIdentifier("is_gs_" + keyLanguage, "string", getPackageName()));
                String displayLabel3 = formatLabel(label3, soundsOff);
                showToast(displayLabel3);

                break;

            case R.id.iGoBack:
                onBackPressed();

                break;

            case R.id.bHint:

                // Hints exist only in the question-text layout. A hint is shown at most once per
                // hintShown reset and never after the question is answered, replacing the "?" with
                // the translation's first character.
                if (hasQuestionText) {
                    if (!answerLocked && !hintShown) {
                        hintShown = true;
                        @SuppressWarnings("unchecked")
                        QuizQuestion question = (QuizQuestion) questions.get(questionIndex);
                        String initial = question.initial;
                        hintButton.setText(initial);
                    }
                }

                break;

            case R.id.bListen:

                // Replay is blocked after an answer so a tap cannot play the next question's sound
                // before it is shown.
                if (!answerLocked) {
                    playSound();
                }

                break;

            case R.id.buttonA:

                // Each answer case reads its choice from the current question and passes its fixed
                // slot number, 1 for A through 4 for D, which checkAnswer compares with
                // correctIndex.
                if (!answerLocked) {
                    @SuppressWarnings("unchecked")
                    QuizQuestion question = (QuizQuestion) questions.get(questionIndex);
                    String choiceA = question.choiceTranslation1;
                    checkAnswer(choiceA, answerButtonA, 1);
                }

                break;

            case R.id.buttonB:

                if (!answerLocked) {
                    @SuppressWarnings("unchecked")
                    QuizQuestion question = (QuizQuestion) questions.get(questionIndex);
                    String choiceB = question.choiceTranslation2;
                    checkAnswer(choiceB, answerButtonB, 2);
                }

                break;

            case R.id.buttonC:

                if (!answerLocked) {
                    @SuppressWarnings("unchecked")
                    QuizQuestion question = (QuizQuestion) questions.get(questionIndex);
                    String choiceC = question.choiceTranslation3;
                    checkAnswer(choiceC, answerButtonC, 3);
                }

                break;

            case R.id.buttonD:

                if (!answerLocked) {
                    @SuppressWarnings("unchecked")
                    QuizQuestion question = (QuizQuestion) questions.get(questionIndex);
                    String choiceD = question.choiceTranslation4;
                    checkAnswer(choiceD, answerButtonD, 4);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras;

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        appLanguage = getString(R.string.app_language);
        // Preferences and strings are read before any view exists because quizType, largeLayout
        // and darkMode decide which layout is inflated and how it is sized.
        getString(R.string.base_language_key);

        scoreLabel = getString(R.string.score);
        setNameKey = getString(R.string.setname);
        setNoKey = getString(R.string.set_no);
        usesPhonetics = DrawableFactory.parseBoolean(getString(R.string.uses_phonetics));

        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        answersOff = prefs.getBoolean(getString(R.string.answers_off), false);
        largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        soundsOff = prefs.getBoolean(getString(R.string.sounds_off), true);
        keyLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
        romanOff = prefs.getBoolean(getString(R.string.roman_off), false);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        prefs.getBoolean("DALVIVEL", false);
        prefs.getString(getString(R.string.key_ct), "MultiQuiz");
        checkCount = prefs.getInt("CHECK_COUNT3", 0);

        started = true;
        // Only the exact value "LQ" selects the listen-only layout. Every other value, including
        // "lq1" or "lq2", gets hasQuestionText, so exactly one of the two flags is true.
        quizType = prefs.getString(getString(R.string.key_qt), "0");

        if (quizType.equals("LQ"))
            listenOnly = true;
        else
            hasQuestionText = true;

        extras = getIntent().getExtras();

        // Defaults apply only when the intent has extras. Without extras phraseSetName stays null
        // and setNumber stays 0.
        if (extras != null) {
            extras.getString(getString(R.string.filename));
            phraseSetName = extras.getString(setNameKey, "greetings1");
            setNumber = extras.getInt(setNoKey, 0);
        }

        //Load phrasebook file into ArrayList, selecting the set
        ArrayList<HashMap<String, String>> phrases;

        String phraseBookFile;

        // The phrasebook resource name gets a suffix from the app language. For example, "tr"
        // gives "z_phrasebook_v1a"; languages not listed keep the base name.
        phraseBookFile = "z_phrasebook";
        if (appLanguage.equals("ma")) {
            phraseBookFile += "3b";
        } else if (appLanguage.equals("pl") || appLanguage.equals("ru") || appLanguage.equals("tr") || appLanguage.equals("uk")) {
            phraseBookFile += "_v1a";
        } else if (appLanguage.equals("cs") || appLanguage.equals("pt") || appLanguage.equals("sv")) {
            phraseBookFile += "_v3a";
        }

        phrases = AppUtils.loadPhrases(this, phraseBookFile, phraseSetName);

        //Prepare the set for the key language
        ArrayList<HashMap<String, String>> set = AppUtils.prepareSet(this, keyLanguage, appLanguage, phrases);

        // Shuffling here randomises the question order. Later shuffles only randomise choices
        // within a question.
        Collections.shuffle(set);

        @SuppressWarnings("rawtypes")
        ArrayList questionData = new ArrayList();
        QuizQuestion question;

        // Each pass needs at least three other phrases for setCopy.get(2), so a set must hold four
        // or more phrases. A smaller non-empty set throws IndexOutOfBoundsException.
        for (int i = 0; i < set.size(); i++) {
            int answerPos = 0;
            ArrayList<HashMap<String, String>> tempChoices = new ArrayList<>();
            // A fresh copy per question keeps set, and so the question order, untouched while
            // distractors are drawn.
            ArrayList<HashMap<String, String>> setCopy = new ArrayList<>(set);

            HashMap<String, String> chosenAnswer = set.get(i);

            //Remove the correct phrase from the list
            setCopy.remove(chosenAnswer);

            Collections.shuffle(setCopy);

            //Get the next 3 phrases and add the correct answer in a random position
            tempChoices.add(setCopy.get(0));
            tempChoices.add(setCopy.get(1));
            tempChoices.add(setCopy.get(2));
            tempChoices.add(chosenAnswer);

            // After this shuffle the correct choice can sit in any of the four slots, and the slot
            // is found below by comparing texts.
            Collections.shuffle(tempChoices);

            question = new QuizQuestion();
            question.word = chosenAnswer.get("b");

            //Check if the language uses phonetics so we know if we are displaying roman letters or not
            if (usesPhonetics) {
                // Keys used: "b" is the phrase, "r" its romanisation, "u" the translation, "a" the
                // audio resource name. The answer dialog shows these lines joined with newlines.
                question.questionText = set.get(i).get("b") + "\n" + set.get(i).get("r") + "\n" + set.get(i).get("u");
                question.romanPhrase = set.get(i).get("r");
            } else {
                question.questionText = set.get(i).get("b") + "\n" + set.get(i).get("u");
            }

            // The hint is the first character of the translation, so each phrase needs a non-empty
            // "u" value or substring throws.
            question.initial = (set.get(i).get("u")).substring(0, 1);

            question.translation = set.get(i).get("u");
            question.phrase = set.get(i).get("b");
            question.audioName = set.get(i).get("a");
            question.choiceTranslation1 = (tempChoices.get(0)).get("u");
            question.choiceTranslation2 = (tempChoices.get(1)).get("u");
            question.choiceTranslation3 = (tempChoices.get(2)).get("u");
            question.choiceTranslation4 = (tempChoices.get(3)).get("u");

            // Only three "b" texts are kept; if none of them matches, the answer must be in slot
            // 4. For example, a correct phrase shuffled into third place matches choiceWord3 and
            // gives correctIndex 3. If two choices share the same "b" text, the earliest match
            // wins.
            question.choiceWord1 = (tempChoices.get(0)).get("b");
            question.choiceWord2 = (tempChoices.get(1)).get("b");
            question.choiceWord3 = (tempChoices.get(2)).get("b");

            //Add the correct answer index value to the question
            if (question.phrase.equals(question.choiceWord1))
                answerPos = 1;
            else if (question.phrase.equals(question.choiceWord2))
                answerPos = 2;
            else if (question.phrase.equals(question.choiceWord3))
                answerPos = 3;
            else
                answerPos = 4;

            question.correctIndex = answerPos;

            questionData.add(question);
        }

        questions = questionData;

        // Builds the logs in question order; with phonetics each text entry holds the phrase and
        // its romanisation on two lines before the spacer.
        for (int i = 0; i < questions.size(); i++) {
            questionLog += ((QuizQuestion) questions.get(i)).translation + spacer;

            if (usesPhonetics)
                textLog += ((QuizQuestion) questions.get(i)).phrase + "\n" + ((QuizQuestion) questions.get(i)).romanPhrase + spacer;
            else
                textLog += ((QuizQuestion) questions.get(i)).phrase + spacer;
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;

        // All sizes are fractions of the screen in pixels. For example, on 1080 by 1920:
        // buttonSize 216, iconSize 135, questionHeight 384, answerHeightSmall 240,
        // dialogButtonSize 192, topTextHeightSmall 160, topTextHeight 128, topBarHeight 96.
        buttonSize = screenWidth / 5;
        iconSize = screenWidth / 8;
        dialogIconSize = largeLayout ? buttonSize : screenWidth / 4;
        questionHeight = screenHeight / 5;
        answerHeightSmall = screenHeight / 8;
        dialogButtonSize = screenHeight / 10;
        topTextHeightSmall = screenHeight / 12;
        topTextHeight = screenHeight / 15;
        topBarHeight = screenHeight / 20;

        // The bar spans about a third of the screen width shared across all questions. For
        // example, 1080 / 3 = 360 and 360 / 10 questions = 36 per answer. An empty question list
        // would divide by zero here.
        scoreStep = (screenWidth / 3) / questions.size();
        scoreBarInnerHeight = iconSize - 4;

        scorePadding = DrawableFactory.scoreBarPadding(screenWidth);
        // Recomputed from scoreStep, not taken as screenWidth / 3, so integer rounding cannot
        // leave the bar short of full after the last answer.
        scoreBarWidth = (scoreStep * questions.size()) + scorePadding;

        if (hasQuestionText) {
            setContentView(R.layout.quiz_multi);
        } else {
            setContentView(R.layout.quiz_listen);
        }

        backButton = findViewById(R.id.iGoBack);
        soundButton = findViewById(R.id.iSounds);
        textFormatButton = findViewById(R.id.iTextFormat);
        answersButton = findViewById(R.id.iAnswers);

        topText = findViewById(R.id.tTop);
        scrollView = findViewById(R.id.scrollView);
        listenButton = findViewById(R.id.bListen);

        answerButtonA = findViewById(R.id.buttonA);
        answerButtonB = findViewById(R.id.buttonB);
        answerButtonC = findViewById(R.id.buttonC);
        answerButtonD = findViewById(R.id.buttonD);

        // Question text and hint views exist only in the quiz_multi layout and stay null
        // otherwise. Later uses of questionView and hintButton are guarded by hasQuestionText or
        // listenOnly for that reason.
        if (hasQuestionText) {
            questionView = findViewById(R.id.tQuestion);
            hintButton = findViewById(R.id.bHint);
        }

        if (darkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            scrollView.setBackgroundColor(getResources().getColor(R.color.grey_75));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
            scrollView.setBackgroundColor(getResources().getColor(R.color.grey_6));
        }

        if (largeLayout) {
            setIconSize(backButton, iconSize, iconSize);
            setIconSize(soundButton, iconSize, iconSize);
            setIconSize(textFormatButton, iconSize, iconSize);
            setIconSize(answersButton, iconSize, iconSize);
        }

        //Set icon images
        answersButton.setBackgroundResource(getResources().getIdentifier(DrawableFactory.toggleDrawableName(answersOff), "drawable", getPackageName()));
        soundButton.setBackgroundResource(getResources().getIdentifier(DrawableFactory.toggleDrawableName(soundsOff), "drawable", getPackageName()));

        // The romanisation toggle is hidden when the language has no phonetics or the quiz type is
        // "lq1"; otherwise its image is picked by appLanguage.
        if (!usesPhonetics || quizType.equals("lq1")) {
            textFormatButton.setVisibility(View.INVISIBLE);
        } else {
            textFormatButton.setImageResource(getResources().getIdentifier("mi_changelanguage_" + appLanguage, "drawable", getPackageName()));
            textFormatButton.setBackgroundResource(getResources().getIdentifier(DrawableFactory.toggleDrawableName(romanOff), "drawable", getPackageName()));
        }

        //Set up the ScoreBar
        RelativeLayout scoreBar = findViewById(R.id.rScoreBar);
        scoreText = scoreBar.findViewById(R.id.tScoreText);
        totalText = scoreBar.findViewById(R.id.tTotal);
        scoreBackground = scoreBar.findViewById(R.id.tBkgd);

        // The outer bar is 4 px wider than the inner width and as tall as an icon, while the inner
        // views are 4 px shorter than an icon.
        scoreBar.getLayoutParams().width = scoreBarWidth + 4;
        scoreBar.getLayoutParams().height = iconSize;

        totalText.setHeight(scoreBarInnerHeight);
        scoreBackground.setHeight(scoreBarInnerHeight);
        scoreText.setVisibility(View.INVISIBLE);
        scoreBackground.setWidth(scoreBarWidth);

        // scoreWidth is still 0 here, so the progress view starts at its empty width.
        totalText.setWidth(DrawableFactory.progressWidth(scoreWidth, scoreBarWidth, scorePadding));

        //Text layout
        if (!largeLayout) {
            if (hasQuestionText) {
                questionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                hintButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
            }

            answerButtonA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
            answerButtonB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
            answerButtonC.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
            answerButtonD.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);

            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        } else {
            if (hasQuestionText) {
                questionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42);
                hintButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
            }

            answerButtonA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
            answerButtonB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
            answerButtonC.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
            answerButtonD.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);

            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        }

        if (hasQuestionText) {
            if (largeLayout) {
                topText.requestLayout();
                topText.getLayoutParams().height = topBarHeight;
            } else {
                topText.requestLayout();
                topText.getLayoutParams().height = topTextHeight;
            }

            questionView.requestLayout();
            questionView.getLayoutParams().height = questionHeight;

            setIconSize(listenButton, buttonSize, buttonSize);

            hintButton.requestLayout();
            hintButton.getLayoutParams().height = buttonSize;
            hintButton.getLayoutParams().width = buttonSize;

            // With question text, answer buttons use a tenth of the screen height; the listen
            // layout gives them an eighth and makes the listen button as tall as questionHeight.
            answerHeight = dialogButtonSize;
        } else {
            if (largeLayout) {
                topText.requestLayout();
                topText.getLayoutParams().height = topBarHeight;
            } else {
                topText.requestLayout();
                topText.getLayoutParams().height = topTextHeightSmall;
            }

            setIconSize(listenButton, questionHeight, questionHeight);
            answerHeight = answerHeightSmall;
        }

        answerButtonA.requestLayout();
        answerButtonA.getLayoutParams().height = answerHeight;

        answerButtonB.requestLayout();
        answerButtonB.getLayoutParams().height = answerHeight;

        answerButtonC.requestLayout();
        answerButtonC.getLayoutParams().height = answerHeight;

        answerButtonD.requestLayout();
        answerButtonD.getLayoutParams().height = answerHeight;

        // Java binds && tighter than ||, so this reads as (lq1 or mq1 with an ar or fa key
        // language) or (fa app language with romanOff on and lq2 or mq2). Only then are answers
        // right-aligned.
        if ((quizType.equals("lq1") || quizType.equals("mq1")) && (keyLanguage.equals("ar") || keyLanguage.equals("fa")) || (appLanguage.equals("fa") && romanOff && (quizType.equals("lq2") || quizType.equals("mq2")))) {
            answerButtonA.setGravity(Gravity.RIGHT);
            answerButtonB.setGravity(Gravity.RIGHT);
            answerButtonC.setGravity(Gravity.RIGHT);
            answerButtonD.setGravity(Gravity.RIGHT);
        }

        // Fills the first question only after all views are found and sized, since
        // refreshAnswerButtons writes to them.
        refreshAnswerButtons();

        if (hasQuestionText) {
            hintButton.setText("?");
            hintShown = false;
        } else {
            // started stays set only while the instruction dialog below waits; its start button
            // plays the first question.
            started = setNumber < 2;
            if (!soundsOff && !started)
                new Handler().postDelayed(new MultiQuizTask(this, 0), 1000);
        }

        // Click listeners are attached only outside this case. When access is restricted or not
        // full and checkCount is 6 or more, none of the quiz controls react to taps.
        if (((AppUtils.isRestricted() || !AppUtils.hasFullAccess(this)) && checkCount >= 6)) {
        } else {
            backButton.setOnClickListener(this);
            soundButton.setOnClickListener(this);
            answersButton.setOnClickListener(this);
            textFormatButton.setOnClickListener(this);

            // hintButton is null in the listen layout, and listenOnly is true exactly when that
            // layout is used.
            if (!listenOnly)
                hintButton.setOnClickListener(this);

            listenButton.setOnClickListener(this);
            answerButtonA.setOnClickListener(this);
            answerButtonB.setOnClickListener(this);
            answerButtonC.setOnClickListener(this);
            answerButtonD.setOnClickListener(this);
        }

        // Sets 0 and 1 open with an instruction dialog, whose text resource is picked by layout
        // type and keyLanguage. Its dismiss icon gets QuizClickListener code 2.
        if (setNumber < 2) {
            instructionImage = "a_inst_course_m";

            if (hasQuestionText) {
                instructionText = "is_c3_" + keyLanguage;
            } else {
                instructionText = "is_lq_" + keyLanguage;
            }

            LayoutInflater inflater = getLayoutInflater();
            View instructionLayout = inflater.inflate(R.layout.d_inst_image_text, null);
            RelativeLayout iLayout = instructionLayout.findViewById(R.id.rLayoutI);
            ImageView iImage = instructionLayout.findViewById(R.id.iInst);
            TextView iText = instructionLayout.findViewById(R.id.tInst);
            ImageView iButton = instructionLayout.findViewById(R.id.bDismissI);

            if (darkMode) {
                iLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
                iText.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
                iText.setTextColor(getResources().getColor(R.color.grey_3));
            }

            if (largeLayout)
                iText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f);

            iImage.setBackgroundResource(getResources().getIdentifier(instructionImage, "drawable", getPackageName()));
            String message = getString(getResources().getIdentifier(instructionText, "string", getPackageName()));
            iText.setText(message);

            setIconSize(iButton, dialogButtonSize, dialogButtonSize);

            DialogBuilder builder = new DialogBuilder(VCMultiQuiz.this);
            instructionDialog = builder.create();
            instructionDialog.setCancelable(false);
            instructionDialog.setView(instructionLayout);
            instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            instructionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            instructionDialog.show();

            iButton.setOnClickListener(new QuizClickListener(this, 2));
        }
    }

    @Override
    public final void onResume() {
        // onPause releases the pool, so every resume builds a new one and reloads all sounds. That
        // makes soundIds valid only for the current pool.
        super.onResume();

        soundPool = AndroidHelpers.createSoundPool(AndroidHelpers.createAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH), 1);
        // Load completion is reported to a SoundLoadDispatcher with code 9.
        soundPool.setOnLoadCompleteListener(new SoundLoadDispatcher(this, 9));
        correctSoundId = soundPool.load(this, R.raw.a_correct, 1);
        wrongSoundId = soundPool.load(this, R.raw.a_wrong, 1);

        soundIds = new int[questions.size()];

        for (int i = 0; i < questions.size(); i++) {
            int audioResource = getResources().getIdentifier(((QuizQuestion) questions.get(i)).audioName, "raw", getPackageName());

            // A question whose audio name has no raw resource gets the a_correct sound, so every
            // slot of soundIds holds an id from this pool.
            if (audioResource != 0) {
                int soundId = soundPool.load(this, getResources().getIdentifier(((QuizQuestion) questions.get(i)).audioName, "raw", getPackageName()), 1);

                soundIds[i] = soundId;
            } else {
                int soundId = soundPool.load(this, R.raw.a_correct, 1);
                soundIds[i] = soundId;
            }
        }
    }

    @Override
    public final void onDestroy() {

        // Dismissing each dialog that is still showing keeps its window from outliving the
        // activity.
        if (answerDialog != null && answerDialog.isShowing())
            answerDialog.dismissDialog();

        if (instructionDialog != null && instructionDialog.isShowing())
            instructionDialog.dismissDialog();

        if (toastDialog != null && toastDialog.isShowing())
            toastDialog.dismissDialog();

        if (menuDialog != null && menuDialog.isShowing())
            menuDialog.dismissDialog();

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Releasing and nulling the pool in onPause frees the audio while the activity is in the
        // background. The null check also lets playSound detect that no pool is loaded.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        super.onPause();
    }
}
