/*
 * Runs one step of the VCCourseV1 screen flow, picked by actionId. Cases 0, 6, 8 and 10 close a
 * mode: they hide the fixed controls at once and start alpha-to-0 fades over fadeOutDuration. Each
 * fade is registered through AndroidHelpers.setCourseListener under its own index, 0 to 29 across
 * the four cases. Cases 1, 7 and 11 set screenMode to 2, 3 and 6 before calling setupScreen, and
 * case 9 sets mode 4 and fades its controls back in. The remaining ids play a sound, close the
 * toast, advance, show the answer dialog or, for any id other than 0 to 12, hand the session logs
 * to VCAnswers and finish.
 */
package app.quiz.ui;

import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.helpers.AndroidHelpers;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCAnswers;
import com.dalvivel.luvlingualanguages.VCCourseV1;

public final class CourseAnimationTask implements Runnable {
  /**
   * Chosen at construction, so the same task object performs the same step each time run is
   * called.
   */
  public final int actionId;
  /**
   * Activity whose views and fields every case reads or changes. Since run touches views, it
   * belongs on the UI thread.
   */
  public final VCCourseV1 course;

  public CourseAnimationTask(VCCourseV1 course, int actionId) {
    this.actionId = actionId;
    this.course = course;
  }

  @Override
  public final void run() {
    switch (this.actionId) {
      case 0:
        // The back button vanishes immediately instead of fading, while the ten views below fade
        // together.
        course.backButton.setVisibility(View.INVISIBLE);
        // Listener indexes here are 0 to 9. Case 6 uses 10 to 19, case 8 uses 20 to 24 and case 10
        // uses 25 to 29, so no two fades share an index.
        AndroidHelpers.setCourseListener(course, 0, course.volumeSeekBar.animate().alpha(0).setDuration(course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 1, AndroidHelpers.animateImageAlpha(course.romButton1, 0, course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 2, AndroidHelpers.animateImageAlpha(course.pictureView, 0, course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 3, course.textLayout.animate().alpha(0).setDuration(course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 4, course.topText.animate().alpha(0).setDuration(course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 5, course.bottomText.animate().alpha(0).setDuration(course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 6, AndroidHelpers.animateImageAlpha(course.listenButton1, 0, course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 7, AndroidHelpers.animateImageAlpha(course.favoriteButton, 0, course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 8, AndroidHelpers.animateImageAlpha(course.nextButton, 0, course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 9, AndroidHelpers.animateImageAlpha(course.prevButton, 0, course.fadeOutDuration));
        return;
      case 1:
        // The mode is stored before setupScreen runs. Cases 7 and 11 repeat this with modes 3 and
        // 6.
        course.screenMode = 2;
        course.setupScreen();
        return;
      case 2:
        course.playCurrentSound();
        return;
      case 3:
        // With no toast, or one no longer showing, run returns early and dialogShowing keeps its
        // value.
        if (course.toastDialog == null || !course.toastDialog.isShowing()) {
          return;
        }
        course.toastDialog.dismissDialog();
        // Cleared only after a real dismissal, so the flag follows the dialog's state.
        course.dialogShowing = false;
        return;
      case 4:
        // Sound plays only when listening is enabled and a sound pool is present. answerCorrect
        // selects the correct sound, otherwise the wrong one.
        if (course.listenEnabled && course.soundPool != null) {
          if (course.answerCorrect) {
            int correctId = course.correctSoundId;
            // A sound id of 0 is skipped instead of being passed to play, and the same check
            // guards the wrong-answer sound.
            if (correctId == 0) {
              return;
            }
            // SoundPool.play arguments: full left and right volume, priority 0, loop 0 so it plays
            // once, and normal rate 1.0.
            course.soundPool.play(correctId, 1.0f, 1.0f, 0, 0, 1.0f);
            return;
          }
          int wrongId = course.wrongSoundId;
          if (wrongId == 0) {
            return;
          }
          course.soundPool.play(wrongId, 1.0f, 1.0f, 0, 0, 1.0f);
          return;
        }
        return;
      case 5:
        VCCourseV1.advanceScreen(course);
        return;
      case 6:
        // Closes the picture-answer mode. The eight fixed controls hide at once, and the ten
        // picture, listen and question views fade under indexes 10 to 19.
        course.backButton.setVisibility(View.INVISIBLE);
        course.scoreBarLayout.setVisibility(View.INVISIBLE);
        course.scoreText.setVisibility(View.INVISIBLE);
        course.totalText.setVisibility(View.INVISIBLE);
        course.scoreBackground.setVisibility(View.INVISIBLE);
        course.soundsToggle.setVisibility(View.INVISIBLE);
        course.answersToggle.setVisibility(View.INVISIBLE);
        // romButton2 is hidden, reset, shown and faded only when usesPhonetics is set, here and in
        // cases 8, 9 and 10.
        if (course.usesPhonetics) {
          course.romButton2.setVisibility(View.INVISIBLE);
        }
        AndroidHelpers.setCourseListener(course, 10, course.pictureAnswerA.animate().alpha(0).setDuration(course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 11, AndroidHelpers.animateImageAlpha(course.pictureAnswerB, 0, course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 12, AndroidHelpers.animateImageAlpha(course.pictureAnswerC, 0, course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 13, AndroidHelpers.animateImageAlpha(course.pictureAnswerD, 0, course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 14, AndroidHelpers.animateImageAlpha(course.pictureChoiceA, 0, course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 15, AndroidHelpers.animateImageAlpha(course.pictureChoiceB, 0, course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 16, AndroidHelpers.animateImageAlpha(course.pictureChoiceC, 0, course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 17, AndroidHelpers.animateImageAlpha(course.pictureChoiceD, 0, course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 18, AndroidHelpers.animateImageAlpha(course.listenButton2, 0, course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 19, course.questionText.animate().alpha(0).setDuration(course.fadeOutDuration));
        return;
      case 7:
        course.screenMode = 3;
        course.setupScreen();
        return;
      case 8:
        // Hides the same fixed controls as case 6. The five fades for the target picture, listen
        // button and three option buttons use indexes 20 to 24.
        course.backButton.setVisibility(View.INVISIBLE);
        course.scoreBarLayout.setVisibility(View.INVISIBLE);
        course.scoreText.setVisibility(View.INVISIBLE);
        course.totalText.setVisibility(View.INVISIBLE);
        course.scoreBackground.setVisibility(View.INVISIBLE);
        course.soundsToggle.setVisibility(View.INVISIBLE);
        course.answersToggle.setVisibility(View.INVISIBLE);
        if (course.usesPhonetics) {
          course.romButton2.setVisibility(View.INVISIBLE);
        }
        AndroidHelpers.setCourseListener(course, 20, course.pictureTarget.animate().alpha(0).setDuration(course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 21, AndroidHelpers.animateImageAlpha(course.listenButton3, 0, course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 22, course.buttonOptionA.animate().alpha(0).setDuration(course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 23, course.buttonOptionB.animate().alpha(0).setDuration(course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 24, course.buttonOptionC.animate().alpha(0).setDuration(course.fadeOutDuration));
        return;
      case 9:
        // Opens mode 4. It restores the eight controls that cases 6, 8 and 10 hide, and adds the
        // hint, the fourth listen button and the three button rows.
        course.screenMode = 4;
        // Alpha goes to 0 before the views become visible, so they fade in from transparent
        // instead of flashing at full opacity. The image views take 0f: an ImageView's int
        // setAlpha fades only its picture, which the fade in never brings back.
        course.backButton.setAlpha(0f);
        course.scoreBarLayout.setAlpha(0);
        course.scoreText.setAlpha(0);
        course.totalText.setAlpha(0);
        course.scoreBackground.setAlpha(0);
        course.soundsToggle.setAlpha(0f);
        course.answersToggle.setAlpha(0f);
        if (course.usesPhonetics) {
          course.romButton2.setAlpha(0f);
        }
        course.hintText.setAlpha(0);
        course.listenButton4.setAlpha(0f);
        course.buttonRowA.setAlpha(0);
        course.buttonRowB.setAlpha(0);
        course.buttonRowC.setAlpha(0);
        course.backButton.setVisibility(View.VISIBLE);
        course.scoreBarLayout.setVisibility(View.VISIBLE);
        course.scoreText.setVisibility(View.VISIBLE);
        course.totalText.setVisibility(View.VISIBLE);
        course.scoreBackground.setVisibility(View.VISIBLE);
        course.soundsToggle.setVisibility(View.VISIBLE);
        course.answersToggle.setVisibility(View.VISIBLE);
        if (course.usesPhonetics) {
          course.romButton2.setVisibility(View.VISIBLE);
        }
        course.hintText.setVisibility(View.VISIBLE);
        course.listenButton4.setVisibility(View.VISIBLE);
        course.buttonRowA.setVisibility(View.VISIBLE);
        course.buttonRowB.setVisibility(View.VISIBLE);
        course.buttonRowC.setVisibility(View.VISIBLE);
        // View.animate() returns each view's single reused animator. Passing null drops a listener
        // an earlier fade left on it, which would otherwise run again when this fade-in ends.
        course.backButton.animate().alpha(1).setDuration(course.fadeInDuration).setListener(null);
        course.scoreBarLayout.animate().alpha(1).setDuration(course.fadeInDuration).setListener(null);
        AndroidHelpers.animateTextAlpha(course.scoreText, 1, course.fadeInDuration, null);
        AndroidHelpers.animateTextAlpha(course.totalText, 1, course.fadeInDuration, null);
        AndroidHelpers.animateTextAlpha(course.scoreBackground, 1, course.fadeInDuration, null);
        AndroidHelpers.animateImageAlphaWithListener(course.soundsToggle, 1, course.fadeInDuration, null);
        AndroidHelpers.animateImageAlphaWithListener(course.answersToggle, 1, course.fadeInDuration, null);
        if (course.usesPhonetics) {
          AndroidHelpers.animateImageAlphaWithListener(course.romButton2, 1, course.fadeInDuration, null);
        }
        AndroidHelpers.animateTextAlpha(course.hintText, 1, course.fadeInDuration, null);
        AndroidHelpers.animateImageAlphaWithListener(course.listenButton4, 1, course.fadeInDuration, null);
        AndroidHelpers.animateButtonAlpha(course.buttonRowA, 1, course.fadeInDuration, null);
        AndroidHelpers.animateButtonAlpha(course.buttonRowB, 1, course.fadeInDuration, null);
        AndroidHelpers.animateButtonAlpha(course.buttonRowC, 1, course.fadeInDuration, null);
        // Called as soon as the fade-ins start, not when they finish, because animate() starts
        // animations without waiting.
        course.setupChoiceRound();
        return;
      case 10:
        // Closes mode 4. It hides the controls case 9 showed and fades the hint, listen button and
        // button rows under indexes 25 to 29.
        course.backButton.setVisibility(View.INVISIBLE);
        course.scoreBarLayout.setVisibility(View.INVISIBLE);
        course.scoreText.setVisibility(View.INVISIBLE);
        course.totalText.setVisibility(View.INVISIBLE);
        course.scoreBackground.setVisibility(View.INVISIBLE);
        course.soundsToggle.setVisibility(View.INVISIBLE);
        course.answersToggle.setVisibility(View.INVISIBLE);
        if (course.usesPhonetics) {
          course.romButton2.setVisibility(View.INVISIBLE);
        }
        AndroidHelpers.setCourseListener(course, 25, course.hintText.animate().alpha(0).setDuration(course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 26, AndroidHelpers.animateImageAlpha(course.listenButton4, 0, course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 27, course.buttonRowA.animate().alpha(0).setDuration(course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 28, course.buttonRowB.animate().alpha(0).setDuration(course.fadeOutDuration));
        AndroidHelpers.setCourseListener(course, 29, course.buttonRowC.animate().alpha(0).setDuration(course.fadeOutDuration));
        return;
      case 11:
        course.screenMode = 6;
        course.setupScreen();
        return;
      case 12:
        // Shows the answer dialog with no other state change.
        course.answerDialog.show();
        return;
      default:
        // Every id other than 0 to 12 ends the course. The three logs, the score and the course
        // identifiers travel as extras to VCAnswers.
        Intent intent = new Intent(course, VCAnswers.class);
        intent.putExtra(course.getString(R.string.all_questions), course.sentenceLog);
        intent.putExtra(course.getString(R.string.all_corrects), course.promptLog);
        intent.putExtra(course.getString(R.string.all_answers), course.answerLog);
        intent.putExtra(course.getString(R.string.key_qt), "course");
        intent.putExtra(course.getString(R.string.score), course.score);
        // These three extras use keys held on the course itself rather than string resources.
        intent.putExtra(course.setNameKey, course.placeName);
        intent.putExtra(course.setNumberKey, course.courseType);
        intent.putExtra(course.fileNameKey, course.courseName);
        course.startActivity(intent);
        // The transition override comes straight after startActivity, as Android requires. finish
        // then removes the course from the back stack, so Back does not return to it.
        course.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        course.finish();
        return;
    }
  }
}
