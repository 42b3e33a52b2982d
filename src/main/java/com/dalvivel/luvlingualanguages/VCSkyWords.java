/*
 * Runs the falling-word picture quiz. onCreate reads the preferences and intent extras, loads and
 * shuffles the words, wires the four pictures and shows the start dialog over a word prepared by
 * loadNextWord. startRound then animates the fall. A tap, or the fall's listener, leads to
 * checkAnswer, which records the round and posts the next step through SkyWordsAction. The flags
 * answered, dialogOpen and delayDone are shared with those helpers and decide when taps count. The
 * sound pool exists only between onResume and onPause.
 */
package com.dalvivel.luvlingualanguages;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import app.helpers.AndroidHelpers;
import app.quiz.ui.AppUtils;
import app.quiz.ui.GameUtils;
import app.quiz.ui.SkyWordsAction;
import app.quiz.ui.SkyWordsClickListener;
import app.quiz.ui.SoundLoadDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import ui.adapter.AppDialog;

/**
 * Sky Words: a word falls from the sky and the player taps its picture among four before it
 * lands. A landed word counts as a wrong answer. The fall speeds up with the rounds
 * (SkyWordsAction 3); after grandTotal words the answers screen shows.
 */
@SuppressWarnings("unchecked")
public class VCSkyWords extends Activity implements View.OnClickListener {

	/**
	 * Index i here matches choices[i] and the choice that checkAnswer receives.
	 */
	public ImageView[] answerImages = new ImageView[4];
	public TextView wordText, scoreText;
	public View skyLayout;
	public ObjectAnimator fall;

	public AppDialog startDialog, quitDialog, messageDialog;
	/**
	 * onClick ignores picture taps until delayDone is true, and while answered or dialogOpen is
	 * set; checkAnswer sets answered and loadNextWord clears it.
	 */
	public boolean dialogOpen, dialogShowing, delayDone, answered, soundsOff, answersOff;
	public String setName;
	/**
	 * Each entry ends in "xz"; after two rounds allQuestions reads "w1xzw2xz", and a landed word
	 * adds an empty answer entry.
	 */
	public String allAnswers = "", allCorrects = "", allQuestions = "";
	/**
	 * difficulty indexes fallTimes, so it must stay within 0 to 2.
	 */
	public int grandTotal, levelNo, score, wordType, roundCount, difficulty;
	public long animDuration = 500;
	// Fall time of a word at difficulty 0, 1 and 2.
	public final long[] fallTimes = {7000, 5500, 4000};

	/**
	 * Words are read at roundCount % size, so a game longer than the list wraps around.
	 */
	public ArrayList<HashMap<String, String>> words;
	/**
	 * choices holds four drawable names taken from the words' "p" values; answer is the index of
	 * the right one.
	 */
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
		// The word list's free-set fallback sends 0; the game then plays the usual 10 words.
		if (grandTotal == 0) grandTotal = 10;

		words = GameUtils.loadWords(this, true, setName, language);
		Collections.shuffle(words);

		setContentView(R.layout.vc_sky_words);
		View rootLayout = findViewById(R.id.rLayout);
		AppUtils.paintBlueScreen(this, rootLayout, darkMode);

		skyLayout = findViewById(R.id.rSky);
		wordText = findViewById(R.id.tWord);
		scoreText = findViewById(R.id.tScore);
		int[] ids = {R.id.iAns1, R.id.iAns2, R.id.iAns3, R.id.iAns4};
		for (int i = 0; i < 4; i++) {
			answerImages[i] = findViewById(ids[i]);
			answerImages[i].setOnClickListener(this);
		}
		findViewById(R.id.iGoBack).setOnClickListener(this);

		quitDialog = GameUtils.messageBox(this, R.drawable.a_bunnysml, getString(R.string.g_quit),
				new SkyWordsClickListener(this, 2), new SkyWordsClickListener(this, 0), R.drawable.a_back);
		startDialog = GameUtils.messageBox(this, R.drawable.a_bunnysml, getString(R.string.g_start_sw),
				new SkyWordsClickListener(this, 2), new SkyWordsClickListener(this, 1), R.drawable.a_m_replay);

