package app.quiz.ui;

import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogBuilder;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCMemoryGame;

/***
 * End dialog buttons — menu (may first ask for a rating) or replay
 * ======================================================================
 */
public final class MemoryGameDialogClickListener implements android.view.View.OnClickListener {
	/**
	 * Mode 0 is the menu button; any other value replays.
	 */
	public final int mode;
	public final MemoryGameEndRunnable parent;

	public MemoryGameDialogClickListener(MemoryGameEndRunnable p, int m) { parent = p; mode = m; }

	@Override
	public final void onClick(View v) {
		switch (mode) {
			// menu btn
			case 0: {
				parent.game.endDialog.dismissDialog();
				// The rating prompt appears only when playCount is exactly 2 and it has not been
				// asked before. Otherwise the menu button exits at once.
				if (parent.game.playCount == 2 && !parent.game.rateAsked) {

					String sRateApp = parent.game.getString(parent.game.getResources().getIdentifier("d_rateapp_" + parent.game.langCode, "string", parent.game.getPackageName()));

					View vDialogRev = parent.game.getLayoutInflater().inflate(R.layout.d_rateapp, null);
					RelativeLayout rLayoutR = vDialogRev.findViewById(R.id.rLayoutR);
					ImageView iDisplayR		= vDialogRev.findViewById(R.id.iDisplayR);
					TextView tTextR			= vDialogRev.findViewById(R.id.tTextR);
					ImageView bMenuR 		= vDialogRev.findViewById(R.id.bMenuR);
					ImageView bRateApp 		= vDialogRev.findViewById(R.id.bRateApp);


					if (parent.game.lightTheme) {
						rLayoutR.setBackgroundResource(R.drawable.a_rt_r16_g75);
						tTextR.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
						tTextR.setTextColor(parent.game.getResources().getColor(R.color.grey_3));
					}

					if (parent.game.smallScreen) {
						tTextR.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
					}

					iDisplayR.setVisibility(View.INVISIBLE);

					tTextR.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);

					bMenuR.setImageResource(R.drawable.a_m_exit);

					VCMemoryGame.setViewSize(bMenuR, parent.game.menuButtonSize, parent.game.menuButtonSize);
					VCMemoryGame.setViewSize(bRateApp, parent.game.menuButtonSize, parent.game.menuButtonSize);

					tTextR.setText(sRateApp);

					DialogBuilder builder = new DialogBuilder(parent.game);
					parent.game.rateDialog = builder.create();
					parent.game.rateDialog.setCancelable(false);
					parent.game.rateDialog.setView(vDialogRev);
					parent.game.rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					parent.game.rateDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

					parent.game.rateDialog.show();

					// The listeners are attached after show() on the freshly built rateDialog.
					bMenuR.setOnClickListener(new MemoryGameClickListener(parent.game, 4));
					bRateApp.setOnClickListener(new MemoryGameClickListener(parent.game, 5));

					// The flag is set and written with commit(), which writes synchronously, so it
					// is stored before this handler returns.
					parent.game.rateAsked = true;
					SharedPreferences.Editor edit = parent.game.prefs.edit();
					edit.putBoolean(parent.game.rateKey, parent.game.rateAsked);
					edit.commit();

				} else {
					VCMemoryGame.exitToMenu(parent.game);
					// The transition is set right after exitToMenu() so it applies to that exit.
					parent.game.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
				}
				break;
			}
			// replay btn
			default: {
				parent.game.endDialog.dismissDialog();
				// Stats and cards are reset before the grid refresh so it shows the new deal.
				// gameOver is cleared last.
				parent.game.resetStats();
				parent.game.resetCards();
				parent.game.cardAdapter.notifyDataSetChanged();
				parent.game.gameOver = false;
				break;
			}
		}
	}
}
