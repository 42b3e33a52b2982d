/*
 * Sets one easy course view to GONE once the animator this listener is attached to ends, so faded
 * views leave the layout instead of staying present. The kind picks the view.
 * QuizRestartClickListener attaches kinds 16 to 19 through AndroidHelpers when a course restarts.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.luvlingualanguages.VCEasyCourse;

public final class HideViewOnAnimationEnd extends AnimatorListenerAdapter {
    public final VCEasyCourse course;
    /* 0=meaningView 1=pictureView 2=markView 3=optionA 4=optionC 5=optionD 6=pipOne
    7=pipTwo 8=pipThree 9=pipFour 10=answerLayout 11=hintView 12=answerPicture 13=answerMark 14=answerListen
    15=nextButton 16=fullCheck 17=pickedPicture 18=fullPicture 19=toFullAnswer*/
    public final int kind;
    public HideViewOnAnimationEnd(final VCEasyCourse course,final int kind)
    {
        this.course=course;
        this.kind=kind;
    }
    /**
     * Also runs when the animation is cancelled, since Animator calls onAnimationEnd after
     * onAnimationCancel, so the view is hidden even if the fade is cut short.
     */
    @Override
    public void onAnimationEnd(Animator animation)
    {
        switch (kind)
        {
            case 0-> course.meaningView.setVisibility(View.GONE);
            case 1-> course.pictureView.setVisibility(View.GONE);
            case 2-> course.markView.setVisibility(View.GONE);
            case 3-> course.optionA.setVisibility(View.GONE);
            case 4-> course.optionC.setVisibility(View.GONE);
            case 5-> course.optionD.setVisibility(View.GONE);
            case 6-> course.pipOne.setVisibility(View.GONE);
            case 7-> course.pipTwo.setVisibility(View.GONE);
            case 8-> course.pipThree.setVisibility(View.GONE);
            case 9-> course.pipFour.setVisibility(View.GONE);
            case 10-> course.answerLayout.setVisibility(View.GONE);
            case 11-> course.hintView.setVisibility(View.GONE);
            case 12-> course.answerPicture.setVisibility(View.GONE);
            case 13-> course.answerMark.setVisibility(View.GONE);
            case 14-> course.answerListen.setVisibility(View.GONE);
            case 15-> course.nextButton.setVisibility(View.GONE);
            case 16-> course.fullCheck.setVisibility(View.GONE);
            case 17-> course.pickedPicture.setVisibility(View.GONE);
            case 18-> course.fullPicture.setVisibility(View.GONE);
            // Catches kind 19 and any value outside 0 to 18, so an unlisted kind hides
            // toFullAnswer rather than nothing.
            default -> course.toFullAnswer.setVisibility(View.GONE);
        }
    }
}
