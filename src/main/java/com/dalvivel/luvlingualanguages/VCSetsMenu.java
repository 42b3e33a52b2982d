/*
 * Lists either lessons or a game's word sets, with a score and a prize icon on each row, and opens
 * the one chosen. loadSettings, run in onCreate, picks the mode from key_ct and the score key from
 * key_qt; the main menu writes both before this screen starts. initViews then shows either the
 * grid or the list. Every onResume reloads the premium flag, the sets and the scores, sets a new
 * adapter, and restores the scroll position saved under MENU_POS_ plus key_qt at the last tap.
 * Rows past the free limit go through an entitlement check instead of opening.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalvivel.learnturkish.R;
import com.revenuecat.purchases.Purchases;

import app.quiz.ui.AppUtils;
import app.quiz.ui.CellAdapter;
import app.quiz.ui.CourseCellAdapter;
import app.quiz.ui.EntitlementCallback;
import app.quiz.ui.PrizeIconResolver;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Course menu. key_ct "EasyCourse" shows the lessons as the easy-course grid (CellAdapter, opens
 * VCEasyCourse), "CourseV1" the lesson list (CourseCellAdapter, opens VCCourseV1), and a game type
 * the game's word sets (CourseCellAdapter, opens VCQuizIntro). Scores are kept per key_qt.
 * Rows from the adapter's lock line on need the premium entitlement.
 */
