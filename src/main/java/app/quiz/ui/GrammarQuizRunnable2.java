/*
 * Runs deferred steps of the grammar quiz chosen by an action code fixed at construction: 0 and 1
 * load the next question, 2 shows the start dialog, 3 and 4 show results, 5 opens the answers
 * screen, and any other code closes the wait dialog if it is up.
 */
package app.quiz.ui;

import android.content.Intent;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.XGrammarAnswers;
import com.dalvivel.luvlingualanguages.XQuizGrammarJA;

public final class GrammarQuizRunnable2 implements Runnable {
    public final XQuizGrammarJA quiz;
    public final int action;

    public GrammarQuizRunnable2(XQuizGrammarJA quiz, int action) {
        this.action = action;
        this.quiz = quiz;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                XQuizGrammarJA.loadNextQuestion(quiz);
                break;
            case 1:
                XQuizGrammarJA.loadNextQuestion(quiz);
                break;
            case 2:
                quiz.startDialog.show();
                break;
            case 3:
                quiz.showResults();
                break;
            case 4:
                quiz.showResults();
                break;
            case 5:
                // Hands the question, correct and given answer arrays plus the score to the
                // answers screen; most keys are string resources, the grammar type uses the
                // literal key GRAMMAR_TYPE, and extraKey with its value comes from the quiz.
                Intent intent = new Intent(quiz, XGrammarAnswers.class);
                intent.putExtra(quiz.getString(R.string.all_questions), quiz.allQuestions);
                intent.putExtra(quiz.getString(R.string.all_corrects), quiz.allCorrects);
                intent.putExtra(quiz.getString(R.string.all_answers), quiz.allAnswers);
                intent.putExtra(quiz.extraKey, quiz.extraValue);
                intent.putExtra("GRAMMAR_TYPE", quiz.grammarType);
                intent.putExtra(quiz.getString(R.string.score), quiz.score);
                intent.putExtra(quiz.getString(R.string.key_qt), "quiz1");
                intent.putExtra(quiz.getString(R.string.filename), "no_file");
                intent.putExtra(quiz.getString(R.string.setname), "no_setname");
                quiz.startActivity(intent);
                quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                // The quiz finishes right after starting the answers screen, so going back from
                // there does not return to this quiz.
                quiz.finish();
                break;
            default:
                // The null and isShowing checks make this a no-op when no wait dialog exists or it
                // is already closed.
                if (quiz.waitDialog != null && quiz.waitDialog.isShowing()) {
                    quiz.waitDialog.dismissDialog();
                }
                break;
        }

    }
}
