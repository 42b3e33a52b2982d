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

/**
 * Click handler for the answers screen. Mode 0 goes back, 1 starts the game named by gameName, 2
 * and 3 close the info or store dialog, and any other mode opens the store page.
 */
public final class AnswersNavClickListener implements View.OnClickListener {
    public final int mode;
    public final VCAnswersV3 activity;

    public AnswersNavClickListener(VCAnswersV3 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VCAnswersV3 vcAnswersV3 = this.activity;

        switch (this.mode) {
            case 0:
                // Leaving is blocked only when lockMode is 2 and unlocked is false; then the
                // locked notice shows instead.
                if ((vcAnswersV3.unlocked || vcAnswersV3.lockMode != 2)) {
                    vcAnswersV3.onBackPressed();
                } else {
                    vcAnswersV3.showLockedNotice();
                }
                return;
            case 1:
                if (vcAnswersV3.unlocked || vcAnswersV3.lockMode != 2) {
                    Intent intent;
                    // "Course" and "CourseV3" both open VCCourseV3. Any other unmatched name falls
                    // through to VCTargetGame.
                    if (vcAnswersV3.gameName.equals("Course") || vcAnswersV3.gameName.equals("CourseV3")) {
                        intent = new Intent(vcAnswersV3, VCCourseV3.class);
                    } else if (vcAnswersV3.gameName.equals("SkyWords")) {
                        intent = new Intent(vcAnswersV3, VCSkyWords.class);
                    } else if (vcAnswersV3.gameName.equals("ChooseImage")) {
                        intent = new Intent(vcAnswersV3, VCChooseImage.class);
                    } else {
                        intent = new Intent(vcAnswersV3, VCTargetGame.class);
                    }

                    // Extra keys come from string resources, so the game screen must read them
                    // through the same resources.
                    intent.putExtra(vcAnswersV3.getString(R.string.grand_total), vcAnswersV3.grandTotal);
                    intent.putExtra(vcAnswersV3.getString(R.string.levelno), vcAnswersV3.levelNo);
                    intent.putExtra(vcAnswersV3.getString(R.string.setname), vcAnswersV3.setName);
                    intent.putExtra(vcAnswersV3.getString(R.string.wordtype), vcAnswersV3.wordType);
                    vcAnswersV3.startActivity(intent);
                    vcAnswersV3.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                    // Finishing after the start drops this screen from the back stack, so Back
                    // from the game does not return here.
                    vcAnswersV3.finish();
                } else {
                    vcAnswersV3.showLockedNotice();
                }
                return;
            case 2:
                vcAnswersV3.infoDialog.dismissDialog();
                return;
            case 3:
                vcAnswersV3.storeDialog.dismissDialog();
                return;
            default:
                // Opens the store page, falling back to the web page without a store app
                try {
                    vcAnswersV3.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + vcAnswersV3.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    vcAnswersV3.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + vcAnswersV3.getPackageName())));
                }
                // Runs after either launch succeeds. If the web fallback also throws, this line is
                // not reached.
                vcAnswersV3.storeDialog.dismissDialog();
                return;
        }
    }
}