public class VCSetsMenu extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	public RelativeLayout menuLayout;
	public ImageView goBackButton;
	public ListView listView;
	public GridView gridView;
	public SharedPreferences prefs;
	public boolean largeLayout, darkMode, dalvivelUser, easyCourse;
	public ArrayList sets, items;
	public String langCode, contentType, menuCode;
	public int menuPosition, iconSize;

	/**
	 * One PrizeIconResolver per lesson; the lessons' scores are stored per menu as comma-separated
	 * "name:percent" entries, as in the phrases menu. A game keeps one percent per set number
	 * under "scores_" + key_qt (VCMemoryGame).
	 */
	public final void loadScores() {
		items = new ArrayList();
		String[] scores;
		if (easyCourse || contentType.equals("CourseV1")) {
			String codesKey = "SCORES_" + menuCode;
			// If no scores are stored yet, "0" is passed. The result of syncScores is written back
			// at once and then split, so the stored string and the rows read the same entries.
			String allScores = AppUtils.syncScores(prefs.getString(codesKey, "0"), sets);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(codesKey, allScores);
			editor.commit();
			scores = allScores.split(",");
		} else {
			// With nothing stored, this gives the single entry "0", and the loop below fills the
			// remaining rows with "0".
			scores = prefs.getString("scores_" + menuCode, "0").split(",");
		}
		for (int i = 0; i < sets.size(); i++) {
			HashMap set = (HashMap) sets.get(i);
			PrizeIconResolver item = new PrizeIconResolver();
			item.label = "a_circle_bx";
			item.subtitle = (String) set.get("p");
			item.extraHint = (String) set.get(langCode);
			// Takes the text after the first colon; for example, "L1:75" gives "75", an entry with
			// no colon is kept whole because indexOf returns -1, and a row with no entry gets "0".
			String score = scores.length > i ? scores[i].substring(scores[i].indexOf(':') + 1) : "0";
			item.extra = score + "%";
			item.resolvePrizeIcon(score, contentType);
			items.add(item);
		}
	}

	public final void initViews() {
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		// iconSize is a sixth of the screen width, for example 1080 / 6 = 180 px, and is passed to
		// both adapters.
		iconSize = screenWidth / 6;
		setContentView(R.layout.vc_setsmenu);
		menuLayout = findViewById(R.id.relLayout);
		goBackButton = findViewById(R.id.iGoBack);
		listView = findViewById(R.id.listView);
		gridView = findViewById(R.id.gridView);
		AppUtils.paintGreyList(this, menuLayout, listView, darkMode);
		// Exactly one of the two views is visible, which matches the adapter that reloadState
		// sets.
		listView.setVisibility(easyCourse ? View.GONE : View.VISIBLE);
		gridView.setVisibility(easyCourse ? View.VISIBLE : View.GONE);
		goBackButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		gridView.setOnItemClickListener(this);
	}

	public final void loadSets() {
		// The position is kept per key_qt, so each menu returns to its own scroll position.
		menuPosition = prefs.getInt("MENU_POS_" + menuCode, 0);
		// The lessons list the lessons of z_course_v1; a game lists the word sets of z_games_v1.
		sets = AppUtils.readSectionEntries(this, easyCourse || contentType.equals("CourseV1") ? "a_course_sets" : "a_game_sets", "set");
	}

	/**
	 * Runs on every resume and after a purchase, so new scores and the premium state show.
	 */
	public final void reloadState() {
		// Reads the preferences again, so a premium flag written while this screen was away is
		// seen.
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		dalvivelUser = prefs.getBoolean("DALVIVEL", false);
		loadSets();
		loadScores();
		if (easyCourse) {
			// dalvivelUser and the sizes go to the adapter, which decides from them which rows it
			// draws locked.
			gridView.setAdapter(new CellAdapter(this, items, iconSize, 0, dalvivelUser, largeLayout, 0, darkMode));
		} else {
			listView.setAdapter(new CourseCellAdapter(iconSize, 0, 0, this, contentType, items, dalvivelUser, largeLayout, darkMode));
		}
	}

	public final void loadSettings() {
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		langCode = prefs.getString(getString(R.string.sp_keylang), getString(R.string.en_language_key));
		largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
		darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
		contentType = prefs.getString(getString(R.string.key_ct), "CourseV1");
		easyCourse = contentType.equals("EasyCourse");
		menuCode = prefs.getString(getString(R.string.key_qt), "CV1");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iGoBack) onBackPressed();
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		SharedPreferences.Editor editor = prefs.edit();
		// Saves the first visible row, not the tapped one, so coming back restores the same scroll
		// rather than jumping to the tapped row.
		editor.putInt("MENU_POS_" + menuCode, (easyCourse ? gridView : listView).getFirstVisiblePosition());
		editor.commit();
		// The same lines the adapters draw the crown from: 20 in the list, 30 in the grid.
		int freeLimit = easyCourse ? 30 : 20;
		// For example, row 25 opens in the grid but goes through the entitlement check in the list
		// unless the user is premium.
		if (dalvivelUser || position < freeLimit) {
			openItem(position);
		} else if (!AppUtils.isNetworkAvailable(this)) {
			// The message is looked up by name, so every key language needs an "is_con_int_"
			// string.
			Toast.makeText(getApplicationContext(), getString(getResources().getIdentifier("is_con_int_" + langCode, "string", getPackageName())), Toast.LENGTH_LONG).show();
		} else {
			Purchases.getSharedInstance().getCustomerInfo(new EntitlementCallback(this, 5));
		}
	}

	public final void openItem(int set_no) {
		// A game set opens its eight words first (VCQuizIntro), whose next button opens the game.
		Intent intent = new Intent(this, easyCourse ? VCEasyCourse.class : contentType.equals("CourseV1") ? VCCourseV1.class : VCQuizIntro.class);
		// Every target gets the file name "z_course_v1", the set's "s" value and its row index.
		intent.putExtra(getString(R.string.filename), "z_course_v1");
		intent.putExtra(getString(R.string.setname), (String) ((HashMap) sets.get(set_no)).get("s"));
		// set_no is the same row index that loadScores reads a score at.
		intent.putExtra(getString(R.string.set_no), set_no);
		startActivity(intent);
		overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadSettings();
		initViews();
	}

	@Override
	public final void onResume() {
		super.onResume();
		reloadState();
		// Position 0 is already the top, so only a saved position further down is restored.
		if (menuPosition > 0) (easyCourse ? gridView : listView).setSelection(menuPosition);
	}
}
