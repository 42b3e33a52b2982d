/*
 * Runs posted work against a VCCourseV3 activity, with the step chosen by the action fixed at
 * construction. The steps close the feedback dialog, hand the results to VCAnswersV3, continue the
 * course, show the result dialog, or play the correct or wrong answer sound. Most steps first
 * check isFinishing, because the task can run after the activity has started closing. Action 1 has
 * no such check and always launches the answers screen.
 */
package app.quiz.ui;

import android.content.Intent;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCAnswersV3;
import com.dalvivel.luvlingualanguages.VCCourseV3;

public final class CourseDelayedTask implements Runnable {
	public final VCCourseV3 course;
	public final int       action;
	public CourseDelayedTask(VCCourseV3 a, int action) { this.course = a; this.action = action; }
    @Override
	public final void run() {
        switch (action) {
		case 0:
			if (!course.isFinishing()) {
				if (course.feedbackDialog != null) {
					if (course.feedbackDialog.isShowing()) {
		            	course.feedbackDialog.dismissDialog();
		            	course.dialogOpen = false;
					}
				}
			}
			break;
		case 1:
			Intent intent = new Intent(course, VCAnswersV3.class);
        	
        	// The extra keys are read from string resources, so the receiving activity must look
        	// them up from the same resources.
        	intent.putExtra(course.getString(R.string.all_answers), course.allAnswers);
        	intent.putExtra(course.getString(R.string.all_corrects), course.allCorrects);
        	intent.putExtra(course.getString(R.string.all_questions), course.allQuestions);
        	intent.putExtra(course.getString(R.string.grand_total), course.grandTotal);
        	intent.putExtra(course.getString(R.string.levelno), course.levelNo);
        	intent.putExtra(course.getString(R.string.score), course.score);
        	intent.putExtra(course.getString(R.string.setname), course.setName);
        	intent.putExtra(course.getString(R.string.wordtype), course.wordType);
        	intent.putExtra(course.getString(R.string.set_no), course.setNo);

        	course.startActivity(intent);
        	course.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        	// finish runs after startActivity and the transition override, so this screen slides
        	// out while the answers screen slides in.
        	course.finish();
			break;
		case 2:
			if (!course.isFinishing()) {
	            VCCourseV3.continueCourse(course);
			}
			break;
		case 3:
			if (!course.isFinishing()) {
	            VCCourseV3.continueCourse(course);
			}
			break;
		case 4:
			if (!course.isFinishing()) {
	            course.resultDialog.show();
			}
			break;
		case 5:
			if (!course.isFinishing()) {
	            course.resultDialog.show();
			}
			break;
		default:
			// The sound plays only when loading has finished and the pool exists. An id of zero is
			// treated as not loaded and ends the task silently. In play, both volumes are 1,
			// priority is 0, loop 0 means one playback, and rate 1 is normal speed.
			if (!course.isFinishing()) {
				if (course.soundReady) {
					if (course.soundPool != null) {
						int id = 0;
					
						if (course.lastAnswerCorrect) {
							if (course.correctSoundId != 0) {
								id = course.correctSoundId;
							} else {
								return;
							}
						} else {
							if (course.wrongSoundId != 0) {
								id = course.wrongSoundId;
							} else {
								return;
							}
						}
						
						course.soundPool.play(id, 1.0f, 1.0f, 0, 0, 1f);
					}
				}
			}
			break;
        }		
	}
}
