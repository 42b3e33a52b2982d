/*
 * Runs a ten-question Bat Words round on a shuffled word list. showQuestion gets three word texts
 * and the index of the right one from GameUtils.pickChoices, and catchBat scores the tapped bat
 * against that index. The round ends in a dialog with the score. The SoundPool exists only between
 * onResume and onPause, and playWord also waits for soundReady. One onClick serves the screen,
 * both dialogs and the bats, and dialogOpen blocks bat taps while a dialog is up.
 */
package com.dalvivel.luvlingualanguages;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import app.helpers.AndroidHelpers;
import app.quiz.ui.AppUtils;
import app.quiz.ui.GameUtils;
import app.quiz.ui.SoundLoadDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import ui.adapter.AppDialog;

/**
 * Bat Words: three bats carry words; the player catches (taps) the bat with the word that means
 * the meaning shown, and hears the word once the sounds are ready. A wrong bat costs one of three
 * lives; ten words, or no lives left, end the game.
 */
@SuppressWarnings("unchecked")
public class VCBatWordsX extends Activity implements View.OnClickListener {

	public static final int QUESTIONS = 10;

	public TextView[] bats = new TextView[3];
	public ObjectAnimator[] flights = new ObjectAnimator[3];
	public TextView promptText, scoreText, livesText;
	public AppDialog quitDialog, endDialog;
	public boolean dialogOpen, soundsOff;
	public String setName;
	/**
	 * answer is the bat index holding the right word. questionNo counts answered questions and
	 * also indexes words, wrapped by its size.
	 */
	public int score, lives = 3, questionNo, answer;

	public ArrayList<HashMap<String, String>> words;

	public SoundPool soundPool;
	public int soundCorrect, soundWrong, soundWin, soundDefeat, soundsLoaded;
	public int[] wordSounds;
	public boolean soundReady;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		SharedPreferences prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		String language = prefs.getString(getString(R.string.sp_keylang), "en");
		// Sounds count as off until the user has turned them on.
		soundsOff = prefs.getBoolean(getString(R.string.sounds_off), true);
		boolean darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
		setName = getIntent().getStringExtra(getString(R.string.setname));
		words = GameUtils.loadWords(this, true, setName, language);
		// Shuffled here and again on replay, so each round takes the words in a new order.
		Collections.shuffle(words);

		setContentView(R.layout.vc_bat_words);
		AppUtils.paintBlueScreen(this, findViewById(R.id.rLayout), darkMode);

		promptText = findViewById(R.id.tPrompt);
		scoreText = findViewById(R.id.tScore);
		livesText = findViewById(R.id.tLives);
		int[] ids = {R.id.tBat1, R.id.tBat2, R.id.tBat3};
		for (int i = 0; i < 3; i++) {
			bats[i] = findViewById(ids[i]);
			bats[i].setOnClickListener(this);
			// Each bat flutters up and down at its own pace.
			flights[i] = ObjectAnimator.ofFloat(bats[i], "translationY", -40f, 40f);
			// Periods of 900, 1200 and 1500 ms keep the three bats out of step.
			flights[i].setDuration(900 + 300 * i);
			flights[i].setRepeatCount(ValueAnimator.INFINITE);
			flights[i].setRepeatMode(ValueAnimator.REVERSE);
			flights[i].start();
		}
		findViewById(R.id.iGoBack).setOnClickListener(this);
		promptText.setOnClickListener(this);

