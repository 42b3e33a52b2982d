package app.quiz.ui;

import android.app.Activity;
import android.media.SoundPool;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCAlphabetMenu;
import com.dalvivel.luvlingualanguages.VCAlphabetQuiz;
import com.dalvivel.luvlingualanguages.VCBatWordsX;
import com.dalvivel.luvlingualanguages.VCChooseImage;
import com.dalvivel.luvlingualanguages.VCCourseV1;
import com.dalvivel.luvlingualanguages.VCCourseV3;
import com.dalvivel.luvlingualanguages.VCEasyCourse;
import com.dalvivel.luvlingualanguages.VCFavorites;
import com.dalvivel.luvlingualanguages.VCMemoryGame;
import com.dalvivel.luvlingualanguages.VCMultiQuiz;
import com.dalvivel.luvlingualanguages.VCPhrasesView;
import com.dalvivel.luvlingualanguages.VCQuizIntro;
import com.dalvivel.luvlingualanguages.VCSearchWord;
import com.dalvivel.luvlingualanguages.VCSkyWords;
import com.dalvivel.luvlingualanguages.VCSpeedQuiz;
import com.dalvivel.luvlingualanguages.VCTargetGame;
import com.dalvivel.luvlingualanguages.VCWordsV3;
import com.dalvivel.luvlingualanguages.VCWriteQuiz;
import com.dalvivel.luvlingualanguages.XQuizPhrase;

