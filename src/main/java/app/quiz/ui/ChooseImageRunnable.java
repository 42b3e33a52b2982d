/*
 * Runs a deferred step for the image-choice quiz screen, chosen by the runnableType fixed at
 * construction. The steps are closing an open message dialog, opening the answers screen with the
 * results, closing the quiz, showing the quit dialog, or playing the answer sound. Types 2 and 3
 * both close the quiz, and types 4 and 5 both show the quit dialog.
 */
package app.quiz.ui;

import android.content.Intent;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCAnswersV3;
import com.dalvivel.luvlingualanguages.VCChooseImage;

public final class ChooseImageRunnable implements Runnable {
    public final int runnableType;
    public final VCChooseImage activity;

    public ChooseImageRunnable(VCChooseImage activity, int runnableType) {
        this.runnableType = runnableType;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (runnableType) {
            case 0:

                // The dialog may never have been created, or may already be closed, when this
                // runs. dialogOpen is cleared only when a dialog was actually dismissed.
                if (activity.messageDialog != null) {
                    if (activity.messageDialog.isShowing()) {
                        activity.messageDialog.dismissDialog();
                        activity.dialogOpen = false;
                    }
                }
                break;
            case 1: {

                //Open the answers screen with the quiz results
                Intent intent = new Intent(activity, VCAnswersV3.class);
                // The extra keys come from string resources, so the answers screen has to read
                // them through the same resources.
                intent.putExtra(activity.getString(R.string.all_answers), activity.allAnswers);
                intent.putExtra(activity.getString(R.string.all_corrects), activity.allCorrects);
                intent.putExtra(activity.getString(R.string.all_questions), activity.allQuestions);
                intent.putExtra(activity.getString(R.string.grand_total), activity.grandTotal);
                intent.putExtra(activity.getString(R.string.levelno), activity.levelNo);
                intent.putExtra(activity.getString(R.string.score), activity.score);
                intent.putExtra(activity.getString(R.string.setname), activity.setName);
                intent.putExtra(activity.getString(R.string.wordtype), activity.wordType);
                intent.putExtra(activity.getString(R.string.set_no), activity.setNo);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                // finish removes the quiz from the back stack, so pressing Back on the answers
                // screen does not return to it.
                activity.finish();
                break;
            }
            case 2:

                VCChooseImage.closeQuiz(activity);
                break;
            case 3:

                VCChooseImage.closeQuiz(activity);
                break;
            case 4:

                activity.quitDialog.show();
                break;
            case 5:

                activity.quitDialog.show();
                break;
            default:

                //Play the answer sound if sound is on
                if (activity.soundOn) {
                    if (activity.soundPool != null) {
                        // A sound id of 0 counts as not loaded, and the method returns without
                        // playing. The sound is chosen from lastAnswerCorrect, so that flag must
                        // be set before this runs.
                        int useSound = 0;
                        if (activity.lastAnswerCorrect) {
                            if (activity.soundCorrect != 0) useSound = activity.soundCorrect;
                            else return;
                        } else {
                            if (activity.soundWrong != 0) useSound = activity.soundWrong;
                            else return;
                        }
                        // Plays the sound once at full left and right volume, with priority 0, no
                        // loop and normal rate.
                        activity.soundPool.play(useSound, 1, 1, 0,
                                0, 1);
                    }
                }
                break;
        }
    }
}
