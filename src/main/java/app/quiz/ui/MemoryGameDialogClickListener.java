/*
 * Handles the menu and replay buttons of the memory game's end dialog, acting on the game held by
 * the end-of-game runnable. Menu either returns to the menu or, on the second play when no rating
 * was given, shows a rating dialog whose own buttons go to MemoryGameClickListener modes 4 and 5.
 * Replay rebuilds the board in place and keeps the activity open.
 */
package app.quiz.ui;

import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.adapter.DialogBuilder;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCMemoryGame;

/**
 * End dialog buttons of the memory game: menu (may first ask for a rating) or replay.
 */
public final class MemoryGameDialogClickListener implements android.view.View.OnClickListener {
	public final int mode;
	public final MemoryGameEndRunnable parent;

	public MemoryGameDialogClickListener(MemoryGameEndRunnable p, int m) { parent = p; mode = m; }

	@Override
	public final void onClick(View v) {
		switch (mode) {
			// menu btn
			case 0: {
				parent.game.extraDialog.dismissDialog();
				// Only a playCount of exactly 2 qualifies, and rated is set to true below, so this
				// branch is not taken again while it stays true.
				if (parent.game.playCount == 2 && !parent.game.rated) {

					// The string name is built from keyLanguage, e.g. "en" gives d_rateapp_en.
					String sRateApp = parent.game.getString(parent.game.getResources().getIdentifier("d_rateapp_" + parent.game.keyLanguage, "string", parent.game.getPackageName()));

					View vDialogRev = parent.game.getLayoutInflater().inflate(R.layout.d_rateapp, null);
					RelativeLayout rLayoutR = vDialogRev.findViewById(R.id.rLayoutR);
					ImageView iDisplayR		= vDialogRev.findViewById(R.id.iDisplayR);
					TextView tTextR			= vDialogRev.findViewById(R.id.tTextR);
					ImageView bMenuR 		= vDialogRev.findViewById(R.id.bMenuR);
					ImageView bRateApp 		= vDialogRev.findViewById(R.id.bRateApp);


					if (parent.game.darkMode) {
						rLayoutR.setBackgroundResource(R.drawable.a_rt_r16_g75);
						tTextR.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
						tTextR.setTextColor(parent.game.getResources().getColor(R.color.grey_3));
					}

					if (parent.game.lgeLayout) {
						tTextR.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
					}

					iDisplayR.setVisibility(View.INVISIBLE);

					tTextR.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);

					bMenuR.setImageResource(R.drawable.a_m_exit);

					VCMemoryGame.setIconSize(bMenuR, parent.game.dialogButtonSize, parent.game.dialogButtonSize);
					VCMemoryGame.setIconSize(bRateApp, parent.game.dialogButtonSize, parent.game.dialogButtonSize);

					tTextR.setText(sRateApp);

					DialogBuilder builder = new DialogBuilder(parent.game);
					parent.game.rateDialog = builder.create();
					// Not cancellable, so back or an outside touch does not close the rating
					// dialog.
					parent.game.rateDialog.setCancelable(false);
					parent.game.rateDialog.setView(vDialogRev);
					parent.game.rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					parent.game.rateDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

					parent.game.rateDialog.show();

					// Listeners are attached after show(), and both act on the game directly
					// rather than through this runnable.
					bMenuR.setOnClickListener(new MemoryGameClickListener(parent.game, 4));
					bRateApp.setOnClickListener(new MemoryGameClickListener(parent.game, 5));

					parent.game.rated = true;
					// commit() writes the flag synchronously before the click handler returns.
					SharedPreferences.Editor edit = parent.game.savedPrefs.edit();
					edit.putBoolean(parent.game.rateKey, parent.game.rated);
					edit.commit();

				} else {
					VCMemoryGame.returnToMenu(parent.game);
					// The transition is set right after returnToMenu() so it applies to that exit.
					parent.game.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
				}
				break;
			}
			// replay btn
			default: {
				parent.game.extraDialog.dismissDialog();
				// The board is rebuilt and the counters refreshed before notifyDataSetChanged, so
				// the grid redraws the new cards, and gameOver is cleared last.
				parent.game.setupBoard();
				parent.game.updateCounters();
				parent.game.adapter.notifyDataSetChanged();
				parent.game.gameOver = false;
				break;
			}
		}
	}
}
