/*
 * Sets the music stream volume from a seek bar, casting the stored activity to one of ten types
 * chosen by kind to reach that activity's AudioManager. kind and activity must agree, or the cast
 * throws ClassCastException. The start and stop tracking callbacks are empty, so volume changes on
 * every progress step while dragging, not only on release.
 */
package app.quiz.ui;

import android.app.Activity;
import android.media.AudioManager;
import android.widget.SeekBar;

import com.dalvivel.luvlingualanguages.VCAlphabetMenu;
import com.dalvivel.luvlingualanguages.VCAlphabetMenuZH;
import com.dalvivel.luvlingualanguages.VCAlphabetZH;
import com.dalvivel.luvlingualanguages.VCCourseV1;
import com.dalvivel.luvlingualanguages.VCEasyCourse;
import com.dalvivel.luvlingualanguages.VCFavorites;
import com.dalvivel.luvlingualanguages.VCPhrasesView;
import com.dalvivel.luvlingualanguages.VCSearchWord;
import com.dalvivel.luvlingualanguages.VCSettings;
import com.dalvivel.luvlingualanguages.VCWordsV3;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	public final Activity activity;
	public final int kind;
	/**
	 * kind is fixed for the listener's life, so one instance serves one activity type only.
	 */
	public VolumeSeekListener(Activity activity, int kind) { this.activity = activity; this.kind = kind; }
    @Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}
    @Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}
    @Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    	// The selected activity's audioManager field must be set before the bar first reports
    	// progress. Otherwise the call throws NullPointerException.
    	switch (kind) {
		// Flags 0 shows no system volume UI. The progress value is used directly as the volume
		// index, so the bar's range must match that stream's. Programmatic setProgress calls also
		// change the volume, because fromUser is not checked.
		case 0:  ((VCAlphabetMenu) activity).audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0); break;
		case 1:  ((VCAlphabetMenuZH) activity).audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0); break;
		case 2:  ((VCAlphabetZH) activity).audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0); break;
		case 3:  ((VCCourseV1) activity).audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0); break;
		case 4:  ((VCEasyCourse) activity).audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0); break;
		case 5:  ((VCFavorites) activity).audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0); break;
		case 6:  ((VCPhrasesView) activity).audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0); break;
		case 7:  ((VCSearchWord) activity).audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0); break;
		case 8:  ((VCSettings) activity).audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0); break;
		// Every kind other than 0 to 8, including negatives, is treated as VCWordsV3.
		default: ((VCWordsV3) activity).audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0); break;
    	}
	}
}
