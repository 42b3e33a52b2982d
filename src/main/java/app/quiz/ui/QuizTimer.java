/*
 * One CountDownTimer serves two games, told apart by kind. It reaches the game by casting the
 * stored activity, so kind must match the activity's class. It ticks every second. The speed quiz
 * updates its timeText on each tick and is ended on finish, while the puzzle is only told when
 * time is up.
 */
package app.quiz.ui;

import android.app.Activity;
import android.os.CountDownTimer;

import com.dalvivel.luvlingualanguages.VCSpeedQuiz;
import com.dalvivel.luvlingualanguages.VCWordPuzzle;

/**
 * Countdown of a timed game, ticking once a second. kind 0 is VCSpeedQuiz (shows the seconds
 * left and ends the quiz); any other value is VCWordPuzzle (its time limit).
 */
public final class QuizTimer extends CountDownTimer {
    public final Activity activity;
    public final int kind;

    public QuizTimer(Activity activity, long millisInFuture, int kind) {
        // The second argument is the tick interval: 1000 ms.
        super(millisInFuture, 1000L);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (kind) {
            case 0:
                VCSpeedQuiz quiz = (VCSpeedQuiz) activity;
                // Rounded up, so the display starts at 45 and reaches 1 in the last second.
                quiz.timeText.setText(String.valueOf((millisUntilFinished + 999) / 1000));
                break;
            default:
                // The puzzle shows its elapsed time itself (WordPuzzleTask 1); the limit only ends.
                break;
        }
    }

    @Override
    public final void onFinish() {
        switch (kind) {
            case 0:
                VCSpeedQuiz quiz = (VCSpeedQuiz) activity;
                // The last tick may leave 1 on screen, so 0 is written before the quiz ends.
                quiz.timeText.setText("0");
                quiz.endQuiz();
                break;
            default:
                ((VCWordPuzzle) activity).timeUp();
                break;
        }
    }
}
