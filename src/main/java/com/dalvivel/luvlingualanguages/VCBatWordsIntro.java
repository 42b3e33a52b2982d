/*
 * Lists the Bat Words sets from the V3 set table, which is a separate table when the app language
 * is ma, and skips header rows. Every set past the free count gets a prefix mark. A tap on a free
 * set, or on any set once the full-access flag is stored, starts VCBatWordsX with the set name and
 * its position. A tap on a locked set asks RevenueCat for the customer info when the network is
 * up, and otherwise shows a no-connection message in the user's language.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.dalvivel.learnturkish.R;
import com.revenuecat.purchases.Purchases;

import app.quiz.ui.AppUtils;
import app.quiz.ui.EntitlementCallback;

import java.util.ArrayList;
import java.util.HashMap;

import util.DrawableFactory;

/**
 * Bat Words intro: how to play and the list of sets. The free sets open the game (VCBatWordsX);
 * the others need full access: the entitlement check (EntitlementCallback 3) stores it or opens
 * the upgrade screen.
 */
@SuppressWarnings("unchecked")
public class VCBatWordsIntro extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	public SharedPreferences prefs;
	public String appLanguage, languageCode;
	/**
	 * Holds only real sets, so a list position indexes this list directly and is also the set
	 * number sent to the game.
	 */
	public ArrayList<HashMap<String, String>> sets;
	public int freeLimit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		appLanguage = getString(R.string.app_language);
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		languageCode = prefs.getString(getString(R.string.sp_keylang), "en");
		boolean darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
		// The number of leading sets that can be played without full access; positions below it
		// are free.
		freeLimit = DrawableFactory.freeSetCount(appLanguage, "BatWords");

		sets = new ArrayList<HashMap<String, String>>();
		ArrayList allSets = AppUtils.loadSets(this, appLanguage.equals("ma") ? "a_game_setsv3b" : "a_game_setsv3", languageCode);
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < allSets.size(); i++) {
			HashMap<String, String> set = (HashMap<String, String>) allSets.get(i);
			// Type 9 rows are the menu's headers, not sets.
			if (!set.get("t").equals("9")) {
				sets.add(set);
				// The test runs after the set is added. With freeLimit 3, the fourth set (size 4)
				// is the first to get the prefix, which matches position 3 >= freeLimit in
				// onItemClick.
				names.add((sets.size() > freeLimit ? "\u265B " : "") + set.get("u"));
			}
		}

		setContentView(R.layout.vc_bat_words_intro);
		AppUtils.paintBlueScreen(this, findViewById(R.id.rLayout), darkMode);
		findViewById(R.id.iGoBack).setOnClickListener(this);
		ListView list = findViewById(R.id.listSets);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.row_bat_set, names));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Sets from freeLimit on need full access ("DALVIVEL", stored by the entitlement check).
		if (position >= freeLimit && !prefs.getBoolean("DALVIVEL", false)) {
			if (AppUtils.isNetworkAvailable(this)) {
				// The answer arrives in EntitlementCallback 3. The return below means this tap
				// starts no game either way.
				Purchases.getSharedInstance().getCustomerInfo(new EntitlementCallback(this, 3));
			} else {
				// The message string is looked up by name, with the language code as its suffix.
				Toast.makeText(getApplicationContext(), getString(getResources().getIdentifier("is_con_int_" + languageCode, "string", getPackageName())), Toast.LENGTH_LONG).show();
			}
			return;
		}
		Intent intent = new Intent(this, VCBatWordsX.class);
		intent.putExtra(getString(R.string.setname), sets.get(position).get("s"));
		// The list position is sent as the set number.
		intent.putExtra(getString(R.string.set_no), position);
		startActivity(intent);
		overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
	}

	@Override
	public void onClick(View v) {
		// Apart from list items, the only click this activity handles is the back arrow.
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
}
