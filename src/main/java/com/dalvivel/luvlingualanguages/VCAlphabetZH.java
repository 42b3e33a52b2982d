/*
 * Shows one row of the alphabet_zh list, chosen by the set_no extra, as a title and seven labelled
 * buttons that play the row's clips. The SoundPool lives from onResume to onPause: each resume
 * creates it and loads clips s1 to s7 into soundId1 to soundId7, numbered like the buttons'
 * SoundClickListener kinds 1 to 7, and each pause releases it. The seek bar is bound to the volume
 * through AppUtils.setupVolumeBar.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import app.helpers.AndroidHelpers;
import app.quiz.ui.AppUtils;
import app.quiz.ui.SoundClickListener;
import app.quiz.ui.VolumeSeekListener;

import java.util.HashMap;

/**
 * Sound page of one VCAlphabetMenuZH row (extra set_no): its text a as title and up to seven
 * buttons, button N labelled tN and playing clip sN. A button without a clip stays silent.
 */
public class VCAlphabetZH extends Activity {
	public SoundPool soundPool;
	public AudioManager audioManager;
	public HashMap item;
	public int soundId1, soundId2, soundId3, soundId4, soundId5, soundId6, soundId7;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The set_no extra indexes the list; without the extra, row 0 is shown.
		item = (HashMap) AppUtils.loadArrayList(this, "alphabet_zh").get(getIntent().getIntExtra(getString(R.string.set_no), 0));
		setContentView(R.layout.z_alp_zh);
		boolean darkMode = getSharedPreferences("prefs_string", Context.MODE_PRIVATE).getBoolean(getString(R.string.dark_mode), false);
		findViewById(R.id.rLayout).setBackgroundColor(getResources().getColor(darkMode ? R.color.grey_75 : R.color.light_blue_300));
		((TextView) findViewById(R.id.tTitle)).setText((String) item.get("a"));
		findViewById(R.id.iGoBack).setOnClickListener(new SoundClickListener(this, 0));
		int[] ids = {R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7};
		for (int i = 0; i < 7; i++) {
			Button b = (Button) findViewById(ids[i]);
			b.setText((String) item.get("t" + (i + 1)));
			// Kinds 1 to 7 match the button numbers, and kind 0 is back.
			b.setOnClickListener(new SoundClickListener(this, i + 1));
		}
		audioManager = AppUtils.setupVolumeBar(this, (SeekBar) findViewById(R.id.seekBar), new VolumeSeekListener(this, 2));
	}

	@Override
	public final void onResume() {
		super.onResume();
		// A new pool on each resume, as onPause releases the old one.
		soundPool = AndroidHelpers.createSoundPool(AndroidHelpers.createAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH), 1);
		soundId1 = loadClip("s1");
		soundId2 = loadClip("s2");
		soundId3 = loadClip("s3");
		soundId4 = loadClip("s4");
		soundId5 = loadClip("s5");
		soundId6 = loadClip("s6");
		soundId7 = loadClip("s7");
	}

	@Override
	public final void onPause() {
		// Releasing frees every clip, so the ids in soundId1 to soundId7 are stale until the next
		// onResume reloads them.
		soundPool.release();
		super.onPause();
	}

	/**
	 * The id of the loaded clip named by the item's key, or 0 when the item names no clip.
	 */
	public final int loadClip(String key) {
		String name = (String) item.get(key);
		// An unknown resource name also gives 0 from getIdentifier, so nothing is loaded.
		int raw = name == null ? 0 : getResources().getIdentifier(name, "raw", getPackageName());
		return raw == 0 ? 0 : soundPool.load(this, raw, 1);
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
}
