/*
 * Routes a click on one of the alphabet quiz's dialogs to a quiz action chosen by the kind fixed
 * at construction. Each branch first dismisses its own dialog and then acts. Arrow cases never
 * fall through, so one click runs exactly one branch.
 */
package app.quiz.ui;

import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCAlphabetQuiz;

public final class AlphabetQuizClickListener implements View.OnClickListener
{
    public final int kind;
    public final VCAlphabetQuiz quiz;
    public AlphabetQuizClickListener(final VCAlphabetQuiz quiz,final int kind)
    {
        this.kind=kind;
        this.quiz=quiz;
    }

    @Override
    public void onClick(View v) {
        switch (kind)
        {
            // Kinds 0 and 1 both close the quit dialog and clear quitDialogShown; only kind 0 then
            // leaves through goBack with a left-slide transition.
            case 0-> {
                quiz.quitDialog.dismissDialog();
                quiz.quitDialogShown = false;
                VCAlphabetQuiz.goBack(quiz);
                quiz.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
            }
            case 1-> {
                quiz.quitDialog.dismissDialog();
                quiz.quitDialogShown = false;
            }
            case 2-> {
                quiz.nextDialog.dismissDialog();
                quiz.nextQuestion();
            }
            default -> {
                quiz.inactiveDialog.dismissDialog();
                VCAlphabetQuiz.autoPlay(quiz);
            }
        }
    }
}
