/*
 * Handles the verb quiz dialogs: index 0 closes the menu and quits through a static helper, 1 only
 * closes the menu, and any other index closes the instructions and starts the quiz through another
 * static helper.
 */
package app.quiz.ui;

import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.XQuizGrammarPVerbs;

/**
 * Verb quiz dialog click listeners.
 */
public final class VerbQuizClickListener implements View.OnClickListener {

    public final int index;
    public final XQuizGrammarPVerbs verbs;

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: // quit
                verbs.menuDialog.dismissDialog();
                XQuizGrammarPVerbs.quitQuiz(verbs);
                // Set after the quit call, this slides in from the left, the reverse of forward
                // navigation.
                verbs.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                break;
            case 1: // continue
                verbs.menuDialog.dismissDialog();
                break;
            default: // start
                verbs.instructionDialog.dismissDialog();
                XQuizGrammarPVerbs.startQuiz(verbs);
                break;
        }
    }

    public VerbQuizClickListener(XQuizGrammarPVerbs verbs, int index) {
        this.index = index;
        this.verbs = verbs;
    }
}
