/*
 * Plays a Choose Image round. Each question shows a word and four pictures from
 * GameUtils.pickChoices. checkAnswer scores the tap and appends the word, the right picture and
 * the chosen picture to three xz-terminated logs. continueQuiz moves on until grandTotal questions
 * are done, then turns the score into a percentage. After a wrong answer with answers shown, a
 * dialog waits for the player; otherwise a short message dialog appears and play goes on at once.
 * Deferred steps run through ChooseImageRunnable codes and dialog buttons through
 * ChooseImageClickListener codes, while dialogOpen and answered keep taps from landing at the
 * wrong time.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import app.helpers.AndroidHelpers;
import app.quiz.ui.AppUtils;
import app.quiz.ui.ChooseImageClickListener;
import app.quiz.ui.ChooseImageRunnable;
import app.quiz.ui.GameUtils;
import app.quiz.ui.SoundLoadDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import ui.adapter.AppDialog;

/**
 * Choose Image: a word is shown and the player taps the one of four pictures that matches it.
 * After grandTotal questions the answers screen (VCAnswersV3) shows the results.
 */
@SuppressWarnings("unchecked")
public class VCChooseImage extends Activity implements View.OnClickListener {

	public ImageView[] pictures = new ImageView[4];
	public View iResult;
	public RelativeLayout instructLayout;
	public TextView wordText, scoreText;

	public AppDialog answerDialog, retryDialog, quitDialog, messageDialog;
	/**
	 * answered blocks a second tap on the same question. dialogOpen blocks picture taps, retry and
	 * back while any dialog is up.
	 */
	public boolean dialogOpen, soundOn, answersOff, lastAnswerCorrect, answered, darkMode;
	public String instructionSuffix, setName;
	/**
	 * The three logs the answers screen splits; each gains one xz-terminated entry per answer.
	 */
	public String allAnswers = "", allCorrects = "", allQuestions = "";
	/**
	 * score counts right answers until the round ends, and then holds a percentage.
	 */
	public int grandTotal, levelNo, score, wordType, setNo, questionNo;
	public long animDuration = 500;

	public ArrayList<HashMap<String, String>> words;
	// The four pictures on show; choices[answer] is the right one.
	public String[] choices = new String[4];
	public int answer;

