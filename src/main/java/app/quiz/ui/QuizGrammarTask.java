/*
 * Runs one of four grammar-quiz actions on the XQuizGrammar screen, chosen by step: checking the
 * answers, showing the result dialog, moving to the answers screen, or closing the end dialog.
 */
package app.quiz.ui;

import android.content.Intent;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.XGrammarAnswers;
import com.dalvivel.luvlingualanguages.XQuizGrammar;

public final class QuizGrammarTask implements Runnable {
    public final int step;
    public final XQuizGrammar quiz;

    public QuizGrammarTask(XQuizGrammar quiz, int step) {
        this.step = step;
        this.quiz = quiz;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0:
                XQuizGrammar.checkAnswers(this.quiz);
                break;
            case 1:
                this.quiz.resultDialog.show();
                break;
            case 2:
                // The score counts go under keys read from string resources, together with the
                // quiz's own typeKey and typeValue pair and fixed values for the remaining keys.
                Intent intent = new Intent(this.quiz, XGrammarAnswers.class);
                intent.putExtra(this.quiz.getString(R.string.score), this.quiz.score);
                intent.putExtra(this.quiz.getString(R.string.all_questions), this.quiz.totalQuestions);
                intent.putExtra(this.quiz.getString(R.string.all_corrects), this.quiz.correctCount);
                intent.putExtra(this.quiz.getString(R.string.all_answers), this.quiz.answerCount);
                intent.putExtra(this.quiz.typeKey, this.quiz.typeValue);
                intent.putExtra("GRAMMAR_TYPE", "course_phrases");
                intent.putExtra(this.quiz.getString(R.string.key_qt), "quiz1");
                intent.putExtra(this.quiz.getString(R.string.filename), "no_file");
                intent.putExtra(this.quiz.getString(R.string.setname), "no_setname");
                this.quiz.startActivity(intent);
                this.quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                // Calling finish() after starting the answers screen removes the quiz from the
                // back stack, so Back doesn't return to it.
                this.quiz.finish();
                break;
            default:
                // Any step other than 0 to 2 dismisses the end dialog, but only if it exists and
                // is showing.
                if (this.quiz.endDialog != null && this.quiz.endDialog.isShowing()) {
                    this.quiz.endDialog.dismissDialog();
                    break;
                }
        }
    }
}
