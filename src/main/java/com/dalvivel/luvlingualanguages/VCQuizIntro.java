/*
 * Shows an introduction screen for one word set before a quiz: eight rows, each with a picture,
 * the word with an optional romanized line and a grey translation, and a speaker button. onCreate
 * reads string resources and shared preferences and takes the set from the intent extras,
 * replacing a set number above 11 with a random one from 0 to 11 when any of three access checks
 * calls for it. It then loads the items from a game file, sizes, colours and fills the views and
 * attaches listeners that are handed this activity. onResume builds a SoundPool and queues one
 * sound per row, and onPause releases it, so sounds exist only while the screen is in the
 * foreground. Fields and setWordText are public, which lets those listener objects reach them.
 */
package com.dalvivel.luvlingualanguages;

import app.helpers.AndroidHelpers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.quiz.ui.QuizIntroSpeakerClickListener;
import com.dalvivel.learnturkish.R;

import app.quiz.ui.AppUtils;
import app.quiz.ui.QuizIntroClickListener;
import app.quiz.ui.SoundLoadDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import util.DrawableFactory;

public class VCQuizIntro extends Activity {
	/**
	 * Fixes the number of rows: every per-row array and both loops use it. Those loops read items
	 * 0 to 7, so a non-empty item list must hold at least eight entries.
	 */
	public final int wordCount = 8;
	
	public SharedPreferences prefs;

	public String appLanguage;
	public String displayLanguage;
	public String imageKey;
	public String romLanguageKey;
	
	public boolean phoneticsEnabled;
	public String romanOffKey;
	public boolean romanOff;
	
	public ImageView textFormatButton;
	
	public String setNameKey;
	public String setName;

	public String setNoKey;
	public int setNo;
	
	/**
	 * Raw list whose entries are cast to HashMap<String, String>; the keys read are the imageKey,
	 * displayLanguage and romLanguageKey resource values, "u" for the translation and "a" for the
	 * sound resource name.
	 */
	public ArrayList items;
	
	public int soundIndex;
	/**
	 * Exists only between onResume and onPause; onPause releases it and sets it to null.
	 */
	public SoundPool soundPool;
	/**
	 * soundIds[a] holds the sample id that SoundPool.load returned for row a; soundLoaded[a] is 1
	 * when the row's own sound was found and 0 when the fallback sound was queued instead.
	 */
	public final int[] soundIds = new int[wordCount];
	public final int[] soundLoaded = new int[wordCount];
	
	public String uiLanguage;
	public boolean largeLayout;
	public String gameType;
	public boolean darkMode;
	
	public ScrollView scrollView;
	
	public int speakerSize;
	public int pictureSize;
	public int iconSize;
	
    public final ImageView[] pictures = new ImageView[wordCount];
    public final ImageView[] speakers = new ImageView[wordCount];
    public final RelativeLayout[] rows = new RelativeLayout[wordCount];
    /**
     * Order sets row indexes, from r1 as row 0 through r8 as row 7, and the array length must
     * equal wordCount.
     */
    public final int[] rowIds = { R.id.r1,  R.id.r2, R.id.r3, R.id.r4, R.id.r5, R.id.r6, R.id.r7, R.id.r8 };
    public final TextView[] words = new TextView[wordCount];

	@SuppressWarnings("unchecked")
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        appLanguage = getString(R.string.app_language);
        displayLanguage = getString(R.string.display_language);
        imageKey = getString(R.string.image_key);
        romLanguageKey = getString(R.string.rom_language_key);
        phoneticsEnabled = util.DrawableFactory.parseBoolean(getString(R.string.uses_phonetics));
        romanOffKey = getString(R.string.roman_off);
        
        setNameKey = getString(R.string.setname);
        setNoKey = getString(R.string.set_no);
        
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		// uiLanguage also builds resource names such as is_next_en further down, so a stored code
		// without a matching string gives id 0, and getString(0) throws
		// Resources.NotFoundException.
		uiLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
		romanOff = prefs.getBoolean(romanOffKey, false);
		largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
    	gameType = prefs.getString(getString(R.string.key_ct), "MemoryGame"); 
    	darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
    	
    	Bundle extras = getIntent().getExtras();
    	// Without extras, setName stays null and setNo keeps its default 0.
    	if (extras != null) {
    		setName = extras.getString(setNameKey);
    		setNo = extras.getInt(setNoKey);
        }
    	
