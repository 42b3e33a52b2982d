/*
 * Runs a letter-guessing game over the game sets. onCreate builds a keyboard from LETTERS and the
 * dialogs, then loadData picks the saved set for the current variant, shuffles its words and
 * starts the first one. Each key goes to guess, which reveals letters or counts a miss and moves
 * to the next word, the set's end or game over. Delayed steps run as WordGuessRunnable codes on
 * timerHandler, so stopTimers can clear them all. Progress lives in the preferences under "WG_SET"
 * plus the variant and under sp_keypgw.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import app.helpers.AndroidHelpers;
import app.quiz.ui.Achievement;
import app.quiz.ui.AppUtils;
import app.quiz.ui.GameUtils;
import app.quiz.ui.WordGuessClickListener;
import app.quiz.ui.WordGuessRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import ui.adapter.AppDialog;
import util.DrawableFactory;

/**
 * Word Guess: the words of the game sets, one set after another, are guessed letter by letter;
 * six wrong letters end the game (game-over dialog). A finished set earns 100 points
 * (sp_keypgw, in hundreds) and shows the level-up dialog with the achievement; the set after the
 * free ones goes through the entitlement check first (WordGuessRunnable 0). Variant "2" hides the
 * picture.
 */
@SuppressWarnings("unchecked")
public class VCWordGuess extends Activity implements View.OnClickListener {

	/**
	 * Each letter becomes one key; any character of a word that is missing here is revealed from
	 * the start.
	 */
	public static final String LETTERS = "ABCÇDEFGĞHIİJKLMNOÖPRSŞTUÜVYZ";
	public static final int MAX_WRONG = 6;

	public SharedPreferences prefs;
	public AppDialog exitDialog, helpDialog, gameOverDialog, levelUpDialog, messageDialog;
	public Achievement achievement;
	/**
	 * Every delayed step uses this handler, so stopTimers can remove them all at once.
	 */
	public Handler timerHandler = new Handler();
	public boolean isUnlocked, darkMode, soundOff;
	public String languageCode, appLanguage, answerText, variant, secret;
	/**
	 * setIndex counts from 1; wordNo indexes words and stays below its size while keys work.
	 */
	public int setIndex, freeLimit, pointsGained, wordNo, wrongCount;
	/**
	 * Fractions of the screen width: on 1080 px these are 216, 270, 135 and 270.
	 */
	public int buttonSize, achievementIconSize, rowHeight, valueWidth;

	public ArrayList<HashMap<String, String>> sets, words;
	/**
	 * Parallel to secret: revealed[i] says whether secret's i-th character is shown.
	 */
	public boolean[] revealed;
	public ArrayList<TextView> keys = new ArrayList<TextView>();
	public ImageView pictureView;
	public TextView setText, chancesText, meaningText, wordText;
	public Locale wordLocale;

	public SoundPool soundPool;
	public int gameOverSoundId, levelUpSoundId, soundCorrect, soundWrong;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		appLanguage = getString(R.string.app_language);
		// Upper-casing follows this locale; a Turkish locale, for instance, turns i into İ, which
		// LETTERS contains.
		wordLocale = new Locale(appLanguage);
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		languageCode = prefs.getString(getString(R.string.sp_keylang), "en");
		darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
		soundOff = prefs.getBoolean(getString(R.string.sounds_off), true);
		freeLimit = DrawableFactory.freeSetCount(appLanguage, "WordGuess");
		variant = getIntent().getStringExtra("variant");
		// Without the extra the variant is "", so progress is stored under "WG_SET".
		if (variant == null) variant = "";

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		buttonSize = metrics.widthPixels / 5;
		achievementIconSize = metrics.widthPixels / 4;
		rowHeight = metrics.widthPixels / 8;
		valueWidth = metrics.widthPixels / 4;

		setContentView(R.layout.vc_word_guess);
		AppUtils.paintBlueScreen(this, findViewById(R.id.rLayout), darkMode);

		pictureView = findViewById(R.id.iPic);
		setText = findViewById(R.id.tSet);
		chancesText = findViewById(R.id.tChances);
		meaningText = findViewById(R.id.tMeaning);
		wordText = findViewById(R.id.tWord);
		findViewById(R.id.iGoBack).setOnClickListener(this);
		findViewById(R.id.iHelp).setOnClickListener(this);
		if (variant.equals("2")) pictureView.setVisibility(View.GONE);

