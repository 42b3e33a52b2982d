/*
 * Click handler for an XQuizGrammar activity. Action 0 closes the exit dialog, action 1 closes the
 * round dialog and continues the quiz, and any other action closes the exit dialog, leaves the
 * quiz and slides back to the left.
 */
package app.quiz.ui;

import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.XQuizGrammar;

public final class GrammarClickListener implements View.OnClickListener {
	public final XQuizGrammar grammar;
	public final int       action;
	public GrammarClickListener(XQuizGrammar a, int action) { this.grammar = a; this.action = action; }
    @Override
	public final void onClick(View v) {
        switch (action) {
		case 0:
	        grammar.exitDialog.dismissDialog();
			break;
		case 1:
	        grammar.roundDialog.dismissDialog();
	        XQuizGrammar.continueQuiz(grammar);
			break;
		default:
	        grammar.exitDialog.dismissDialog();
	        XQuizGrammar.exitQuiz(grammar);
	        grammar.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
			break;
        }		
	}
}
