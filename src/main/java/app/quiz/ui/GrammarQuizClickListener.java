/*
 * Handles clicks on the grammar quiz's quit and inactivity dialogs, picking the action from the
 * kind given at construction.
 */
package app.quiz.ui;

import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.XQuizGrammarAdj;

public final class GrammarQuizClickListener implements View.OnClickListener
{
    public final XQuizGrammarAdj quiz;
    public final int kind;
    public GrammarQuizClickListener(final XQuizGrammarAdj quiz, int kind)
    {
        this.kind=kind;
        this.quiz=quiz;
    }


    @Override
    public void onClick(View view)
    {
        switch (kind)
        {
            // Kind 0 only closes the quit dialog and leaves the quiz running. Any kind other than
            // 0 or 1 closes it and goes back with a left-slide transition.
            case 0->
                quiz.quitDialog.dismissDialog();
            case 1-> {
                quiz.inactiveDialog.dismissDialog();
                XQuizGrammarAdj.autoPlay(quiz);
            }
            default ->
            {
                quiz.quitDialog.dismissDialog();
                XQuizGrammarAdj.goBack(quiz);
                quiz.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
            }
        }
    }
}
