/*
 * Menu screen for the pinyin sound groups. Every onResume reloads the preferences and the
 * "alphabet_zh" list and rebuilds the whole layout, so a changed full-version or dark mode flag
 * shows when the user returns. A row tap opens VCAlphabetZH with the row position as the set
 * number, unless the row is locked. For a locked row, a network connection sends an entitlement
 * check through Purchases and EntitlementCallback; without one, a localized no-connection toast
 * appears.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.dalvivel.learnturkish.R;
import com.revenuecat.purchases.Purchases;

import app.quiz.ui.AppUtils;
import app.quiz.ui.EntitlementCallback;
import app.quiz.ui.VolumeSeekListener;

import ui.adapter.QuizRowAdapter;

import java.util.ArrayList;

/**
 * List of sound groups (Chinese pinyin; the tones of the alphabet menu's TONES button). Each
 * "alphabet_zh" entry has a (row text) and the clips of its page (see VCAlphabetZH); rows from
 * FREE_ROWS on need the full version.
 */
public class VCAlphabetMenuZH extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Example: rows 0 to 5 are always open, and position 6 and later need the full version.
	 */
	public static final int FREE_ROWS = 6;
	public SharedPreferences prefs;
	public AudioManager audioManager;
	public String languageCode;
	public boolean fullVersion, darkMode;
	public ArrayList alphabetList;
	public ListView listView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public final void onResume() {
		super.onResume();
		loadData();
		setupLayout();
	}

	public final void loadData() {
		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		languageCode = prefs.getString(getString(R.string.sp_keylang), "en");
		// The stored full-version flag; false when it was never saved.
		fullVersion = prefs.getBoolean("DALVIVEL", false);
		darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
		alphabetList = AppUtils.loadArrayList(this, "alphabet_zh");
	}

	public final void setupLayout() {
		setContentView(R.layout.z_alp_menu_zh);
		AppUtils.paintBlueScreen(this, findViewById(R.id.rLayout), darkMode);
		findViewById(R.id.iGoBack).setOnClickListener(this);
		audioManager = AppUtils.setupVolumeBar(this, (SeekBar) findViewById(R.id.seekBar), new VolumeSeekListener(this, 1));
		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new QuizRowAdapter(this, this, R.layout.z_alp_row_zh, alphabetList, 1));
		listView.setOnItemClickListener(this);
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (!fullVersion && position >= FREE_ROWS) {
			if (AppUtils.isNetworkAvailable(this)) {
				Purchases.getSharedInstance().getCustomerInfo(new EntitlementCallback(this, 1));
			} else {
				// The message is looked up by name with the language suffix, so English reads
				// "is_con_int_en".
				Toast.makeText(getApplicationContext(), getString(getResources().getIdentifier("is_con_int_" + languageCode, "string", getPackageName())), Toast.LENGTH_LONG).show();
			}
		} else {
			Intent intent = new Intent(this, VCAlphabetZH.class);
			// The tapped position becomes the set number VCAlphabetZH opens.
			intent.putExtra(getString(R.string.set_no), position);
			startActivity(intent);
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
		}
	}

	@Override
	public void onClick(View v) {
		// Only iGoBack registers this listener, so every click means back.
		onBackPressed();
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
}
