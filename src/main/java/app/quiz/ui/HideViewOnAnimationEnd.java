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
    /* 0=seeTilesIcon 1=youtubeView 2=pot 3=turkishText 4=selectBtnOne 5=selectBtnTwo 6=slotImage1
    7=slotImage2 8=slotImage3 9=slotImage4 10=slotView1 11=slotView2 12=slotView3 13=slotView4 14=greenTickIcon
    15=textMenuColoured 16=fullCheck 17=fromText 18=fromFullAnswer 19=toFullAnswer*/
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
            case 0-> course.seeTilesIcon.setVisibility(View.GONE);
            case 1-> course.youtubeView.setVisibility(View.GONE);
            case 2-> course.pot.setVisibility(View.GONE);
            case 3-> course.turkishText.setVisibility(View.GONE);
            case 4-> course.selectBtnOne.setVisibility(View.GONE);
            case 5-> course.selectBtnTwo.setVisibility(View.GONE);
            case 6-> course.slotImage1.setVisibility(View.GONE);
            case 7-> course.slotImage2.setVisibility(View.GONE);
            case 8-> course.slotImage3.setVisibility(View.GONE);
            case 9-> course.slotImage4.setVisibility(View.GONE);
            case 10-> course.slotView1.setVisibility(View.GONE);
            case 11-> course.slotView2.setVisibility(View.GONE);
            case 12-> course.slotView3.setVisibility(View.GONE);
            case 13-> course.slotView4.setVisibility(View.GONE);
            case 14-> course.greenTickIcon.setVisibility(View.GONE);
            case 15-> course.textMenuColoured.setVisibility(View.GONE);
            case 16-> course.fullCheck.setVisibility(View.GONE);
            case 17-> course.fromText.setVisibility(View.GONE);
            case 18-> course.fromFullAnswer.setVisibility(View.GONE);
            default -> course.toFullAnswer.setVisibility(View.GONE);
        }
    }
}