		loadNextWord();
		startDialog.show();
	}

	/** Puts the next word at the top of the sky and its picture among three others below. */
	public void loadNextWord() {
		// With 8 words and grandTotal 10, rounds 9 and 10 use words 0 and 1 again.
		HashMap<String, String> word = words.get(roundCount % words.size());
		answer = GameUtils.pickChoices(words, word, "p", choices);
		wordText.setText(word.get("b"));
		// The previous fall left the text at the bottom; resetting it puts the new word back at
		// the top.
		wordText.setTranslationY(0);
		wordText.setVisibility(View.INVISIBLE);
		scoreText.setText(score + "/" + grandTotal);
		answered = false;
	}

	/**
	 * Starts a round: the pictures show and the word falls. SkyWordsAction runs it after the
	 * start dialog and after each answer.
	 */
	public static void startRound(VCSkyWords skyWords) {
		for (int i = 0; i < 4; i++) {
			// Choices are drawable names, resolved to resource ids at runtime.
			skyWords.answerImages[i].setBackgroundResource(skyWords.getResources().getIdentifier(skyWords.choices[i], "drawable", skyWords.getPackageName()));
			skyWords.answerImages[i].setVisibility(View.VISIBLE);
		}
		skyWords.wordText.setVisibility(View.VISIBLE);
		// The word travels the sky's height minus its own height, so it stops resting on the
		// bottom edge; both heights are read when the round starts.
		skyWords.fall = ObjectAnimator.ofFloat(skyWords.wordText, "translationY", 0, skyWords.skyLayout.getHeight() - skyWords.wordText.getHeight());
		// At difficulty 2 the fall takes 4000 ms.
		skyWords.fall.setDuration(skyWords.fallTimes[skyWords.difficulty]);
		skyWords.fall.setInterpolator(new LinearInterpolator());
		// ObjectAnimator calls this listener on cancel as well as at the natural end, so a tap's
		// fall.cancel() also reaches it, with answered already true.
		skyWords.fall.addListener(new SkyWordsAction(skyWords, 6));
		skyWords.fall.start();
	}

	/** choice -1 is a word that landed. */
	public void checkAnswer(int choice) {
		// Set first, so a second tap or the landing cannot score this round again.
		answered = true;
		HashMap<String, String> word = words.get(roundCount % words.size());
		// A landed word passes -1, which never equals an answer index of 0 to 3.
		boolean correct = choice == answer;
		if (correct) score++;
		allQuestions += word.get("b") + "xz";
		allCorrects += choices[answer] + "xz";
		allAnswers += (choice < 0 ? "" : choices[choice]) + "xz";
		// Advanced before the check below: with grandTotal 10, the tenth answer makes it 10 and
		// takes the end branch.
		roundCount++;
		scoreText.setText(score + "/" + grandTotal);

		if (!soundsOff && soundPool != null) {
			soundPool.play(correct ? soundCorrect : soundWrong, 1, 1, 0, 0, 1);
		}
		// The feedback shows for a second; with answers off only right answers get it.
		if (correct || !answersOff) {
			messageDialog = GameUtils.messageBox(this, correct ? R.drawable.a_bunnysml : R.drawable.a_bunnysad,
					word.get("b") + "\n" + word.get("u"), null, null, 0);
			messageDialog.show();
			dialogShowing = true;
			// This runs 200 ms before the next step is posted, so the feedback closes first.
			new Handler().postDelayed(new SkyWordsAction(this, 4), 1000);
		}
		if (roundCount < grandTotal) {
			new Handler().postDelayed(new SkyWordsAction(this, 3), 1200);
		} else {
			// The answers screen and the sets menu take the score as a percentage.
			score = score * 100 / grandTotal;
			new Handler().postDelayed(new SkyWordsAction(this, 5), 1200);
		}
	}

	public static void closeQuiz(VCSkyWords skyWords) {
		skyWords.finish();
		if (skyWords.fall != null) skyWords.fall.cancel();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iGoBack) {
			// Posted rather than run at once, so it runs after this click returns.
			new Handler().post(new SkyWordsAction(this, 2));
			return;
		}
		if (!delayDone || answered || dialogOpen) return;
		for (int i = 0; i < 4; i++) {
			if (v == answerImages[i]) {
				checkAnswer(i);
				// Cancelled after checkAnswer, so the cancel listener sees the round already
				// answered.
				fall.cancel();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The flag keeps a second back press from stacking another quit dialog.
		if (!dialogOpen) {
			dialogOpen = true;
			quitDialog.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPause released the previous pool, so sounds load again on every resume and the
		// counters restart from zero.
		soundsLoaded = 0;
		soundReady = false;
		soundPool = AndroidHelpers.createSoundPool(AndroidHelpers.createAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH), 2);
		soundPool.setOnLoadCompleteListener(new SoundLoadDispatcher(this, 13));
		soundCorrect = soundPool.load(this, R.raw.a_correct, 1);
		soundWrong = soundPool.load(this, R.raw.a_wrong, 1);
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
		AppUtils.dismissAll(startDialog, quitDialog, messageDialog);
		super.onDestroy();
	}
}
