/*
 * Handles the taps on the answers screen, with mode choosing the action for each button. Modes 0
 * and 1 leave the screen, going back or into a new game. They do so only when the screen is
 * unlocked or its lockMode is not 2; otherwise they show the locked notice. Modes 2 and 3 close
 * the info and store dialogs. Any other mode opens the store listing and then closes the store
 * dialog. All state is read from the activity at tap time.
 */
package app.quiz.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCAnswersV3;
import com.dalvivel.luvlingualanguages.VCChooseImage;
import com.dalvivel.luvlingualanguages.VCCourseV3;
import com.dalvivel.luvlingualanguages.VCSkyWords;
import com.dalvivel.luvlingualanguages.VCTargetGame;

public final class AnswersNavClickListener implements View.OnClickListener {
    public final int mode;
    public final VCAnswersV3 activity;

    public AnswersNavClickListener(VCAnswersV3 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // Back uses the activity's own back handling, under the same lock rule as mode 1.
            case 0:
                if ((activity.unlocked || activity.lockMode != 2)) {
                    activity.onBackPressed();
                } else {
                    activity.showLockedNotice();
                }
                return;
            case 1:
                if (activity.unlocked || activity.lockMode != 2) {
                    Intent intent;
                    // gameName picks the game screen. "Course" and "CourseV3" share one screen,
                    // and any unmatched name falls through to VCTargetGame. A null gameName throws
                    // NullPointerException here.
                    if (activity.gameName.equals("Course") || activity.gameName.equals("CourseV3")) {
                        intent = new Intent(activity, VCCourseV3.class);
                    } else if (activity.gameName.equals("SkyWords")) {
                        intent = new Intent(activity, VCSkyWords.class);
                    } else if (activity.gameName.equals("ChooseImage")) {
                        intent = new Intent(activity, VCChooseImage.class);
                    } else {
                        intent = new Intent(activity, VCTargetGame.class);
                    }

                    // The extra keys come from string resources, so the started game must read
                    // them with the same resource strings.
                    intent.putExtra(activity.getString(R.string.grand_total), activity.grandTotal);
                    intent.putExtra(activity.getString(R.string.levelno), activity.levelNo);
                    intent.putExtra(activity.getString(R.string.setname), activity.setName);
                    intent.putExtra(activity.getString(R.string.wordtype), activity.wordType);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                    // finish() drops the answers screen from the back stack, so pressing back in
                    // the new game does not return here.
                    activity.finish();
                } else {
                    activity.showLockedNotice();
                }
                return;
            case 2:
                activity.infoDialog.dismissDialog();
                return;
            case 3:
                activity.storeDialog.dismissDialog();
                return;
            default:
                // Opens the store page, falling back to the web page without a store app
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                }
                activity.storeDialog.dismissDialog();
                return;
        }
    }
}