		quitDialog = GameUtils.messageBox(this, R.drawable.a_bunnysml, getString(R.string.g_quit), this, this, R.drawable.a_back);
		showQuestion();
	}

	public void showQuestion() {
		// The modulo wraps round a set of fewer than ten words. With 6 words, questionNo 6 (the
		// seventh question) reuses the first word.
		HashMap<String, String> word = words.get(questionNo % words.size());
		String[] texts = new String[3];
		// texts receives the three bat words from the b field, and the returned index is the bat
		// that catchBat treats as right.
		answer = GameUtils.pickChoices(words, word, "b", texts);
		for (int i = 0; i < 3; i++) {
			bats[i].setText(texts[i]);
		}
		promptText.setText(word.get("u"));
		scoreText.setText(String.valueOf(score));
		livesText.setText(String.valueOf(lives));
		playWord();
	}

	/** The word of the question, once all sounds have loaded (SoundLoadDispatcher 2). */
	public void playWord() {
		if (!soundsOff && soundReady && soundPool != null) {
			// Uses the same wrapped index as showQuestion.
			soundPool.play(wordSounds[questionNo % words.size()], 1, 1, 0, 0, 1);
		}
	}

	public void playSound(int sound) {
		// Game sounds do not wait for soundReady, unlike playWord; they need only the pool.
		if (!soundsOff && soundPool != null) soundPool.play(sound, 1, 1, 0, 0, 1);
	}

	public void catchBat(int bat) {
		if (bat == answer) {
			score++;
			playSound(soundCorrect);
		} else {
			lives--;
			playSound(soundWrong);
		}
		questionNo++;
		// The round ends on the third wrong bat or after the tenth answer, whichever comes first.
		// For example, 8 right and 2 wrong ends at question 10 with one life left and the win
		// sound.
		if (lives == 0 || questionNo == QUESTIONS) {
			// The counters are refreshed here because showQuestion, which usually does it, is not
			// called at the end.
			scoreText.setText(String.valueOf(score));
			livesText.setText(String.valueOf(lives));
			playSound(lives > 0 ? soundWin : soundDefeat);
			// Set before the dialog shows, so further bat taps do nothing until replay or exit.
			dialogOpen = true;
			endDialog = GameUtils.messageBox(this, lives > 0 ? R.drawable.a_bunnysml : R.drawable.a_bunnysad,
					getString(R.string.g_score, score), this, this, R.drawable.a_m_replay);
			endDialog.show();
		} else showQuestion();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iGoBack) {
			onBackPressed();
		} else if (id == R.id.tPrompt) {
			playWord();
		} else if (id == R.id.bMenuGO) {
			// Exit in the quit or the end dialog.
			finish();
			overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
		} else if (id == R.id.bReplayGO) {
			// bReplayGO belongs to both dialogs. In the end dialog it replays; otherwise it closes
			// the quit dialog and play goes on.
			if (endDialog != null && endDialog.isShowing()) {
				// Replay: the same set from the start.
				endDialog.dismissDialog();
				score = 0;
				lives = 3;
				questionNo = 0;
				Collections.shuffle(words);
				showQuestion();
			} else quitDialog.dismissDialog();
			dialogOpen = false;
		} else if (!dialogOpen) {
			for (int i = 0; i < 3; i++) {
				if (v == bats[i]) catchBat(i);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back only opens the quit dialog and never leaves directly; a press while a dialog is up
		// does nothing.
		if (!dialogOpen) {
			dialogOpen = true;
			quitDialog.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reset on every resume, because the pool was released at the last pause and its sounds
		// must load again.
		soundsLoaded = 0;
		soundReady = false;
		soundPool = AndroidHelpers.createSoundPool(AndroidHelpers.createAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH), 2);
		soundPool.setOnLoadCompleteListener(new SoundLoadDispatcher(this, 2));
		soundCorrect = soundPool.load(this, R.raw.a_correct, 1);
		soundWrong = soundPool.load(this, R.raw.a_wrong, 1);
		soundWin = soundPool.load(this, R.raw.a_win, 1);
		soundDefeat = soundPool.load(this, R.raw.a_defeat, 1);
		// The game is ready on the seventh load: the four game sounds and three words.
		wordSounds = GameUtils.loadWordSounds(this, soundPool, words);
	}

	@Override
	public void onPause() {
		if (soundPool != null) {
			// The pool is released on every pause and rebuilt by onResume.
			soundPool.release();
			soundPool = null;
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// The infinite animators are cancelled so that they stop driving the bats once the
		// activity ends.
		for (int i = 0; i < 3; i++) flights[i].cancel();
		AppUtils.dismissAll(quitDialog, endDialog);
		super.onDestroy();
	}
}
