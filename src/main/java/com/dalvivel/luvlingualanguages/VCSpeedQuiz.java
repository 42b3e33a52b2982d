/*
 * Runs a timed quiz in which each word offers four meanings. onCreate loads and shuffles the
 * words, wires four buttons and shows the first question under the start dialog. Each tap scores,
 * plays a sound and moves on through showQuestion. The timer held in quizTimer calls endQuiz,
 * which compares the score with the best one stored in the preferences and rebuilds the start
 * dialog with both. dialogShowing and the start dialog's visibility decide whether taps count.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import app.helpers.AndroidHelpers;
import app.quiz.ui.AppUtils;
import app.quiz.ui.GameUtils;
import app.quiz.ui.QuizTimer;
import app.quiz.ui.SoundLoadDispatcher;
import app.quiz.ui.SpeedQuizClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import ui.adapter.AppDialog;

/**
 * Speed Quiz: as many words as possible in 45 seconds, each with four meanings to choose from.
 * The score is the count of right answers; the best one per set is kept under SCORES_SQ_V3,
 * which the sets menu shows. When the time is up the start dialog comes back with the score.
 */
@SuppressWarnings("unchecked")
public class VCSpeedQuiz extends Activity implements View.OnClickListener {

	/**
	 * Button i shows meanings[i]; answer is the index of the right button.
	 */
	public Button[] answerButtons = new Button[4];
	public TextView wordText, scoreText, timeText;

	public AppDialog startDialog, confirmDialog;
	public QuizTimer quizTimer;
	/**
	 * dialogShowing is set when the confirm dialog opens; it blocks answers and a second back
	 * press.
	 */
	public boolean dialogShowing, soundsOff;
	public String setName;
	/**
	 * questionNo only grows, including across replays; words are read at questionNo % size.
	 */
	public int score, questionNo, answer;
	/**
	 * Kept as a field because endQuiz reads and writes the scores.
	 */
	public SharedPreferences prefs;

	public ArrayList<HashMap<String, String>> words;

	public SoundPool soundPool;
	public int soundCorrect, soundWrong, soundWin, soundDefeat, soundsLoaded;
	public boolean soundReady;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		String language = prefs.getString(getString(R.string.sp_keylang), "en");
		soundsOff = prefs.getBoolean(getString(R.string.sounds_off), true);
		boolean darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			setName = extras.getString(getString(R.string.setname));
		}
		words = GameUtils.loadWords(this, true, setName, language);
		Collections.shuffle(words);

		setContentView(R.layout.vc_speed_quiz);
		AppUtils.paintBlueScreen(this, findViewById(R.id.rLayout), darkMode);

		wordText = findViewById(R.id.tWord);
		scoreText = findViewById(R.id.tScore);
		timeText = findViewById(R.id.tTime);
		int[] ids = {R.id.buttonA, R.id.buttonB, R.id.buttonC, R.id.buttonD};
		for (int i = 0; i < 4; i++) {
			answerButtons[i] = findViewById(ids[i]);
			answerButtons[i].setOnClickListener(this);
		}
		findViewById(R.id.iGoBack).setOnClickListener(this);

		confirmDialog = GameUtils.messageBox(this, R.drawable.a_bunnysml, getString(R.string.g_quit),
				new SpeedQuizClickListener(this, 1), new SpeedQuizClickListener(this, 2), R.drawable.a_back);
		startDialog = GameUtils.messageBox(this, R.drawable.a_bunnysml, getString(R.string.g_start_sq),
				new SpeedQuizClickListener(this, 1), new SpeedQuizClickListener(this, 0), R.drawable.a_m_replay);
		// The label shows the full time before the timer runs.
		timeText.setText("45");
		showQuestion();
		startDialog.show();
	}

	/** The next word with its meaning and three others of the set, in random order. */
	public void showQuestion() {
		// With 30 words, question 31 is word 0 again.
		HashMap<String, String> word = words.get(questionNo % words.size());
		String[] meanings = new String[4];
		// The meanings stay local; only answer survives, and onClick matches the tapped view
		// against answerButtons[answer].
		answer = GameUtils.pickChoices(words, word, "u", meanings);
		for (int i = 0; i < 4; i++) {
			answerButtons[i].setText(meanings[i]);
		}
		wordText.setText(word.get("b"));
		scoreText.setText(String.valueOf(score));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iGoBack) {
			onBackPressed();
			return;
		}
		// Answers count only while the clock runs: the start (and end) dialog is not showing.
		if (startDialog.isShowing() || dialogShowing) return;
		boolean correct = v == answerButtons[answer];
		// A right answer scores one; a wrong one costs only time.
		if (correct) score++;
		playSound(correct ? soundCorrect : soundWrong);
		questionNo++;
		showQuestion();
	}

	/** Called by the quiz timer at 0: keeps the best score and shows it in the start dialog. */
	public void endQuiz() {
		String scoresKey = "SCORES_SQ_V3";
		// The stored value is comma separated; "0" stands in when nothing has been saved yet.
		String[] entries = prefs.getString(scoresKey, "0").split(",");
		int best = AppUtils.getSetScore(setName, entries);
		// Only a strictly higher score is saved; a tie plays the defeat sound.
		if (score > best) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(scoresKey, AppUtils.replaceSetScore(setName, entries, score));
			// commit writes synchronously, so the new best is stored before the dialog shows.
			editor.commit();
			best = score;
			playSound(soundWin);
		} else playSound(soundDefeat);

		String text = getString(R.string.g_score, score) + "\n" + getString(R.string.g_best, best);
		// Built with the same listeners as the first start dialog, so replay works the same way;
		// the field now points at this dialog, which onClick and onDestroy use.
		startDialog = GameUtils.messageBox(this, R.drawable.a_bunnysml, text,
				new SpeedQuizClickListener(this, 1), new SpeedQuizClickListener(this, 0), R.drawable.a_m_replay);
		startDialog.show();
		// The next run starts from nothing when the player replays.
		score = 0;
		// Prepares the next word behind the dialog; questionNo is not reset, so a replay continues
		// through the list.
		showQuestion();
	}

	public void playSound(int sound) {
		// soundPool is null between onPause and onResume, so nothing plays then.
		if (!soundsOff && soundPool != null) soundPool.play(sound, 1, 1, 0, 0, 1);
	}

	/** Leaves the quiz (SpeedQuizClickListener 1 after the confirm dialog). */
	public static void shiftToHelp(VCSpeedQuiz quiz) {
		// The timer is cancelled before finishing, so it cannot call endQuiz afterwards.
		if (quiz.quizTimer != null) quiz.quizTimer.cancel();
		quiz.finish();
	}

	@Override
	public void onBackPressed() {
		if (!dialogShowing) {
			dialogShowing = true;
			confirmDialog.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The pool is rebuilt on every resume because onPause releases it.
		soundsLoaded = 0;
		soundReady = false;
		soundPool = AndroidHelpers.createSoundPool(AndroidHelpers.createAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH), 2);
		soundPool.setOnLoadCompleteListener(new SoundLoadDispatcher(this, 14));
		soundCorrect = soundPool.load(this, R.raw.a_correct, 1);
		soundWrong = soundPool.load(this, R.raw.a_wrong, 1);
		soundWin = soundPool.load(this, R.raw.a_win, 1);
		soundDefeat = soundPool.load(this, R.raw.a_defeat, 1);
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
		// A timer left running would end the quiz on a closed screen.
		if (quizTimer != null) quizTimer.cancel();
		AppUtils.dismissAll(startDialog, confirmDialog);
		super.onDestroy();
	}
}
