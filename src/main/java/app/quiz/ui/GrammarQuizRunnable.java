/*
 * Runs one grammar quiz step chosen by kind: resuming autoplay, showing the inactivity dialog,
 * moving to the answers screen, or closing the ad dialog.
 */
package app.quiz.ui;

import android.content.Intent;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.XGrammarAnswers;
import com.dalvivel.luvlingualanguages.XQuizGrammarAdj;

public final class GrammarQuizRunnable implements Runnable
{
    /* 0=autoPlay 1=inactive 2=newActivity 3=ad */
    public final int kind;
    public final XQuizGrammarAdj quiz;
    public GrammarQuizRunnable(final XQuizGrammarAdj quiz,final int kind)
    {
        this.kind=kind;
        this.quiz=quiz;
    }

    @Override
    public void run()
    {
        switch (kind)
        {
            case 0-> XQuizGrammarAdj.autoPlay(quiz);
            case 1-> quiz.inactiveDialog.show();
            case 2->
            {
                // Carries the quiz's questions, correct answers, given answers, score and grammar
                // type to XGrammarAnswers. Most keys come from string resources, so changing a
                // resource string changes the key the answers screen receives.
                Intent intentAnswer = new Intent(quiz, XGrammarAnswers.class);
                intentAnswer.putExtra(quiz.getString(R.string.all_questions), quiz.allQuestions);
                intentAnswer.putExtra(quiz.getString(R.string.all_corrects), quiz.allCorrects);
                intentAnswer.putExtra(quiz.getString(R.string.all_answers), quiz.allAnswers);
                intentAnswer.putExtra(quiz.extraKey, quiz.extraValue);
                intentAnswer.putExtra("GRAMMAR_TYPE", quiz.grammarType);
                intentAnswer.putExtra(quiz.getString(R.string.score), quiz.score);
                // Fixed literal values are sent for the quiz type, file name and set name.
                intentAnswer.putExtra(quiz.getString(R.string.key_qt), "quiz1");
                intentAnswer.putExtra(quiz.getString(R.string.filename), "no_file");
                intentAnswer.putExtra(quiz.getString(R.string.setname), "no_setname");
                quiz.startActivity(intentAnswer);
                quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                // Finishing after startActivity removes the quiz from the back stack, so going
                // back from the answers screen does not return to it.
                quiz.finish();
            }
            default->
            {
                // Any kind above 2, and any negative one, ends here; the dialog is dismissed only
                // if it exists and is still showing.
                if (quiz.adDialog != null)
                    if (quiz.adDialog.isShowing())
                        quiz.adDialog.dismissDialog();
            }
        }
    }
}
