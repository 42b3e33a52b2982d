/*
 * Routes each SoundPool load-complete callback to one of nineteen activity types chosen by kind.
 * The stored activity is cast to that type, so kind and activity must agree or the cast throws
 * ClassCastException. Most cases add to that activity's soundsLoaded counter and set a ready flag
 * or enable a button once the count reaches the number of samples expected. Other cases mark the
 * activity ready on the first callback. sampleId and status are never read, so every callback is
 * treated the same, whether it belongs to any particular sample or failed.
 */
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
		switch (kind) {
		case 0:
			VCAlphabetMenu alphabetMenu = (VCAlphabetMenu) activity;
			alphabetMenu.soundReady = true;
			return;
		case 1:
			VCAlphabetQuiz alphabetQuiz = (VCAlphabetQuiz) activity;
			alphabetQuiz.soundsLoaded++;
			// The equality test fires only on the fourth callback. In quiz mode 0 it enables play
			// only if questionStep is 3. Mode 1 enables both listen and play. Any other mode only
			// sets soundReady.
			if (alphabetQuiz.soundsLoaded == 4) {
				alphabetQuiz.soundReady = true;
				if (alphabetQuiz.quizMode == 0) {
					if (alphabetQuiz.questionStep != 3) {
						return;
					}
				} else {
					if (alphabetQuiz.quizMode != 1) {
						return;
					}
					alphabetQuiz.listenButton.setEnabled(true);
				}
				alphabetQuiz.playButton.setEnabled(true);
			}
			return;
		case 2:
			VCBatWordsX batWords = (VCBatWordsX) activity;
			batWords.soundsLoaded++;
			// This activity expects seven loads. Counts past seven do not fire again.
			if (batWords.soundsLoaded == 7) {
				batWords.soundReady = true;
			}
			return;
		case 3:
			VCChooseImage chooseImage = (VCChooseImage) activity;
			chooseImage.soundsLoaded++;
			if (chooseImage.soundsLoaded == 2) {
				chooseImage.soundReady = true;
			}
			return;
		case 4:
			VCCourseV1 course = (VCCourseV1) activity;
			// From the eighth load on, every callback re-applies the listen state.
			course.soundsLoaded++;
			if (course.soundsLoaded > 7) {
				course.listenEnabled = true;
				course.listenButton1.setBackgroundResource(R.drawable.a_circle_o_sel);
			}
			return;
		case 5:
			VCCourseV3 courseV3 = (VCCourseV3) activity;
			courseV3.soundsLoaded++;
			if (courseV3.soundsLoaded == 2) {
				courseV3.soundReady = true;
			}
			return;
		case 6:
			VCEasyCourse easyCourse = (VCEasyCourse) activity;
			easyCourse.soundsLoaded++;
			// This test uses greater-than, so from the sixth callback on, every callback
			// re-applies the ready flag and button background.
			if (easyCourse.soundsLoaded > 5) {
				easyCourse.soundReady = true;
            	easyCourse.listenButton.setBackgroundResource(R.drawable.a_circle_o_sel);
			}
			return;
		case 7:
			VCFavorites favorites = (VCFavorites) activity;
			// No counter is kept here: the first callback alone marks sound ready and enables the
			// listen button.
			favorites.soundReady = true;
        	favorites.listenButton.setBackgroundResource(R.drawable.a_circle_o);
			favorites.listenButton.setEnabled(true);
			return;
		case 8:
			VCMemoryGame memoryGame = (VCMemoryGame) activity;
			memoryGame.soundsLoaded++;
			if (memoryGame.soundsLoaded == 4) {
				memoryGame.soundReady = true;
			}
			return;
		case 9:
			VCMultiQuiz multiQuiz = (VCMultiQuiz) activity;
			multiQuiz.soundsLoaded++;
			if (multiQuiz.soundsLoaded == 4) {
				multiQuiz.audioAvailable = true;
				multiQuiz.listenButton.setEnabled(true);				
			}
			return;
		case 10:
			VCPhrasesView phrasesView = (VCPhrasesView) activity;
			// No threshold: each load bumps soundsLoaded and sets soundEnabled.
			phrasesView.soundsLoaded++;
			phrasesView.soundEnabled = true;
			return;
		case 11:
			VCQuizIntro quizIntro = (VCQuizIntro) activity;
			// soundIndex is used in place of sampleId, so each callback is taken to belong to the
			// next speaker in order. A speaker is enabled only if its soundLoaded entry is 1. Once
			// the index reaches the array length, further callbacks do nothing.
			if (quizIntro.soundIndex < quizIntro.speakers.length) {
				if (quizIntro.soundLoaded[quizIntro.soundIndex] == 1) {
					quizIntro.speakers[quizIntro.soundIndex].setBackgroundResource(R.drawable.a_square_o_sel);
					quizIntro.speakers[quizIntro.soundIndex].setEnabled(true);
				}
				++quizIntro.soundIndex;
			}
			return;
		case 12:
			VCSearchWord searchWord = (VCSearchWord) activity;
			// As with favorites, the first callback marks this activity ready.
			searchWord.soundReady = true;
			searchWord.listenButton.setBackgroundResource(R.drawable.a_circle_o_sel);
			searchWord.listenButton.setEnabled(true);
			return;
		case 13:
			VCSkyWords skyWords = (VCSkyWords) activity;
			skyWords.soundsLoaded++;
			if (skyWords.soundsLoaded == 2) {
				skyWords.soundReady = true;
			}
			return;
		case 14:
			VCSpeedQuiz speedQuiz = (VCSpeedQuiz) activity;
			speedQuiz.soundsLoaded++;
			if (speedQuiz.soundsLoaded == 4) {
				speedQuiz.soundReady = true;
			}
			return;
		case 15:
			VCTargetGame targetGame = (VCTargetGame) activity;
			targetGame.soundsLoaded++;
			if (targetGame.soundsLoaded == 2) {
				targetGame.soundReady = true;
			}
			return;
		case 16:
			VCWordsV3 wordsV3 = (VCWordsV3) activity;
			// This case walks the speakers the same way as the quiz intro case. A callback
			// arriving after playPosition passes the last button calls onBackPressed. For example,
			// with three buttons, the fourth callback leaves the screen.
			if (wordsV3.playPosition < wordsV3.speakerButtons.length) {
				if (wordsV3.soundLoaded[wordsV3.playPosition] == 1) {
					wordsV3.speakerButtons[wordsV3.playPosition].setBackgroundResource(R.drawable.a_square_o_sel);
					wordsV3.speakerButtons[wordsV3.playPosition].setEnabled(true);
				}
				++wordsV3.playPosition;
			} else {
				wordsV3.onBackPressed();
			}
			return;
		case 17:
			VCWriteQuiz writeQuiz = (VCWriteQuiz) activity;
			writeQuiz.soundsLoaded++;
			if (writeQuiz.soundsLoaded == 4) {
				writeQuiz.soundReady = true;
				writeQuiz.listenButton.setEnabled(true);
			}
			return;
		default:
			// Any kind outside 0 to 17, including a negative one, is treated as XQuizPhrase.
			XQuizPhrase phraseQuiz = (XQuizPhrase) activity;
			phraseQuiz.soundsLoaded++;
			if (phraseQuiz.soundsLoaded == 4) {
				phraseQuiz.soundReady = true;
			}
			return;
		}
    }
}
