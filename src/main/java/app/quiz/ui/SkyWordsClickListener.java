/*
 * Handles dialog button clicks on the VCSkyWords quiz. Type 0 closes the quit dialog, type 1
 * closes the start dialog and schedules two SkyWordsAction steps, and any other type closes the
 * quiz.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCSkyWords;

public final class SkyWordsClickListener implements View.OnClickListener {
    public final int clickType;
    public final VCSkyWords activity;

    public SkyWordsClickListener(VCSkyWords activity, int clickType) {
        this.clickType = clickType;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (clickType) {
            case 0:
                activity.quitDialog.dismissDialog();
                activity.dialogOpen = false;
                break;
            case 1:
                activity.startDialog.dismissDialog();
                // Both handlers are bound to the Looper of the calling thread, the UI thread for a
                // click. Step 0 runs after animDuration ms and step 1 runs 300 ms later, so step 0
                // always runs first.
                final Handler firstHandler = new Handler();
                //first task after the animation delay
                firstHandler.postDelayed(new SkyWordsAction(activity, 0), activity.animDuration);
                //second task 300 ms later
                final Handler secondHandler = new Handler();
                secondHandler.postDelayed(new SkyWordsAction(activity, 1), activity.animDuration + 300);
                break;
            default:
                activity.quitDialog.dismissDialog();
                activity.dialogOpen = false;
                VCSkyWords.closeQuiz(activity);
                //Transitions
                activity.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                break;
        }
    }
}