	public SoundPool soundPool;
	public int soundCorrect, soundWrong, soundsLoaded;
	public boolean soundReady;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		SharedPreferences prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		instructionSuffix = prefs.getString(getString(R.string.sp_keylang), "en");
		// Sounds default to off when the preference has never been saved, as in the other games.
		soundOn = !prefs.getBoolean(getString(R.string.sounds_off), true);
		answersOff = prefs.getBoolean(getString(R.string.answers_off), false);
		darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);

		// The sets menu and the word list send five extras; the quiz intro sends only set_no and
		// setname (a z_games_v1 set); a replay from the answers screen sends no set_no.
		Bundle extras = getIntent().getExtras();
		// Only extras that carry grand_total mark a V3 set, and this flag is passed to loadWords
		// to say which kind of set to read.
		boolean v3Set = extras != null && extras.containsKey(getString(R.string.grand_total));
		if (extras != null) {
			grandTotal = extras.getInt(getString(R.string.grand_total), 0);
			// A missing levelno falls back to 1, while a missing set_no gives 0.
			levelNo = extras.getInt(getString(R.string.levelno), 1);
			setName = extras.getString(getString(R.string.setname));
			wordType = extras.getInt(getString(R.string.wordtype), 0);
			setNo = extras.getInt(getString(R.string.set_no), 0);
		}
		// The word list's free-set fallback sends 0; the quiz then asks the usual 10.
		if (grandTotal == 0) grandTotal = 10;

		words = GameUtils.loadWords(this, v3Set, setName, instructionSuffix);
		Collections.shuffle(words);

		setContentView(R.layout.vc_choose_image);
		RelativeLayout rootLayout = findViewById(R.id.rLayout);
		if (darkMode) {
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
			getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
			rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
		} else {
			getWindow().setStatusBarColor(getResources().getColor(R.color.blue_x));
			getWindow().setNavigationBarColor(getResources().getColor(R.color.blue_x));
			// In light mode the layout is painted a lighter blue than the bars.
			rootLayout.setBackgroundColor(getResources().getColor(R.color.light_blue_300));
		}
		wordText = findViewById(R.id.tWord);
		scoreText = findViewById(R.id.tScore);
		iResult = findViewById(R.id.iResult);
		instructLayout = findViewById(R.id.rInst);
		int[] ids = {R.id.iPic1, R.id.iPic2, R.id.iPic3, R.id.iPic4};
		for (int i = 0; i < 4; i++) {
			pictures[i] = findViewById(ids[i]);
			pictures[i].setOnClickListener(this);
		}
		findViewById(R.id.iGoBack).setOnClickListener(this);
		findViewById(R.id.iRetry).setOnClickListener(this);
		// Code 1 of ChooseImageClickListener handles the info button.
		findViewById(R.id.iInfo).setOnClickListener(new ChooseImageClickListener(this, 1));

		// Exit runs ChooseImageClickListener 5, and QuitCancel only closes the dialog.
		quitDialog = GameUtils.messageBox(this, R.drawable.a_bunnysml, getString(R.string.g_quit),
				new ChooseImageClickListener(this, 5), new QuitCancel(this), R.drawable.a_back);
		// Retry uses code 4 on the first button and code 3 on the second.
		retryDialog = GameUtils.messageBox(this, R.drawable.a_bunnysml, getString(R.string.g_retry),
				new ChooseImageClickListener(this, 4), new ChooseImageClickListener(this, 3), R.drawable.a_m_replay);

		showQuestion();
	}

	/**
	 * Puts the next word up with four pictures: its own and three others of the set, in random
	 * order. Words repeat when the set holds fewer than grandTotal.
	 */
	public void showQuestion() {
		HashMap<String, String> word = words.get(questionNo % words.size());
		// choices receives four picture names from the p field, and answer is the index of the
		// word's own picture.
		answer = GameUtils.pickChoices(words, word, "p", choices);
		for (int i = 0; i < 4; i++) {
			// Backgrounds are set by resource name; a name with no drawable gives id 0, which
			// removes the background.
			pictures[i].setBackgroundResource(getResources().getIdentifier(choices[i], "drawable", getPackageName()));
		}
		wordText.setText(word.get("b"));
		scoreText.setText(score + "/" + grandTotal);
		iResult.setVisibility(View.GONE);
		// Cleared last, so taps are accepted only once the new pictures are in place.
		answered = false;
	}

	/** Records the tapped picture, marks it right or wrong and plays the answer sound. */
	public void checkAnswer(int choice) {
		answered = true;
		HashMap<String, String> word = words.get(questionNo % words.size());
		// Right or wrong is decided by picture index, not by name.
		lastAnswerCorrect = choice == answer;
		if (lastAnswerCorrect) score++;
		// Logs end every entry with "xz"; the answers screen splits them into rows.
		allQuestions += word.get("b") + "xz";
		// Picture names are logged as the correct and given answers, so the answers screen finds
		// them as drawables and builds picture-answer rows.
		allCorrects += choices[answer] + "xz";
		allAnswers += choices[choice] + "xz";
		scoreText.setText(score + "/" + grandTotal);

		((ImageView) iResult).setImageResource(lastAnswerCorrect ? R.drawable.a_quiz_correct : R.drawable.a_quiz_wrong);
		iResult.setVisibility(View.VISIBLE);
		iResult.bringToFront();
		// ChooseImageRunnable 6 runs on a later turn of the main loop, after this method returns.
		new Handler().post(new ChooseImageRunnable(this, 6));

		// Set before either dialog opens, so no picture can be tapped while feedback shows.
		// continueQuiz clears it on the path that does not wait.
		dialogOpen = true;
		if (!lastAnswerCorrect && !answersOff) {
			// A wrong answer shows the right picture until the player continues.
			answerDialog = GameUtils.messageBox(this, getResources().getIdentifier(choices[answer], "drawable", getPackageName()),
					word.get("b") + "\n" + word.get("u"), null, new ChooseImageClickListener(this, 0), R.drawable.a_icon_arrow);
			answerDialog.show();
		} else {
			messageDialog = GameUtils.messageBox(this, lastAnswerCorrect ? R.drawable.a_bunnysml : R.drawable.a_bunnysad,
					word.get("b") + "\n" + word.get("u"), null, null, 0);
			messageDialog.show();
			// ChooseImageRunnable 0 runs a second later, when the next question is already up,
			// because continueQuiz is called straight away.
			new Handler().postDelayed(new ChooseImageRunnable(this, 0), 1000);
			continueQuiz();
		}
	}

	/** Next question, or the answers screen once grandTotal questions are answered. */
	public void continueQuiz() {
		dialogOpen = false;
		questionNo++;
		// questionNo now counts answered questions. With grandTotal 10, the tenth answer makes it
		// 10 and ends the round.
		if (questionNo < grandTotal) {
			showQuestion();
		} else {
			// The answers screen and the sets menu take the score as a percentage, as the multi
			// quiz sends it.
			score = score * 100 / grandTotal;
			// Integer division rounds down: 7 right of 12 gives 700 / 12 = 58. ChooseImageRunnable
			// 1 runs a second later.
			new Handler().postDelayed(new ChooseImageRunnable(this, 1), 1000);
		}
	}

	public static void retryQuiz(VCChooseImage activity) {
		// A fresh start with the same extras: new order, empty logs.
		Intent intent = activity.getIntent();
		// All round state lives in fields, so the new instance starts again with questionNo 0,
		// score 0 and a fresh shuffle.
		activity.finish();
		activity.startActivity(intent);
	}

	public static void closeQuiz(VCChooseImage activity) {
		activity.finish();
		// The screen slides out to the right, as on back in the other screens.
		activity.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iGoBack) {
			onBackPressed();
		} else if (id == R.id.iRetry) {
			// Retry asks first, and only when no other dialog is open.
			if (!dialogOpen) {
				dialogOpen = true;
				retryDialog.show();
			}
		} else if (!answered && !dialogOpen && questionNo < grandTotal) {
			// The questionNo check ignores taps after the last answer while the answers screen is
			// pending.
			for (int i = 0; i < 4; i++) {
				if (v == pictures[i]) checkAnswer(i);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back only marks a dialog as open and leaves the rest to ChooseImageRunnable 4, posted to
		// a later loop turn.
		if (!dialogOpen) {
			dialogOpen = true;
			new Handler().post(new ChooseImageRunnable(this, 4));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reset on every resume, because the pool is rebuilt and its sounds load again.
		soundsLoaded = 0;
		soundReady = false;
		soundPool = AndroidHelpers.createSoundPool(AndroidHelpers.createAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH), 2);
		// SoundLoadDispatcher 3 receives each completed load; the two sounds below are the only
		// ones this game loads.
		soundPool.setOnLoadCompleteListener(new SoundLoadDispatcher(this, 3));
		soundCorrect = soundPool.load(this, R.raw.a_correct, 1);
		soundWrong = soundPool.load(this, R.raw.a_wrong, 1);
	}

	@Override
	public void onPause() {
		if (soundPool != null) {
			// Released on every pause, so the pool never outlives the visible screen.
			soundPool.release();
			soundPool = null;
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Any dialog may still be null here if it was never created.
		AppUtils.dismissAll(answerDialog, retryDialog, quitDialog, messageDialog);
		super.onDestroy();
	}

	/** The quit dialog's cancel button: ChooseImageClickListener has no cancel for it (its 5 and default both quit). */
	public static final class QuitCancel implements View.OnClickListener {
		public final VCChooseImage activity;

		public QuitCancel(VCChooseImage activity) { this.activity = activity; }

		@Override
		public void onClick(View v) {
			// Clearing dialogOpen gives picture taps, retry and back back to the player.
			activity.quitDialog.dismissDialog();
			activity.dialogOpen = false;
		}
	}
}
