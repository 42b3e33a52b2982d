/*
 * Handles every button on the answer-review screen, with the int given to the constructor choosing
 * the action: go back, retake the quiz, close the quit dialog, close the rating dialog, or (any
 * other index) open the store listing. While the screen is not unlocked and the set number is 2,
 * both go-back and retake show the unlock dialog instead. Retaking builds an intent for the
 * course, the write quiz or the multiple-choice quiz. The intent carries the set number, set name
 * and file name, and the review screen is then finished.
 */
package app.quiz.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCAnswers;
import com.dalvivel.luvlingualanguages.VCCourseV1;
import com.dalvivel.luvlingualanguages.VCMultiQuiz;
import com.dalvivel.luvlingualanguages.VCWriteQuiz;

/**
 * Click listeners for VCAnswers (answer review) screen.
 */
public final class AnswersClickListener implements android.view.View.OnClickListener {

    /**
     * Picks the action in onClick; every value outside 0 to 3, negatives included, falls to the
     * store branch.
     */
    public final int index;
    public final VCAnswers answers;

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: // back home
                if (!answers.unlocked && answers.setNumber == 2)
                    answers.showUnlockDialog();
                else
                    answers.onBackPressed();
                break;
            case 1: // re-quiz
                if (!answers.unlocked && answers.setNumber == 2) {
                    answers.showUnlockDialog();
                } else {
                    Intent intent;
                    // The source is checked before the quiz type, so a "course" source opens the
                    // course even when quizType is "WriteQuiz".
                    if (answers.source.equals("course"))
                        intent = new Intent(answers, VCCourseV1.class);
                    else if (answers.quizType.equals("WriteQuiz"))
                        intent = new Intent(answers, VCWriteQuiz.class);
                    else
                        intent = new Intent(answers, VCMultiQuiz.class);
                    intent.putExtra(answers.setNumberKey, answers.setNumber);
                    intent.putExtra(answers.setNameKey, answers.setName);
                    // The course also needs its lesson file back, or it opens its default lesson.
                    intent.putExtra(answers.getString(R.string.filename), answers.fileName);
                    answers.startActivity(intent);
                    answers.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                    // Finishing removes the review screen from the back stack, so backing out of
                    // the new quiz does not land here again.
                    answers.finish();
                }
                break;
            case 2: // close dialog
                answers.quitDialog.dismissDialog();
                break;
            case 3: // cancel rating
                answers.rateDialog.dismissDialog();
                break;
            default: // rate app
                try {
                    answers.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + answers.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    answers.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + answers.getPackageName())));
                }
                // Runs after either launch, so the rating dialog closes whichever way the listing
                // opened.
                answers.rateDialog.dismissDialog();
                break;
        }
    }

    public AnswersClickListener(VCAnswers answers, int index) {
        this.index = index;
        this.answers = answers;
    }
}
