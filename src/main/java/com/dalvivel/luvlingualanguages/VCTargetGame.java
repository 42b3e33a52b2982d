/*
 * Runs a shooting game: a picture is shown and four word targets sway sideways on endless
 * animators. onCreate builds the animators and dialogs but starts no round; startRound fills the
 * targets and starts or resumes the motion. A tap goes to shoot, which pauses the targets, records
 * the round and posts TargetGameDelayedTask steps for the result, the feedback and the next round
 * or the end. answered and dialogOpen are shared with those tasks and the click listeners, and
 * they gate shots and pausing.
 */
package com.dalvivel.luvlingualanguages;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import app.helpers.AndroidHelpers;
import app.quiz.ui.AppUtils;
import app.quiz.ui.GameUtils;
import app.quiz.ui.SoundLoadDispatcher;
import app.quiz.ui.TargetGameClickListener;
import app.quiz.ui.TargetGameDelayedTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import ui.adapter.AppDialog;

/**
 * Target Game: a picture is shown and four word targets sway across the range; the player shoots
 * (taps) the word of the picture. Each shot is one round; after grandTotal rounds the answers
 * screen shows.
 */
@SuppressWarnings("unchecked")
public class VCTargetGame extends Activity implements View.OnClickListener {

	/**
	 * targets[i] is moved by movers[i] and shows choices[i].
	 */
	public TextView[] targets = new TextView[4];
	public ObjectAnimator[] movers = new ObjectAnimator[4];
	public ImageView resultImage, questionImage;
	public TextView scoreText;

	public AppDialog exitDialog, pauseDialog, roundDialog, feedbackDialog;
	/**
	 * answered is true from a shot until the next startRound; dialogOpen is set by the exit and
	 * feedback dialogs; gameStopped is set on exit and destroy.
	 */
	public boolean dialogOpen, answerCorrect, answered, gameStopped, soundsOff, answersOff;
	public String setName;
	public String allAnswers = "", allCorrects = "", allQuestions = "";
	/**
	 * currentTotal counts finished rounds and also picks the word, modulo the list size.
	 */
	public int currentTotal, grandTotal, levelNo, score, wordType;

	public ArrayList<HashMap<String, String>> words;
	public String[] choices = new String[4];
	public int answer;

