/*
 * Handles taps on the grammar quiz's start and exit dialogs by action code: 0 closes the start
 * dialog and loads the next question, 1 closes the exit dialog and returns to the menu with a
 * slide-left transition, and any other code only closes the exit dialog.
 */
package app.quiz.ui;

import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.XQuizGrammarJA;

public final class GrammarQuizClickListener2 implements View.OnClickListener {
    public final XQuizGrammarJA quiz;
    public final int action;

    public GrammarQuizClickListener2(XQuizGrammarJA quiz, int action) {
        this.action = action;
        this.quiz = quiz;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                quiz.startDialog.dismissDialog();
                XQuizGrammarJA.loadNextQuestion(quiz);
                break;
            case 1:
                quiz.exitDialog.dismissDialog();
                XQuizGrammarJA.returnToMenu(quiz);
                quiz.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                break;
            default:
                quiz.exitDialog.dismissDialog();
                break;
        }
    }
}
