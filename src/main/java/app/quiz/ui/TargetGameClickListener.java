/*
 * Click handler for a VCTargetGame activity. It closes the exit, pause or round dialog according
 * to the action fixed at construction. Depending on the action, it then resumes after a delay,
 * starts the next round, or leaves the game.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCTargetGame;

public final class TargetGameClickListener implements View.OnClickListener {
	public final VCTargetGame game;
	public final int       action;
	public TargetGameClickListener(VCTargetGame a, int action) { this.game = a; this.action = action; }
    @Override
	public final void onClick(View v) {
        switch (action) {
		case 0:
    		game.exitDialog.dismissDialog();
        	game.dialogOpen = false;
			break;
		case 1:
			game.pauseDialog.dismissDialog();
    		// The Handler binds to the looper of the clicking thread, the UI thread. Resume runs
    		// 500 ms later through action 2, which skips it if the game stopped in the meantime.
    		new Handler().postDelayed(new TargetGameDelayedTask(game, 2), 500);
			break;
		case 2:
			game.roundDialog.dismissDialog();

			VCTargetGame.startRound(game);
			break;
		default:
			game.exitDialog.dismissDialog();
        	game.dialogOpen = false;
        	
			// dialogOpen is cleared before exitGame runs, and the back-slide transition is set
			// right after it.
			VCTargetGame.exitGame(game);
        	game.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
			break;
        }		
	}
}