// Forwards sound load events to the activity chosen by kind.
public final class SoundLoadDispatcher implements SoundPool.OnLoadCompleteListener {
	public final Activity activity;
	public final int kind;
	public SoundLoadDispatcher(Activity activity, int kind) { this.activity = activity; this.kind = kind; }
    @Override
	public final void onLoadComplete(SoundPool sp, int sampleId, int status) {
		// kind must match the activity's class or the cast throws ClassCastException. Any value
		// outside 0 to 17 is treated as XQuizPhrase.
		switch (kind) {
		case 0:
			VCAlphabetMenu host = (VCAlphabetMenu) activity;
			host.soundReady = true;
			return;
		case 1:
			VCAlphabetQuiz host1 = (VCAlphabetQuiz) activity;
			host1.soundsLoaded++;
			// The == test fires the ready state once, on the fourth load. Later loads push the
			// count past 4 and do nothing more.
			if (host1.soundsLoaded == 4) {
				host1.soundReady = true;
				// In mode 0, play is enabled only at question step 3. Mode 1 enables both listen
				// and play. Any other mode enables no button, though soundReady is already set.
				if (host1.quizMode == 0) {
					if (host1.questionStep != 3) {
						return;
					}
				} else {
					if (host1.quizMode != 1) {
						return;
					}
					host1.listenButton.setEnabled(true);
				}
				host1.playButton.setEnabled(true);
			}
			return;
		case 2:
			VCBatWordsX host4 = (VCBatWordsX) activity;
			host4.soundsLoaded++;
			if (host4.soundsLoaded == 7) {
				host4.soundReady = true;
			}
			return;
		case 3:
			VCChooseImage host2 = (VCChooseImage) activity;
			host2.soundsLoaded++;
			if (host2.soundsLoaded == 2) {
				host2.soundReady = true;
			}
			return;
		case 4:
			VCCourseV1 host3 = (VCCourseV1) activity;
			// Here reservedIndex serves as the load counter. From the eighth load on, every
			// callback re-applies the listen state.
			host3.reservedIndex++;
			if (host3.reservedIndex > 7) {
				host3.listenEnabled = true;
				host3.listenButton1.setBackgroundResource(R.drawable.a_circle_o_sel);
			}
			return;
		case 5:
			VCCourseV3 host5 = (VCCourseV3) activity;
			host5.soundsLoaded++;
			if (host5.soundsLoaded == 2) {
				host5.soundReady = true;
			}
			return;
		case 6:
			VCEasyCourse host6 = (VCEasyCourse) activity;
			host6.soundsLoaded++;
			// Because the test is > 5 rather than ==, every load from the sixth on sets the ready
			// state and background again.
			if (host6.soundsLoaded > 5) {
				host6.soundReady = true;
            	host6.listenButton.setBackgroundResource(R.drawable.a_circle_o_sel);
			}
			return;
		case 7:
			VCFavorites host12 = (VCFavorites) activity;
			// Ready on the first completed load, with no counting.
			host12.soundReady = true;
        	host12.listenButton.setBackgroundResource(R.drawable.a_circle_o);
			host12.listenButton.setEnabled(true);
			return;
		case 8:
			VCMemoryGame host9 = (VCMemoryGame) activity;
			host9.soundsLoaded++;
			if (host9.soundsLoaded == 4) {
				host9.soundReady = true;
			}
			return;
		case 9:
			VCMultiQuiz host7 = (VCMultiQuiz) activity;
			host7.reserved++;
			if (host7.reserved == 4) {
				host7.audioAvailable = true;
				host7.listenButton.setEnabled(true);				
			}
			return;
		case 10:
			VCPhrasesView host10 = (VCPhrasesView) activity;
			// No threshold: each load bumps extraCount and sets soundEnabled.
			host10.extraCount++;
			host10.soundEnabled = true;
			return;
		case 11:
			VCQuizIntro host11 = (VCQuizIntro) activity;
			// Each callback takes the next soundIndex in arrival order, whatever sampleId it
			// reports. A speaker is enabled only if its soundLoaded entry is 1. Callbacks past the
			// array length are ignored.
			if (host11.soundIndex < host11.speakers.length) {
				if (host11.soundLoaded[host11.soundIndex] == 1) {
					host11.speakers[host11.soundIndex].setBackgroundResource(R.drawable.a_square_o_sel);
					host11.speakers[host11.soundIndex].setEnabled(true);
				}
				++host11.soundIndex;
			}
			return;
		case 12:
			VCSearchWord host15 = (VCSearchWord) activity;
			host15.soundReady = true;
			host15.listenButton.setBackgroundResource(R.drawable.a_circle_o_sel);
			host15.listenButton.setEnabled(true);
			return;
		case 13:
			VCSkyWords host13 = (VCSkyWords) activity;
			host13.soundsLoaded++;
			if (host13.soundsLoaded == 2) {
				host13.soundReady = true;
			}
			return;
		case 14:
			VCSpeedQuiz host14 = (VCSpeedQuiz) activity;
			host14.soundsLoaded++;
			if (host14.soundsLoaded == 4) {
				host14.soundReady = true;
			}
			return;
		case 15:
			VCTargetGame host17 = (VCTargetGame) activity;
			host17.soundsLoaded++;
			if (host17.soundsLoaded == 2) {
				host17.soundReady = true;
			}
			return;
		case 16:
			VCWordsV3 host16 = (VCWordsV3) activity;
			// Same arrival-order matching as kind 11, but a callback after the last button calls
			// onBackPressed.
			if (host16.playPosition < host16.speakerButtons.length) {
				if (host16.soundLoaded[host16.playPosition] == 1) {
					host16.speakerButtons[host16.playPosition].setBackgroundResource(R.drawable.a_square_o_sel);
					host16.speakerButtons[host16.playPosition].setEnabled(true);
				}
				++host16.playPosition;
			} else {
				host16.onBackPressed();
			}
			return;
		case 17:
			VCWriteQuiz host18 = (VCWriteQuiz) activity;
			host18.soundsLoaded++;
			if (host18.soundsLoaded == 4) {
				host18.soundReady = true;
				host18.listenButton.setEnabled(true);
			}
			return;
		default:
			XQuizPhrase host8 = (XQuizPhrase) activity;
			host8.soundsLoaded++;
			if (host8.soundsLoaded == 4) {
				host8.soundReady = true;
			}
			return;
		}
    }
}
