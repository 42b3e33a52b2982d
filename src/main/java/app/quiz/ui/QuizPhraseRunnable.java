/*
 * Runnable for one step of the phrase quiz, chosen by action. 0 starts the quiz and 1 shows the
 * start dialog. 2 opens the grammar answers screen with the results and finishes the quiz. Any
 * other value closes the progress dialog if it is open.
 */
package app.quiz.ui;

import android.content.Intent;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.XGrammarAnswers;
import com.dalvivel.luvlingualanguages.XQuizPhrase;

public final class QuizPhraseRunnable implements Runnable {
    public final int action;
    public final XQuizPhrase phrase;

    public QuizPhraseRunnable(XQuizPhrase phrase, int action) {
        this.action = action;
        this.phrase = phrase;
    }

    @Override
    public final void run() {
        Intent intent;
        switch (this.action) {
            case 0:
                XQuizPhrase.startQuiz(this.phrase);
                return;
            case 1:
                this.phrase.startDialog.show();
                return;
            case 2:
                intent = new Intent(this.phrase, XGrammarAnswers.class);
                // Result arrays and score go under resource-string keys, GRAMMAR_TYPE under a
                // literal key, and the result under the quiz's own resultKey. XGrammarAnswers must
                // read the same keys.
                intent.putExtra(this.phrase.getString(R.string.all_questions), this.phrase.allQuestions);
                intent.putExtra(this.phrase.getString(R.string.all_corrects), this.phrase.allCorrects);
                intent.putExtra(this.phrase.getString(R.string.all_answers), this.phrase.allAnswers);
                intent.putExtra(this.phrase.resultKey, this.phrase.resultValue);
                intent.putExtra("GRAMMAR_TYPE", this.phrase.grammarType);
                intent.putExtra(this.phrase.getString(R.string.score), this.phrase.score);
                intent.putExtra(this.phrase.getString(R.string.key_qt), "quiz1");
                intent.putExtra(this.phrase.getString(R.string.filename), "no_file");
                intent.putExtra(this.phrase.getString(R.string.setname), "no_setname");
                this.phrase.startActivity(intent);
                this.phrase.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                this.phrase.finish();
                return;
            default:
                // The null and isShowing checks make this step do nothing when no progress dialog
                // exists or it is already closed.
                if (this.phrase.progressDialog != null && this.phrase.progressDialog.isShowing()) {
                    this.phrase.progressDialog.dismissDialog();
                    return;
                }
                return;
        }
    }
}
