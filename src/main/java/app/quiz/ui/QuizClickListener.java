/*
 * Handles the multiple-choice quiz's dialog buttons, with the constructor index choosing quit,
 * continue, start, or (any other index) next question. Quit and continue both clear dialogShowing
 * after closing the menu dialog. The last branch closes the answer dialog and then does the same
 * work as MultiQuizTask case 3.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCMultiQuiz;

/**
 * Consolidated click listeners for multi-quiz (VCMultiQuiz) dialog buttons.
 */
public final class QuizClickListener implements View.OnClickListener {

    public final int index;
    public final VCMultiQuiz quiz;

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: // quit
                quiz.menuDialog.dismissDialog();
                quiz.dialogShowing = false;
                VCMultiQuiz.callSuperOnBackPressed(quiz);
                // Called after the back call, this slides in from the left, the reverse of the
                // right-to-left slide used when moving forward.
                quiz.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                break;
            case 1: // continue
                quiz.menuDialog.dismissDialog();
                quiz.dialogShowing = false;
                break;
            case 2: // start/continue quiz
                quiz.instructionDialog.dismissDialog();
                // started is cleared here, and the next-question branch plays the sound by itself
                // only while it stays false.
                quiz.started = false;
                if (quiz.soundsOff)
                    break;
                // The first question sound plays one second after the instruction dialog closes,
                // unless sounds are off.
                new Handler().postDelayed(new MultiQuizTask(quiz, 0), 1000L);
                break;
            default: // next question / show answers
                quiz.answerDialog.dismissDialog();
                if (quiz.questionIndex < quiz.questions.size()) {
                    quiz.refreshAnswerButtons();
                    if (quiz.hasQuestionText) {
                        quiz.hintButton.setText("?");
                        quiz.hintShown = false;
                    } else if (!quiz.soundsOff && !quiz.started) {
                        new Handler().postDelayed(new MultiQuizTask(quiz, 0), 1000L);
                    }
                } else {
                    quiz.listenButton.setEnabled(false);
                    quiz.finished = true;
                    quiz.onBackPressed();
                }
                break;
        }
    }

    public QuizClickListener(VCMultiQuiz quiz, int index) {
        this.index = index;
        this.quiz = quiz;
    }
}
