/*
 * Runs a card-matching game: each word card must be paired with its picture card, and two more
 * pairs use one of three random decorative backs each. onCreate reads preferences and launch
 * extras, loads and shuffles word items, and calls setupBoard to build hidden faces and face-down
 * backs. It then sizes views from the screen and binds a grid adapter. onItemClick reveals two
 * cards per turn and either shows a match dialog or goes straight to onPairResult, which removes
 * matched cards or costs a chance. showResults stores scores in shared preferences and hands off
 * to onBackPressed, whose gameOver branch starts the end flow.
 */
package com.dalvivel.luvlingualanguages;

import app.helpers.AndroidHelpers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import ui.adapter.AppDialog;
import ui.adapter.DialogBuilder;

import app.quiz.ui.AppUtils;
import app.quiz.ui.Achievement;
import app.quiz.ui.CardGridAdapter;
import app.quiz.ui.SoundLoadDispatcher;
import app.quiz.ui.MemoryGameClickListener;
import app.quiz.ui.MemoryGameEndRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import util.IntArrayHelper;

import util.DrawableFactory;

/**
 * The activity is its own grid item listener and button listener, so one instance receives every
 * card tap and every tap on the four toolbar buttons.
 */
@SuppressWarnings("unchecked")
public class VCMemoryGame extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	public ImageView goBackButton, soundsButton, answersButton, textFormatButton, scoreIcon, chancesIcon;
	public TextView scoreText, chancesText, topText;
	public LinearLayout scoreLayout, chancesLayout;

	public RelativeLayout rootLayout;

	/**
	 * cardCount is the number of pairs: it stays 10 unless setupBoard sets 6 for the "mge" type.
	 * pickCount runs 0 to 2 within a turn. firstIndex and secondIndex are grid positions, while
	 * firstPos is the pair id read from the first card's "pos".
	 */
	public int iconSize, gridSize, rowHeight, matchImageSize, 
				smallCellSize, largeCellSize, dialogButtonSize, cardCount = 10, pickCount, pairsMatched, firstIndex, 
				secondIndex, firstPos, score, chances, bonus, gameScore, spare, setNoInt, bigSize, marginSize, smallMargin;
	/**
	 * The starting value is replaced in onCreate and again whenever the answers button is toggled.
	 */
	public long answerDelay = 2000;
	public boolean romanOff, usesPhonetics, answersOff, soundsOff, dialogShowing, lgeLayout, matched, 
		wide, rated, hintShown, darkMode, gameOver;
	public Achievement achievement;
	public String cardBackA, cardBackB, setName, qtKey, setNoKey, rateKey, appLanguage, baseLanguageKey, enLanguageKey, 
			romLanguageKey, imageKey, mgSpKey, roLan, gameType, keyLanguage;

	/**
	 * games holds the shuffled word items. gameCards holds the face of each grid position once
	 * shuffled. gridItems is what the adapter draws. spareItems keeps each position's face-down
	 * back so a card can be turned over again.
	 */
	public ArrayList<HashMap<String, String>> games, gameCards, gridItems, spareItems;
	public SharedPreferences savedPrefs;
	public CardGridAdapter adapter;
	public AppDialog spareDialog, toastDialog, backDialog, instructionDialog, matchDialog, extraDialog, rateDialog;
	public SoundPool soundPool;
	public int soundCorrect, soundDefeat, soundWin;
	// soundsLoaded counts finished loads; the four sounds are ready when it reaches 4.
	public int soundsLoaded, playCount;
	public boolean soundReady;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Resource strings and saved preferences are read before setupBoard runs, because board
		// building needs gameType, romanOff, the key names and the loaded games.
		appLanguage = getString(R.string.app_language);

		baseLanguageKey = getString(R.string.base_language_key);
        enLanguageKey = getString(R.string.en_language_key);

        imageKey = getString(R.string.image_key);
        romLanguageKey = getString(R.string.rom_language_key);
        usesPhonetics = DrawableFactory.parseBoolean(getString(R.string.uses_phonetics));
		
		setNoKey = getString(R.string.set_no);

    	qtKey = getString(R.string.key_qt);
    	rateKey = getString(R.string.sp_apprated);
    	
    	savedPrefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
    	
    	lgeLayout = savedPrefs.getBoolean(getString(R.string.sp_lgelayout), false);
    	soundsOff = savedPrefs.getBoolean(getString(R.string.sounds_off), true);
    	keyLanguage = savedPrefs.getString(getString(R.string.sp_keylang), enLanguageKey);
    	romanOff = savedPrefs.getBoolean(getString(R.string.roman_off), false);
    	darkMode = savedPrefs.getBoolean(getString(R.string.dark_mode), false);
		savedPrefs.getBoolean("DALVIVEL", false);
		String key_ct = getString(R.string.key_ct);
		savedPrefs.getString(key_ct, "MemoryGame");

    	rated = savedPrefs.getBoolean(rateKey, false);

    	gameType = savedPrefs.getString(qtKey, "mge");
    	mgSpKey = "scores_"+gameType;
    	answersOff = savedPrefs.getBoolean(getString(R.string.answers_off), false);
		// Turning answers off gives a longer pause (1500 ms instead of 1000) before a mismatched
		// pair is handled.
		answerDelay = answersOff ? 1500 : 1000; 

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	setNoInt = extras.getInt(setNoKey, 0);
        	setName = extras.getString(getString(R.string.setname));
        }

		// The "ma" language keeps its sets under a separate preference key.
		String gamesKey = appLanguage.equals("ma") ? "z_games_v1m" : "z_games_v1";
		ArrayList<String> savedSets = AppUtils.loadSets(this, gamesKey, setName);
		games = AppUtils.loadGameItems(this, savedSets, keyLanguage);
		// Shuffling here means setupBoard, which takes items from index 0 upward, gets different
		// words each game.
		Collections.shuffle(games);
		
		// This must run before the adapter is created further down, because it allocates
		// gridItems, the list the adapter is given.
		setupBoard();

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;  
		
		// Every size is a share of the screen width. On a 1080-pixel screen: grid 270, row 135,
		// icon 108, small cell 237, match image 464, large cell 324, and dialog buttons 270 (216
		// with the large layout).
		gridSize = width/4;
		rowHeight = width/8;
		iconSize = width/10;
		smallCellSize = (width*22)/100;
		matchImageSize = (width*43)/100;
		largeCellSize = (width*30)/100;
		dialogButtonSize = gridSize;
		if (lgeLayout) dialogButtonSize = (width/5);

		// On a 1920-pixel-high screen: big 384, margin 96, small margin 192.
		bigSize = height/5;
		marginSize = (height*5)/100;
		smallMargin = height/10;

		// The content view must be set before the findViewById calls below, or they would find
		// nothing.
		setContentView(R.layout.grid_match);

		rootLayout = findViewById(R.id.rLayout);

		// get views
		goBackButton = findViewById(R.id.iGoBack);
		soundsButton = findViewById(R.id.iSounds);
		answersButton = findViewById(R.id.iAnswers);
		textFormatButton = findViewById(R.id.iTextFormat);
		scoreLayout = findViewById(R.id.lScore);
		chancesLayout = findViewById(R.id.lChances);
		scoreIcon = scoreLayout.findViewById(R.id.iIcon);
		scoreText = scoreLayout.findViewById(R.id.tText);
		chancesIcon = chancesLayout.findViewById(R.id.iIcon);
		chancesText = chancesLayout.findViewById(R.id.tText);
		topText = findViewById(R.id.tTop);

		if (darkMode) {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75)); 
			rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
		}
		else {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.blue_x));   
			getWindow().setStatusBarColor(getResources().getColor(R.color.blue_x));   
			rootLayout.setBackgroundColor(getResources().getColor(R.color.light_blue_300));
		}   


		scoreIcon.setImageResource(R.drawable.a_bcard6_sml);
		chancesIcon.setImageResource(R.drawable.a_bcard4_sml);

		// size icons
		int textSize = lgeLayout ? 36 : 24;

		scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		// requestLayout is called before the parameters change, and the new size takes effect on
		// the next layout pass. setIconSize below uses the same order.
		scoreIcon.requestLayout();
		scoreIcon.getLayoutParams().height = iconSize;
		scoreIcon.getLayoutParams().width = iconSize;


		chancesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		chancesIcon.requestLayout();
		chancesIcon.getLayoutParams().height = iconSize;
		chancesIcon.getLayoutParams().width = iconSize;


		scoreLayout.requestLayout();
		scoreLayout.getLayoutParams().height = rowHeight;
		chancesLayout.requestLayout();
		chancesLayout.getLayoutParams().height = rowHeight;

		topText.requestLayout();
		topText.getLayoutParams().height = smallMargin;
		topText.getLayoutParams().width = smallMargin;

		soundsButton.setBackgroundResource(getResources().getIdentifier(DrawableFactory.toggleDrawableName(soundsOff), "drawable", getPackageName()));
		answersButton.setBackgroundResource(getResources().getIdentifier(DrawableFactory.toggleDrawableName(answersOff), "drawable", getPackageName()));

		// The text-format toggle only matters when phonetic spellings exist, so otherwise it is
		// hidden. Arabic and Hindi share the "chs" icon.
		if (usesPhonetics) {
			if (appLanguage.equals("ar") || appLanguage.equals("hi")) textFormatButton.setImageResource(getResources().getIdentifier("mi_changelanguage_chs", "drawable", getPackageName()));   
			else textFormatButton.setImageResource(getResources().getIdentifier("mi_changelanguage_"+appLanguage, "drawable", getPackageName()));   
			textFormatButton.setBackgroundResource(getResources().getIdentifier(DrawableFactory.toggleDrawableName(romanOff), "drawable", getPackageName()));   
		}
		else textFormatButton.setVisibility(View.INVISIBLE);

		GridView smallGrid = findViewById(R.id.gridView);
		GridView bigGrid = findViewById(R.id.gridViewS);

		// "mge" uses the large grid with wide cells, and every other type uses the small grid.
		// Only the grid in use gets the adapter and the listener; the other is hidden.
		if (gameType.equals("mge")) {
			wide = true;
			adapter = new CardGridAdapter(this, gridItems, usesPhonetics, lgeLayout, largeCellSize, wide);
			bigGrid.setAdapter(adapter);
			bigGrid.setOnItemClickListener(this);
			smallGrid.setVisibility(View.INVISIBLE);
		}
		else {
			wide = false;
			adapter = new CardGridAdapter(this, gridItems, usesPhonetics, lgeLayout, smallCellSize, wide);
			smallGrid.setAdapter(adapter);
			smallGrid.setOnItemClickListener(this);
			bigGrid.setVisibility(View.INVISIBLE);
		}

		// setting listeners
		goBackButton.setOnClickListener(this);
		soundsButton.setOnClickListener(this);
		answersButton.setOnClickListener(this);
		textFormatButton.setOnClickListener(this);

		updateCounters();

		// Fetches the same preference file again before reading the tutorial count.
		savedPrefs = getSharedPreferences("prefs_string", MODE_PRIVATE);

		String tipCountKey = DrawableFactory.tutorialCountKey("MG");
		int tipCount = savedPrefs.getInt(tipCountKey, 0);
		// The tutorial dialog appears on the first three launches only. The count is saved before
		// the dialog shows, so leaving early still uses up one showing.
		if (tipCount < 3) {
			String instPic = DrawableFactory.tutorialImage("MG", appLanguage);
			String instResource = DrawableFactory.tutorialText("MG", keyLanguage);

			SharedPreferences.Editor editor = savedPrefs.edit();
			tipCount = tipCount + 1;
			editor.putInt(tipCountKey, tipCount);
			editor.commit();

			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.d_inst_image_text, null);

			RelativeLayout rlayout = layout.findViewById(R.id.rLayoutI);
			ImageView image = layout.findViewById(R.id.iInst);

			TextView text = layout.findViewById(R.id.tInst);
							
			ImageView dismissButton =  layout.findViewById(R.id.bDismissI);

			if (darkMode) {
				rlayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
				text.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
				text.setTextColor(getResources().getColor(R.color.grey_3));
			}

			if (lgeLayout) text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);

			image.setBackgroundResource(getResources().getIdentifier(instPic, "drawable", getPackageName()));   

			text.setText(getString(getResources().getIdentifier(instResource, "string", getPackageName())));

			setIconSize(dismissButton, smallMargin, smallMargin);

			DialogBuilder builder = new DialogBuilder(this);
			instructionDialog = builder.create(); 
			// The dialog is not cancelable, so only the dismiss button closes it; it is wired to
			// handler code 2.
			instructionDialog.setCancelable(false);
			instructionDialog.setView(layout);
			instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			instructionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
			instructionDialog.show();

			dismissButton.setOnClickListener(new MemoryGameClickListener(this, 2));
		}

    }
	
	public void setupBoard() {
		// One back is picked from each array. These two backs become the faces of the two
		// picture-only pairs.
		String[] blues = {"a_gem_turq", "a_gem_green", "a_cup_silver"};
		String[] reds = {"a_gem_pink", "a_gem_red", "a_cup_gold"};

		Random random = new Random();
		int bluesIndex = random.nextInt(3); // (0-2)
		int redsIndex = random.nextInt(3); // (0-2)

		cardBackA = blues[bluesIndex];
		cardBackB = reds[redsIndex];

		// On a replay the existing lists are emptied rather than replaced, so the adapter, which
		// holds gridItems, sees the new contents.
		if (gameCards != null) { 
			gameCards.clear();
			spareItems.clear();
			gridItems.clear();
		}
		else {
			gameCards = new ArrayList<HashMap<String, String>>();
			spareItems = new ArrayList<HashMap<String, String>>();
			gridItems = new ArrayList<HashMap<String, String>>();
		}

		// The default game has 10 pairs and 12 chances; "mge" has 6 pairs and 8 chances.
		chances = 12;

		if (gameType.equals("mge")) {
			cardCount = 6;
			chances = 8;
		}

		// roLan carries the romanOff flag as text, since card items are string maps.
		roLan = "false";
		if (romanOff) roLan = "true";

		HashMap<String, String> gameItem;

		// add cards to board
		for (int i = 0; i < cardCount; i++) {

			gameItem = new HashMap<String, String>();

			gameItem.put("pos", String.valueOf(i));
			gameItem.put("lan", "");
			gameItem.put("r", "");
			gameItem.put("ro", "");

			if (i < cardCount - 2) {
				String cardBack = games.get(i).get(imageKey);
				gameItem.put("bkd", cardBack);
			}
			else if (i == cardCount - 2) {
				gameItem.put("bkd", cardBackA);
			}
			else if (i == cardCount - 1) {
				gameItem.put("bkd", cardBackB);
			}

			gameCards.add(gameItem);

			gameItem = new HashMap<String, String>();

			gameItem.put("pos", String.valueOf(i));

			if (i < cardCount - 2) {
				gameItem.put("bkd", "a_card2");
				gameItem.put("lan",games.get(i).get(baseLanguageKey));
				if (usesPhonetics) {
					gameItem.put("r",games.get(i).get(romLanguageKey));
				}
				else {
					gameItem.put("r", "");
				}
				// Only word cards get a non-empty "ro". onClick uses that to tell which cards
				// follow the romanisation toggle.
				gameItem.put("ro", roLan);
			}
			else if (i == cardCount - 2) {
				gameItem.put("lan", "");
				gameItem.put("r", "");
				gameItem.put("bkd", cardBackA);
				gameItem.put("ro", "");
			}
			else if (i == cardCount - 1) {
				gameItem.put("lan", "");
				gameItem.put("r", "");
				gameItem.put("bkd", cardBackB);
				gameItem.put("ro", "");
			}

			gameCards.add(gameItem);
		}

		// get random distribution
		String cardInfo[] = new String[2];
		int cardNo;
		Random rand = new Random();

		// Builds 2×cardCount face-down backs, each randomly "a_card" or "a_card3". With "mge" that
		// is 12.
		for (int i = 0; i < cardCount; i++) {
			for (int j = 0; j < 2; j++) {
				cardNo = rand.nextInt(2); // (0-1)
				cardInfo[j] = "a_card";
				if (cardNo == 0) cardInfo[j] = "a_card3";

				// the same item backs both the spare list and the grid
				gameItem = new HashMap<String, String>();

				gameItem.put("pos", "0");
				gameItem.put("bkd", cardInfo[j]);
				gameItem.put("lan", "");
				gameItem.put("r", "");
				gameItem.put("ro", "");

				spareItems.add(gameItem);
				gridItems.add(gameItem);
			}
		}
		
		// After the shuffle, a card's index in gameCards is its grid position, and onItemClick
		// reads faces by that index.
		Collections.shuffle(gameCards);
		
		// Resets per-game counters. chances was already set above, and the on-screen counters are
		// refreshed separately through updateCounters.
		pickCount = 0;
		pairsMatched = 0;
		score = 0;
	}

	@Override
	public void onBackPressed() {
		// After a finished game, back goes to end handler code 3 after 600 ms instead of the menu
		// dialog.
		if (gameOver) {
			new Handler().postDelayed(new MemoryGameEndRunnable(this, 3), 600);
		}
		else if (!dialogShowing) {
			dialogShowing = true;
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.d_back_menu, null);
			RelativeLayout rlayout = layout.findViewById(R.id.rLayoutB);
			ImageView menuButton =  layout.findViewById(R.id.bMenu);

			ImageView dismissButton =  layout.findViewById(R.id.bDismissB);
			if (darkMode) rlayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
			
			setIconSize(menuButton, dialogButtonSize, dialogButtonSize);
			setIconSize(dismissButton, dialogButtonSize, dialogButtonSize);
			
			DialogBuilder builder = new DialogBuilder(this);
			backDialog = builder.create(); 
			backDialog.setCancelable(false);
			backDialog.setView(layout);
			backDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			backDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
			backDialog.show();

			// Menu uses handler code 0 and dismiss uses code 1. The dialog cannot be cancelled any
			// other way.
			menuButton.setOnClickListener(new MemoryGameClickListener(this, 0));
			dismissButton.setOnClickListener(new MemoryGameClickListener(this, 1));
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// A back of "0" marks a position whose pair was already removed by hideCards(true), so
    	// taps there are ignored.
    	if (!gridItems.get(position).get("bkd").equals("0")) {
    		// A tap counts only while fewer than two cards are turned, and never when it hits the
    		// first card again.
    		if (!(pickCount == 1 && position == firstIndex) && pickCount < 2) {
	    		HashMap<String, String> cardItem;
				String message;

	    		int movesMade = pickCount;

    			// The grid entry becomes the very same map as the face card. Later edits to
    			// gameCards, such as the "ro" updates in onClick, therefore show on revealed
    			// cards.
    			cardItem = gameCards.get(position);
    			gridItems.set(position, cardItem);
    			adapter.notifyDataSetChanged();

				// The pair id is what decides a match, not the image or the text. For example,
				// grid positions 3 and 9 match when both faces hold pos "2".
				int pairPos = Integer.parseInt(cardItem.get("pos"));

				if (movesMade == 0) {
					firstPos = pairPos;
					firstIndex = position;
				}
				else {
					secondIndex = position;
					// A match adds one to score and to pairsMatched right away. The counters on
					// screen change only when onPairResult calls updateCounters.
					if (firstPos == pairPos) {
						matched = true;
					  	score++;
						pairsMatched++;
						if (gameCards.get(firstIndex).get("bkd").equals("a_card2")) {
							message = gameCards.get(secondIndex).get("bkd");
							if (usesPhonetics && !romanOff) { 
								message = gameCards.get(firstIndex).get("lan") + "\n";
								message += gameCards.get(firstIndex).get("r");
							}
							else {
								message = gameCards.get(firstIndex).get("lan");
							}
						}
						else {
							message = gameCards.get(firstIndex).get("bkd");
							if (usesPhonetics && !romanOff) {
								message = gameCards.get(secondIndex).get("lan") + "\n";
								message += gameCards.get(secondIndex).get("r");
							}
							else {
								message = gameCards.get(secondIndex).get("lan");
							}
						}
					}
					else {
						matched = false;
						// With answers off, only a mismatch skips the dialog and goes straight to
						// onPairResult; a match still shows it. pickCount is incremented here
						// because the return skips the increment at the end.
						if (answersOff) {
							onPairResult();
							pickCount++;
							return;
						}
					}
					
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.d_match2, null);

					RelativeLayout rlayout = layout.findViewById(R.id.rLayoutM);
					ImageView display =  layout.findViewById(R.id.iDisplayM);
					ImageView image1 = layout.findViewById(R.id.iImage1);
					ImageView image2 = layout.findViewById(R.id.iImage2);
					TextView text1 = layout.findViewById(R.id.tWord1);
					TextView text2 = layout.findViewById(R.id.tWord2);
					ImageView dismissButton =  layout.findViewById(R.id.iDismissM);

					if (darkMode) {
						rlayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
						display.setBackgroundResource(R.drawable.a_rt_r16p16_g60);
						text1.setBackgroundResource(R.drawable.a_rt_r8p4_g60);
						text1.setTextColor(getResources().getColor(R.color.grey_3));
						text2.setBackgroundResource(R.drawable.a_rt_r8p4_g60);
						text2.setTextColor(getResources().getColor(R.color.grey_3));
					}
					
					if (lgeLayout) {
						text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
						text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
					}
					
					setIconSize(image1, matchImageSize, matchImageSize);
					setIconSize(image2, matchImageSize, matchImageSize);

					setTextViewSize(text1, matchImageSize, matchImageSize);
					setTextViewSize(text2, matchImageSize, matchImageSize);

					// The happy image is the default and is replaced with the sad one on a
					// mismatch.
					display.setImageResource(R.drawable.a_bunnysml);
					if (!matched) display.setImageResource(R.drawable.a_bunnysad);	

					image1.setBackgroundResource(getResources().getIdentifier(gameCards.get(firstIndex).get("bkd"), "drawable", getPackageName()));   
					image2.setBackgroundResource(getResources().getIdentifier(gameCards.get(secondIndex).get("bkd"), "drawable", getPackageName()));   

					// Picture-only cards have an empty "lan", so their text view is collapsed to
					// zero height and hidden. Otherwise the phonetic line is appended when
					// phonetics exist and romanisation is on.
					if (gameCards.get(firstIndex).get("lan").equals("")) {
						text1.requestLayout();
						text1.getLayoutParams().height = 0;
						text1.setVisibility(View.INVISIBLE);
					}
					else {
						if (usesPhonetics && !romanOff) {
							message = gameCards.get(firstIndex).get("lan") + "\n";
							message += gameCards.get(firstIndex).get("r");
							text1.setText(message);
						}
						else {
							text1.setText(gameCards.get(firstIndex).get("lan"));
						}
					}

					if (gameCards.get(secondIndex).get("lan").equals("")) {
						text2.requestLayout();
						text2.getLayoutParams().height = 0;
						text2.setVisibility(View.INVISIBLE);
					}
					else{
						if (usesPhonetics && !romanOff) {
							message = gameCards.get(secondIndex).get("lan") + "\n";
							message += gameCards.get(secondIndex).get("r");
							text2.setText(message);
						}
						else {
							text2.setText(gameCards.get(secondIndex).get("lan"));
						}
					}

					setIconSize(dismissButton, smallMargin, smallMargin);

					DialogBuilder builder = new DialogBuilder(this);
					matchDialog = builder.create(); 
					// Not cancelable, so the dismiss button, wired to handler code 3, is the way
					// out.
					matchDialog.setCancelable(false);
					matchDialog.setView(layout);
					matchDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					matchDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

					// the dialog is shown after a short delay
					new Handler().postDelayed(new MemoryGameEndRunnable(this, 1), 1000);

					dismissButton.setOnClickListener(new MemoryGameClickListener(this, 3));
				}
				// Ends at 2 after a second pick, which blocks more taps until pickCount is reset
				// to 0 elsewhere.
				pickCount++;
    		}
    	}
    }
	
	/**
	 * Settles a revealed pair. For a match, it refreshes the counters and removes both cards. It
	 * then ends the game when pairsMatched reaches cardCount or no chances remain; otherwise it
	 * reopens picking. For a mismatch, it takes a chance, shows "-1" beside the counter, and posts
	 * handler code 2 after answerDelay.
	 */
	public void onPairResult() {
		if (matched) {
    		updateCounters();
    		hideCards(true);
			if (!(pairsMatched < cardCount) || chances <= 0) showResults();
			else{
				pickCount = 0;
				adapter.notifyDataSetChanged();
			}
		}
		else {
			chances--;
			chancesIcon.setImageResource(R.drawable.a_bcard5_sml);
			chancesText.setText("-1");
			new Handler().postDelayed(new MemoryGameEndRunnable(this, 2), answerDelay);
    	}
	}

	
    /**
     * Replaces the grid entries at firstIndex and secondIndex with new maps. Either they become
     * "0" (removed), or they get the saved face-down back from spareItems, which turns them over
     * again. It never notifies the adapter; callers refresh the grid.
     */
    public void hideCards(boolean hidden) {
    	HashMap<String, String> cardItem1, cardItem2;
    	
		cardItem1 = new HashMap<String, String>();
		cardItem2 = new HashMap<String, String>();

		cardItem1.put("pos", "0");
		cardItem1.put("lan", "");
		cardItem1.put("r", "");
		cardItem1.put("ro", "");

		cardItem2.put("pos", "0");
		cardItem2.put("lan", "");
		cardItem2.put("r", "");
		cardItem2.put("ro", "");

    	if (hidden) {
    		cardItem1.put("bkd", "0");
    		cardItem2.put("bkd", "0");
    	}
    	else {
    		cardItem1.put("bkd", spareItems.get(firstIndex).get("bkd"));
    		cardItem2.put("bkd", spareItems.get(secondIndex).get("bkd"));
    	}    		

    	gridItems.set(firstIndex, cardItem1);
    	gridItems.set(secondIndex, cardItem2);
    }

    /**
     * Scores the game. Default: 10 per pair, so 10 pairs give 100. "mge": score×100/6 in integer
     * math, so 6 pairs give 100 and 4 give 66.
     */
    public void showResults() {
        gameScore = score * 10;
		if (gameType.equals("mge")) gameScore = (score * 100)/6;

		bonus = 0;
		// The per-type store is a comma list indexed by set number. A missing index or a bad entry
		// counts as 0.
		String oldscores = savedPrefs.getString(mgSpKey, "0");
		
		if (gameScore > 0) {
			if (oldscores.length() > 0) {
				String[] ssp = oldscores.split(",");

				String bit = ssp.length > setNoInt ? ssp[setNoInt] : "0";
				int dbScore = 0;
		    	try {dbScore = Integer.parseInt(bit);} catch(NumberFormatException nfe) {}

				// The bonus is ten times any gain over the stored score: old 50 and new 66 give
				// 160. A zero game score leaves the bonus at 0 and does not touch the store.
				if (gameScore - dbScore > 0) bonus = (gameScore - dbScore) * 10;

			}

			String newScores = AppUtils.updateScores(oldscores, gameScore, setNoInt);
            SharedPreferences.Editor editor = savedPrefs.edit();
            editor.putString(mgSpKey, newScores);
            editor.commit();
		}

		String fivescoresKey = getString(R.string.sp_fivescores);
		int fiveUpdate[] = new int[5];
		
		// This keeps a rolling list of the last five game scores. Every branch shifts entries 1 to
		// 4 into slots 0 to 3 (entries that fail to parse become 0). The exception is when all
		// four of those are zero: then slots 0 to 3 become 10, 20, 30, 40. The stored string must
		// have at least five fields. Example: "10,20,30,40,50" with 66 becomes "20,30,40,50,66".
		String fivescores = savedPrefs.getString(fivescoresKey, "0,0,0,0,0");
		String ssp[] = fivescores.split(",");
		
		int getfirst = 0;
    	try {getfirst = Integer.parseInt(ssp[1]);} catch(NumberFormatException nfe) {}
		if (getfirst == 0) {
			String nextSub = ssp[2];
			getfirst = 0;
	    	try {getfirst = Integer.parseInt(nextSub);} catch(NumberFormatException nfe) {}
			if (getfirst == 0) {
				nextSub = ssp[3];
				getfirst = 0;
		    	try {getfirst = Integer.parseInt(nextSub);} catch(NumberFormatException nfe) {}
				if (getfirst == 0) {
					nextSub = ssp[4];
					getfirst = 0;
			    	try {getfirst = Integer.parseInt(nextSub);} catch(NumberFormatException nfe) {}
					if (getfirst == 0) fiveUpdate = new int[]{10,20,30,40,0};
					else {
						for (int fiv = 0; fiv < 4; fiv = fiv+1) {
							getfirst = 0;
							try {getfirst = Integer.parseInt(ssp[fiv+1]);} catch(NumberFormatException nfe) {}
							fiveUpdate[fiv] = getfirst;
						}
					}
				}
				else {
					for (int fiv = 0; fiv < 4; fiv = fiv+1) {
						getfirst = 0;
						try {getfirst = Integer.parseInt(ssp[fiv+1]);} catch(NumberFormatException nfe) {}
						fiveUpdate[fiv] = getfirst;
					}
				}
			}
			else {
				for (int fiv = 0; fiv < 4; fiv = fiv+1) {
					getfirst = 0;
					try {getfirst = Integer.parseInt(ssp[fiv+1]);} catch(NumberFormatException nfe) {}
					fiveUpdate[fiv] = getfirst;
				}
			}
		}
		else {
			for (int fiv = 0; fiv < 4; fiv = fiv+1) {
				getfirst = 0;
		    	try {getfirst = Integer.parseInt(ssp[fiv+1]);} catch(NumberFormatException nfe) {}
		    	fiveUpdate[fiv] = getfirst;
			}
		}

		fiveUpdate[4] = gameScore;
		
		fivescores = fiveUpdate[0] + "," + fiveUpdate[1] + "," + fiveUpdate[2] + "," + fiveUpdate[3] + "," + fiveUpdate[4];

        SharedPreferences.Editor editor = savedPrefs.edit();
        editor.putString(fivescoresKey, fivescores);
        editor.commit();

		// The achievement total is the sum of both types' per-set scores times ten: 100 and 66
		// give 1660.
		int totalScore = sumScores(savedPrefs.getString("scores_mg", "0"));
		
		int sScore = sumScores(savedPrefs.getString("scores_mge", "0"));
		totalScore = (totalScore + sScore) * 10;
		
		achievement = new Achievement(totalScore, totalScore, bonus, getResources().getStringArray(R.array.achievement_mg), getResources().getStringArray(R.array.achievement_images_mg), getResources().getIntArray(R.array.achievement_pt_req_mg), false, 0);
		
		// Counts the games finished here; the menu button asks for a rating after the second.
		playCount++;

		// Setting gameOver first makes the onBackPressed call below take the end-handler branch
		// rather than open the back dialog.
		gameOver = true;
		onBackPressed();
    }

	// Leaves to the menu without this screen's own back handling, which after the game shows the
	// end dialog again.
	public static void returnToMenu(VCMemoryGame game) {
		game.superOnBackPressed();
	}

	/**
	 * Lets the static returnToMenu reach the platform back behaviour, because super can only be
	 * called from an instance method of this class.
	 */
	private void superOnBackPressed() {
		super.onBackPressed();
	}

	public void updateCounters() {
		// The score gets a leading space; chances are shown as is.
		scoreText.setText(" " + String.valueOf(score));
		chancesText.setText(String.valueOf(chances));
	}
	
	/**
	 * Shows a short message dialog unless another dialog flagged by dialogShowing is up, then
	 * posts handler code 0 after one second.
	 */
	public void showToast(String message) {
		if (!dialogShowing) {
			dialogShowing = true;

			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.d_toast, null);

			TextView text = layout.findViewById(R.id.toast_text);
			text.setText(message);

			DialogBuilder builder = new DialogBuilder(this);
			toastDialog = builder.create();
			toastDialog.setCancelable(false);
			toastDialog.setView(layout);
			toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			toastDialog.show();

			new Handler().postDelayed(new MemoryGameEndRunnable(this, 0), 1000);

		}
	}

    @Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.iSounds:
			soundsOff = !soundsOff;
			savePreference(getString(R.string.sounds_off), soundsOff);
			soundsButton.setBackgroundResource(getResources().getIdentifier(DrawableFactory.toggleDrawableName(soundsOff), "drawable", getPackageName()));   
			// Each toggle saves its flag, swaps the button image, and shows a hint such as "label:
			// on/off" in the key language.
			showToast(buildHint(getString(getResources().getIdentifier("is_gs_" + keyLanguage, "string", getPackageName())), soundsOff));
			break;
		case R.id.iAnswers:
			answersOff = !answersOff;
			savePreference(getString(R.string.answers_off), answersOff);
			answersButton.setBackgroundResource(getResources().getIdentifier(DrawableFactory.toggleDrawableName(answersOff), "drawable", getPackageName()));   
			showToast(buildHint(getString(getResources().getIdentifier("is_sa_" + keyLanguage, "string", getPackageName())), answersOff));
			// Kept in step with the same rule used in onCreate.
			answerDelay = answersOff ? 1500 : 1000; 
			break;
		case R.id.iTextFormat:
			romanOff = !romanOff;
			savePreference(getString(R.string.roman_off), romanOff);
			textFormatButton.setBackgroundResource(getResources().getIdentifier(DrawableFactory.toggleDrawableName(romanOff), "drawable", getPackageName()));   
			showToast(buildHint(getString(getResources().getIdentifier("is_rom_" + keyLanguage, "string", getPackageName())), romanOff));

			roLan = "false";
			if (romanOff) roLan = "true";

			// Walks all 2×cardCount faces and changes "ro" only on word cards. Revealed grid
			// entries share these maps, so the refresh below shows the change on them too.
			for (int iter = 0; iter < cardCount * 2; iter++) { 
				HashMap<String, String> cardItem = gameCards.get(iter);
				if (!cardItem.get("ro").equals("")) {
					cardItem.put("ro", roLan);
				}
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.iGoBack:
			onBackPressed();
			break;	
		}
	}

	/**
	 * Builds the hint from the label, ": ", and the on/off word from a string resource chosen by
	 * key language and state.
	 */
	public String buildHint(String label, boolean answerStatus) {  
		StringBuilder builder = IntArrayHelper.newBuilder(AndroidHelpers.concatStrings(label, ": "));
		builder.append(getString(getResources().getIdentifier(DrawableFactory.onOffKey(keyLanguage, answerStatus), "string", getPackageName())));  
		return builder.toString();
	}

	public void savePreference(String key, boolean value) {
		// Re-fetches the preference file before each boolean is written.
		savedPrefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		AndroidHelpers.putBooleanPreference(savedPrefs, key, value);
	}

    @Override
	public void onResume() {
		super.onResume();
    	// A pool with two streams is made on every resume and released on pause, so sounds are
    	// only held while the screen is in front. The loads are counted by the dispatcher, which
    	// is set before the first load. The a_wrong id is not kept.
    	soundPool = AndroidHelpers.createSoundPool(AndroidHelpers.createAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH), 2);
		soundPool.setOnLoadCompleteListener(new SoundLoadDispatcher(this, 8));
    	soundCorrect = soundPool.load(this, R.raw.a_correct, 1);
    	soundPool.load(this, R.raw.a_wrong, 1);
    	soundWin = soundPool.load(this, R.raw.a_win, 1);
    	soundDefeat = soundPool.load(this, R.raw.a_defeat, 1);
	}

	@Override
	public void onPause() {
		// The null check allows a pause without a pool, and clearing the field marks the pool as
		// gone until onResume makes a new one.
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}

		super.onPause();
	}

    @Override
	public void onDestroy() {
    	// Closes any of the five dialogs still on screen before the activity goes away.
    	if (matchDialog != null && matchDialog.isShowing()) matchDialog.dismissDialog();
    	if (extraDialog != null && extraDialog.isShowing()) extraDialog.dismissDialog();
    	if (instructionDialog != null && instructionDialog.isShowing()) instructionDialog.dismissDialog();
    	if (toastDialog != null && toastDialog.isShowing()) toastDialog.dismissDialog();
    	if (backDialog != null && backDialog.isShowing()) backDialog.dismissDialog();
    	super.onDestroy();
	}

	/**
	 * Adds up a comma list of scores, counting entries that fail to parse as zero. "30,0,x,50"
	 * gives 80; a single value such as "66" is parsed alone, and "" gives 0.
	 */
	public static int sumScores(String scores) {
    	int total = 0;
    	
    	if (scores.contains(",")) {
    		String tss[] = scores.split(",");
    		for (int j = 0; j < tss.length; j++) {
    			int sco = 0;
    			try{sco = Integer.parseInt(tss[j]);} catch(NumberFormatException nfe) {}
    			total += sco;
    		}
    	}
    	else{
			int sco = 0;
			try{sco = Integer.parseInt(scores);} catch(NumberFormatException nfe) {}
			total += sco;
    	}
    	return total;
    }

	/**
	 * Sets both dimensions of the view's existing layout parameters; note the order is height,
	 * then width.
	 */
	public static void setIconSize(ImageView image, int height, int width) {
		image.requestLayout();
		image.getLayoutParams().height = height;
		image.getLayoutParams().width = width;
	}

	/**
	 * Does the same for a text view, used to give match dialog words the same square as their
	 * images.
	 */
	public static void setTextViewSize(TextView view, int height, int width) {
    	view.requestLayout();
		view.getLayoutParams().height = height;
    	view.getLayoutParams().width = width;
    }
}
