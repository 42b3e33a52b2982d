package app.quiz.ui;

import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCWordGuess;

public final class WordGuessDialogClickListener implements android.view.View.OnClickListener {

    public final int mode;
    public final WordGuessRunnable holder;

    public WordGuessDialogClickListener(WordGuessRunnable h, int m) {
        holder = h;
        mode = m;
    }

    @Override
    public final void onClick(View v) {
        // This works like the result-dialog listener but for levelUpDialog. Mode 0 leaves with a
        // slide-in-from-left transition; any other value restarts the game.
        switch (mode) {
            case 0: {
                holder.guess.levelUpDialog.dismissDialog();
                VCWordGuess.closeFinal(holder.guess);
                holder.guess.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                break;
            }
            default: {
                holder.guess.levelUpDialog.dismissDialog();
                holder.guess.restartGame();
                break;
            }
        }
    }
}
