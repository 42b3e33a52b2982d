/*
 * Shows one of four study sections as a scrollable list of lesson sets, each row carrying a score
 * percentage and prize icon, with four buttons that switch the section. loadSettings reads the
 * shared preferences and builds the set and score lists, and initViews then sizes, colours and
 * wires the views. reloadState rebuilds everything from the preferences each time the screen
 * resumes or the section changes. A tapped row saves the list position and a counter, then opens a
 * phrase or quiz screen, possibly after an online entitlement check.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivel.learnturkish.R;
import com.revenuecat.purchases.Purchases;

import app.quiz.ui.AppUtils;
import app.quiz.ui.EntitlementCallback;
import app.quiz.ui.LessonRowAdapter;
import app.quiz.ui.PrizeIconSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class VCPhrasesMenu extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	
	public RelativeLayout menuLayout;
	public ImageView phraseBookButton, flashCardsButton, listenQuizButton, multiQuizButton, settingsButton,
	goBackButton, favoritesButton;
	public SharedPreferences prefs;
	public boolean largeLayout, darkMode, dalvivelUser;
	public static final int DEFAULT_INDEX = 0;
	public ListView listView;
	/**
	 * Row models built by loadScores and handed to the adapter; sets holds one HashMap per lesson
	 * set, read through its "s", "p" and "u" keys.
	 */
	public ArrayList items;
	public String langCode, sectionKey, sectionTitle, appLanguage, sectionCode, qtKey; 
	public int checkCount, menuPosition, sixthWidth, tenthWidth; 
	public ArrayList sets;
	public TextView titleView;

    /**
     * Parallel to sectionCodes: index i is the same section in both, and onClick passes 0 to 3 in
     * this order.
     */
    public final String[] sectionNames = {
			"PhraseBook",
			"FlashCards",
			"ListenQuiz",
			"MultiQuiz",
    };

	public final String[] sectionCodes = {
			"PB",
			"FC",
			"LQ",
			"MQ",
	};

	/**
	 * Scores are stored as one comma-separated string per section, each entry holding the
	 * percentage after a ':'. The string is first passed through AppUtils.syncScores with the
	 * current sets and written back before it is parsed.
	 */
	public final void loadScores() {
        items = new ArrayList();
        String codesKey = "SCORES_" + sectionCode;
        String allScores = prefs.getString(codesKey, "0");
        allScores = AppUtils.syncScores(allScores, sets);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(codesKey, allScores);
		editor.commit();
		String[] scores = allScores.split(",");
		items.clear();
        // This local list shadows the field, and its rows are copied into the field at the end.
        ArrayList<PrizeIconSelector> items = new ArrayList();
		int arraylength = scores.length;
    	for (int i = 0; i < sets.size(); i++) {
    		PrizeIconSelector item = new PrizeIconSelector();
    		item.extra = ((String)((HashMap)sets.get(i)).get("s"));
    		item.title = ((String)((HashMap)sets.get(i)).get("p"));
    		item.detail = ((String)((HashMap)sets.get(i)).get("u"));
    		// Two rows share each drawable name and the pattern repeats every eight rows, so row 5
    		// gets a_square_bx_sel and row 10 gets a_square_pp_sel.
    		switch(i % 8) {
    		case 0:
    		case 1:
        		item.subtitle = "a_square_p_sel";
        		break;
    		case 2:
    		case 3:
        		item.subtitle = "a_square_pp_sel";
        		break;
    		case 4:
    		case 5:
        		item.subtitle = "a_square_bx_sel";
        		break;
    		case 6:
    		case 7:
        		item.subtitle = "a_square_o_sel";
        		break;
    		}
    		// Sets with no stored entry, for example the last two when there are ten sets and
    		// eight entries, show 0% and the zero-score icon.
    		if (arraylength <= i) {//default
    			item.hint = "0%";
        		item.choosePrizeIcon("0", "");
    		} else {
    			String[] parts = scores[i].split(":");//score follows the ':'
    			item.hint = parts[1] + "%";
    			item.choosePrizeIcon(parts[1], sectionKey);
    		}
    		items.add(item);
    	}
        this.items.addAll(items);
	}

    /**
     * Relies on loadSettings having set darkMode, largeLayout, appLanguage, sectionKey,
     * sectionTitle and items.
     */
    public final void initViews() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // On a 1080-pixel-wide screen the section buttons become 180 pixels square and the title
        // bar 108 pixels high.
        sixthWidth = screenWidth / 6;
        tenthWidth = screenWidth / 10;
		setContentView(R.layout.vc_phrases_list);
		menuLayout = findViewById(R.id.relLayout);
		goBackButton = (ImageView)findViewById(R.id.iGoBack); 
		favoritesButton = (ImageView)findViewById(R.id.iFavorites); 
		settingsButton = (ImageView)findViewById(R.id.iSettings); 
		titleView = (TextView)findViewById(R.id.tTitle); 
		flashCardsButton = (ImageView)findViewById(R.id.iFlashCards);
		phraseBookButton = (ImageView)findViewById(R.id.iPhraseBook);
		listenQuizButton = (ImageView)findViewById(R.id.iListenQuiz);
		multiQuizButton = (ImageView)findViewById(R.id.iMultiQuiz);
		listView = (ListView)findViewById(R.id.listView);

		ColorDrawable divider;
		if (darkMode)
		{
			getWindow().setNavigationBarColor (getResources().getColor(R.color.grey_75));
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
			menuLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
			listView.setBackgroundColor(getResources().getColor(R.color.grey_75));
			divider = new ColorDrawable(getResources().getColor(R.color.grey_75));
		} else {
			getWindow().setNavigationBarColor (getResources().getColor(R.color.grey_20));
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
			menuLayout.setBackgroundColor(getResources().getColor(R.color.grey_6));
			listView.setBackgroundColor(getResources().getColor(R.color.grey_6));
			divider = new ColorDrawable(getResources().getColor(R.color.grey_6));
		}
		listView.setDivider(divider);
		listView.setDividerHeight(8);
		if (largeLayout) {
			setViewSize(goBackButton, tenthWidth, tenthWidth);
			setViewSize(favoritesButton, tenthWidth, tenthWidth);
			setViewSize(settingsButton, tenthWidth, tenthWidth);
		}
		titleView.requestLayout();
		titleView.getLayoutParams().height = tenthWidth;
		if (largeLayout) {
			titleView.setTextSize(24);
		}
		//to control size for any screen or resolution
		setViewSize(phraseBookButton, sixthWidth, sixthWidth);
		setViewSize(flashCardsButton, sixthWidth, sixthWidth);
		setViewSize(listenQuizButton, sixthWidth,sixthWidth);
		setViewSize(multiQuizButton, sixthWidth, sixthWidth);
		highlightSelected();
		titleView.setText(sectionTitle);
		updateAdapter();
		
		// These builds hide settings, favourites and both quiz buttons, leaving only PhraseBook
		// and FlashCards reachable.
		if (appLanguage.equals("ma") || appLanguage.equals("pl") || appLanguage.equals("ru") || appLanguage.equals("tr") || appLanguage.equals("uk")) {
			settingsButton.setVisibility(View.INVISIBLE);
			favoritesButton.setVisibility(View.INVISIBLE);
			listenQuizButton.setVisibility(View.INVISIBLE);
			multiQuizButton.setVisibility(View.INVISIBLE);
		}

		goBackButton.setOnClickListener(this);
		favoritesButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		phraseBookButton.setOnClickListener(this);
		flashCardsButton.setOnClickListener(this);
		listenQuizButton.setOnClickListener(this);
		multiQuizButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iGoBack:
			this.onBackPressed();
			break;
		case R.id.iPhraseBook:
			selectSection(0);
			break;
		case R.id.iFlashCards:
			selectSection(1);
			break;
		case R.id.iListenQuiz:
			selectSection(2);
			break;
		case R.id.iMultiQuiz:
			selectSection(3);
			break;
		case R.id.iFavorites:
			startActivity(new Intent(this, VCFavorites.class));
			this.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
			break;
		case R.id.iSettings:
			startActivity(new Intent(this, VCSettings.class));
			this.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
			break;
		default:
			break;
		}
	}

    @Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// A limited user who taps row 12 gets a random row from 0 to 7 instead, so the later sets
		// stay out of reach.
		if ((AppUtils.isRestricted() || !AppUtils.hasFullAccess(this) || AppUtils.isAccessBlocked(this)) && position > 7) {
			position = new Random().nextInt(8);
		}//restricted users get one of the first eight sets
		checkCount += 1;
		// The first visible row is saved per section so onResume can scroll back to it through
		// loadSets.
		int index = listView.getFirstVisiblePosition();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("MENU_POS_" + sectionCode, index);
		editor.putInt("CHECK_COUNT_M", checkCount);
		editor.commit();
		// The "ma" build and stored DALVIVEL users open any row directly; for everyone else, rows
		// from index 7 up need an online entitlement check first.
		if (appLanguage.equals("ma") || prefs.getBoolean("DALVIVEL", false)) {
			openItem(position);
		} else if (position >= 7) {
			if (!AppUtils.isNetworkAvailable(this))//check if there is any internet available
				Toast.makeText(getApplicationContext(), getString(getResources().getIdentifier("is_con_int_" + langCode, "string", getPackageName())), Toast.LENGTH_LONG).show();
			else
				Purchases.getSharedInstance().getCustomerInfo(new EntitlementCallback(this,4));
		} else {
			openItem(position);
		}
	}

	/**
	 * Takes height before width; every call here passes equal values, so the order does not show.
	 */
	public static void setViewSize(ImageView view, int height, int width) {
		view.requestLayout();
		view.getLayoutParams().height = height;
		view.getLayoutParams().width = width;
	}

	/**
	 * Writes the new section to the preferences before reloadState, because reloadState reads the
	 * section back from them; the other order would reload the old section.
	 */
	public final void selectSection(int i) {
		sectionTitle = AppUtils.getMenuTitle(this, sectionNames[i], langCode);
		titleView.setText(sectionTitle);
		sectionKey = sectionNames[i];
		sectionCode = sectionCodes[i];
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(getString(R.string.key_ct), sectionKey);
		editor.putString(getString(R.string.key_qt), sectionCode);
		editor.putString(getString(R.string.section_title), sectionTitle);
		editor.commit();
		highlightSelected();
		reloadState();
	}

	/**
	 * All four buttons are reset before one is marked, and any key that matches none of the first
	 * three names marks MultiQuiz.
	 */
	public final void highlightSelected() {
		phraseBookButton.setBackgroundResource(R.drawable.a_square_bx);
		flashCardsButton.setBackgroundResource(R.drawable.a_square_bx);
		listenQuizButton.setBackgroundResource(R.drawable.a_square_bx);
		multiQuizButton.setBackgroundResource(R.drawable.a_square_bx);
		if (sectionKey.equals(sectionNames[0])) {
			phraseBookButton.setBackgroundResource(R.drawable.a_square_p);
		} else if (sectionKey.equals(sectionNames[1])) {
			flashCardsButton.setBackgroundResource(R.drawable.a_square_p);
		} else if (sectionKey.equals(sectionNames[2])) {
			listenQuizButton.setBackgroundResource(R.drawable.a_square_p);
		} else {
			multiQuizButton.setBackgroundResource(R.drawable.a_square_p);
		}    	
	}
	
	public final void loadSets() {
		// Each section keeps its own saved scroll position.
		menuPosition = prefs.getInt("MENU_POS_" + sectionCode, 0);
        String setsFile = "a_pbook_setsv3";
		if (appLanguage.equals("ma")) {
			setsFile = "a_pbook_setsv3b";
		} else if (appLanguage.equals("pl") || appLanguage.equals("ru") || appLanguage.equals("tr") || appLanguage.equals("uk")) {
            setsFile = "a_pbook_setsv1a";
        }
		sets = AppUtils.loadSets(this, setsFile, langCode);
	}

	/**
	 * Needs titleView, so it may only run after initViews; it rebuilds sets, scores and adapter so
	 * changes made by other screens appear on return.
	 */
	public final void reloadState() {
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		langCode = prefs.getString(getString(R.string.sp_keylang), "en");
		sectionKey = prefs.getString(getString(R.string.key_ct), "PhraseBook");
		sectionCode = prefs.getString(qtKey, "PB");
		sectionTitle = AppUtils.getMenuTitle(this, sectionKey, langCode);
		titleView.setText(sectionTitle);
		highlightSelected();
		loadSets();
		loadScores();
		updateAdapter();
	}

	/**
	 * A new adapter is created on every call rather than refreshing the old one.
	 */
	public final void updateAdapter() {
		// The "ma" build always passes dalvivelUser as true to the adapter.
		if (appLanguage.equals("ma")) {
			// This overwrites the value read from the preferences and stays true for the
			// activity's lifetime.
			dalvivelUser = true;
		}
		LessonRowAdapter adapter = new LessonRowAdapter(1, this, appLanguage, items, dalvivelUser, largeLayout);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Reads only the preferences and resources, so it can run before any view exists.
	 */
	public final void loadSettings() {
		appLanguage = getString(R.string.app_language);
		qtKey = getString(R.string.key_qt);		
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		langCode = prefs.getString(getString(R.string.sp_keylang), "en");
		largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
		sectionKey = prefs.getString(getString(R.string.key_ct), "PhraseBook");
		sectionCode = prefs.getString(qtKey, "PB");
		checkCount = prefs.getInt("CHECK_COUNT_M", 0); 
		dalvivelUser = prefs.getBoolean("DALVIVEL", false); 
		darkMode = prefs.getBoolean(getString(R.string.dark_mode), false); 
		sectionTitle = AppUtils.getMenuTitle(this, sectionKey, langCode);
		loadSets();
		loadScores();
	}

	public final void openItem(int setNo) {
		Intent intent;
		// ListenQuiz and MultiQuiz both open VCMultiQuiz; only the first two sections use
		// VCPhrasesView.
		if (sectionKey.equals("PhraseBook") || sectionKey.equals("FlashCards"))
			intent = new Intent(this, VCPhrasesView.class);
		else 
			intent = new Intent(this, VCMultiQuiz.class);
		// The receiving screen gets both the row index and the set's "s" value.
		intent.putExtra(getString(R.string.set_no), setNo);//send set number
		// setNo must be a valid index into sets.
		intent.putExtra(getString(R.string.setname), (String)((HashMap)sets.get(setNo)).get("s"));//send set name 
		startActivity(intent);
		this.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
	}
	
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
		// Slides in the opposite direction to the animation used when opening screens.
		this.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
	
    @Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which initViews calls, because Android rejects window
		// features requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        // loadSettings has to run before initViews, which reads the values it loads; on first
        // start onResume then loads sets and scores a second time.
        loadSettings();
        initViews();        
	}

	@Override
	public final void onResume() {
		super.onResume();
		reloadState();
		// Position 0 is the default top of the list, so it needs no scroll.
		if (menuPosition > 0) //load previous list position
			listView.setSelection(menuPosition); 
	}
}
