/*
 * Handles the two buttons of the word guess game-over dialog, reaching the game through a
 * WordGuessRunnable. Mode 0 closes the result screen, and any other mode restarts the game.
 */
package app.quiz.ui;

import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCWordGuess;

public final class WordGuessClickListener2 implements android.view.View.OnClickListener {

    public final int mode;
    public final WordGuessRunnable holder;

    public WordGuessClickListener2(WordGuessRunnable h, int m) { holder = h; mode = m; }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                holder.guess.gameOverDialog.dismissDialog();
                VCWordGuess.closeResult(holder.guess);
                // Set right after closeResult so the slide applies to that exit.
                holder.guess.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                break;
            }
            default: {
                holder.guess.gameOverDialog.dismissDialog();
                holder.guess.restartGame();
                break;
            }
        }
    }
}