    	// Fall back to a random set among the first 12 when full access does not apply
    	if (AppUtils.isRestricted() || !AppUtils.hasFullAccess(this) || AppUtils.isAccessBlocked(this)) {
    		// Only set numbers above 11 are replaced: setNo 15 becomes a random value from 0 to
    		// 11, while setNo 5 is kept.
    		if (setNo > 11) {
    			setNo = new Random().nextInt(12);
    		}    		
    	} 
    	
    	String gameFile = "z_games_v1";
    	// The "ma" app language picks the alternative base name; AppUtils.gameFileName then
    	// combines it with setName.
    	if (appLanguage.equals("ma")) {
    		gameFile = "z_games_v1m";
    	}
    	
    	// Load items
    	gameFile = AppUtils.gameFileName(this, gameFile, setName);
        items = AppUtils.loadGameItems(this, gameFile, uiLanguage);
        
        // Get screen width and compute sizes of objects
    	DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    	// Integer division of the screen width: at 1080 px, speakers get 180 px, pictures 270 px
    	// and the bottom icons 135 px.
    	speakerSize = displayMetrics.widthPixels/6;
    	pictureSize = displayMetrics.widthPixels/4;
    	iconSize = displayMetrics.widthPixels/8;
    	
    	setContentView(R.layout.quiz_intro);
    	
    	// Views
    	scrollView = (ScrollView) findViewById(R.id.scrollView);
    	ImageView iGoBack = (ImageView) findViewById(R.id.iGoBack);
		Button bNext = (Button) findViewById(R.id.bNext);
        textFormatButton = (ImageView) findViewById(R.id.iTextFormat);
    	
    	// Set background colors
    	if (darkMode) {
    		getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
    		getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
    		scrollView.setBackgroundColor(getResources().getColor(R.color.grey_75));
    	} else {
    		getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
    		getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
    		scrollView.setBackgroundColor(getResources().getColor(R.color.grey_6));
    	}
        
    	// Set size of bottom buttons
    	if (largeLayout) {
    		iGoBack.requestLayout();
        	iGoBack.getLayoutParams().height = iconSize;
        	iGoBack.getLayoutParams().width = iconSize;
        	// The next button gets only a new height; its width stays as set in the layout.
        	bNext.requestLayout();
        	bNext.getLayoutParams().height = iconSize;
            textFormatButton.requestLayout();
            textFormatButton.getLayoutParams().height = iconSize;
            textFormatButton.getLayoutParams().width = iconSize;
    	}
    	
    	// Get translated text for the next button
    	String strNext = getString(getResources().getIdentifier("is_next_" + uiLanguage, "string", getPackageName()));
    	bNext.setText(" " + strNext + " ‣ ");
    	
