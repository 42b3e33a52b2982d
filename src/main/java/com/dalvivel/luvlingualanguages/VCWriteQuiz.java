/*
 * Asks the player to type each word, shown as a picture and its meaning, and hands the results to
 * VCAnswers. onCreate loads and shuffles the set's words and shows the first question. checkAnswer
 * scores the typed word, appends to three "xz"-ended logs and opens an answer dialog. When that
 * dialog is closed, continueQuiz moves on until grandTotal questions have been asked, then starts
 * VCAnswers with the logs and a percentage score. onClick routes every button, including the
 * dialog buttons, by view id and by which dialog is showing. The sound pool lives from onResume to
 * onPause.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import app.helpers.AndroidHelpers;
import app.quiz.ui.AppUtils;
import app.quiz.ui.GameUtils;
import app.quiz.ui.SoundLoadDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import ui.adapter.AppDialog;

/**
 * Write Quiz: a picture and its meaning are shown and the player types the word. The listen
 * button plays the word once the sounds are loaded. At the end the answers screen (VCAnswers)
 * shows the results; its re-quiz opens this quiz again with set_no and setname.
 */
@SuppressWarnings("unchecked")
public class VCWriteQuiz extends Activity implements View.OnClickListener {

	public ImageView pictureView;
	public TextView meaningText, scoreText;
	public EditText answerEdit;
	public View listenButton;

	public AppDialog quitDialog, answerDialog;
	/**
	 * dialogOpen is true while the quit or answer dialog is showing; it blocks a second check and
	 * a second quit dialog.
	 */
	public boolean dialogOpen, soundsOff;
	public String setName;
	public String allAnswers = "", allCorrects = "", allQuestions = "";
	public int grandTotal, setNo, score, questionNo;
	public Locale wordLocale;

	public ArrayList<HashMap<String, String>> words;

	public SoundPool soundPool;
	/**
	 * soundsLoaded is reset to 0 on each onResume, because every load starts again in the new
	 * pool.
	 */
	public int soundCorrect, soundWrong, soundsLoaded;
	/**
	 * One sound id per entry of words, in the same shuffled order.
	 */
	public int[] wordSounds;
	public boolean soundReady;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		SharedPreferences prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		String language = prefs.getString(getString(R.string.sp_keylang), "en");
		soundsOff = prefs.getBoolean(getString(R.string.sounds_off), true);
		boolean darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
		// Case is folded by the app language's rules, not the device's.
		wordLocale = new Locale(getString(R.string.app_language));

		// Sets menu and word list: five extras (z_games_v3 set); quiz intro and the answers
		// screen's re-quiz: set_no and setname only (z_games_v1 set).
		Bundle extras = getIntent().getExtras();
		boolean v3Set = extras != null && extras.containsKey(getString(R.string.grand_total));
		if (extras != null) {
			setName = extras.getString(getString(R.string.setname));
			setNo = extras.getInt(getString(R.string.set_no), 0);
			grandTotal = extras.getInt(getString(R.string.grand_total), 0);
		}
		words = GameUtils.loadWords(this, v3Set, setName, language);
		// Shuffled once, so the order holds for the whole run.
		Collections.shuffle(words);
		// Without a count (or the word list's fallback 0) every word of the set is asked once.
		if (grandTotal == 0) grandTotal = words.size();

		setContentView(R.layout.vc_write_quiz);
		AppUtils.paintBlueScreen(this, findViewById(R.id.rLayout), darkMode);

		pictureView = findViewById(R.id.iPic);
		meaningText = findViewById(R.id.tMeaning);
		scoreText = findViewById(R.id.tScore);
		answerEdit = findViewById(R.id.eAnswer);
		listenButton = findViewById(R.id.bListen);
		Button checkButton = findViewById(R.id.bCheck);
		// Disabled on each onResume as well; a press only plays once soundReady is set.
		listenButton.setEnabled(false);
		listenButton.setOnClickListener(this);
		checkButton.setOnClickListener(this);
		findViewById(R.id.iGoBack).setOnClickListener(this);

