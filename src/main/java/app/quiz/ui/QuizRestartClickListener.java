/*
 * Handles the buttons of the easy course's end dialog through its task. One button leaves the
 * course. The other resets scores and flags, reshuffles the questions, fades out the previous
 * full-answer views and starts again.
 */
package app.quiz.ui;

import android.view.View;

import app.helpers.AndroidHelpers;


import java.util.Collections;

public final class QuizRestartClickListener implements View.OnClickListener
{
    /* 0=dismiss 1=restart */
    public final int kind;
    public final EasyCourseTask task;
    public QuizRestartClickListener(final EasyCourseTask task,final int kind)
    {
        this.task=task;
        this.kind=kind;
    }

    @Override
    public void onClick(View v)
    {
        switch (kind)
        {
            case 0->
            {
                task.course.endDialog.dismissDialog();
                // After dismissing, back handling runs as if the user pressed back.
                task.course.onBackPressed();
            }
            default ->
            {
                task.course.endDialog.dismissDialog();
                // Every counter and flag is reset before nextQuestion runs, and quizMode is forced
                // to 2 whatever mode the finished run used.
                task.course.questionIndex=0;
                task.course.quizMode=2;
                task.course.rightCount=0;
                task.course.wrongCount=0;
                task.course.attemptCount=0;
                task.course.answered=false;
                task.course.finished=false;
                // Shuffles in place, so the restarted run asks the same questions in a new order.
                Collections.shuffle(task.course.questionList);
                // Kinds 16 to 19 pair with fullCheck, pickedPicture, fullPicture and toFullAnswer,
                // in the same order as in HideViewOnAnimationEnd.
                AndroidHelpers.setEasyCourseListener(task.course, 16, task.course.fullCheck.animate().alpha(0f).setDuration(task.course.fadeDuration));
                AndroidHelpers.setEasyCourseListener(task.course, 17, AndroidHelpers.animateImageAlpha(task.course.pickedPicture,0f,task.course.fadeDuration));
                AndroidHelpers.setEasyCourseListener(task.course, 18, AndroidHelpers.animateImageAlpha(task.course.fullPicture,0f,task.course.fadeDuration));

                AndroidHelpers.setEasyCourseListener(task.course, 19, task.course.toFullAnswer.animate().alpha(0f).setDuration(task.course.fadeDuration));
                // INVISIBLE, so both buttons are hidden but keep their space in the layout.
                task.course.checkButton.setVisibility(View.INVISIBLE);
                task.course.nextButton.setVisibility(View.INVISIBLE);
                // Runs last, after the state reset, the shuffle and the fade-outs have been set
                // up.
                task.course.nextQuestion();
            }
        }
    }
}