    	for (int a = 0; a < wordCount; a++) {	
    		// Views
    		rows[a] = (RelativeLayout) findViewById(rowIds[a]);
            pictures[a] = (ImageView) rows[a].findViewById(R.id.iPic);
            words[a] = (TextView) rows[a].findViewById(R.id.tWord);
            speakers[a] = (ImageView) rows[a].findViewById(R.id.bSpeaker);
    		
    		// Set correct background colors
    		if (darkMode) {
                // Rows alternate colours. In dark mode odd rows (1, 3, 5, 7) use grey_75 and even
                // rows grey_60, while in light mode even rows use light_blue_300 and odd rows
                // blue_x.
                if (a % 2 != 0) {
                    rows[a].setBackgroundColor(getResources().getColor(R.color.grey_75));
        		} else {
        			rows[a].setBackgroundColor(getResources().getColor(R.color.grey_60));
        		}
            } else {
            	if (a % 2 == 0) {
                    rows[a].setBackgroundColor(getResources().getColor(R.color.light_blue_300));
                } else {
                    rows[a].setBackgroundColor(getResources().getColor(R.color.blue_x));
                }
            }
    		
    		if (!largeLayout) {
    			words[a].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f);
    		} else {
    			words[a].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36f);
    		}
    		
    		// Set size of imageviews
    		pictures[a].requestLayout();
            pictures[a].getLayoutParams().height = pictureSize;
            pictures[a].getLayoutParams().width = pictureSize;
            
            speakers[a].requestLayout();
            speakers[a].getLayoutParams().height = speakerSize;
            speakers[a].getLayoutParams().width = speakerSize;
            
    		// Set images and words; an empty item list leaves the rows blank
    		if (items.size() > 0) {
    			String image = ((HashMap<String, String>) items.get(a)).get(imageKey);
    			// getIdentifier returns 0 when no drawable has that name, and
    			// setBackgroundResource(0) then leaves the picture with no background.
    			int resId = getResources().getIdentifier(image, "drawable", getPackageName());
    			pictures[a].setBackgroundResource(resId);
    			
    			setWordText(a);
    		}
    		
    		// Speakers start disabled; each listener is built with its row index a and this
    		// activity.
    		speakers[a].setEnabled(false);
        	speakers[a].setOnClickListener(new QuizIntroSpeakerClickListener(a, 1, VCQuizIntro.this));
    	}
    	
    	// Set ClickListener for back and next buttons
    	iGoBack.setOnClickListener(new QuizIntroClickListener(VCQuizIntro.this, 0));
        bNext.setOnClickListener(new QuizIntroClickListener(VCQuizIntro.this, 1));
        
        // Set text format button image
        if (phoneticsEnabled) {
            // Codes ar and hi share the mi_changelanguage_chs icon; any other code looks up its
            // own, for example mi_changelanguage_ja for ja.
            if (appLanguage.equals("ar") || appLanguage.equals("hi")) {
            	textFormatButton.setImageResource(getResources().getIdentifier("mi_changelanguage_chs", "drawable", getPackageName()));
            } else {
            	textFormatButton.setImageResource(getResources().getIdentifier("mi_changelanguage_" + appLanguage, "drawable", getPackageName()));
            }
            
            // Indicate whether individual words have romanization or not
            int resId = getResources().getIdentifier(util.DrawableFactory.toggleDrawableName(romanOff), "drawable", getPackageName());
            textFormatButton.setBackgroundResource(resId);

            textFormatButton.setOnClickListener(new QuizIntroClickListener(VCQuizIntro.this, 2));
        } else {
            // GONE also removes the button from the layout, so it takes no space when phonetics
            // are off.
            textFormatButton.setVisibility(View.GONE);
        }
    }
	
	/**
	 * Builds the row's HTML from the item map: the word, then the romanized line only when
	 * phonetics are on and romanOff is false, then the translation in grey on its own line. For
	 * example, word W, romanization R and translation T with romanization shown give
	 * W<br>R<br><font color='#999999'>T</font>. Map values go in as they are, so any markup in
	 * them is parsed as HTML.
	 */
	@SuppressWarnings("unchecked")
	public final void setWordText(int position) {
    	// Set word text, adding the romanized line when enabled
        String translation = ((HashMap<String, String>) items.get(position)).get("u");
        String translationLine = "<br><font color='#999999'>" + translation + "</font>";
        if (phoneticsEnabled) {
        	if (!romanOff) {
        		words[position].setText(Html.fromHtml(((HashMap<String, String>) items.get(position)).get(displayLanguage) + "<br>" 
                    	+ ((HashMap<String, String>) items.get(position)).get(romLanguageKey) + translationLine), TextView.BufferType.SPANNABLE);
        	} else {
            	words[position].setText(Html.fromHtml(((HashMap<String, String>) items.get(position)).get(displayLanguage) + translationLine), TextView.BufferType.SPANNABLE);	
        	}
        } else {
			words[position].setText(Html.fromHtml(((HashMap<String, String>) items.get(position)).get(displayLanguage) + translationLine), TextView.BufferType.SPANNABLE);
        }
    }
	
	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onResume() {
		super.onResume();
		
		AudioAttributes audioAttributes = AndroidHelpers.createAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH);
    	soundPool = AndroidHelpers.createSoundPool(audioAttributes, 1);
    	// The load listener is attached before any load call, so it is in place for the
    	// asynchronous completions of the loads queued below.
    	soundPool.setOnLoadCompleteListener(new SoundLoadDispatcher(this, 11));
		
		// Load set words sound files if available, else load correct answer sound
		for (int a = 0; a < wordCount; a++) {
			if (items.size() > 0) {
				int resId = getResources().getIdentifier(((HashMap<String, String>) items.get(a)).get("a"), "raw", getPackageName());
				// A 0 id means no raw resource carries the item's "a" name; that row then queues
				// a_correct and records 0 in soundLoaded.
				if (resId != 0) {
					soundIds[a] = soundPool.load(VCQuizIntro.this, getResources().getIdentifier(((HashMap<String, String>) items.get(a)).get("a"), "raw", getPackageName()), 1);
					soundLoaded[a] = 1;
				} else {
					soundIds[a] = soundPool.load(VCQuizIntro.this, getResources().getIdentifier("a_correct", "raw", getPackageName()), 1);
					soundLoaded[a] = 0;
				}
			}
		}
	}
	
	@Override
	public final void onPause() {
		// Releasing frees every loaded sample, so the ids in soundIds are stale until onResume
		// queues new ones; the null check covers a pause with no pool.
		soundIndex = 0;
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		super.onPause();
	}

}
