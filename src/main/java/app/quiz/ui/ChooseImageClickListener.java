/*
 * Handles clicks on the image-choice quiz screen. The clickType fixed at construction picks the
 * action on the VCChooseImage activity: continuing after an answer, showing or hiding the
 * instruction bubble, retrying, dismissing the retry dialog or closing the quiz. Each time type 1
 * runs, it gives the bubble's exit button a new listener of type 2, which hides the bubble again.
 */
package app.quiz.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCChooseImage;

public final class ChooseImageClickListener implements View.OnClickListener {
    public final int clickType;
    public final VCChooseImage activity;

    public ChooseImageClickListener(VCChooseImage activity, int clickType) {
        this.clickType = clickType;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (clickType) {
            case 0:

                activity.answerDialog.dismissDialog();
                activity.continueQuiz();
                break;
            case 1:

                activity.iResult.setVisibility(View.GONE);

                //Set contents of instruction layout
                String instructionText1 = activity.getString(activity.getResources().getIdentifier("is_sa_" + activity.instructionSuffix, "string", activity.getPackageName()));
                // The resource names are built from activity.instructionSuffix, so strings with
                // all three prefixes must exist for that suffix. getIdentifier gives 0 for a
                // missing name, and getString then throws.
                String instructionText2 = activity.getString(activity.getResources().getIdentifier("is_on_" + activity.instructionSuffix, "string", activity.getPackageName()));
                instructionText2 += "/" + activity.getString(activity.getResources().getIdentifier("is_off_" + activity.instructionSuffix, "string", activity.getPackageName()));
                String instructText = instructionText1 + "\n" + instructionText2;

                //Start transparent, then fade in
                activity.instructLayout.setAlpha(0.0f);
                activity.instructLayout.setVisibility(View.VISIBLE);

                activity.instructLayout.setBackgroundResource(R.drawable.a_bkgd_bubble_r);
                TextView tInstr = activity.instructLayout.findViewById(R.id.tInst);
                tInstr.setText(instructText);

                ImageView bExit = activity.instructLayout.findViewById(R.id.bExit);

                //Animation
                activity.instructLayout.bringToFront();

                // setListener(null) removes any listener that an earlier animation left on this
                // view's reused ViewPropertyAnimator.
                activity.instructLayout.animate().alpha(1.0f)
                        .setDuration(activity.animDuration)
                        .setListener(null);

                bExit.setOnClickListener(new ChooseImageClickListener(activity, 2));
                break;
            case 2:
                activity.instructLayout.setVisibility(View.GONE);
                break;
            case 3:

                activity.retryDialog.dismissDialog();
                activity.dialogOpen = false;
                VCChooseImage.retryQuiz(activity);

                //Transitions
                activity.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                break;
            case 4:

                activity.retryDialog.dismissDialog();
                activity.dialogOpen = false;
                break;
            case 5:

                activity.quitDialog.dismissDialog();
                VCChooseImage.closeQuiz(activity);
                break;
            // Type 5 and any unknown type do the same thing: they dismiss the quit dialog and
            // close the quiz.
            default:

                activity.quitDialog.dismissDialog();
                VCChooseImage.closeQuiz(activity);
                break;
        }
    }
}
