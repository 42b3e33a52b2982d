/*
 * Handles clicks for a VCCourseV3 activity, with the behaviour fixed by the integer action given
 * at construction: resume from the pause dialog, show or hide the instruction bubble, leave or
 * stay from the exit dialog, or continue from the result dialog. Each instance holds one activity
 * and one action. Showing the bubble installs a new instance with action 2 on the bubble's exit
 * button, and that instance hides the bubble again. Each dialog action runs only if its dialog
 * exists and is showing, so a repeated click after dismissal does nothing.
 */
package app.quiz.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCCourseV3;

public final class CourseClickListener2 implements View.OnClickListener {
	public final VCCourseV3 course;
	public final int       action;
	public CourseClickListener2(VCCourseV3 a, int action) { this.course = a; this.action = action; }
    @Override
	public final void onClick(View v) {
        switch (action) {
		case 0:
        	if (course.pauseDialog != null) {
	    		if (course.pauseDialog.isShowing()) {
	            	course.pauseDialog.dismissDialog();
	            	course.resumeCourse();
	    		}
        	}
			break;
		case 1:
			course.infoButton.setVisibility(View.GONE);
			
			// The three resources are looked up by name with languageSuffix appended.
			// getIdentifier returns 0 for an unknown name, and getString(0) throws
			// Resources.NotFoundException, so all three names must exist for every suffix. The
			// result is the first text, a newline, then the second and third joined by a slash.
			String title = course.getString(course.getResources().getIdentifier("is_sa_"+course.languageSuffix, "string", course.getPackageName()))+"\n"+course.getString(course.getResources().getIdentifier("is_on_"+course.languageSuffix, "string", course.getPackageName()))+"/"+course.getString(course.getResources().getIdentifier("is_off_"+course.languageSuffix, "string", course.getPackageName()));
			
			// Alpha is set to zero before the view becomes visible, so the fade-in below starts
			// from transparent.
			course.instructionBubble.setAlpha(0.0f);
			course.instructionBubble.setVisibility(View.VISIBLE);
			course.instructionBubble.setBackgroundResource(R.drawable.a_bkgd_bubble_r);
			
			TextView tInst = (TextView) course.instructionBubble.findViewById(R.id.tInst);
			tInst.setText(title);
			
			ImageView bExit = (ImageView) course.instructionBubble.findViewById(R.id.bExit);
			
			course.instructionBubble.bringToFront();
			// Passing a null listener clears any listener left on the shared animator from earlier
			// animations of this view.
			course.instructionBubble.animate()
		    	.alpha(1f)
		        .setDuration(course.animDuration)
		        .setListener(null);
			
			// A fresh action-2 listener replaces whatever the exit button had, each time the
			// bubble opens.
			bExit.setOnClickListener(new CourseClickListener2(course, 2));
			break;
		case 2:
			course.instructionBubble.setVisibility(View.GONE);
			break;
		case 3:
	    	if (course.exitDialog != null) {
	    		if (course.exitDialog.isShowing()) {
	            	course.exitDialog.dismissDialog();
	            	// dialogOpen is cleared by both the leave and the stay actions. Pause and
	            	// result dismissals leave it unchanged.
	            	course.dialogOpen = false;
	            	
	            	VCCourseV3.exitCourse(course);
	            	course.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	    		}
	    	}
			break;
		case 4:
	    	if (course.exitDialog != null) {
	    		if (course.exitDialog.isShowing()) {
	            	course.exitDialog.dismissDialog();
	            	course.dialogOpen = false;
	    		}
	    	}
			break;
		case 5:
			if (course.resultDialog != null) {
				if (course.resultDialog.isShowing()) {
	            	course.resultDialog.dismissDialog();

	            	VCCourseV3.continueCourse(course);
				}
			}
			break;
		// Any action other than 0 to 5 behaves exactly like action 5.
		default:
			if (course.resultDialog != null) {
				if (course.resultDialog.isShowing()) {
	            	course.resultDialog.dismissDialog();

	            	VCCourseV3.continueCourse(course);
				}
			}
			break;
        }		
	}
}
