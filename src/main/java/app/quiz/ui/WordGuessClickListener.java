/*
 * Handles word guess button taps by action code: 0 stops the timers, closes the exit dialog and
 * returns to the menu with a slide-left transition, 1 only closes the exit dialog, 2 and 3 start
 * the next game with an empty or "2" argument, and any other code closes the help dialog.
 */
package app.quiz.ui;

import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCWordGuess;

public final class WordGuessClickListener implements View.OnClickListener {
    public final VCWordGuess guess;
    public final int action;

    public WordGuessClickListener(VCWordGuess guess, int action) {
        this.action = action;
        this.guess = guess;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // Timers are stopped before the dialog closes and the menu opens.
                guess.stopTimers();
                guess.exitDialog.dismissDialog();
                VCWordGuess.returnToMenu(guess);
                guess.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                break;
            case 1:
                guess.exitDialog.dismissDialog();
                break;
            case 2:
                VCWordGuess.startNextGame(guess, "");
                break;
            case 3:
                VCWordGuess.startNextGame(guess, "2");
                break;
            default:
                guess.helpDialog.dismissDialog();
                break;
        }
    }
}
