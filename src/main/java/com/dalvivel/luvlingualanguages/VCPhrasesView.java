/*
 * Shows one phrase set either as an expandable list ("PhraseBook") or as flash cards viewed one at
 * a time ("FlashCards"), picked by a preference read in onCreate. onCreate loads and prepares the
 * phrases, builds the key and text maps the list adapter reads, then sizes and themes the views
 * and attaches click handlers only when the access checks pass. onResume creates a SoundPool and
 * loads a sound for each phrase whose "a" raw resource exists, and onPause releases it, so every
 * playback path checks the pool for null first. Favorites are read from and written to local
 * databases. onBackPressed turns progress into a percentage and stores it when it beats the set's
 * saved score.
 */
package com.dalvivel.luvlingualanguages;

import app.helpers.AndroidHelpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.quiz.ui.AppUtils;
import app.quiz.ui.ChildClickListener;
import app.quiz.ui.FavoriteEntry;
import app.quiz.ui.FavoritesDatabase;
import app.quiz.ui.GroupClickListener;
import app.quiz.ui.GroupCollapseListener;
import app.quiz.ui.GroupExpandListener;
import app.quiz.ui.PhraseExpandableAdapter;
import app.quiz.ui.SoundLoadDispatcher;
import app.quiz.ui.VolumeSeekListener;
import app.quiz.ui.WordDatabaseHelper;

import com.dalvivel.learnturkish.R;

import java.util.ArrayList;
import java.util.HashMap;

import util.DrawableFactory;

public class VCPhrasesView extends Activity implements View.OnClickListener {
	// DECLARATION //
	public String appLanguage;
	public String displayLanguage;
	public String keyLanguage;
	public String quizType;
	public String contentType;
	public String scoreKey;
	public String setName;
	
	public ExpandableListView listView;

	/**
	 * Holds the "u" value of each phrase and keys the three text maps below; it is only built in
	 * PhraseBook mode.
	 */
	public ArrayList phraseKeys;
	public ArrayList phrases;

	/**
	 * Holds one numeric string per phrase, all "0" at start; onBackPressed sums them to get the
	 * list-mode grade.
	 */
	public ArrayList scores;
	public ArrayList phraseIds;
	/**
	 * Runs parallel to phrases, where "1" marks a phrase found among the saved favorites; it is
	 * only filled in PhraseBook mode.
	 */
	public ArrayList favorites;

	public ArrayList savedFavorites;
	/**
	 * Holds one "0" per phrase, used as the starting contents of both scores and favorites.
	 */
	public ArrayList defaultScores;
	
	public SharedPreferences prefs;
	
	/**
	 * Each map goes from a phrase key to a one-element list; depending on phonetics, several maps
	 * can share the same list object.
	 */
	public HashMap detailMap;
	public HashMap displayMap;
	public HashMap romanMap;
	
	public PhraseExpandableAdapter adapter;

	public SoundPool soundPool;
	/**
	 * Indexed like phrases; an entry stays 0 when no raw sound resource was found, which the play
	 * paths treat as missing.
	 */
	public int[] soundIds;

	public ImageView backButton;
	public ImageView romanButton;

	public ImageView listenButton;
	public ImageView saveButton;
	public ImageView flipButton;
	public ImageView nextButton;
	public ImageView prevButton;

	public RelativeLayout rootLayout;
	public TextView cardText;

	/**
	 * Mirrors the roman_off preference and is flipped by the roman button; when true, phonetic
	 * lines are left off.
	 */
	public boolean romanOff;
	public boolean darkMode;
	public boolean lgeLayout;
	public boolean soundEnabled;
	public boolean isFavorite;
	/**
	 * While true, the card shows the phrase's "u" field instead of its display text.
	 */
	public boolean cardFlipped;

