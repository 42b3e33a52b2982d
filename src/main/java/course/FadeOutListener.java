/*
 * Ends a fade-out by taking one of a course screen's instruction views out of the layout. The
 * listener is built with the screen and a view code, and onAnimationEnd switches on that code to
 * set the matching view GONE.
 */
package course;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.luvlingualanguages.VCCourseV1;

/**
 * Hides one view of the course instruction with GONE once it has faded out. setupScreen shows
 * them again.
 */
public final class FadeOutListener extends AnimatorListenerAdapter {
    public final VCCourseV1 course;
    /* 0=instructionLayout 1=instructionIcon 2=instructionText 3=dismissButton */
    public final int id;

    public FadeOutListener(final VCCourseV1 course, final int id) {
        this.course = course;
        this.id = id;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (id) {
            case 0 -> course.instructionLayout.setVisibility(View.GONE);
            case 1 -> course.instructionIcon.setVisibility(View.GONE);
            case 2 -> course.instructionText.setVisibility(View.GONE);
            // Any code other than 0 to 2 also lands here and hides the dismiss button.
            default -> course.dismissButton.setVisibility(View.GONE);
        }
    }
}
