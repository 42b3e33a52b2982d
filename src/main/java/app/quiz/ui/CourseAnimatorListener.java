/*
 * Finishing hook for the course screen's fade animations. Each instance carries the index of the
 * view it belongs to. When the animation ends it looks that view up in a fixed array of the
 * course's fields and sets it GONE.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.luvlingualanguages.VCCourseV1;

/**
 * Hides one course view with GONE once it has faded out, so it stops taking layout space. The
 * index picks the view as CourseAnimationTask numbers its fades.
 */
public final class CourseAnimatorListener extends AnimatorListenerAdapter {
    public final VCCourseV1 course;
    /* 0=volumeSeekBar 1=romButton1 2=pictureView 3=textLayout 4=topText 5=bottomText 6=listenButton1
    7=favoriteButton 8=nextButton 9=prevButton 10-13=pictureAnswerA-D 14-17=pictureChoiceA-D
    18=listenButton2 19=questionText 20=pictureTarget 21=listenButton3 22-24=buttonOptionA-C
    25=hintText 26=listenButton4 27-29=buttonRowA-C */
    public final int index;

    public CourseAnimatorListener(final VCCourseV1 course, final int index) {
        this.course = course;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The array is built when the animation ends, from the course's fields as they are then,
        // so the view currently in the field is the one hidden. Its order must follow the index
        // table above.
        View[] views = {course.volumeSeekBar, course.romButton1, course.pictureView, course.textLayout,
                course.topText, course.bottomText, course.listenButton1, course.favoriteButton,
                course.nextButton, course.prevButton, course.pictureAnswerA, course.pictureAnswerB,
                course.pictureAnswerC, course.pictureAnswerD, course.pictureChoiceA, course.pictureChoiceB,
                course.pictureChoiceC, course.pictureChoiceD, course.listenButton2, course.questionText,
                course.pictureTarget, course.listenButton3, course.buttonOptionA, course.buttonOptionB,
                course.buttonOptionC, course.hintText, course.listenButton4, course.buttonRowA,
                course.buttonRowB, course.buttonRowC};
        // An index outside 0 to 29 throws ArrayIndexOutOfBoundsException.
        views[index].setVisibility(View.GONE);
    }
}
