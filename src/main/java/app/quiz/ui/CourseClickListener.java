/*
 * Handles taps on a course screen's instruction overlays and dialogs, with the action code fixed
 * at construction deciding the effect. Actions 0 to 3 step through instruction layouts; action 2
 * fades in the third bubble and gives its exit button an action-3 listener. Action 1 advances the
 * screen and closes the answer dialog, while action 4 and any other code close the back-menu
 * dialog, 4 also closing the screen.
 */
package app.quiz.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCCourseV1;

public final class CourseClickListener implements View.OnClickListener {

    public final int action;
    public final VCCourseV1 course;

    public CourseClickListener(VCCourseV1 course, int action) {
        this.action = action;
        this.course = course;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                course.instructionLayout1.setVisibility(View.GONE);
                break;

            case 1:
                VCCourseV1.advanceScreen(course);
                course.answerDialog.dismissDialog();
                break;

            case 2:
                course.instructionLayout2.setVisibility(View.GONE);
                // getString throws Resources.NotFoundException when getIdentifier returns 0, so
                // all three keyLanguage-suffixed strings must exist; they join as first, newline,
                // second, slash, third.
                int id = course.getResources().getIdentifier("is_sa_" + course.keyLanguage, "string", course.getPackageName());
                String text = course.getString(id) + "\n";
                int id2 = course.getResources().getIdentifier("is_on_" + course.keyLanguage, "string", course.getPackageName());
                text += course.getString(id2) + "/";
                id2 = course.getResources().getIdentifier("is_off_" + course.keyLanguage, "string", course.getPackageName());
                text += course.getString(id2);
                // Alpha 0 before VISIBLE lets the animation fade it in over fadeInDuration;
                // setListener(null) clears any listener left on the view's animator.
                course.instructionLayout3.setAlpha(0);
                course.instructionLayout3.setVisibility(View.VISIBLE);
                course.instructionLayout3.setBackgroundResource(R.drawable.a_bkgd_bubble_r);
                ((TextView)course.instructionLayout3.findViewById(R.id.tInst)).setText(text);
                ImageView bExit3 = course.instructionLayout3.findViewById(R.id.bExit);
                course.instructionLayout3.bringToFront();
                course.instructionLayout3.animate().alpha(1).setDuration(course.fadeInDuration).setListener(null);
                // Action 3 hides this layout again and schedules the word's sound.
                bExit3.setOnClickListener(new CourseClickListener(course, 3));
                break;

            case 3:
                course.instructionLayout3.setVisibility(View.GONE);
                course.scheduleSound();
                break;

            case 4:
                course.backMenuDialog.dismissDialog();
                course.dialogShowing = false;
                VCCourseV1.closeScreen(course);
                // Follows closeScreen so the slide animations apply to the transition it starts.
                course.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                break;

            default:
                course.backMenuDialog.dismissDialog();
                course.dialogShowing = false;
                break;
        }
    }
}
