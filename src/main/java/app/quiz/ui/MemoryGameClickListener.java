/*
 * Handles taps in the memory game's dialogs, one listener per button with its action code fixed at
 * construction. Codes 0 and 1 close the back dialog, leaving for the menu or staying, 2 closes the
 * instructions, 3 closes the match dialog and lets the game handle the pair result, 4 closes the
 * rating dialog and goes to the menu, and any other code opens the app's store page before closing
 * the rating dialog.
 */
package app.quiz.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCMemoryGame;

public final class MemoryGameClickListener implements View.OnClickListener {
    public final VCMemoryGame game;
    public final int action;

    public MemoryGameClickListener(VCMemoryGame game, int action) {
        this.action = action;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                game.backDialog.dismissDialog();
                // dialogShowing is reset on every back-menu dismissal, whether the player leaves
                // or stays.
                game.dialogShowing = false;
                VCMemoryGame.returnToMenu(game);
                game.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                break;
            case 1:
                game.backDialog.dismissDialog();
                game.dialogShowing = false;
                break;
            case 2:
                game.instructionDialog.dismissDialog();
                break;
            case 3:
                game.matchDialog.dismissDialog();
                // The match dialog is closed first, so the game handles the pair result with no
                // dialog in front.
                game.onPairResult();
                break;
            case 4:
                game.rateDialog.dismissDialog();
                VCMemoryGame.returnToMenu(game);
                game.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                break;
            default:
                // The store app is tried through a market URI; if no activity can handle it, the
                // same page is opened as a web address instead.
                try {
                    game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + game.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + game.getPackageName())));
                }
                // The rating dialog is closed whichever store route was taken.
                game.rateDialog.dismissDialog();
                break;
        }
    }
}