	public SoundPool soundPool;
	public int correctSoundId, wrongSoundId, soundsLoaded;
	public boolean soundReady;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		SharedPreferences prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		String language = prefs.getString(getString(R.string.sp_keylang), "en");
		soundsOff = prefs.getBoolean(getString(R.string.sounds_off), true);
		answersOff = prefs.getBoolean(getString(R.string.answers_off), false);
		boolean darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			grandTotal = extras.getInt(getString(R.string.grand_total), 0);
			levelNo = extras.getInt(getString(R.string.levelno), 1);
			setName = extras.getString(getString(R.string.setname));
			wordType = extras.getInt(getString(R.string.wordtype), 0);
		}
		// The word list's free-set fallback sends 0; the game then plays the usual 10 rounds.
		if (grandTotal == 0) grandTotal = 10;

		words = GameUtils.loadWords(this, true, setName, language);
		Collections.shuffle(words);

		setContentView(R.layout.vc_target_game);
		AppUtils.paintBlueScreen(this, findViewById(R.id.rLayout), darkMode);

		resultImage = findViewById(R.id.iResult);
		questionImage = findViewById(R.id.iQuestion);
		scoreText = findViewById(R.id.tScore);
		int[] ids = {R.id.tTarget1, R.id.tTarget2, R.id.tTarget3, R.id.tTarget4};
		// Each target sways at its own pace across the middle half of the screen.
		float sway = getResources().getDisplayMetrics().widthPixels / 4f;
		for (int i = 0; i < 4; i++) {
			targets[i] = findViewById(ids[i]);
			targets[i].setOnClickListener(this);
			// Even targets start on the left, odd ones on the right, so neighbours cross.
			movers[i] = ObjectAnimator.ofFloat(targets[i], "translationX", i % 2 == 0 ? -sway : sway, i % 2 == 0 ? sway : -sway);
			// One sweep takes 1600, 2000, 2400 and 2800 ms for targets 0 to 3.
			movers[i].setDuration(1600 + 400 * i);
			// They swing back and forth until cancelled in exitGame or onDestroy.
			movers[i].setRepeatCount(ValueAnimator.INFINITE);
			movers[i].setRepeatMode(ValueAnimator.REVERSE);
		}
		findViewById(R.id.iGoBack).setOnClickListener(this);
		findViewById(R.id.iPause).setOnClickListener(this);

		exitDialog = GameUtils.messageBox(this, R.drawable.a_bunnysml, getString(R.string.g_quit),
				new TargetGameClickListener(this, 3), new TargetGameClickListener(this, 0), R.drawable.a_back);
		pauseDialog = GameUtils.messageBox(this, R.drawable.a_bunnysml, getString(R.string.g_pause),
				null, new TargetGameClickListener(this, 1), R.drawable.a_m_replay);
		roundDialog = GameUtils.messageBox(this, R.drawable.a_bunnysml, getString(R.string.g_start_tg),
				new TargetGameClickListener(this, 3), new TargetGameClickListener(this, 2), R.drawable.a_m_replay);
		scoreText.setText(score + "/" + grandTotal);
		// No round starts here; the targets stay still and empty of choices until startRound.
		roundDialog.show();
	}

	/** A round: the next picture, its word and three others of the set on the moving targets. */
	public static void startRound(VCTargetGame game) {
		HashMap<String, String> word = game.words.get(game.currentTotal % game.words.size());
		// Choices come from the "b" values: the targets show words while the question is a
		// picture.
		game.answer = GameUtils.pickChoices(game.words, word, "b", game.choices);
		for (int i = 0; i < 4; i++) {
			game.targets[i].setText(game.choices[i]);
			// The first round starts the animators; later rounds resume them where the shot paused
			// them, so the targets do not jump.
			if (game.movers[i].isStarted()) game.movers[i].resume();
			else game.movers[i].start();
		}
		game.questionImage.setBackgroundResource(game.getResources().getIdentifier(word.get("p"), "drawable", game.getPackageName()));
		game.resultImage.setVisibility(View.INVISIBLE);
		// Cleared last, after the new choices are in place, so no shot can land on the old ones.
		game.answered = false;
	}

	/** A shot: the targets stop, the result shows (TargetGameDelayedTask 0) and the next round or the answers follow. */
	public void shoot(int choice) {
		answered = true;
		// Paused rather than cancelled, so the next round resumes from the same positions.
		for (int i = 0; i < 4; i++) movers[i].pause();
		HashMap<String, String> word = words.get(currentTotal % words.size());
		answerCorrect = choice == answer;
		if (answerCorrect) score++;
		// The question is the picture, the answers are words.
		allQuestions += word.get("p") + "xz";
		allCorrects += choices[answer] + "xz";
		// choice is always a target index from 0 to 3, so there is no landed case as in Sky Words.
		allAnswers += choices[choice] + "xz";
		currentTotal++;
		scoreText.setText(score + "/" + grandTotal);
		// Posted to run after this click returns.
		new Handler().post(new TargetGameDelayedTask(this, 0));

		// Feedback appears only for wrong answers and only when answers are shown; dialogOpen
		// blocks taps until task 3 runs at 1500 ms.
		if (!answerCorrect && !answersOff) {
			dialogOpen = true;
			feedbackDialog = GameUtils.messageBox(this, getResources().getIdentifier(word.get("p"), "drawable", getPackageName()),
					word.get("b") + "\n" + word.get("u"), null, null, 0);
			feedbackDialog.show();
			new Handler().postDelayed(new TargetGameDelayedTask(this, 3), 1500);
		}
		if (currentTotal < grandTotal) {
			// This follows the feedback's 1500 ms step by 100 ms.
			new Handler().postDelayed(new TargetGameDelayedTask(this, 1), 1600);
		} else {
			// The answers screen and the sets menu take the score as a percentage.
			score = score * 100 / grandTotal;
			new Handler().postDelayed(new TargetGameDelayedTask(this, 4), 1600);
		}
	}

	/**
	 * After a shot the targets stay paused until the next startRound; resuming here would move
	 * them under the result.
	 */
	public void resumeGame() {
		if (!answered) {
			for (int i = 0; i < 4; i++) movers[i].resume();
		}
	}

	public static void exitGame(VCTargetGame game) {
		game.gameStopped = true;
		// The animators repeat forever, so they must be cancelled before finishing.
		for (int i = 0; i < 4; i++) game.movers[i].cancel();
		game.finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iGoBack) {
			onBackPressed();
		} else if (id == R.id.iPause) {
			// Pausing is refused while a dialog is open or a shot is waiting for its next round.
			if (!dialogOpen && !answered) {
				for (int i = 0; i < 4; i++) movers[i].pause();
				pauseDialog.show();
			}
		} else if (!answered && !dialogOpen && !roundDialog.isShowing()) {
			for (int i = 0; i < 4; i++) {
				if (v == targets[i]) shoot(i);
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (!dialogOpen) {
			dialogOpen = true;
			exitDialog.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		soundsLoaded = 0;
		soundReady = false;
		soundPool = AndroidHelpers.createSoundPool(AndroidHelpers.createAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH), 2);
		soundPool.setOnLoadCompleteListener(new SoundLoadDispatcher(this, 15));
		// With sounds off nothing is loaded, so soundReady stays false and no sound plays.
		if (!soundsOff) {
			correctSoundId = soundPool.load(this, R.raw.a_correct, 1);
			wrongSoundId = soundPool.load(this, R.raw.a_wrong, 1);
		}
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
		// Same as exitGame, for the case where the screen closes without it.
		gameStopped = true;
		for (int i = 0; i < 4; i++) movers[i].cancel();
		AppUtils.dismissAll(exitDialog, pauseDialog, roundDialog, feedbackDialog);
		super.onDestroy();
	}
}