	public int cardButtonSize;
	public int buttonSize;
	public int phraseCount;
	/**
	 * Read from "CHECK_COUNT_M"; a value under 6 enables the click handlers whatever the access
	 * checks return.
	 */
	public int checkCount;
	/**
	 * In card mode, this is the furthest card index reached by moving forward, and it drives the
	 * grade.
	 */
	public int correctCount;
	public int currentIndex;
	public boolean usesPhonetics;
	public int soundsLoaded;
	public SeekBar seekBar =null;
	public AudioManager audioManager =null;

	// ########################################################//
	// INITIALIZATION //
	// ########################################################//

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to run before setContentView, or the window feature can no longer be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		

		appLanguage = getString(R.string.app_language);
		displayLanguage = getString(R.string.display_language);
		usesPhonetics = DrawableFactory.parseBoolean(getString(R.string.uses_phonetics));
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		keyLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
		lgeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
		darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
		romanOff = prefs.getBoolean(getString(R.string.roman_off), false);
		checkCount = prefs.getInt("CHECK_COUNT_M", 0);
		contentType = prefs.getString(getString(R.string.key_ct),"PhraseBook");
		quizType = prefs.getString(getString(R.string.key_qt),"PB");
		// The key depends on the quiz type, e.g. the default "PB" gives "SCORES_PB".
		scoreKey = "SCORES_"+quizType;

