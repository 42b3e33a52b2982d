/*
 * Handles taps in the VCSpeedQuiz dialogs, chosen by actionId. Id 0 closes the start dialog and
 * starts a new QuizTimer of 45000. Id 1 closes the confirm dialog, clears dialogShowing and moves
 * to help with a left slide-in transition. Every other id only closes the confirm dialog and
 * clears the flag.
 */
package app.quiz.ui;

import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCSpeedQuiz;

public final class SpeedQuizClickListener implements View.OnClickListener {
  public final int actionId;
  public final VCSpeedQuiz quiz;

  public SpeedQuizClickListener(VCSpeedQuiz quiz, int actionId) {
    this.actionId = actionId;
    this.quiz = quiz;
  }

  @Override
  public final void onClick(View view) {
    switch (this.actionId) {
      case 0:
        quiz.startDialog.dismissDialog();
        quiz.quizTimer = new QuizTimer(quiz, 45000L, 0);
        quiz.quizTimer.start();
        return;
      case 1:
        quiz.confirmDialog.dismissDialog();
        quiz.dialogShowing = false;
        VCSpeedQuiz.shiftToHelp(quiz);
        quiz.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        return;
      default:
        quiz.confirmDialog.dismissDialog();
        quiz.dialogShowing = false;
        return;
    }
  }
}
