/*
 * Runs one of several UI steps on a course screen, chosen by the step number given at
 * construction, so that each stage can be posted as a Runnable. Steps 0 and 4 fade out two groups
 * of views and pass each fade to AndroidHelpers.setEasyCourseListener with its own index. Step 1
 * shuffles the word list and fades in the next question, and step 3 builds and shows the
 * end-of-course dialog. The other steps start the next item, finish a step, play a feedback sound
 * or close the pause dialog. Every step reads and writes fields of the shared VCEasyCourse object,
 * and because the steps touch views they have to run on the main thread.
 */
package app.quiz.ui;

import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCEasyCourse;

import java.util.Collections;

import util.DrawableFactory;
import app.helpers.AndroidHelpers;
import ui.adapter.DialogBuilder;

/**
 * Holds no state of its own beyond the course and the step, so every change a step makes lands on
 * the course.
 */
public final class EasyCourseTask implements Runnable {
    /**
     * Activity whose views, settings and counters each step reads or changes.
     */
    public final VCEasyCourse course;
    /**
     * Selects the branch in run(): 0 to 7 have their own cases, and any other value goes to the
     * pause-dialog dismissal.
     */
    public final int step;

    public EasyCourseTask(VCEasyCourse course, int step) {
        this.step = step;
        this.course = course;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0:
                // Fades out the answer-side views, passing indices 10 to 15 with the fades; step 4
                // uses 0 to 9, so the helper gets a distinct number for each view across both
                // groups.
                AndroidHelpers.setEasyCourseListener(course, 10, course.answerLayout.animate().alpha(0.0f).setDuration(course.fadeDuration));
                AndroidHelpers.setEasyCourseListener(course, 11, AndroidHelpers.animateImageAlpha(course.hintView, 0.0f, course.fadeDuration));
                AndroidHelpers.setEasyCourseListener(course, 12, AndroidHelpers.animateImageAlpha(course.answerPicture, 0.0f, course.fadeDuration));
                AndroidHelpers.setEasyCourseListener(course, 13, AndroidHelpers.animateImageAlpha(course.answerMark, 0.0f, course.fadeDuration));
                AndroidHelpers.setEasyCourseListener(course, 14, AndroidHelpers.animateImageAlpha(course.answerListen, 0.0f, course.fadeDuration));
                AndroidHelpers.setEasyCourseListener(course, 15, course.nextButton.animate().alpha(0.0f).setDuration(course.fadeDuration));
                break;
            case 1:
                // Shuffles the list in place, so the new order of course.wordList is what every
                // later reader sees; a list of 0 or 1 items stays as it was.
                Collections.shuffle(course.wordList);
                // The state is set to 3 before refreshUi runs at the end of this step, so the
                // refresh sees the new value.
                course.state = 3;
                // Dark mode picks one drawable and text colour pair for the answer button, and
                // light mode picks the other.
                if (course.darkMode) {
                    course.answerButton.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
                    course.answerButton.setTextColor(course.getResources().getColor(R.color.grey_3));
                } else {
                    course.answerButton.setBackgroundResource(R.drawable.a_text_wbx);
                    course.answerButton.setTextColor(course.getResources().getColor(R.color.grey_60));
                }
                // Alpha drops to 0 before the views become visible, so they don't flash at full
                // opacity for a frame before the fade-in starts.
                course.questionView.setAlpha(0.0f);
                course.wordOneView.setAlpha(0.0f);
                course.wordTwoView.setAlpha(0.0f);
                course.wordThreeView.setAlpha(0.0f);
                course.wordFourView.setAlpha(0.0f);
                course.answerButton.setAlpha(0.0f);
                course.questionView.setVisibility(View.VISIBLE);
                course.wordOneView.setVisibility(View.VISIBLE);
                course.wordTwoView.setVisibility(View.VISIBLE);
                course.wordThreeView.setVisibility(View.VISIBLE);
                course.wordFourView.setVisibility(View.VISIBLE);
                course.answerButton.setVisibility(View.VISIBLE);
                // setListener(null) clears any listener left by an earlier animation on this
                // view's reused ViewPropertyAnimator, so the end of this fade-in fires no stale
                // callback.
                course.questionView.animate().alpha(1.0f).setDuration(course.showDuration).setListener(null);
                AndroidHelpers.animateImageAlphaWithListener(course.wordOneView, 1.0f, course.showDuration, null);
                AndroidHelpers.animateImageAlphaWithListener(course.wordTwoView, 1.0f, course.showDuration, null);
                AndroidHelpers.animateImageAlphaWithListener(course.wordThreeView, 1.0f, course.showDuration, null);
                AndroidHelpers.animateImageAlphaWithListener(course.wordFourView, 1.0f, course.showDuration, null);
                AndroidHelpers.animateTextAlpha(course.answerButton, 1.0f, course.showDuration, null);
                // The speaker view joins the fade-in only when hasExtra is set; otherwise its
                // alpha and visibility are left as they were.
                if (course.hasExtra) {
                    course.speakerView.setAlpha(0.0f);
                    course.speakerView.setVisibility(View.VISIBLE);
                    AndroidHelpers.animateImageAlphaWithListener(course.speakerView, 1.0f, course.showDuration, null);
                }
                // Runs right after the fades are started, not after they end, because animate()
                // returns at once.
                course.refreshUi();
                break;
            case 2:
                // loadingDialog must already be created before this step runs, or this call throws
                // a NullPointerException.
                course.loadingDialog.show();
                break;
            case 3:
                // The whole dialog is skipped while the activity is finishing, because showing a
                // dialog on a finishing activity can fail with a window token error.
                if (!course.isFinishing()) {
                    // Sound plays only when not muted and a SoundPool exists. The threshold then
                    // picks the sound: a correctCount of 50 plays the correct sound, 49 plays the
                    // wrong one, and a sound id of 0 skips playback.
                    if (!(course.muted || course.soundPool == null)) {
                        if (course.correctCount > 49) {
                            if (course.soundCorrectId != 0) {
                                course.soundPool.play(course.soundCorrectId, 1.0f, 1.0f, 0, 0, 1.0f);
                            }
                        } else if (course.soundWrongId != 0) {
                            course.soundPool.play(course.soundWrongId, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    }
                    // Inflating with a null parent means the root layout_ attributes in the XML
                    // aren't applied until the dialog adds the view.
                    View dialogView = course.getLayoutInflater().inflate(R.layout.d_easy_end, null);
                    RelativeLayout rLayoutE = dialogView.findViewById(R.id.rLayoutE);
                    TextView tAchievementText = dialogView.findViewById(R.id.tAchievementText);
                    ImageView image = dialogView.findViewById(R.id.iAchievement);
                    TextView achievementLabel = dialogView.findViewById(R.id.tAchievementLabel);
                    ImageView iScoreIcon = dialogView.findViewById(R.id.iScoreIcon);
                    ImageView iScorePrize = dialogView.findViewById(R.id.iScorePrize);
                    ImageView menu = dialogView.findViewById(R.id.bMenu);
                    ImageView replay = dialogView.findViewById(R.id.bReplay);
                    Button next = dialogView.findViewById(R.id.bNextSet);
                    replay.setImageResource(R.drawable.a_m_replay);
                    // Only dark mode restyles the container and the two texts; light mode keeps
                    // the layout's own look.
                    if (course.darkMode) {
                        rLayoutE.setBackgroundResource(R.drawable.a_rt_r16_g75);
                        tAchievementText.setTextColor(course.getResources().getColor(R.color.grey_3));
                        achievementLabel.setTextColor(course.getResources().getColor(R.color.grey_3));
                    }
                    // All sizes come from course fields. iScorePrize gets a second size three
                    // times the first, so a scoreIconSize of 40 gives 40 and 120.
                    VCEasyCourse.setSize(image, course.achievementSize, course.achievementSize);
                    // requestLayout queues a layout pass, and the height written straight into the
                    // existing params just after it is picked up by that pass.
                    achievementLabel.requestLayout();
                    achievementLabel.getLayoutParams().height = course.scoreIconSize;
                    VCEasyCourse.setSize(iScoreIcon, course.scoreIconSize, course.scoreIconSize);
                    VCEasyCourse.setSize(iScorePrize, course.scoreIconSize, course.scoreIconSize * 3);
                    VCEasyCourse.setSize(menu, course.menuIconSize, course.menuIconSize);
                    VCEasyCourse.setSize(replay, course.menuIconSize, course.menuIconSize);
                    next.requestLayout();
                    next.getLayoutParams().height = course.menuIconSize;
                    if (course.achievement.isNew) {
                        // The string resources are looked up by name. For example, keyLanguage "x"
                        // reads "is_cg_x" and "is_na_x". getIdentifier returns 0 for an unknown
                        // name, and getString(0) then throws Resources.NotFoundException.
                        tAchievementText.setText(course.getString(course.getResources().getIdentifier("is_cg_" + course.keyLanguage, "string", course.getPackageName())) + "\n" + course.getString(course.getResources().getIdentifier("is_na_" + course.keyLanguage, "string", course.getPackageName())));
                    } else {
                        // An achievement that isn't new shrinks the text view to 16, in pixels,
                        // since layout param heights are pixels rather than dp.
                        tAchievementText.requestLayout();
                        tAchievementText.getLayoutParams().height = 16;
                    }
                    // The achievement image is loaded through DrawableFactory from the
                    // achievement's imageName.
                    image.setBackground(DrawableFactory.loadDrawable(course, course.achievement.imageName));
                    // The prize drawable is looked up by name. An unknown name gives identifier 0,
                    // and setBackgroundResource(0) removes the background instead of throwing.
                    iScorePrize.setBackgroundResource(course.getResources().getIdentifier(course.prizeDrawable, "drawable", course.getPackageName()));
                    achievementLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
                    achievementLabel.setText(course.achievement.label);
                    // The next-set button is emptied and hidden, so only the menu and replay
                    // buttons stay active in this dialog.
                    next.setText(null);
                    // Both listeners receive this task; the menu button passes 0 and the replay
                    // button passes 1.
                    menu.setOnClickListener(new QuizRestartClickListener(this, 0));
                    replay.setOnClickListener(new QuizRestartClickListener(this, 1));
                    next.setVisibility(View.GONE);
                    // A new dialog is built on each run and stored in course.endDialog, replacing
                    // any earlier reference.
                    course.endDialog = new DialogBuilder(course).create();
                    // The back key and outside touches don't dismiss it.
                    course.endDialog.setCancelable(false);
                    course.endDialog.setView(dialogView);
                    // With a transparent window background, only the inflated layout's own
                    // background is drawn.
                    course.endDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // The animation style is set on the window attributes before show(), so it
                    // applies to this showing.
                    course.endDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                    course.endDialog.show();
                    break;
                }
                break;
            case 4:
                // Fades out the question-side views, passing indices 0 to 9 in the same way step 0
                // does for its group.
                AndroidHelpers.setEasyCourseListener(course, 0, course.meaningView.animate().alpha(0.0f).setDuration(course.fadeDuration));
                AndroidHelpers.setEasyCourseListener(course, 1, AndroidHelpers.animateImageAlpha(course.pictureView, 0.0f, course.fadeDuration));
                AndroidHelpers.setEasyCourseListener(course, 2, AndroidHelpers.animateImageAlpha(course.markView, 0.0f, course.fadeDuration));
                AndroidHelpers.setEasyCourseListener(course, 3, course.optionA.animate().alpha(0.0f).setDuration(course.fadeDuration));
                AndroidHelpers.setEasyCourseListener(course, 4, course.optionC.animate().alpha(0.0f).setDuration(course.fadeDuration));
                AndroidHelpers.setEasyCourseListener(course, 5, course.optionD.animate().alpha(0.0f).setDuration(course.fadeDuration));
                AndroidHelpers.setEasyCourseListener(course, 6, AndroidHelpers.animateImageAlpha(course.pipOne, 0.0f, course.fadeDuration));
                AndroidHelpers.setEasyCourseListener(course, 7, AndroidHelpers.animateImageAlpha(course.pipTwo, 0.0f, course.fadeDuration));
                AndroidHelpers.setEasyCourseListener(course, 8, AndroidHelpers.animateImageAlpha(course.pipThree, 0.0f, course.fadeDuration));
                AndroidHelpers.setEasyCourseListener(course, 9, AndroidHelpers.animateImageAlpha(course.pipFour, 0.0f, course.fadeDuration));
                break;
            case 5:
                // The state is set to 2 before startNext, so startNext runs with the new value.
                course.state = 2;
                course.startNext();
                break;
            case 6:
                // Hands control to the course's finishStep; this step touches no views itself.
                course.finishStep();
                break;
            case 7:
                // Plays nothing unless the sounds are ready and a SoundPool exists. answerCorrect
                // chooses between the correct and the wrong sound.
                if (course.soundReady && course.soundPool != null) {
                    if (course.answerCorrect) {
                        // A sound id of 0 skips playback, and the case ends silently at the outer
                        // break.
                        if (course.soundCorrectId != 0) {
                            course.soundPool.play(course.soundCorrectId, 1.0f, 1.0f, 0, 0, 1.0f);
                            break;
                        }
                    } else if (course.soundWrongId != 0) {
                        course.soundPool.play(course.soundWrongId, 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                }
                break;
            default:
                // Covers every step outside 0 to 7. It dismisses the pause dialog only when the
                // dialog exists and is showing, then clears dialogShowing; otherwise it does
                // nothing.
                if (course.pauseDialog != null && course.pauseDialog.isShowing()) {
                    course.pauseDialog.dismissDialog();
                    course.dialogShowing = false;
                    break;
                }
        }
    }
}
