/*
 * Runs one step of the multiple-choice quiz, chosen by the constructor index, so callers can post
 * it to a Handler with a delay. The steps are: play the question sound; play the right or wrong
 * feedback sound; close the toast dialog; move to the next question or end the quiz; show the
 * answer dialog; or (any other index) open the answer-review screen with the quiz's logs and
 * score. Case 3 does the same work as the last branch of QuizClickListener and can post index 0
 * again one second later.
 */
package app.quiz.ui;

import android.content.Intent;
import android.os.Handler;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCAnswers;
import com.dalvivel.luvlingualanguages.VCMultiQuiz;

/**
 * Consolidated Runnable tasks for multi-quiz (VCMultiQuiz).
 */
public final class MultiQuizTask implements Runnable {

    public final int index;
    public final VCMultiQuiz quiz;

    @Override
    public final void run() {
        switch (index) {
            case 0: // play the question sound
                quiz.playSound();
                break;
            case 1: // play correct/wrong feedback sound
                // Feedback is skipped when audio is unavailable or there is no pool, and also when
                // the chosen sound id is 0.
                if (!quiz.audioAvailable || quiz.soundPool == null)
                    break;
                int soundId;
                if (quiz.answeredCorrectly) {
                    if (quiz.correctSoundId == 0) break;
                    soundId = quiz.correctSoundId;
                } else {
                    if (quiz.wrongSoundId == 0) break;
                    soundId = quiz.wrongSoundId;
                }
                // Plays at full volume on both channels, priority 0, no loop, normal rate.
                quiz.soundPool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
                break;
            case 2: // close toast dialog
                if (quiz.toastDialog != null && quiz.toastDialog.isShowing()) {
                    quiz.toastDialog.dismissDialog();
                    quiz.dialogShowing = false;
                }
                break;
            case 3: // advance to next question
                // A questionIndex below the question count means a question remains; otherwise the
                // listen button is disabled, the quiz is marked finished and the back action runs.
                if (quiz.questionIndex < quiz.questions.size()) {
                    quiz.refreshAnswerButtons();
                    if (quiz.hasQuestionText) {
                        quiz.hintButton.setText("?");
                        quiz.hintShown = false;
                    } else if (!quiz.soundsOff && !quiz.started) {
                        // With no question text, the question sound plays by itself one second
                        // later unless sounds are off or started is set.
                        new Handler().postDelayed(new MultiQuizTask(quiz, 0), 1000L);
                    }
                } else {
                    quiz.listenButton.setEnabled(false);
                    quiz.finished = true;
                    quiz.onBackPressed();
                }
                break;
            case 4: // show answer dialog
                quiz.answerDialog.show();
                break;
            default: // launch answer review activity
                Intent intent = new Intent(quiz, VCAnswers.class);
                intent.putExtra(quiz.getString(R.string.all_questions), quiz.textLog);
                intent.putExtra(quiz.getString(R.string.all_corrects), quiz.questionLog);
                intent.putExtra(quiz.getString(R.string.all_answers), quiz.answerLog);
                intent.putExtra(quiz.scoreLabel, quiz.score);
                intent.putExtra(quiz.setNameKey, quiz.phraseSetName);
                intent.putExtra(quiz.setNoKey, quiz.setNumber);
                quiz.startActivity(intent);
                quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                // Finishing the quiz means backing out of the review does not reopen it.
                quiz.finish();
                break;
        }
    }

    public MultiQuizTask(VCMultiQuiz quiz, int index) {
        this.index = index;
        this.quiz = quiz;
    }
}