		// Both quit buttons come back to onClick: the go button by its id bMenuGO, the other
		// through the last branch.
		quitDialog = GameUtils.messageBox(this, R.drawable.a_bunnysml, getString(R.string.g_quit), this, this, R.drawable.a_back);
		showQuestion();
	}

	public void showQuestion() {
		// Words repeat when grandTotal exceeds the set: with 8 words and grandTotal 12, questions
		// 9 to 12 reuse words 1 to 4 in the same order.
		HashMap<String, String> word = words.get(questionNo % words.size());
		pictureView.setBackgroundResource(getResources().getIdentifier(word.get("p"), "drawable", getPackageName()));
		meaningText.setText(word.get("u"));
		answerEdit.setText("");
		scoreText.setText(score + "/" + grandTotal);
	}

	/** Compares the typed word with the set's word, ignoring case and surrounding spaces. */
	public void checkAnswer() {
		HashMap<String, String> word = words.get(questionNo % words.size());
		String typed = answerEdit.getText().toString().trim();
		// Trimming and lower-casing make " Kitap" equal to "kitap", but inner spaces and accents
		// must match.
		boolean correct = typed.toLowerCase(wordLocale).equals(word.get("b").toLowerCase(wordLocale));
		if (correct) score++;
		allQuestions += word.get("u") + "xz";
		allCorrects += word.get("b") + "xz";
		allAnswers += typed + "xz";
		if (!soundsOff && soundPool != null) {
			soundPool.play(correct ? soundCorrect : soundWrong, 1, 1, 0, 0, 1);
		}
		dialogOpen = true;
		answerDialog = GameUtils.messageBox(this, correct ? R.drawable.a_bunnysml : R.drawable.a_bunnysad,
				word.get("b") + "\n" + word.get("u"), null, this, R.drawable.a_icon_arrow);
		answerDialog.show();
	}

	/** After the answer dialog: the next word, or the results once grandTotal are asked. */
	public void continueQuiz() {
		answerDialog.dismissDialog();
		dialogOpen = false;
		questionNo++;
		if (questionNo < grandTotal) {
			showQuestion();
			return;
		}
		// The score goes out as a percentage, as the multi quiz sends it.
		Intent intent = new Intent(this, VCAnswers.class);
		intent.putExtra(getString(R.string.all_questions), allQuestions);
		intent.putExtra(getString(R.string.all_corrects), allCorrects);
		intent.putExtra(getString(R.string.all_answers), allAnswers);
		// An integer percentage, rounded down: 7 right out of 12 gives 58.
		intent.putExtra(getString(R.string.score), score * 100 / grandTotal);
		intent.putExtra(getString(R.string.setname), setName);
		intent.putExtra(getString(R.string.set_no), setNo);
		startActivity(intent);
		overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iGoBack) {
			onBackPressed();
		} else if (id == R.id.bListen) {
			if (soundReady && soundPool != null) {
				// Plays the current question's word, using the same index as showQuestion.
				soundPool.play(wordSounds[questionNo % words.size()], 1, 1, 0, 0, 1);
			}
		} else if (id == R.id.bCheck) {
			// Nothing typed is nothing to check.
			if (!dialogOpen && answerEdit.getText().toString().trim().length() > 0) checkAnswer();
		} else if (id == R.id.bMenuGO) {
			quitDialog.dismissDialog();
			finish();
			overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
		} else if (answerDialog != null && answerDialog.isShowing()) {
			continueQuiz();
		} else {
			// The quit dialog's stay button: the quiz goes on where it was.
			quitDialog.dismissDialog();
			dialogOpen = false;
		}
	}

	@Override
	public void onBackPressed() {
		if (!dialogOpen) {
			dialogOpen = true;
			quitDialog.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		soundsLoaded = 0;
		soundReady = false;
		listenButton.setEnabled(false);
		soundPool = AndroidHelpers.createSoundPool(AndroidHelpers.createAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH), 2);
		soundPool.setOnLoadCompleteListener(new SoundLoadDispatcher(this, 17));
		soundCorrect = soundPool.load(this, R.raw.a_correct, 1);
		soundWrong = soundPool.load(this, R.raw.a_wrong, 1);
		// Loaded into the new pool on every resume, because onPause releases the old one.
		wordSounds = GameUtils.loadWordSounds(this, soundPool, words);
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
		AppUtils.dismissAll(quitDialog, answerDialog);
		super.onDestroy();
	}
}
