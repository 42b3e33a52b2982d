/*
 * Dispatches clicks from the easy course's dialogs. Each kind dismisses one dialog and then
 * resumes autoplay, advances, or leaves the course.
 */
package app.quiz.ui;

import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCEasyCourse;

public final class EasyCourseClickListener implements View.OnClickListener
{
    public final int kind;
    public final VCEasyCourse course;
    public EasyCourseClickListener(VCEasyCourse course,final int kind)
    {
        this.kind=kind;
        this.course=course;
    }

    @Override
    public void onClick(View v) {
        switch (kind)
        {
            case 0-> {
                course.inactiveDialog.dismissDialog();
                VCEasyCourse.autoPlay(course);
            }
            case 1-> {
                course.nextDialog.dismissDialog();
                // In quiz mode 2 the next step shows a phrase translation; every other mode shows
                // pronunciation.
                if (course.quizMode == 2) {
                    course.showPhraseTranslate();
                } else {
                    course.showPronunciation();
                }
            }
            // Kind 2 and the default both close the quit dialog and reset quitDialogShown; only
            // kind 2 goes back, with the left-slide transition.
            case 2-> {
                course.quitDialog.dismissDialog();
                course.quitDialogShown = false;
                VCEasyCourse.goBack(course);
                course.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
            }
            default -> {
                course.quitDialog.dismissDialog();
                course.quitDialogShown = false;
            }
        }
    }
}
