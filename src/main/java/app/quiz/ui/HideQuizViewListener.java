/*
 * Sets one alphabet quiz view, chosen by kind, to GONE when the animator this listener watches
 * ends. This removes the view from layout once the animation has finished.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.luvlingualanguages.VCAlphabetQuiz;

public final class HideQuizViewListener extends AnimatorListenerAdapter
{
    public final int kind;
    public final VCAlphabetQuiz quiz;
    public HideQuizViewListener(final VCAlphabetQuiz quiz,final int kind)
    {
        this.quiz=quiz;
        this.kind=kind;
    }
    /**
     * Animator calls onAnimationEnd after a cancel as well, so a cancelled animation still hides
     * the view.
     */
    @Override
    public void onAnimationEnd(Animator animation)
    {
        switch (kind)
        {
            // Kinds 4 and 12 both hide textAnswer. Kind 5, and any kind outside 0 to 12, hides
            // imageMenuColoured.
            case 0-> quiz.rightX.setVisibility(View.GONE);
            case 1-> quiz.wrongX.setVisibility(View.GONE);
            case 2-> quiz.textTiles.setVisibility(View.GONE);
            case 3-> quiz.textImage.setVisibility(View.GONE);
            case 4-> quiz.textAnswer.setVisibility(View.GONE);
            case 5-> quiz.imageMenuColoured.setVisibility(View.GONE);
            case 6-> quiz.textFeedback.setVisibility(View.GONE);
            case 7-> quiz.rightA.setVisibility(View.GONE);
            case 8-> quiz.wrongA.setVisibility(View.GONE);
            case 9-> quiz.textNoImage.setVisibility(View.GONE);
            case 10-> quiz.quizText.setVisibility(View.GONE);
            case 11-> quiz.repeatAudioQ.setVisibility(View.GONE);
            case 12-> quiz.textAnswer.setVisibility(View.GONE);
            default -> quiz.imageMenuColoured.setVisibility(View.GONE);
        }
    }
}
