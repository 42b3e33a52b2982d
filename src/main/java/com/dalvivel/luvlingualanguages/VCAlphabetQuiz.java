/*
 * Runs one alphabet quiz over a shuffled letter list, in one of three modes chosen by the
 * launching intent. onCreate loads and shuffles the list into the field that matches quizMode,
 * wires the views, loads the four result sounds into a SoundPool and shows the first question.
 * Each question is built by offer, which fills answerItem and the four offered items. A tap or the
 * action button reaches answer, which scores by object identity and fades the feedback; then a
 * posted AlphabetQuizRunnable or a dialog button leads to nextQuestion, which builds the next
 * question or, past the end of the list, computes the percent score and ends the quiz. The
 * handler, the dialogs and the flags paused, choiceMade and quizOver are shared with the helper
 * listeners and runnables, which receive this activity.
 */
package com.dalvivel.luvlingualanguages;

import app.helpers.AndroidHelpers;
import app.quiz.ui.AlphabetQuizClickListener;
import app.quiz.ui.AlphabetQuizRunnable;
import app.quiz.ui.AppUtils;
import app.quiz.ui.HideQuizViewListener;
import app.quiz.ui.PrizeIconSelector;
import app.quiz.ui.SoundLoadDispatcher;
import app.quiz.ui.SoundPlayRunnable;
import ui.adapter.AppDialog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Alphabet quiz, started from VCAlphabetQuizMenu with the entry's quizMode, inputMode, scriptName
 * (the letter list, same a/x/p/s maps as the alphabet) and title. Modes: 0 shows a letter and
 * four romanizations to choose from (inputMode 3: select, then check with actionButton); 1 plays a
 * letter and four letters are offered (hangul shows the romanization instead, since its letters
 * sound different by position), checked with actionButton; 2 shows a picture or word and asks
 * for its first letter.
 */
public class VCAlphabetQuiz extends Activity implements View.OnClickListener {

    /**
     * Kept as fields so that onDestroy can dismiss whichever of them are still showing.
     */
    public AppDialog quitDialog, nextDialog, inactiveDialog, startDialog, endDialog, messageDialog;
    /**
     * choiceMade blocks further choice taps once a question is answered, soundReady gates every
     * play call, and quizOver turns the back press into a plain exit and stops the pause dialog.
     */
    public boolean quitDialogShown, messageShowing, quizOver, choiceMade, soundOff, soundReady, darkMode, largeText;
    public boolean paused;
    /**
     * questionIndex walks choiceItems in mode 0 and itemIndex walks the other two lists;
     * correctCount and wrongCount feed both the score line and the final percent.
     */
    public int correctCount, wrongCount, scorePercent, quizMode, inputMode, questionIndex, itemIndex, questionStep;
    /**
     * Sound ids are the values returned by SoundPool.load, where 0 means no clip; selected is the
     * offered position last tapped, or -1 until a tap on the current question.
     */
    public int soundsLoaded, buttonSize, correctSound, wrongSound, passSoundId, failSoundId, itemSound, selected;
    /**
     * Clip ids of the four offered letters in mode 1, in the same order as choices and offered.
     */
    public int[] choiceSounds = new int[4];
    public SoundPool soundPool;
    public String prizeImageName, scriptName, title;
    /**
     * Only the list that matches quizMode is filled in onCreate; the other two stay null.
     */
    public ArrayList<HashMap<String, String>> choiceItems, scriptItems, wordItems;
    // The item asked and the four offered (the asked one among them) of the current question.
    public HashMap<String, String> answerItem;
    public ArrayList<HashMap<String, String>> offered = new ArrayList();
    public SharedPreferences prefs;
    /**
     * Created on the UI thread during construction, so every runnable posted to it runs on that
     * thread.
     */
    public Handler handler = new Handler();

    public ImageView backButton, actionButton, listenButton, playButton, imageMenuColoured;
    public ImageView rightX, wrongX, rightA, wrongA, textImage;
    public TextView scoreText, quizText, textAnswer, textTiles, textFeedback, textNoImage, repeatAudioQ;
    public Button choice1, choice2, choice3, choice4;
    public Button[] choices;

    public static void goBack(VCAlphabetQuiz quiz) {
        quiz.finish();
    }

    /**
     * Resumes after the pause dialog: a listening question plays its letter again.
     */
    public static void autoPlay(VCAlphabetQuiz quiz) {
        quiz.paused = false;
        // Replays only once the pool is ready and only when the letter has a clip, since itemSound
        // 0 stands for none.
        if (quiz.quizMode == 1 && quiz.soundReady && quiz.itemSound != 0) {
            quiz.soundPool.play(quiz.itemSound, 1, 1, 0, 0, 1);
        }
    }

