/*
 * Runs deferred steps of the alphabet quiz against the quiz activity, with the step fixed by the
 * action code given at construction. The quiz's handler runs these instances, and code 2 itself
 * posts a code 4 instance so the start dialog is closed 1200 ms later by the default branch. Code
 * 3 plays a pass or fail sound and then builds, wires and shows the end dialog, whose menu and
 * replay listeners hold this runnable. All state read or written lives on the quiz object.
 */
package app.quiz.ui;

import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCAlphabetQuiz;

import ui.adapter.DialogBuilder;

/**
 * Deferred task for the alphabet quiz, chosen by action code. Codes 0 and 1 advance, 2 shows the
 * start dialog for a moment, 3 builds the end dialog, and anything else closes the message dialog.
 */
public final class AlphabetQuizRunnable implements Runnable {
    /**
     * Activity whose fields, dialogs and handler every branch reads and writes; kept so the step
     * acts on it after any delay.
     */
    public final VCAlphabetQuiz quiz;
    /**
     * Picks the branch in run; it never changes, so one instance always performs the same step.
     */
    public final int action;

    public AlphabetQuizRunnable(VCAlphabetQuiz quiz, int action) {
        this.action = action;
        this.quiz = quiz;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                VCAlphabetQuiz.nextQuestion(quiz);
                break;
            case 1:
                VCAlphabetQuiz.nextQuestion(quiz);
                break;
            case 2:
                quiz.startDialog.show();
                // It closes after a moment, as the quiz's other messages do.
                quiz.messageDialog = quiz.startDialog;
                // Code 4 reaches the default branch, which dismisses messageDialog only if it is
                // still showing, so a dialog already closed within the 1200 ms is left alone.
                quiz.handler.postDelayed(new AlphabetQuizRunnable(quiz, 4), 1200);
                break;
            case 3:
                // A sound plays only with sound on and a pool present, and an id of 0 stays
                // silent. Scores below 50 take the fail sound, matching the image split below: 49
                // gives the fail sound and sad image, 50 gives the pass sound and smiling image.
                if (!quiz.soundOff && quiz.soundPool != null) {
                    if (quiz.scorePercent < 50) {
                        if (quiz.failSoundId != 0) {
                            quiz.soundPool.play(quiz.failSoundId, 1, 1, 0, 0, 1);
                        }
                    } else if (quiz.passSoundId != 0) {
                        quiz.soundPool.play(quiz.passSoundId, 1, 1, 0, 0, 1);
                    }
                }
                // Inflated with no parent because setView below hands the view to the dialog.
                View aqe_view = quiz.getLayoutInflater().inflate(R.layout.d_alpquiz_end, null);
                RelativeLayout aqe_rLayout = aqe_view.findViewById(R.id.rLayoutAQE);
                ImageView aqe_iDisplay = aqe_view.findViewById(R.id.iDisplayAQE);
                TextView aqe_tPrize = aqe_view.findViewById(R.id.tPrizeAQE);
                TextView aqe_tScore = aqe_view.findViewById(R.id.tScoreAQE);
                ImageView aqe_bMenu = aqe_view.findViewById(R.id.bMenuAQE);
                ImageView aqe_bReplay = aqe_view.findViewById(R.id.bReplayAQE);
                Button aqe_bNextSet = aqe_view.findViewById(R.id.bNextSetAQE);
                if (quiz.darkMode) {
                    aqe_rLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
                    aqe_tScore.setTextColor(quiz.getResources().getColor(R.color.grey_3));
                    aqe_tScore.setTextColor(quiz.getResources().getColor(R.color.grey_3));
                }
                aqe_bReplay.setImageResource(R.drawable.a_m_replay);
                // Menu and replay buttons are both made square at the quiz's buttonSize.
                VCAlphabetQuiz.setSize(aqe_bMenu, quiz.buttonSize, quiz.buttonSize);
                VCAlphabetQuiz.setSize(aqe_bReplay, quiz.buttonSize, quiz.buttonSize);
                // Next set is hidden, so the end dialog offers only menu and replay.
                aqe_bNextSet.setVisibility(View.GONE);
                // largeText raises the score text from 36 dp to 42 dp.
                aqe_tScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, quiz.largeText ? 42 : 36);
                if (quiz.scorePercent > 49) {
                    aqe_iDisplay.setImageResource(R.drawable.a_bunnysml);
                } else {
                    aqe_iDisplay.setImageResource(R.drawable.a_bunnysad);
                }
                aqe_tScore.setText(quiz.scorePercent + "%");
                // The prize drawable is found by name at run time; a name with no matching
                // drawable gives id 0, which clears the background.
                aqe_tPrize.setBackgroundResource(quiz.getResources().getIdentifier(quiz.prizeImageName, "drawable", quiz.getPackageName()));
                // Listeners get this runnable and reach the quiz through its quiz field; code 0 is
                // menu, code 1 is replay.
                aqe_bMenu.setOnClickListener(new AlphabetQuizClickListener2(this, 0));
                aqe_bReplay.setOnClickListener(new AlphabetQuizClickListener2(this, 1));
                // Each run of code 3 makes a new dialog and stores it on the quiz, replacing any
                // earlier reference.
                quiz.endDialog = (new DialogBuilder(quiz)).create();
                // Back and outside touches do not close it, so the player has to pick menu or
                // replay.
                quiz.endDialog.setCancelable(false);
                quiz.endDialog.setView(aqe_view);
                // A transparent window lets the layout's own rounded background show.
                quiz.endDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                quiz.endDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                quiz.endDialog.show();
                break;
            default:
                if (quiz.messageDialog != null && quiz.messageDialog.isShowing()) {
                    quiz.messageDialog.dismissDialog();
                    // messageShowing is cleared only when a dialog was actually dismissed here.
                    quiz.messageShowing = false;
                }
                break;
        }
    }
}