		// Keyboard rows of eight letters.
		LinearLayout keyboard = findViewById(R.id.lKeys);
		LinearLayout row = null;
		// 29 letters give rows of 8, 8, 8 and 5; i = 0 always creates a row before the first key
		// is added.
		for (int i = 0; i < LETTERS.length(); i++) {
			if (i % 8 == 0) {
				row = new LinearLayout(this);
				row.setGravity(Gravity.CENTER_HORIZONTAL);
				keyboard.addView(row);
			}
			TextView key = new TextView(this);
			// Each key is a ninth of the width, so a full row of eight spans eight ninths of it.
			key.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels / 9, metrics.widthPixels / 9));
			key.setGravity(Gravity.CENTER);
			key.setTextSize(20);
			key.setTextColor(getResources().getColor(R.color.grey_txt));
			key.setBackgroundResource(R.drawable.a_rt_r4p4_w98);
			key.setText(String.valueOf(LETTERS.charAt(i)));
			key.setOnClickListener(this);
			keys.add(key);
			row.addView(key);
		}

		exitDialog = GameUtils.messageBox(this, R.drawable.a_bunnysml, getString(R.string.g_quit),
				new WordGuessClickListener(this, 0), new WordGuessClickListener(this, 1), R.drawable.a_back);
		// Help: close, or switch to the other variant of the game.
		helpDialog = GameUtils.messageBox(this, R.drawable.a_bunnysml, getString(R.string.g_help_wg),
				new WordGuessClickListener(this, 4), new WordGuessClickListener(this, variant.equals("2") ? 2 : 3), R.drawable.a_m_replay);

		loadData();
	}

	/**
	 * Loads the current set (setIndex, from 1; prefs key per variant) and starts its first word.
	 * After the last set the sets begin again.
	 */
	public void loadData() {
		isUnlocked = prefs.getBoolean("DALVIVEL", false);
		sets = new ArrayList<HashMap<String, String>>();
		// The "ma" language reads its own set file.
		ArrayList allSets = AppUtils.loadSets(this, appLanguage.equals("ma") ? "a_game_setsv3b" : "a_game_setsv3", languageCode);
		for (int i = 0; i < allSets.size(); i++) {
			// Type 9 rows are the menu's headers, not sets.
			if (!((HashMap<String, String>) allSets.get(i)).get("t").equals("9")) sets.add((HashMap<String, String>) allSets.get(i));
		}
		// The key depends on the variant: "WG_SET" for "" and "WG_SET2" for "2"; the default is
		// the first set.
		setIndex = prefs.getInt("WG_SET" + variant, 1);
		// A set past the free ones opens only with full access (reached unpaid when the player
		// left at the entitlement check); otherwise the free sets begin again.
		if (setIndex > sets.size() || (setIndex > freeLimit && !isUnlocked)) setIndex = 1;
		// setIndex is 1-based, the list 0-based.
		words = GameUtils.loadWords(this, true, sets.get(setIndex - 1).get("s"), languageCode);
		Collections.shuffle(words);
		wordNo = 0;
		setText.setText(String.valueOf(setIndex));
		startWord();
	}

	public void startWord() {
		// No wrap-around here; guess only calls startWord while wordNo < words.size().
		HashMap<String, String> word = words.get(wordNo);
		secret = word.get("b").toUpperCase(wordLocale);
		revealed = new boolean[secret.length()];
		// Spaces and marks are given; only letters are guessed.
		for (int i = 0; i < secret.length(); i++) revealed[i] = LETTERS.indexOf(secret.charAt(i)) < 0;
		wrongCount = 0;
		pictureView.setBackgroundResource(getResources().getIdentifier(word.get("p"), "drawable", getPackageName()));
		meaningText.setText(word.get("u"));
		// Keys disabled during the previous word are enabled again.
		for (int i = 0; i < keys.size(); i++) {
			keys.get(i).setEnabled(true);
			keys.get(i).setAlpha(1f);
		}
		showWord();
	}

	public void showWord() {
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < secret.length(); i++) {
			// With E and A found in "ELMA" this shows "E _ _ A".
			shown.append(revealed[i] ? secret.charAt(i) : '_').append(' ');
		}
		wordText.setText(shown.toString().trim());
		chancesText.setText(String.valueOf(MAX_WRONG - wrongCount));
	}

	/** A letter: shows where it stands, or counts a wrong guess. */
	public void guess(char letter) {
		boolean found = false;
		boolean solved = true;
		for (int i = 0; i < secret.length(); i++) {
			if (secret.charAt(i) == letter) {
				revealed[i] = true;
				found = true;
			}
			// solved also counts positions revealed before this guess, so it is true only when
			// every position is shown.
			solved &= revealed[i];
		}
		// The key is disabled on tap, so a letter counts at most once per word.
		if (!found) wrongCount++;
		playSound(found ? soundCorrect : soundWrong);
		showWord();
		HashMap<String, String> word = words.get(wordNo);
		if (solved) {
			messageDialog = GameUtils.messageBox(this, R.drawable.a_bunnysml, word.get("b") + "\n" + word.get("u"), null, null, 0);
			messageDialog.show();
			// Runs at 1000 ms; the next word starts at once, behind the dialog.
			timerHandler.postDelayed(new WordGuessRunnable(this, 3), 1000);
			wordNo++;
			if (wordNo < words.size()) {
				startWord();
			} else {
				// The set is done: the next one is saved and 100 points are added before the
				// achievement is worked out (WordGuessRunnable 0).
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("WG_SET" + variant, setIndex + 1);
				// sp_keypgw counts hundreds, so adding 1 adds 100 points.
				editor.putInt(getString(R.string.sp_keypgw), prefs.getInt(getString(R.string.sp_keypgw), 0) + 1);
				editor.commit();
				// Advanced in memory too, matching what was just stored.
				setIndex++;
				timerHandler.postDelayed(new WordGuessRunnable(this, 0), 1000);
			}
		} else if (wrongCount >= MAX_WRONG) {
			answerText = word.get("b") + "\n" + word.get("u");
			timerHandler.postDelayed(new WordGuessRunnable(this, 1), 600);
		}
	}

	public void playSound(int sound) {
		if (!soundOff && soundPool != null) soundPool.play(sound, 1, 1, 0, 0, 1);
	}

	public void stopTimers() {
		// A null token removes every pending callback and message of this handler.
		timerHandler.removeCallbacksAndMessages(null);
	}

	/** Replay after game over (the same set again) or after a level-up (the next set). */
	public void restartGame() {
		// loadData rereads the stored set: it is unchanged after a game over and one higher after
		// a level-up.
		loadData();
	}

	public static void returnToMenu(VCWordGuess guess) {
		guess.finish();
	}

	public static void closeResult(VCWordGuess guess) {
		guess.stopTimers();
		guess.finish();
	}

	public static void closeFinal(VCWordGuess guess) {
		guess.stopTimers();
		guess.finish();
	}

	/** Opens the game again in the given variant ("" with pictures, "2" without). */
	public static void startNextGame(VCWordGuess guess, String variant) {
		guess.stopTimers();
		// The help dialog is closed before the screen is replaced.
		guess.helpDialog.dismissDialog();
		Intent intent = new Intent(guess, VCWordGuess.class);
		intent.putExtra("variant", variant);
		guess.startActivity(intent);
		guess.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
		// Finished after starting the new one, so only one game screen remains.
		guess.finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iGoBack) {
			onBackPressed();
		} else if (id == R.id.iHelp) {
			helpDialog.show();
		} else if (wrongCount < MAX_WRONG && wordNo < words.size()) {
			v.setEnabled(false);
			v.setAlpha(0.3f);
			guess(((TextView) v).getText().charAt(0));
		}
	}

	@Override
	public void onBackPressed() {
		exitDialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// No load listener: the sounds are played well after the screen opens.
		soundPool = AndroidHelpers.createSoundPool(AndroidHelpers.createAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH), 2);
		soundCorrect = soundPool.load(this, R.raw.a_correct, 1);
		soundWrong = soundPool.load(this, R.raw.a_wrong, 1);
		gameOverSoundId = soundPool.load(this, R.raw.a_defeat, 1);
		levelUpSoundId = soundPool.load(this, R.raw.a_win, 1);
	}

	@Override
	public void onPause() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Pending steps are cleared so none of them runs on a closed screen.
		stopTimers();
		AppUtils.dismissAll(exitDialog, helpDialog, gameOverDialog, levelUpDialog, messageDialog);
		super.onDestroy();
	}
}
