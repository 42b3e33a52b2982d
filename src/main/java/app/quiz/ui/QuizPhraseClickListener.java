/*
 * Handles the phrase quiz's dialog buttons. Mode 0 closes the start dialog and starts the quiz,
 * and mode 1 closes the exit dialog and goes back. Any other mode only closes the exit dialog, so
 * the quiz stays open.
 */
package app.quiz.ui;

import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.XQuizPhrase;

public final class QuizPhraseClickListener implements View.OnClickListener {
    public final int mode;
    public final XQuizPhrase phrase;

    public QuizPhraseClickListener(XQuizPhrase phrase, int mode) {
        this.mode = mode;
        this.phrase = phrase;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.phrase.startDialog.dismissDialog();
                XQuizPhrase.startQuiz(this.phrase);
                return;
            case 1:
                this.phrase.exitDialog.dismissDialog();
                XQuizPhrase.goBack(this.phrase);
                // Slides in from the left, the reverse of the forward transitions used elsewhere.
                this.phrase.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                return;
            default:
                this.phrase.exitDialog.dismissDialog();
                return;
        }
    }
}
