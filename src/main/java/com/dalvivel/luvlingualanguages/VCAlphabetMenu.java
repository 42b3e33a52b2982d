/*
 * Shows an alphabet grid for the app's language and, when an entry is tapped, a detail dialog with
 * its letter, word, picture and a speak button. Each onResume rebuilds the screen in order:
 * loadData reads preferences and fills items from string arrays, XML or a helper, setupLayout
 * picks the layout by app language and wires the grid, back and quiz buttons to listeners, then
 * the sound pool and volume bar are set up. onPause releases the sound pool and dismisses open
 * dialogs, so the pool exists only between resume and pause. The static helpers take the activity
 * as an argument and work on its public fields.
 */
package com.dalvivel.luvlingualanguages;

import app.helpers.AndroidHelpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivel.learnturkish.R;
import com.revenuecat.purchases.Purchases;

import ui.adapter.AppDialog;
import ui.adapter.DialogBuilder;

import app.quiz.ui.AppUtils;
import app.quiz.ui.GridAdapter;
import app.quiz.ui.AlphabetItemClickListener;
import app.quiz.ui.AlphabetMenuClickListener;
import app.quiz.ui.SoundLoadDispatcher;
import app.quiz.ui.VolumeSeekListener;
import app.quiz.ui.EntitlementCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import util.DrawableFactory;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VCAlphabetMenu extends Activity {
	public AudioManager audioManager = null;
	public SeekBar volumeSeekBar = null;
	public String languageCode;
	public String contentType;
	public String quizType;
	public String appLanguage;
	public SoundPool soundPool;
	/**
	 * Pool id of the last letter sound loaded by newAlphabetDialog; 0 means nothing was loaded
	 * yet, and playSound then skips playback.
	 */
	public int soundId;
	/**
	 * Gate for playSound; newAlphabetDialog clears it each time it starts loading a new sound.
	 */
	public boolean soundReady;
	/**
	 * Read from the sp_lgelayout preference; it switches text sizes, dialog widths and the grid
	 * item size.
	 */
	public boolean largeLayout;
	public boolean darkMode;
	public AppDialog alphabetDialog;
	public AppDialog instructionDialog;
	public SharedPreferences prefs;
	/**
	 * One map per grid entry; the keys in each map depend on which loadData branch filled the
	 * list.
	 */
	public ArrayList<HashMap<String, String>> items;
	public String[] alphabets;
	public String[] examples;
	public String[] wordPictures;
	public String[] pictures;
	public String[] phonetics;
	public String[] phonetics2;
	public String[] examples2;
	public String[] audioFiles;
	public String[] exampleAudioFiles;
	/**
	 * Read from the DALVIVEL preference, false when the key is absent.
	 */
	public boolean fullVersion;
	public int exampleSoundIdA;
	public int exampleSoundIdB;
	public Animation buttonClick;
	/**
	 * Pixel sizes in this block are set by computeSizes from the screen metrics and recomputed on
	 * every resume.
	 */
	public int smallGridSize;
	/**
	 * Resource id 0; passing it to setBackgroundResource removes the picture when an entry has
	 * none.
	 */
	public final static int NONE = 0;
	public RelativeLayout rootLayout;
	public int largeTextWidth;
	public int mediumTextWidth;
	public int buttonWidth;
	public int audioButtonSize;
	public int thirdGridSize;
	public int gridItemSize;
	public int quarterHeight;
	public int fifthHeight;
	public int dismissButtonSize;

	/**
	 * Plays the current letter sound once at full left and right volume, priority 0, no loop,
	 * normal rate. It does nothing after onPause has released the pool, while soundReady is false,
	 * or when no sound has been loaded.
	 */
	public static void playSound(VCAlphabetMenu menu) {
		if (menu.soundPool != null && menu.soundReady) {
			if (menu.soundId != 0) {
				menu.soundPool.play(menu.soundId, 1.0f, 1.0f, 0, 0, 1.0f);
			}
		}
	}

	/**
	 * With a network connection, asks the shared Purchases instance for customer info and hands
	 * the result to EntitlementCallback; without one, shows a toast whose string resource name is
	 * built from languageCode, e.g. "de" looks up is_con_int_de.
	 */
	public static void requestCustomerInfo(VCAlphabetMenu menu) {
		if (AppUtils.isNetworkAvailable(menu)) {
			Purchases.getSharedInstance().getCustomerInfo(new EntitlementCallback(menu, 0));
		} else {
			Toast.makeText(menu.getApplicationContext(),
					menu.getString(menu.getResources()
							.getIdentifier("is_con_int_" + menu.languageCode, "string", menu.getPackageName())),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onBackPressed() {
		// Clearing QUIZ_ENTERED lets the instruction-dialog check in onResume run on the next
		// visit.
		setQuizEntered(false);
		super.onBackPressed();
		// Called after super.onBackPressed so the slide animation replaces the default exit
		// transition.
		overridePendingTransition(R.anim.slidein_left,R.anim.slideout_right);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, which happens later in setupLayout during onResume; no
		// content view is set here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Click feedback for the dialog buttons: a short fade on the tapped view.
		buttonClick = new AlphaAnimation(1F, 0.8F);
		// 150 ms fade from full to 80% opacity.
		buttonClick.setDuration(150);
	}

	@Override
	public final void onResume( ) {
		super.onResume( );

		// loadData must run first: setupLayout reads appLanguage, contentType, largeLayout, darkMode and
		// items, and it assigns volumeSeekBar, which is used below.
		loadData();
		// computeSizes runs inside setupLayout, so the size fields used by the dialogs below are
		// ready here.
		setupLayout();

			AudioAttributes audioAttributes = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_MEDIA)
					.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
					.build();

			// A new pool is needed on each resume because onPause releases the previous one and
			// sets the field to null.
			soundPool = AndroidHelpers.createSoundPool(audioAttributes, 1);

			// Load completion events go to SoundLoadDispatcher; newAlphabetDialog starts the
			// loads.
			soundPool.setOnLoadCompleteListener(new SoundLoadDispatcher(this, 0));
			// Makes the hardware volume keys adjust the music stream while this screen is in
			// front, the same stream the seek bar controls.
			setVolumeControlStream(
					AudioManager.STREAM_MUSIC);

			try {
				audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

				// The bar uses the device's own volume scale: if the music stream max is 15 and
				// the current volume 7, the thumb sits just under halfway.
				volumeSeekBar.setMax(
						audioManager.getStreamMaxVolume(
								AudioManager.STREAM_MUSIC));
				volumeSeekBar.setProgress(
						audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
				volumeSeekBar.setOnSeekBarChangeListener(new
						VolumeSeekListener(this, 0) );
			} catch (Exception e) {
			}

		// Show the instruction dialog on the first three visits
		if (!prefs.getBoolean("QUIZ_ENTERED", false)) {
			prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
			// The counter key is derived from quizType, so each quiz type gets its own three
			// showings.
			String quizKey = DrawableFactory.tutorialCountKey(quizType);
			int count = prefs.getInt(quizKey, 0);
			// The counter is written before the dialog appears: stored counts 0, 1 and 2 show it,
			// and the third showing stores 3, which stops it afterwards; commit writes
			// synchronously.
			if (count < 3) {
				String tipImage = DrawableFactory.tutorialImage(quizType, appLanguage);
				String tipHint = DrawableFactory.tutorialText(quizType, languageCode);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt(quizKey, count + 1);
				editor.commit();
				View dialogView = getLayoutInflater().inflate(R.layout.d_inst_image_text, null);
				RelativeLayout tipLayout = (RelativeLayout) dialogView.findViewById(R.id.rLayoutI);
				ImageView tipPicture = (ImageView) dialogView.findViewById(R.id.iInst);
				TextView tipText = (TextView) dialogView.findViewById(R.id.tInst);
				ImageView dismissButton = (ImageView) dialogView.findViewById(R.id.bDismissI);
				// Dark mode swaps both backgrounds and the text color.
				if (darkMode) {
					tipLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
					tipText.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
					tipText.setTextColor(getResources().getColor(R.color.grey_3));
				}
				if (largeLayout) {
					tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
				}
				// Picture and hint are resolved by name from the strings DrawableFactory built,
				// using appLanguage for the image and languageCode for the text.
				tipPicture.setBackgroundResource(getResources().getIdentifier(tipImage, "drawable", getPackageName()));
				tipText.setText(getString(getResources().getIdentifier(tipHint, "string", getPackageName())));
				dismissButton.requestLayout();
				// Square side of screenHeight / 10, e.g. 192 px on a 1920 px tall screen.
				dismissButton.getLayoutParams().height = dismissButtonSize;
				dismissButton.getLayoutParams().width = dismissButtonSize;
				instructionDialog = new DialogBuilder(this).create();
				// Non-cancelable, so closing is left to the dismiss button's listener rather than
				// the back key or an outside tap.
				instructionDialog.setCancelable(false);
				instructionDialog.setView(dialogView);
				Window window = instructionDialog.getWindow();
				// Transparent window background lets the layout's own rounded background show.
				window.setBackgroundDrawableResource(android.R.color.transparent);
				WindowManager.LayoutParams windowParams = window.getAttributes();
				windowParams.windowAnimations = R.style.dialog_animation;
				instructionDialog.show();

				// Listener code 15 is attached after the dialog is shown.
				dismissButton.setOnClickListener(new AlphabetMenuClickListener(this, 15));
			}
		}
	}

	@Override
	public final void onPause( ) {
		if (soundPool!=null){
			// Released and nulled so the null checks in playSound and newAlphabetDialog skip the
			// pool until onResume builds a new one.
			soundPool.release();
			soundPool=null;
		}
		// Any showing dialog is dismissed so none stays on screen over the paused activity;
		// onResume builds a fresh layout anyway.
		if (alphabetDialog != null) {
			if (alphabetDialog.isShowing()) {
				alphabetDialog.dismissDialog();
			}
		}
		if (instructionDialog != null) {
			if (instructionDialog.isShowing()) {
				instructionDialog.dismissDialog();
			}
		}
		super.onPause();
	}

	/**
	 * Builds and shows the detail dialog for the grid entry at position, reading the a, x, p and s
	 * keys from its map. It also starts loading that entry's raw sound into the pool; the speak
	 * button (listener code 0) and exit button (code 1) are wired after show.
	 */
	public static void newAlphabetDialog(VCAlphabetMenu menu, int position) {
		// Cleared first, so playSound stays silent until soundReady is set true again.
		menu.soundReady = false;
		String letter = (String) ((HashMap) menu.items.get(position)).get("a");
		String word = (String) ((HashMap) menu.items.get(position)).get("x");
		String pictureName = (String) ((HashMap) menu.items.get(position)).get("p");
		String soundName = (String) ((HashMap) menu.items.get(position)).get("s");
		// When no raw resource named soundName exists, soundId keeps its previous value and nothing
		// new is loaded.
		if (menu.getResources().getIdentifier(soundName, "raw", menu.getPackageName()) != 0) {
			if (menu.soundPool != null) {
				// load returns a fresh pool id that replaces soundId; the last argument is the
				// load priority.
				menu.soundId = menu.soundPool.load(menu, menu.getResources().getIdentifier(soundName, "raw", menu.getPackageName()), 1);
			}
		}

		View dialogView = menu.getLayoutInflater().inflate(R.layout.z_d_alp_en, null);
		ImageView exitButton = (ImageView) dialogView.findViewById(R.id.iExit);
		TextView alphabetText = (TextView) dialogView.findViewById(R.id.tAlphabet);
		ImageView picture = (ImageView) dialogView.findViewById(R.id.iPic);
		TextView wordText = (TextView) dialogView.findViewById(R.id.tWord);
		ImageView speakButton = (ImageView) dialogView.findViewById(R.id.iSpeak);
		// When largeLayout is false the letter and picture get largeTextWidth (40% of screen
		// width), when true mediumTextWidth (30%); on a 1080 px wide screen that is 432 or 324 px.
		if (!menu.largeLayout) {
			alphabetText.requestLayout();
			alphabetText.getLayoutParams().width = menu.largeTextWidth;
			picture.requestLayout();
			picture.getLayoutParams().height = menu.largeTextWidth;
			picture.getLayoutParams().width = menu.largeTextWidth;
		} else {
			alphabetText.requestLayout();
			alphabetText.getLayoutParams().width = menu.mediumTextWidth;
			picture.requestLayout();
			picture.getLayoutParams().height = menu.mediumTextWidth;
			picture.getLayoutParams().width = menu.mediumTextWidth;
		}

		speakButton.requestLayout();
		// Speak button side is screenWidth / 5, e.g. 216 px at 1080 px width.
		speakButton.getLayoutParams().height = menu.audioButtonSize;
		speakButton.getLayoutParams().width = menu.audioButtonSize;
		// Text sizes in dp: 60 and 36 when largeLayout is false, 100 and 50 when true.
		if (!menu.largeLayout) {
			alphabetText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);
			wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
		} else {
			alphabetText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 100);
			wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
		}
		alphabetText.setText(letter);
		// The name "no_image" marks an entry without a picture; any other name is looked up as a
		// drawable.
		if (!pictureName.equals("no_image")) {
			picture.setBackgroundResource(menu.getResources().getIdentifier(pictureName,
					"drawable", menu.getPackageName()));
		}
		else {
			picture.setBackgroundResource(NONE);
		}
		wordText.setText(word);
		menu.alphabetDialog = new DialogBuilder(menu).create();
		// Unlike the instruction dialog, this one can be cancelled by the user.
		menu.alphabetDialog.setCancelable(true);
		menu.alphabetDialog.setView(dialogView);
		Window window = menu.alphabetDialog.getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		menu.alphabetDialog.show();

		speakButton.setOnClickListener(new AlphabetMenuClickListener(menu, 0));
		exitButton.setOnClickListener(new AlphabetMenuClickListener(menu, 1));
	}

	/**
	 * Needs loadData to have run, since it reads appLanguage, contentType, darkMode, largeLayout
	 * and items. computeSizes is called first so buttonWidth is set before the buttons below are
	 * sized.
	 */
	public final void setupLayout() {
		computeSizes();
		int layoutId;
		// fa, ja (with a separate kanji layout), ko, th and vi have their own layouts; every other
		// language falls through to z_alp_menu_en.
		if (appLanguage.equals("fa")) {
			layoutId = R.layout.z_alp_grid_fa;
		} else {
			if (appLanguage.equals("ja")) {
				if (contentType.equals("kanji")) {
					layoutId = R.layout.z_alp_grid_k_ja;
				} else {
					layoutId = R.layout.z_alp_grid_ja;
				}
			} else {
				if (appLanguage.equals("ko")) {
					layoutId = R.layout.z_alp_menu_ko;
				} else {
					if (appLanguage.equals("th")) {
						layoutId = R.layout.z_alp_grid_th;
					} else {
						if (appLanguage.equals("vi")) {
							layoutId = R.layout.z_alp_grid_vi;
						} else {
							layoutId = R.layout.z_alp_menu_en;
						}
					}
				}
			}
		}
		setContentView(layoutId);
		rootLayout = (RelativeLayout) findViewById(R.id.rLayout);
		ImageView backButton = (ImageView) findViewById(R.id.iGoBack);
		// volumeSeekBar is assigned here and configured by onResume after this method returns.
		volumeSeekBar = (SeekBar) findViewById(R.id.seekBar);


		// Status bar, navigation bar and root background share one color in dark mode; in light
		// mode the bars use blue_x and the background light_blue_300.
		if (!darkMode) {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.blue_x));
			getWindow().setStatusBarColor(getResources().getColor(R.color.blue_x));
			rootLayout.setBackgroundColor(getResources().getColor(R.color.light_blue_300));
		}
		else {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
			rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
		}

		backButton.setOnClickListener(new AlphabetMenuClickListener(this, 4));
		Button quizButton;
		// ja and ko get one quiz button (code 14), th gets tones (16) and quiz (17), vi gets one
		// button labelled TONES (18); other languages look up no extra button. Each is buttonWidth
		// wide, 45% of the screen, e.g. 486 px at 1080 px.
		if ((appLanguage.equals("ja")) || (appLanguage.equals("ko"))) {
			quizButton = (Button) findViewById(R.id.bQuiz);
			quizButton.requestLayout();
			quizButton.getLayoutParams().width = buttonWidth;
			quizButton.setText("QUIZ " + (char) 8227);
			quizButton.setOnClickListener(new AlphabetMenuClickListener(this, 14));
		}
		else {
			if (appLanguage.equals("th")) {
				Button tonesButton = (Button) findViewById(R.id.bTones);
				quizButton = (Button) findViewById(R.id.bQuiz);
				tonesButton.requestLayout();
				tonesButton.getLayoutParams().width = buttonWidth;
				quizButton.requestLayout();
				quizButton.getLayoutParams().width = buttonWidth;
				tonesButton.setText("TONES " + (char) 8227);
				quizButton.setText("QUIZ " + (char) 8227);
				tonesButton.setOnClickListener(new AlphabetMenuClickListener(this, 16));
				quizButton.setOnClickListener(new AlphabetMenuClickListener(this, 17));
			} else {
				if (appLanguage.equals("vi")) {
					quizButton = (Button) findViewById(R.id.bQuiz);
					quizButton.requestLayout();
					quizButton.getLayoutParams().width = buttonWidth;
					quizButton.setText("TONES " + (char) 8227);
					quizButton.setOnClickListener(new AlphabetMenuClickListener(this, 18));
				}
			}
		}

		// The adapter receives the same items list and flags that chose the layout above.
		GridAdapter adapter = new GridAdapter(this,items,largeLayout,appLanguage,contentType,darkMode);
		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(adapter);

		AlphabetItemClickListener listener;
		// Listener code by language: these thirteen share 4, en gets 5, fa 6, ja 7, ko 0, th 1, vi
		// 2, and any other language 3.
		if ((appLanguage.equals("ar")) || (appLanguage.equals("cs")) ||
				(appLanguage.equals("fr")) || (appLanguage.equals("de")) ||
				(appLanguage.equals("hi")) || (appLanguage.equals("it")) ||
				(appLanguage.equals("pl")) || (appLanguage.equals("pt")) ||
				(appLanguage.equals("ru")) || (appLanguage.equals("es")) ||
				(appLanguage.equals("sv")) || (appLanguage.equals("tr")) ||
				(appLanguage.equals("uk")) ) {
			listener = new AlphabetItemClickListener(this, 4);
		} else {
			if (appLanguage.equals("en")) {
				listener = new AlphabetItemClickListener(this, 5);
			} else {
				if (appLanguage.equals("fa")) {
					listener = new AlphabetItemClickListener(this, 6);
				} else {
					if (appLanguage.equals("ja")) {
						listener = new AlphabetItemClickListener(this, 7);
					} else {
						if (appLanguage.equals("ko")) {
							listener = new AlphabetItemClickListener(this, 0);
						} else {
							if (appLanguage.equals("th")) {
								listener = new AlphabetItemClickListener(this, 1);
							} else {
								if (appLanguage.equals("vi")) {
									listener = new AlphabetItemClickListener(this, 2);
								} else {
									listener = new AlphabetItemClickListener(this, 3);
								}
							}
						}
					}
				}
			}
		}
		gridView.setOnItemClickListener(listener);
	}

	/**
	 * Multiplying before dividing keeps the percentages from truncating to 0. For a 1080 x 1920
	 * screen: buttonWidth 486, largeTextWidth 432, mediumTextWidth 324, audioButtonSize 216,
	 * smallGridSize 270, thirdGridSize 180, quarterHeight 480, fifthHeight 384, dismissButtonSize
	 * 192.
	 */
	public final void computeSizes(){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenHeight = dm.heightPixels;
		int screenWidth = dm.widthPixels;
		buttonWidth=(screenWidth * 45 /100);
		largeTextWidth = (screenWidth * 4 / 10);
		mediumTextWidth = (screenWidth * 3 / 10);
		audioButtonSize = (screenWidth / 5);
		smallGridSize = (screenWidth / 4);
		thirdGridSize = screenWidth / 6;
		quarterHeight = screenHeight/4;
		fifthHeight = screenHeight/5;
		dismissButtonSize = (screenHeight / 10);
		// Relies on largeLayout already being read by loadData; in the example above the item is
		// 216 px with largeLayout and 270 px without.
		if (largeLayout) {
			gridItemSize = audioButtonSize;
		}
		else{
			gridItemSize = smallGridSize;
		}
	}

	public final void loadData(){
		// Load all data
		appLanguage = getString(R.string.app_language);
		prefs = getSharedPreferences("prefs_string",Context.MODE_PRIVATE);
		// Defaults when a key is absent: language "en", content "hiragana", large layout and dark
		// mode off, quiz type "0".
		languageCode = prefs.getString(this.getString(R.string.sp_keylang), "en");
		contentType = prefs.getString(this.getString(R.string.key_ct), "hiragana");
		largeLayout = prefs.getBoolean(this.getString(R.string.sp_lgelayout),false);
		fullVersion = prefs.getBoolean("DALVIVEL",false);
		darkMode = prefs.getBoolean(this.getString(R.string.dark_mode),false);
		quizType = prefs.getString(this.getString(R.string.key_qt), "0");

		Resources res = getResources();

		// A new list on each resume keeps entries from piling up across visits; several branches
		// replace it outright.
		items = new ArrayList();


		// These fifteen languages, en and vi included, get their entries from
		// AppUtils.loadArrayList; the others build maps here from resource arrays.
		if ((appLanguage.equals("ar")) || (appLanguage.equals("cs")) ||
				(appLanguage.equals("en")) || (appLanguage.equals("fr")) ||
				(appLanguage.equals("de")) || (appLanguage.equals("hi")) ||
				(appLanguage.equals("it")) || (appLanguage.equals("pl")) ||
				(appLanguage.equals("pt")) || (appLanguage.equals("ru")) ||
				(appLanguage.equals("es")) || (appLanguage.equals("sv")) ||
				(appLanguage.equals("tr")) || (appLanguage.equals("uk")) ||
				(appLanguage.equals("vi")) ) {
			items = AppUtils.loadArrayList(this, "alphabet");
		} else if (appLanguage.equals("fa")) {
			alphabets = AndroidHelpers.getStringArrayByName(this, getResources(), "alphabets", "array", res);
			phonetics = AndroidHelpers.getStringArrayByName(this, getResources(), "alphabet_ph", "array", res);
			phonetics2 = AndroidHelpers.getStringArrayByName(this, getResources(), "alphabet_ph2", "array", res);
			examples = AndroidHelpers.getStringArrayByName(this, getResources(), "alphabet_ex", "array", res);
			examples2 = AndroidHelpers.getStringArrayByName(this, getResources(), "alphabet_ex2", "array", res);
			pictures = AndroidHelpers.getStringArrayByName(this, getResources(), "alphabet_pic", "array", res);
			audioFiles = AndroidHelpers.getStringArrayByName(this, getResources(), "alphabet_raw", "array", res);
			exampleAudioFiles = AndroidHelpers.getStringArrayByName(this, getResources(), "alphabet_exraw", "array", res);
			// The count comes from alphabets, so each parallel array needs at least as many
			// entries or indexing throws ArrayIndexOutOfBoundsException.
			int propCount = alphabets.length;
			for (int i = 0; i < propCount; i++) {
				HashMap<String, String> m = new HashMap();
				m.put("alphabet", alphabets[i]);
				m.put("phonetic", phonetics[i]);
				m.put("phonetic2", phonetics2[i]);
				// The two example lines are joined by a newline, e.g. "a" and "b" become "a\nb".
				m.put("example", examples[i] + "\n" + examples2[i]);
				m.put("pic", pictures[i]);
				items.add(m);
			}
		} else if (appLanguage.equals("ja")) {
			// Hiragana and katakana differ only in their romanization and kana arrays; both take
			// audio names from kana_raw. A contentType other than hiragana, katakana or kanji
			// leaves items empty.
			if (contentType.equals("hiragana")) {
				int index = 0;
				String[] r = AndroidHelpers.getStringArrayByName(this, getResources(), "roomaji", "array", res);
				String[] h = AndroidHelpers.getStringArrayByName(this, getResources(), "hiragana", "array", res);
				String[] ss = AndroidHelpers.getStringArrayByName(this, getResources(), "kana_raw", "array", res);
				int propCount = r.length;
				while (index < propCount) {
					HashMap<String, String> m = new HashMap();
					m.put("roomaji", r[index]);
					m.put("kana", h[index]);
					m.put("audio", ss[index]);
					items.add(m);
					index++;
				}
			} else {
				if (contentType.equals("katakana")) {
					int index = 0;
					String[] r = AndroidHelpers.getStringArrayByName(this, getResources(), "roomaji_k", "array", res);
					String[] kana = AndroidHelpers.getStringArrayByName(this, getResources(), "katakana", "array", res);
					String[] audio = AndroidHelpers.getStringArrayByName(this, getResources(), "kana_raw", "array", res);

					int propCount = r.length;
					while (index < propCount) {
						HashMap<String, String> m = new HashMap();
						m.put("roomaji", r[index]);
						m.put("kana", kana[index]);
						m.put("audio", audio[index]);
						items.add(m);
						index++;
					}
				} else {
					if (contentType.equals("kanji")) {
						// Kanji file by languageCode: es/fr/ru use kanji_search2, pt/it/de 3,
						// th/vi/in 4, pl 5, ko/chs/cht 1. Any other code also uses kanji_search1
						// and resets languageCode to "en", which the later resource lookups then
						// use.
						if (languageCode.equals("es") || languageCode.equals("fr") || languageCode.equals("ru")) {
							items = parseXmlItems("kanji_search2");
						} else {
							if (languageCode.equals("pt") || languageCode.equals("it") || languageCode.equals("de")) {
								items = parseXmlItems("kanji_search3");
							} else {
								if (languageCode.equals("th") || languageCode.equals("vi") || languageCode.equals("in")) {
									items = parseXmlItems("kanji_search4");
								} else {
									if (languageCode.equals("pl")) {
										items = parseXmlItems("kanji_search5");
									} else {
										if (languageCode.equals("ko") || languageCode.equals("chs") || languageCode.equals("cht")) {
											items = parseXmlItems("kanji_search1");
										} else {
											items = parseXmlItems("kanji_search1");
											languageCode = "en";
										}
									}
								}
							}
						}
					}
				}
			}
		} else if (appLanguage.equals("ko")) {
			// For ko, each map also carries wordpic, word, image and audio keys, all indexed by
			// the hangul array's length.
			alphabets = AndroidHelpers.getStringArrayByName(this, getResources(), "a_hangul", "array", res);
			phonetics = AndroidHelpers.getStringArrayByName(this, getResources(), "a_phonetics", "array", res);
			examples = AndroidHelpers.getStringArrayByName(this, getResources(), "a_koreanwords", "array", res);
			examples2 = AndroidHelpers.getStringArrayByName(this, getResources(), "a_phoneticwords", "array", res);
			wordPictures = AndroidHelpers.getStringArrayByName(this, getResources(), "a_wordpics", "array", res);
			pictures = AndroidHelpers.getStringArrayByName(this, getResources(), "a_english", "array", res);
			audioFiles = AndroidHelpers.getStringArrayByName(this, getResources(), "a_soundfiles", "array", res);
			int propCount = alphabets.length;
			for (int i = 0; i < propCount; i++) {
				HashMap<String, String> m = new HashMap();
				m.put("alphabet", alphabets[i]);
				m.put("alphabet2", phonetics[i]);
				m.put("wordpic", wordPictures[i]);
				m.put("word", examples2[i]);
				m.put("image", pictures[i]);
				m.put("audio", audioFiles[i]);
				items.add(m);
			}
		} else {
			// For th, each map holds phonetic, thai, example and audio entries built from four
			// parallel arrays.
			if (appLanguage.equals("th")) {
				alphabets = AndroidHelpers.getStringArrayByName(this, getResources(), "thai", "array", res);
				phonetics = AndroidHelpers.getStringArrayByName(this, getResources(), "phonetics", "array", res);
				examples = AndroidHelpers.getStringArrayByName(this, getResources(), "sound_ex", "array", res);
				audioFiles = AndroidHelpers.getStringArrayByName(this, getResources(), "raws_examples", "array", res);
				int propCount = alphabets.length;
				for (int i = 0; i < propCount; i++) {
					HashMap<String, String> m = new HashMap();
					m.put("phonetic", phonetics[i]);
					m.put("thai", alphabets[i]);
					m.put("example", examples[i]);
					m.put("audio", audioFiles[i]);
					items.add(m);
				}
			} else {
				// Any language not matched above reads the alphabet, alphabet_x, alphabet_p and
				// alphabet_s arrays.
				alphabets = AndroidHelpers.getStringArrayByName(this, getResources(), "alphabet", "array", res);
				examples = AndroidHelpers.getStringArrayByName(this, getResources(), "alphabet_x", "array", res);
				pictures = AndroidHelpers.getStringArrayByName(this, getResources(), "alphabet_p", "array", res);
				audioFiles = AndroidHelpers.getStringArrayByName(this, getResources(), "alphabet_s", "array", res);
				int propCount = alphabets.length;
				for (int i = 0; i < propCount; i++) {
					HashMap<String, String> m = new HashMap();
					m.put("alphabet", alphabets[i]);
					m.put("word", examples[i]);
					m.put("image", pictures[i]);
					m.put("audio", audioFiles[i]);
					items.add(m);
				}
			}
		}
	}

	/**
	 * Turns each <item> start tag into a map of its attributes; all other tags are ignored.
	 */
	public final ArrayList parseXmlItems(String name) {
		// Resources.getXml throws Resources.NotFoundException when no xml resource has this name,
		// because getIdentifier then returns 0.
		XmlResourceParser parser = getResources().getXml(getResources().getIdentifier(name, "xml", getPackageName()));
		ArrayList attributes = new ArrayList();

		try {
			int eventType = parser.getEventType();

			// Walks events with next() until END_DOCUMENT; e.g. <item a="x" b="y"/> adds the map
			// {a=x, b=y}.
			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {
					case XmlPullParser.START_TAG:
						if (parser.getName().equals("item")) {
							HashMap m = new HashMap();

							for (int i = 0; i < parser.getAttributeCount(); ++i) {
								m.put(parser.getAttributeName(i), parser.getAttributeValue(i));
							}

							attributes.add(m);
						}

						break;
					case XmlPullParser.END_TAG:
						break;
				}

				eventType = parser.next();
			}
		} catch (IOException | XmlPullParserException e) {
		} finally {
			// On a read or parse error the loop stops and the items gathered so far are returned;
			// the parser is closed either way.
			parser.close();
		}
		return attributes;
	}

	/**
	 * Requires alphabetDialog to have been created by newAlphabetDialog.
	 */
	public final void exitAlphabetDialog() {
		alphabetDialog.dismissDialog();
	}

	public final void setQuizEntered(boolean quizEntered) {
		// Writes through prefs, so loadData must have run first; onResume reads this flag to
		// decide whether to check the tutorial counter.
		AndroidHelpers.putBooleanPreference(prefs, "QUIZ_ENTERED", quizEntered);
	}

}