    public static void nextQuestion(VCAlphabetQuiz quiz) {
        quiz.nextQuestion();
    }

    /**
     * Layout is requested before the params change, and the view must already carry layout params,
     * or getLayoutParams returns null.
     */
    public static void setSize(View v, int height, int width) {
        v.requestLayout();
        v.getLayoutParams().height = height;
        v.getLayoutParams().width = width;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Display and sound settings come from the app's shared preferences file.
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        largeText = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        soundOff = prefs.getBoolean(getString(R.string.sounds_off), false);
        quizMode = getIntent().getIntExtra("quizMode", 0);
        inputMode = getIntent().getIntExtra("inputMode", 0);
        scriptName = getIntent().getStringExtra("scriptName");
        title = getIntent().getStringExtra("title");
        // Square dialog buttons are a fifth of the screen width, for example 216 px on a 1080 px
        // wide screen.
        buttonSize = getResources().getDisplayMetrics().widthPixels / 5;

        // Shuffled once, so each run asks in a new order, and because the index advances by one
        // per question, every item is asked exactly once.
        ArrayList items = AppUtils.loadArrayList(this, scriptName);
        Collections.shuffle(items);
        if (quizMode == 0) {
            choiceItems = items;
        } else if (quizMode == 1) {
            scriptItems = items;
        } else {
            wordItems = items;
        }

        setContentView(R.layout.z_alp_quiz);
        backButton = findViewById(R.id.iGoBack);
        imageMenuColoured = findViewById(R.id.iMenuColoured);
        scoreText = findViewById(R.id.tScore);
        quizText = findViewById(R.id.tQuiz);
        textImage = findViewById(R.id.iQuizImage);
        textNoImage = findViewById(R.id.tNoImage);
        textTiles = findViewById(R.id.tTiles);
        repeatAudioQ = findViewById(R.id.tRepeatAudio);
        textAnswer = findViewById(R.id.tAnswer);
        textFeedback = findViewById(R.id.tFeedback);
        rightX = findViewById(R.id.iRightX);
        wrongX = findViewById(R.id.iWrongX);
        rightA = findViewById(R.id.iRightA);
        wrongA = findViewById(R.id.iWrongA);
        listenButton = findViewById(R.id.iListen);
        playButton = findViewById(R.id.iPlay);
        actionButton = findViewById(R.id.iAction);
        choice1 = findViewById(R.id.bChoice1);
        choice2 = findViewById(R.id.bChoice2);
        choice3 = findViewById(R.id.bChoice3);
        choice4 = findViewById(R.id.bChoice4);
        choices = new Button[]{choice1, choice2, choice3, choice4};
        if (darkMode) {
            findViewById(R.id.rLayout).setBackgroundColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.blue_x));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.blue_x));
        }
        for (Button b : choices) {
            b.setOnClickListener(this);
        }
        backButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        listenButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        // Listen and play wait for the four result sounds (SoundLoadDispatcher 1 enables them).
        listenButton.setEnabled(false);
        playButton.setEnabled(false);
        // The check button is shown for listening questions and for inputMode 3, where a tap only
        // selects; replay is hidden in mode 2.
        actionButton.setVisibility(quizMode == 1 || inputMode == 3 ? View.VISIBLE : View.GONE);
        listenButton.setVisibility(quizMode == 1 ? View.VISIBLE : View.GONE);
        playButton.setVisibility(quizMode == 2 ? View.GONE : View.VISIBLE);

        soundPool = AndroidHelpers.createSoundPool(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build(), 2);
        // The listener is set before the first load, so no load completion is missed.
        soundPool.setOnLoadCompleteListener(new SoundLoadDispatcher(this, 1));
        correctSound = soundPool.load(this, R.raw.a_correct, 1);
        wrongSound = soundPool.load(this, R.raw.a_wrong, 1);
        passSoundId = soundPool.load(this, R.raw.a_win, 1);
        failSoundId = soundPool.load(this, R.raw.a_defeat, 1);

        // The counts are still zero here, so the score line reads 0 / 0.
        resetScore();
        if (quizMode == 0) {
            showChoiceQuestion();
        } else if (quizMode == 1) {
            // prepareRound fills answerItem before the hangul view reads it, so it must run first.
            prepareRound();
            if (scriptName.equals("hangul")) {
                showHangulQuestion();
            } else {
                showScriptQuestion();
            }
        } else {
            showWordQuestion();
        }
        // The title appears as a toast dialog, and runnable kind 2 is posted half a second later.
        startDialog = AppUtils.toastDialog(this, title);
        handler.postDelayed(new AlphabetQuizRunnable(this, 2), 500);
        // The menu icon lights up briefly so the way out is seen.
        fadeImage(imageMenuColoured, 5);
    }

    @Override
    public final void onPause() {
        // Set on every pause so that onResume can tell a return from the first start, when paused
        // is still false.
        paused = true;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Back from another app mid-quiz: hold until the user is ready again.
        if (paused && !quizOver) {
            View dialogView = getLayoutInflater().inflate(R.layout.d_inst_image_text, null);
            ((TextView) dialogView.findViewById(R.id.tInst)).setText(getString(R.string.alp_paused));
            ImageView dismissButton = dialogView.findViewById(R.id.bDismissI);
            setSize(dismissButton, buttonSize, buttonSize);
            inactiveDialog = AppUtils.makeDialog(this, dialogView);
            inactiveDialog.show();
            dismissButton.setOnClickListener(new AlphabetQuizClickListener(this, 3));
        }
    }

    @Override
    public final void onDestroy() {
        // Open dialogs are dismissed before the pool is released; releasing frees every loaded
        // clip.
        AppUtils.dismissAll(quitDialog, nextDialog, inactiveDialog, startDialog, endDialog, messageDialog);
        soundPool.release();
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Once the quiz is over, back leaves at once without asking.
        if (quizOver) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        } else if (!quitDialogShown) {
            // The flag stops a second back press from stacking another quit dialog while one is
            // up.
            quitDialogShown = true;
            View dialogView = getLayoutInflater().inflate(R.layout.d_back_menu, null);
            if (darkMode) {
                dialogView.findViewById(R.id.rLayoutB).setBackgroundResource(R.drawable.a_rt_r16_g75);
            }
            ImageView yes = dialogView.findViewById(R.id.bMenu);
            ImageView no = dialogView.findViewById(R.id.bDismissB);
            setSize(yes, buttonSize, buttonSize);
            setSize(no, buttonSize, buttonSize);
            quitDialog = AppUtils.makeDialog(this, dialogView);
            quitDialog.show();
            yes.setOnClickListener(new AlphabetQuizClickListener(this, 0));
            no.setOnClickListener(new AlphabetQuizClickListener(this, 1));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iGoBack) {
            onBackPressed();
        } else if (id == R.id.iListen) {
            // Replays the asked letter; play ignores it until the pool is ready.
            play(itemSound);
            fadeText(repeatAudioQ, 11);
        } else if (id == R.id.iPlay) {
            // After a mode 0 answer this is the asked letter; in mode 1 the letter selected.
            play(quizMode == 0 ? itemSound : (selected < 0 ? 0 : choiceSounds[selected]));
        } else if (id == R.id.iAction) {
            // A check with nothing selected only shows a hint and leaves the question open.
            if (selected < 0) {
                showMessage(getString(R.string.alp_choose_first));
            } else {
                // Disabled at once so that a second tap cannot score the same question twice.
                actionButton.setEnabled(false);
                actionButton.setBackgroundResource(R.drawable.a_circle_g);
                answer(selected);
            }
        } else if (!choiceMade) {
            // Finds the tapped button's position, which indexes offered and choiceSounds.
            for (int i = 0; i < 4; i++) {
                if (choices[i] == v) {
                    selected = i;
                }
            }
            // Mode 1 shows the tapped choice in the tile view and waits for the action button, so
            // the choice can still change.
            if (quizMode == 1) {
                textTiles.setAlpha(1);
                textTiles.setVisibility(View.VISIBLE);
                textTiles.setText(offered.get(selected).get("a"));
            } else if (quizMode == 0 && inputMode == 3) {
                // Highlights the tapped button and resets the other three.
                for (Button b : choices) {
                    b.setBackgroundResource(b == v ? R.drawable.a_square_o : R.drawable.a_square_bx);
                }
            } else {
                // In every other case the tap is scored at once.
                answer(selected);
            }
        }
    }

    /**
     * Plays once at full volume on both channels at normal rate; an id of 0 or an unready pool is
     * ignored, so callers may pass 0 for no clip.
     */
    public final void play(int id) {
        if (soundReady && id != 0) {
            soundPool.play(id, 1, 1, 0, 0, 1);
        }
    }

    /**
     * Shows correct over answered, for example 3 / 5 after three right and two wrong; only the
     * text changes, never the counts.
     */
    public final void resetScore() {
        scoreText.setText(correctCount + " / " + (correctCount + wrongCount));
    }

    /**
     * Picks the asked item and three others from list and loads the asked item's clip.
     */
    public final void offer(ArrayList<HashMap<String, String>> list, int index) {
        answerItem = list.get(index);
        // With ten items and index 3, the nine others are shuffled, the first three join item 3,
        // and those four are shuffled so that the answer's position varies.
        ArrayList<HashMap<String, String>> others = new ArrayList(list);
        others.remove(answerItem);
        Collections.shuffle(others);
        offered.clear();
        offered.add(answerItem);
        // The list needs at least four items, or subList throws.
        offered.addAll(others.subList(0, 3));
        Collections.shuffle(offered);
        // Clears the last question's selection and answered state before any tap can reach this
        // one.
        selected = -1;
        choiceMade = false;
        questionStep = 0;
        itemSound = loadClip(answerItem.get("s"));
    }

    /**
     * Resolves a raw resource by name; an unknown name gives 0, which is returned as no clip
     * instead of being loaded, and a loaded id plays only after the pool reports the load
     * complete.
     */
    public final int loadClip(String name) {
        int raw = getResources().getIdentifier(name, "raw", getPackageName());
        return raw == 0 ? 0 : soundPool.load(this, raw, 1);
    }

    public final void showChoiceQuestion() {
        offer(choiceItems, questionIndex);
        // Replay stays off until answer turns it on.
        playButton.setEnabled(false);
        quizText.setAlpha(1);
        quizText.setVisibility(View.VISIBLE);
        // Mode 0 shows the letter's a text and offers four x texts.
        quizText.setText(answerItem.get("a"));
        for (int i = 0; i < 4; i++) {
            choices[i].setText(offered.get(i).get("x"));
        }
    }

    public final void prepareRound() {
        offer(scriptItems, itemIndex);
        for (int i = 0; i < 4; i++) {
            // All four offered clips are loaded each round, so whichever letter is selected can be
            // played back.
            choiceSounds[i] = loadClip(offered.get(i).get("s"));
            choices[i].setEnabled(true);
            choices[i].setText(offered.get(i).get("a"));
        }
        textTiles.setText("");
        repeatAudioQ.setAlpha(1);
        repeatAudioQ.setVisibility(View.VISIBLE);
        // Restores the active look of the action button, which the previous check greyed out.
        actionButton.setBackgroundResource(R.drawable.a_circle_o_sel);
    }

    public final void showScriptQuestion() {
        // The letter is only heard, so the prompt text is hidden.
        quizText.setVisibility(View.GONE);
    }

    public final void showHangulQuestion() {
        quizText.setAlpha(1);
        quizText.setVisibility(View.VISIBLE);
        quizText.setText(answerItem.get("x"));
    }

    public final void showWordQuestion() {
        offer(wordItems, itemIndex);
        for (int i = 0; i < 4; i++) {
            choices[i].setEnabled(true);
            choices[i].setText(offered.get(i).get("a"));
        }
        // "no_image" items show their word instead of a picture, as in the alphabet dialog.
        if (answerItem.get("p").equals("no_image")) {
            textImage.setVisibility(View.GONE);
            textNoImage.setAlpha(1);
            textNoImage.setVisibility(View.VISIBLE);
            textNoImage.setText(answerItem.get("x"));
        } else {
            textNoImage.setVisibility(View.GONE);
            textImage.setAlpha(1f);
            textImage.setVisibility(View.VISIBLE);
            textImage.setImageResource(getResources().getIdentifier(answerItem.get("p"), "drawable", getPackageName()));
        }
    }

    public final void answer(int i) {
        choiceMade = true;
        for (Button b : choices) {
            b.setEnabled(false);
        }
        // Compared by identity: offered holds the very map object that answerItem refers to, so
        // only that entry counts as correct.
        boolean correct = offered.get(i) == answerItem;
        if (correct) {
            correctCount++;
        } else {
            wrongCount++;
        }
        resetScore();
        handler.post(new SoundPlayRunnable(this, correct, 0));
        if (quizMode == 0) {
            fadeImage(correct ? rightX : wrongX, correct ? 0 : 1);
            fadeText(quizText, 10);
            // Shows the letter together with its x text.
            textAnswer.setText(answerItem.get("a") + "  " + answerItem.get("x"));
            fadeText(textAnswer, 4);
            // The answer's clip may now be heard.
            questionStep = 3;
            playButton.setEnabled(soundReady);
        } else if (quizMode == 1) {
            fadeImage(correct ? rightA : wrongA, correct ? 7 : 8);
            fadeText(textTiles, 2);
            textFeedback.setText(answerItem.get("a") + "  " + answerItem.get("x"));
            fadeText(textFeedback, 6);
        } else {
            fadeImage(correct ? rightA : wrongA, correct ? 7 : 8);
            fadeImage(textImage, 3);
            // The word text fades only when it served as the prompt, that is, when the item had no
            // image.
            if (textNoImage.getVisibility() == View.VISIBLE) {
                fadeText(textNoImage, 9);
            }
            textAnswer.setText(answerItem.get("x"));
            fadeText(textAnswer, 12);
            if (!correct) {
                // A wrong word answer waits on the user: the right letter and word, then Next.
                View dialogView = getLayoutInflater().inflate(R.layout.d_answer_text, null);
                ((TextView) dialogView.findViewById(R.id.tTextD)).setText(answerItem.get("a") + "\n" + answerItem.get("x"));
                ImageView nextButton = dialogView.findViewById(R.id.bDismissD);
                setSize(nextButton, buttonSize, buttonSize);
                nextDialog = AppUtils.makeDialog(this, dialogView);
                nextDialog.show();
                nextButton.setOnClickListener(new AlphabetQuizClickListener(this, 2));
                // The return skips the timed advance below.
                return;
            }
        }
        // Advances by itself after 1.5 s when right and 2.5 s when wrong, which leaves longer to
        // read the correction.
        handler.postDelayed(new AlphabetQuizRunnable(this, correct ? 0 : 1), correct ? 1500 : 2500);
    }

    public final void nextQuestion() {
        // Pre-increments the index of the active mode, so count is the number of questions already
        // asked.
        int count = quizMode == 0 ? ++questionIndex : ++itemIndex;
        int size = (quizMode == 0 ? choiceItems : quizMode == 1 ? scriptItems : wordItems).size();
        // With 26 letters, for example, the 26th answer gives a count of 26 and ends the quiz.
        if (count >= size) {
            quizOver = true;
            // The integer percent is truncated: 20 right out of 26 gives 2000 / 26 = 76.
            scorePercent = correctCount * 100 / (correctCount + wrongCount);
            PrizeIconSelector prize = new PrizeIconSelector();
            // The prize icon is chosen from the percent, passed as text, under the alphabet
            // category.
            prize.choosePrizeIcon(String.valueOf(scorePercent), "alphabet");
            prizeImageName = prize.prizeIcon;
            handler.postDelayed(new AlphabetQuizRunnable(this, 3), 500);
        } else if (quizMode == 0) {
            // Re-enables the four choices that answer disabled and clears their highlight.
            for (Button b : choices) {
                b.setEnabled(true);
                b.setBackgroundResource(R.drawable.a_square_bx);
            }
            if (inputMode == 3) {
                actionButton.setBackgroundResource(R.drawable.a_circle_o_sel);
                actionButton.setEnabled(true);
            }
            showChoiceQuestion();
        } else if (quizMode == 1) {
            prepareRound();
            if (scriptName.equals("hangul")) {
                showHangulQuestion();
            } else {
                showScriptQuestion();
            }
            // Re-enables the check button that onClick disabled; showWordQuestion re-enables its
            // own buttons.
            actionButton.setEnabled(true);
        } else {
            showWordQuestion();
        }
    }

    public final void showMessage(String message) {
        messageDialog = AppUtils.toastDialog(this, message);
        messageDialog.show();
        // messageShowing stays true until runnable kind 4 runs 1.2 s later.
        messageShowing = true;
        handler.postDelayed(new AlphabetQuizRunnable(this, 4), 1200);
    }

    /**
     * Shows the view fully, then fades it to transparent over 1200 ms; kind is handed to
     * HideQuizViewListener for the end of the animation.
     */
    public final void fadeImage(ImageView v, int kind) {
        v.setAlpha(1f);
        v.setVisibility(View.VISIBLE);
        AndroidHelpers.animateImageAlphaWithListener(v, 0f, 1200, new HideQuizViewListener(this, kind));
    }

    /**
     * Text counterpart of fadeImage, with the same timing.
     */
    public final void fadeText(TextView v, int kind) {
        v.setAlpha(1f);
        v.setVisibility(View.VISIBLE);
        AndroidHelpers.animateTextAlpha(v, 0f, 1200, new HideQuizViewListener(this, kind));
    }
}
