/*
 * Lists the alphabet quizzes and starts VCAlphabetQuiz for the tapped entry, passing its mode,
 * input mode, letter list and title as extras. Entries from the third onward need the stored
 * full-version flag. When that flag is unset, a tap on a locked entry asks the purchase service
 * for customer info if the device is online and shows a connection message if it is not. The data
 * and the layout are rebuilt on every resume.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.dalvivel.learnturkish.R;
import com.revenuecat.purchases.Purchases;

import app.quiz.ui.AppUtils;
import app.quiz.ui.EntitlementCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * List of the alphabet quizzes (QUIZ button of the alphabet menu). Each entry of the
 * "alphabet_quiz" list gives t (title), m (quiz mode), i (input mode) and n (letter list); the
 * entries from FREE_QUIZZES on need the full version.
 */
public class VCAlphabetQuizMenu extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Positions 0 and 1 are free; position 2 and later are locked without the full version.
	 */
	public static final int FREE_QUIZZES = 2;
	public SharedPreferences prefs;
	public String languageCode;
	public boolean fullVersion, darkMode;
	public ArrayList quizzes;
	public ListView listView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Re-read on each visit, so an unlock made elsewhere shows here.
		loadData();
		setupLayout();
	}

	public final void loadData() {
		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		languageCode = prefs.getString(getString(R.string.sp_keylang), "en");
		// This flag alone decides the locking in onItemClick.
		fullVersion = prefs.getBoolean("DALVIVEL", false);
		darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
		quizzes = AppUtils.loadArrayList(this, "alphabet_quiz");
	}

	public final void setupLayout() {
		setContentView(R.layout.z_alp_quizmenu);
		AppUtils.paintBlueScreen(this, findViewById(R.id.rLayout), darkMode);
		findViewById(R.id.iGoBack).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listView);
		// Each row shows the entry's t text in textView1.
		listView.setAdapter(new SimpleAdapter(this, quizzes, R.layout.z_alp_row_zh, new String[]{"t"}, new int[]{R.id.textView1}));
		listView.setOnItemClickListener(this);
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (!fullVersion && position >= FREE_QUIZZES) {
			if (AppUtils.isNetworkAvailable(this)) {
				// EntitlementCallback kind 2 receives the customer info; no quiz starts from this
				// tap.
				Purchases.getSharedInstance().getCustomerInfo(new EntitlementCallback(this, 2));
			} else {
				// The message is looked up by language, as is_con_int_ followed by the code, for
				// example is_con_int_en.
				Toast.makeText(getApplicationContext(), getString(getResources().getIdentifier("is_con_int_" + languageCode, "string", getPackageName())), Toast.LENGTH_LONG).show();
			}
		} else {
			HashMap quiz = (HashMap) quizzes.get(position);
			Intent intent = new Intent(this, VCAlphabetQuiz.class);
			// The m and i entries must be decimal integer strings, or parseInt throws.
			intent.putExtra("quizMode", Integer.parseInt((String) quiz.get("m")));
			intent.putExtra("inputMode", Integer.parseInt((String) quiz.get("i")));
			intent.putExtra("scriptName", (String) quiz.get("n"));
			intent.putExtra("title", (String) quiz.get("t"));
			startActivity(intent);
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
		}
	}

	@Override
	public void onClick(View v) {
		// The back icon is the only view that uses this listener.
		onBackPressed();
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
}