		// With no extras, the set "gre1" is loaded.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			setName = extras.getString(getString(R.string.setname));
			extras.getInt(getString(R.string.set_no));
		}else
		{
			setName ="gre1";
		}
		
		// The phrase book file depends on the app language, e.g. "pl" reads z_phrasebook_v1a, and
		// any language not listed reads z_phrasebook.
		String phraseBookFile = null;
		if(appLanguage.equals("ma"))
		{
			phraseBookFile = "z_phrasebook3b";	
		}
		else if(appLanguage.equals("tr")||appLanguage.equals("ru")||appLanguage.equals("uk")||appLanguage.equals("pl"))
		{
			phraseBookFile = "z_phrasebook_v1a";	
		}
		else if(appLanguage.equals("cs")||appLanguage.equals("pt")||appLanguage.equals("sv"))
		{
			phraseBookFile = "z_phrasebook_v3a";	
		}
		else
		{
			phraseBookFile = "z_phrasebook";	
		}
		
		// Loads the raw entries for the set, then prepares them for the key and app languages;
		// every later index refers to this prepared list.
		ArrayList fullInfoList = AppUtils.loadPhrases(VCPhrasesView.this, phraseBookFile,setName);
		phrases = AppUtils.prepareSet(this, keyLanguage,appLanguage,
				fullInfoList);

		// Collect phrase ids and initial scores
		phraseIds = new ArrayList();
		defaultScores = new ArrayList();
		// Phrase ids come from each entry's "i" field, and each gets a default score of "0" at the
		// same index.
		for (int i = 0; i < phrases.size(); i++) {
			phraseIds.add((String) ((HashMap) phrases.get(i)).get("i"));
			defaultScores.add("0");
		}
		phraseCount = phraseIds.size();
		// scores is a separate list, so changes to it leave defaultScores as it was.
		scores = new ArrayList(defaultScores); 
		if(contentType.equals("PhraseBook"))
		{
		phraseKeys = new ArrayList();

		for (int i = 0; i < phraseCount; i++) {
			phraseKeys.add((String) ((HashMap) phrases.get(i)).get("u"));
		}

			displayMap = new HashMap();
			romanMap = new HashMap();
			detailMap = new HashMap();
			
			ArrayList displayChild;
			ArrayList romanChild;
			ArrayList detailChild;
			// Without phonetics, all three maps share the one display list, so the adapter shows
			// the same text in every slot.
			if (!usesPhonetics) {
				for (int i = 0; i < phraseCount; i++) {
					displayChild = new ArrayList();
					displayChild.add((String) ((HashMap) phrases.get(i)).get(displayLanguage));
					displayMap.put((String) phraseKeys.get(i), displayChild);
					romanMap.put((String) phraseKeys.get(i), displayChild);
					detailMap.put((String) phraseKeys.get(i), displayChild);
				}
			} else if (appLanguage.equals("ja"))//Japanese uses 2(3) option map
			{
				for (int i = 0; i < phraseCount; i++) {
					displayChild = new ArrayList();
					displayChild.add((String) ((HashMap) phrases.get(i)).get(displayLanguage));
					romanChild = new ArrayList();
					romanChild.add((String) ((HashMap) phrases.get(i)).get("r"));
					detailChild = new ArrayList();
					detailChild.add((String) ((HashMap) phrases.get(i)).get("d"));
					displayMap.put((String) phraseKeys.get(i), displayChild);
					romanMap.put((String) phraseKeys.get(i), romanChild);
					detailMap.put((String) phraseKeys.get(i), detailChild);
				}
			} else {
				// Other phonetic languages get their own roman list from "r", while the detail map
				// reuses the display list.
				for (int i = 0; i < phraseCount; i++) {
					displayChild = new ArrayList();
					displayChild.add((String) ((HashMap) phrases.get(i)).get(displayLanguage));
					romanChild = new ArrayList();
					romanChild.add((String) ((HashMap) phrases.get(i)).get("r"));

					displayMap.put((String) phraseKeys.get(i), displayChild);
					romanMap.put((String) phraseKeys.get(i), romanChild);
					detailMap.put((String) phraseKeys.get(i), displayChild);
				}
			}

		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Sizes scale with screen width, e.g. 1080 px gives 135 px buttons and 180 px card
		// buttons.
		buttonSize = dm.widthPixels / 8;
		cardButtonSize = dm.widthPixels / 6;
		// The layout is chosen by content type, and the view lookups below assume that layout.
		if(contentType.equals("PhraseBook"))
		{
			setContentView(R.layout.exp_langsets);
		}else
		{
			setContentView(R.layout.lay_fcards);
		}

		rootLayout = findViewById(R.id.rLayout);

		backButton = (ImageView) findViewById(R.id.iGoBack);
		romanButton = (ImageView) findViewById(R.id.iRoman);

		seekBar = (SeekBar)findViewById(R.id.seekBar);
		// The card views are only looked up in FlashCards mode and stay null otherwise, so every
		// later use sits behind the same check.
		if(contentType.equals("FlashCards"))
		{
		cardText = findViewById(R.id.tCard);
		listenButton = (ImageView) findViewById(R.id.bListen);
		saveButton = (ImageView) findViewById(R.id.bSave);
		flipButton = (ImageView) findViewById(R.id.bFlipCard);
		nextButton = (ImageView) findViewById(R.id.bNext);
		prevButton = (ImageView) findViewById(R.id.bBack);
		}
		if (darkMode) {
			getWindow().setNavigationBarColor(
					getResources().getColor(R.color.grey_75));
			getWindow().setStatusBarColor(
					getResources().getColor(R.color.grey_75));
			rootLayout.setBackgroundColor(getResources().getColor(
					R.color.grey_75));
		} else {
			getWindow().setNavigationBarColor(
					getResources().getColor(R.color.grey_20));
			getWindow().setStatusBarColor(
					getResources().getColor(R.color.grey_20));
			rootLayout.setBackgroundColor(getResources().getColor(
					R.color.grey_6));
		}
		
		if(contentType.equals("FlashCards"))
		{
		if (darkMode) {
			cardText.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
			cardText.setTextColor(getResources().getColor(R.color.grey_3));
		} else {
			cardText.setBackgroundResource(R.drawable.a_text_wbx);
			cardText.setTextColor(getResources().getColor(R.color.grey_60));
		}
		}
		// The large layout enlarges the back and roman buttons and the seek bar height to
		// buttonSize.
		if (lgeLayout) {
			setViewSize(backButton, buttonSize, buttonSize);

			setViewSize(romanButton, buttonSize, buttonSize);
			seekBar.requestLayout();
			seekBar.getLayoutParams().height = buttonSize;
		}
		// Without phonetics the roman button stays hidden. Otherwise its image is found by name,
		// e.g. app language "ja" looks up drawable "mi_changelanguage_ja", and its background
		// shows whether romanOff is set.
		if (!usesPhonetics) {
			romanButton.setVisibility(View.INVISIBLE);
		} else {
			String drawableName = "mi_changelanguage_" + appLanguage;
			int resId = getResources().getIdentifier(drawableName, "drawable",
					getPackageName());
			romanButton.setImageResource(resId);
			if (romanOff) {

				romanButton.setBackgroundResource(R.drawable.a_square_o);
			} else {

				romanButton.setBackgroundResource(R.drawable.a_square_p);
			}
		}
		
		if(contentType.equals("FlashCards"))
		{
		setViewSize(flipButton, cardButtonSize,cardButtonSize);
		setViewSize(listenButton, cardButtonSize,cardButtonSize);
		setViewSize(saveButton, cardButtonSize,cardButtonSize);
		setViewSize(nextButton, cardButtonSize,cardButtonSize);
		setViewSize(prevButton, cardButtonSize,cardButtonSize);
		}
		
		if(contentType.equals("PhraseBook"))
		{
		listView = (ExpandableListView) findViewById(R.id.lvExp);
		listView.setDivider(null);
		listView.setDividerHeight(0);

			// The adapter receives this activity twice, along with the keys and the three maps
			// built above.
			adapter = new PhraseExpandableAdapter(this,
					this, phraseKeys, displayMap, romanMap, detailMap);
		listView.setAdapter(adapter);

		listView.setOnGroupClickListener(new GroupClickListener(this, 0));
	
		listView.setOnGroupExpandListener(new GroupExpandListener(this, 0));
		
		listView.setOnGroupCollapseListener(new GroupCollapseListener(this, 0));
		
		listView.setOnChildClickListener(new ChildClickListener(this, 0));
		}else
		{
		// In card mode the first card is shown at index 0.
		updateCardText();
		}
		// && binds tighter than ||, so handlers are attached when the app is unrestricted with
		// full access, or when checkCount is under 6; otherwise the buttons get no listeners.
		if (!AppUtils.isRestricted() && AppUtils.hasFullAccess(this)||checkCount < 6)
		{
			backButton.setOnClickListener(this);
			romanButton.setOnClickListener(this);
			if(contentType.equals("FlashCards"))
			{
			flipButton.setOnClickListener(this);
			listenButton.setOnClickListener(this);
			saveButton.setOnClickListener(this);
			nextButton.setOnClickListener(this);
			prevButton.setOnClickListener(this);
			}
		}
		// This runs in both modes: it marks saved phrases for the list, or sets the save button
		// for the current card.
		updateFavoriteState();
	}

	/**
	 * The layout params are changed in place after requestLayout is called, and the requested
	 * layout pass picks up the new sizes; note the argument order is height, then width.
	 */
	public static void setViewSize(ImageView iView, int height, int width) {
		iView.requestLayout();
		iView.getLayoutParams().height = height;
		iView.getLayoutParams().width = width;
	}

	@Override
	public final void onResume() {
		// A new pool is made on each resume because onPause releases the last one.
		super.onResume();

		// create new sound pool
		soundPool =AndroidHelpers.createSoundPool(AndroidHelpers.createAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH),1);

		soundPool
				.setOnLoadCompleteListener(new SoundLoadDispatcher(this,10));
		// load all sounds into pool
		soundIds = new int[phraseCount];
		for (int i = 0; i < phraseCount; i++) {
			if(phrases.size()>0&&getResources().getIdentifier((String) ((HashMap) phrases.get(i)).get("a"),
					"raw", getPackageName())!=0)
			{
					soundIds[i] = soundPool.load(VCPhrasesView.this, getResources()
						.getIdentifier((String) ((HashMap) phrases.get(i)).get("a"),
								"raw", getPackageName()), 1);
			}
		}
		
		// Hardware volume keys then adjust the music stream, which the seek bar also reflects.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
        try
        {
            // The seek bar's range and position come from the music stream's maximum and current
            // volume; any exception is swallowed, leaving the bar unset.
            audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE); 
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);             
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);         	
        	seekBar.setMax(maxVolume);
	        seekBar.setProgress(currentVolume);
	        seekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this,6));       
        } 
        catch (Exception e) 
        {
        	// This error is not served
        }  
	}
	
	@Override
	public final void onPause() {
		// release sound pool resources
		if (soundPool != null) {
			// The pool is released and nulled here, so the play paths see null until onResume
			// builds a new one.
			soundPool.release();
			soundPool = null;
		}
		super.onPause();
	}
	
	@Override
	public final void onBackPressed() {
		int grade = 0;
		if(contentType.equals("PhraseBook"))
		{
		for (int i = 0; i < phraseCount; i++) {
			// In list mode the grade is the sum of the scores as a percentage, e.g. 7 of 10
			// phrases scored "1" gives 70.
			grade += Integer.parseInt((String) scores.get(i));
		}
		grade = grade * 100 / phraseCount;
		}else
		{
			// In card mode the grade is progress, e.g. reaching card 5 of 20 (correctCount 4)
			// gives 4*100/20 = 20.
			grade = correctCount * 100 / phraseCount;
		}
		if (grade > 0) {
			// Saved scores sit in one comma-separated string under scoreKey; it is rewritten only
			// for a positive grade higher than the set's stored score.
			String[] scoreGrades = prefs.getString(scoreKey,"0").split(",");
			
			if(AppUtils.getSetScore(setName, scoreGrades) < grade) {
				SharedPreferences.Editor prefsEditor = prefs.edit();
				String newGradeListStr = AppUtils.replaceSetScore(setName, scoreGrades,grade);
				prefsEditor.putString(scoreKey, newGradeListStr);
				prefsEditor.commit();
			}
		}
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
	
	 
	/**
	 * Plays the sound at index at full left and right volume, with no loop and normal rate. A
	 * missing sound shows a toast, and a released pool makes the activity close without saving a
	 * grade.
	 */
	public static void playCardSound(VCPhrasesView view, int index) {
		if (view.soundPool != null) {
			int soundID = view.soundIds[index];
			if (soundID != 0) {
				view.soundPool.play(soundID, 1, 1, 0, 0, 1);
			} else {
				Toast.makeText(view.getApplicationContext(),
						view.getString(R.string.contact_dev), Toast.LENGTH_LONG)
						.show();
			}
		} else {
			// leave without saving the score
			view.callSuperBackPressed();
			view.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
		}
	}

	/**
	 * Calls the base back handling directly, skipping this class's override and its grade saving.
	 */
	private void callSuperBackPressed() {
		super.onBackPressed();
	}
	
	// Add word to favorites database
	public final void addFavorite(int itemChecked) {
		// "x" is stored as the roman text when the language has no phonetics.
		String roman = "x";
		if(usesPhonetics)
		{
			roman =(String) ((HashMap) phrases.get(itemChecked)).get("r");
		}
		try {
			FavoritesDatabase database = new FavoritesDatabase(this);
			database.open();
			// Stores the entry's "i", "b", "d", roman, "u" and "a" values; SQLite errors are only
			// printed.
			database.addFavorite((String) ((HashMap) phrases.get(itemChecked)).get("i"),
					(String) ((HashMap) phrases.get(itemChecked)).get("b"),
					(String) ((HashMap) phrases.get(itemChecked)).get("d"), roman,
					(String) ((HashMap) phrases.get(itemChecked)).get("u"),
					(String) ((HashMap) phrases.get(itemChecked)).get("a"));
			database.close();
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	}

	// Remove word from favorites database
	public final void removeFavorite(int itemChecked) {
		try {
			// Find and delete word from the actual favorites database
			SQLiteDatabase db = new WordDatabaseHelper(this).getWritableDatabase();
			// Deletes the favorites rows in lang_table whose lang_id equals this phrase's id.
			db.delete("lang_table", "sec_type = ? AND lang_id = ?", new String[] {
					"favorites", "" + phraseIds.get(itemChecked) });
			db.close();
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	}

	// ########################################################//
	// MAIN APP CODE //
	// ########################################################//

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iGoBack: {
			onBackPressed();
			break;
		}
		case R.id.iRoman: {
			if (romanOff) {
				romanOff = false;

				romanButton.setBackgroundResource(R.drawable.a_square_p);

			} else {
				romanOff = true;

				romanButton.setBackgroundResource(R.drawable.a_square_o);

			}
			// The new romanOff value is persisted at once, so later screens and launches read it.
			prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = prefs.edit();
			prefsEditor.putBoolean(getString(R.string.roman_off), romanOff);
			prefsEditor.commit();
			// A flipped card shows "u", which does not depend on romanOff, so it is only redrawn
			// when face up; the list refreshes through its adapter.
			if(contentType.equals("FlashCards"))
			{
			if(!cardFlipped) {
				updateCardText();
			}
			}else
			{
			adapter.notifyDataSetChanged();
			}
			break;
		}
		case R.id.bListen: {
			// Plays only while soundEnabled is true and the pool exists.
			if (soundEnabled) {
				if (soundPool != null) {
					int soundID = soundIds[currentIndex];
					if (soundID != 0) {
						soundPool.play(soundID, 1, 1, 0, 0, 1);
					} else {
						Toast.makeText(getApplicationContext(),
								getString(R.string.contact_dev),
								Toast.LENGTH_LONG).show();
					}
				}

			}
			break;
		}
		case R.id.bFlipCard: {
			if (cardFlipped) {
				cardFlipped = false;
				updateCardText();
			} else {
				cardFlipped = true;
				updateCardText();
			}
			break;
		}
		case R.id.bSave: {

			// Toggles the current card between saved and not saved, and sets the button background
			// to match.
			if (isFavorite) {
				removeFavorite(currentIndex);
				saveButton
						.setBackgroundResource(R.drawable.a_circle_o);
				isFavorite = false;
			} else {
				addFavorite(currentIndex);
				saveButton
						.setBackgroundResource(R.drawable.a_circle_p);
				isFavorite = true;
			}
			break;
		}
		case R.id.bNext: {
			if (currentIndex < phraseCount - 1) {
				currentIndex++;
				cardFlipped = false;
				updateCardText();
				updateFavoriteState();
				// correctCount only rises when moving past its value, so it tracks the furthest
				// index, e.g. 0→3, back to 1, then to 2 leaves it at 3.
				if (correctCount < currentIndex) {
					correctCount++;
				}
			}
			updateNavButtons();
			break;
		}
		case R.id.bBack: {
			if (currentIndex > 0) {
				currentIndex--;
				cardFlipped = false;
				updateCardText();
				updateFavoriteState();
			}
			updateNavButtons();
			break;
		}

		}

	}


	public final void updateCardText() {
		String display = (String) ((HashMap) phrases.get(currentIndex)).get(
				displayLanguage);
		// Face down, the card shows the display text, plus phonetic lines when phonetics are on
		// and romanOff is false.
		if (cardFlipped) {
			cardText.setText((CharSequence) ((HashMap) phrases.get(currentIndex)).get("u"));
		} else {
			if (usesPhonetics && !romanOff) {
				String roman = (String) ((HashMap) phrases.get(currentIndex)).get("r");
				if (appLanguage.equals("ja")) {
					if (!romanOff) {
						String kanji = (String) ((HashMap) phrases.get(currentIndex)).get(
								"d");
						// When the "d" text differs from the display text it goes between display
						// and roman; otherwise a blank line stands in its place, e.g.
						// "display\n\nroman".
						if (!kanji.equals(display)) {

							cardText.setText(display + "\n" + kanji 
									+ "\n" + roman);
						} else {
							cardText.setText(display + "\n\n" + roman);
						}
					} else {
						cardText.setText(display);
					}
					
				} else if (appLanguage.equals("chs")) {
					if (!romanOff) {
						String chinese = (String) ((HashMap) phrases.get(currentIndex))
								.get("d");
						if (!chinese.equals(display)) {

							cardText.setText(display + "\n" + chinese
									 + "\n" + roman);
						} else {
							cardText.setText(display + "\n\n" + roman);
						}
					} else {
						cardText.setText(display);
					}
				} else if (romanOff) {
					cardText.setText(display);
				} else {
					// Other phonetic languages show the display text, a blank line, then the "r"
					// text.
					cardText.setText(display + "\n\n" + roman);
				}
			} else {
				cardText.setText(display);
			}
		}
	}

	public final void updateFavoriteState() {
		savedFavorites = new ArrayList();
		if(contentType.equals("PhraseBook"))
		{
			// Starts with every phrase unmarked, then marks "1" for each phrase whose id equals a
			// saved entry's langId, where that entry's subText is not null.
			favorites = new ArrayList(defaultScores);
			try {
				FavoritesDatabase database = new FavoritesDatabase(VCPhrasesView.this);
				database.open();
				savedFavorites = database.getFavorites();
				database.close();
				// Mark phrases that are saved as favorites
				for (int i = 0; i < phraseCount; i++) {
					for (int i2 = 0; i2 < savedFavorites.size(); i2++) {
						if (((FavoriteEntry) savedFavorites.get(i2)).subText != null
								&& phraseIds.get(i).equals(
										((FavoriteEntry) savedFavorites.get(i2)).langId)) {
							favorites.set(i, ("1"));
							break;
						}
					}
				}
				
			} catch (SQLiteException e) {
				// favorites stay unmarked
			}
		}else
		{
			// The button is reset first, so a card that is not found among the favorites shows as
			// unsaved; a database error leaves it that way.
			saveButton
					.setBackgroundResource(R.drawable.a_circle_o);
			isFavorite = false;
			try {
				FavoritesDatabase database = new FavoritesDatabase(this);
				database.open();
				savedFavorites = database.getFavorites();
				database.close();
				// Check if any word is saved as favorite already
				String itemId =(String) phraseIds.get(currentIndex);

				for (int i = 0; i < savedFavorites.size(); i++) {
					if (itemId
							.equals(((FavoriteEntry) savedFavorites.get(i)).langId)) {
						saveButton
								.setBackgroundResource(R.drawable.a_circle_p);
						isFavorite = true;
						break;
					}
				}


			} catch (SQLiteException e) {
				// favorite state stays unset
			}
		}

	}

	public final void updateNavButtons() {
		// The grey end buttons mark the first and last cards; when there is only one phrase, the
		// first branch applies.
		if (currentIndex == 0) {
			prevButton.setBackgroundResource(R.drawable.a_circle_g);
			nextButton
					.setBackgroundResource(R.drawable.a_circle_o_sel);
		} else if (currentIndex == phraseCount - 1) {
			prevButton
					.setBackgroundResource(R.drawable.a_circle_o_sel);
			nextButton.setBackgroundResource(R.drawable.a_circle_g);
		} else {
			prevButton
					.setBackgroundResource(R.drawable.a_circle_o_sel);
			nextButton
					.setBackgroundResource(R.drawable.a_circle_o_sel);

		}
	}
}
