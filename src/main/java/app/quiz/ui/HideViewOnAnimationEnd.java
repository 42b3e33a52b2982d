package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.luvlingualanguages.VCEasyCourse;

/**
 * Hides one course view with GONE once its animation ends, so the faded view also stops taking
 * layout space. Kind picks the view from the list below, and any value outside 0 to 18 hides
 * toFullAnswer.
 */
public final class HideViewOnAnimationEnd extends AnimatorListenerAdapter {
    public final VCEasyCourse course;
    /* 0=bottomView 1=titleView 2=subtitleView 3=optionA 4=optionC 5=optionD 6=letterOne
    7=letterTwo 8=letterThree 9=letterFour 10=answerLayout 11=hintView 12=optionOneView 13=optionTwoView 14=optionThreeView
    15=nextButton 16=fullCheck 17=fromText 18=fromFullAnswer 19=toFullAnswer*/
    public final int kind;
    /**
     * Callers choose kind by the numbering above. Reordering the cases changes which view every
     * caller hides.
     */
    public HideViewOnAnimationEnd(final VCEasyCourse course,final int kind)
    {
        this.course=course;
        this.kind=kind;
    }
    @Override
    public void onAnimationEnd(Animator animation)
    {
        switch (kind)
        {
            case 0-> course.bottomView.setVisibility(View.GONE);
            case 1-> course.titleView.setVisibility(View.GONE);
            case 2-> course.subtitleView.setVisibility(View.GONE);
            case 3-> course.optionA.setVisibility(View.GONE);
            case 4-> course.optionC.setVisibility(View.GONE);
            case 5-> course.optionD.setVisibility(View.GONE);
            case 6-> course.letterOne.setVisibility(View.GONE);
            case 7-> course.letterTwo.setVisibility(View.GONE);
            case 8-> course.letterThree.setVisibility(View.GONE);
            case 9-> course.letterFour.setVisibility(View.GONE);
            case 10-> course.answerLayout.setVisibility(View.GONE);
            case 11-> course.hintView.setVisibility(View.GONE);
            case 12-> course.optionOneView.setVisibility(View.GONE);
            case 13-> course.optionTwoView.setVisibility(View.GONE);
            case 14-> course.optionThreeView.setVisibility(View.GONE);
            case 15-> course.nextButton.setVisibility(View.GONE);
            case 16-> course.fullCheck.setVisibility(View.GONE);
            case 17-> course.fromText.setVisibility(View.GONE);
            case 18-> course.fromFullAnswer.setVisibility(View.GONE);
            default -> course.toFullAnswer.setVisibility(View.GONE);
        }
    }
}
