package app.quiz.ui;

import android.app.Dialog;
import android.media.SoundPool;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogBuilder;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCMemoryGame;

import util.DrawableFactory;

/***
 * MEMORY GAME RUNNABLE — the default mode shows the end-of-game dialog
 * ======================================================================
 */

public final class MemoryGameEndRunnable implements Runnable {
    /**
     * Mode 0 closes an open info dialog, 1 shows the ready dialog with the start sound, 2 deals
     * the next hand or ends the game, and any other value shows the end-of-game dialog.
     */
    public final int mode;
    public final VCMemoryGame game;

    public MemoryGameEndRunnable(VCMemoryGame g, int m) { game = g; mode = m; }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Dialog infoDialog = game.infoDialog;
                // The null and isShowing() check lets this run when the dialog was never built or
                // is already closed. infoShowing is cleared only when a showing dialog is closed.
                if (infoDialog!=null && infoDialog.isShowing()) { game.infoDialog.dismissDialog(); game.infoShowing = false; }
                break;
            }
            case 1: {
                game.readyDialog.show();
                // The start sound needs sound enabled, not muted and sounds loaded. A sound id of
                // 0 is skipped.
                if (game.soundEnabled && !game.muted && game.soundsLoaded) {
                    SoundPool pool = game.soundPool;
                    if (pool!=null && game.startSound!=0) {
                        pool.play(game.startSound,1.0f,1.0f,0,0,1.0f);
                    }
                }
                break;
            }
            case 2: {
                game.deckImage.setImageResource(R.drawable.a_bcard4_sml);
                // Cards are reset before pairsLeft is checked. With no pairs left the game ends
                // instead of dealing.
                game.resetCards();
                if (game.pairsLeft > 0) {
                    game.dealCards(false);
                    // flippedCount is cleared after dealing, and the grid refresh comes last so it
                    // shows the new deal.
                    game.flippedCount = 0;
                    // Refresh the card grid
                    game.cardAdapter.notifyDataSetChanged();
                } else {
                    game.finishGame();
                }
                break;
            }
            // Results dialog — the sound depends on whether the score reaches 50%
            default: {
                // Nothing is played or shown once the activity is finishing, so no dialog is
                // attached to a window that is closing.
                if (!game.isFinishing()) {
                    if (!game.muted) {
                        SoundPool pool = game.soundPool;
                        if (pool!=null) {
                            // A score of 49 or less plays the fail sound; exactly 50 already plays
                            // the success sound. A sound id of 0 plays nothing.
                            if (game.scorePercent < 50) {
                                // LOW SCORE — Play Fail sound
                                if (game.failSound!=0) pool.play(game.failSound, 1.0f, 1.0f, 0,0,1.0f);
                            } else {
                                // HIGH SCORE — Play Success sound
                                if (game.successSound!=0) pool.play(game.successSound, 1.0f, 1.0f, 0,0,1.0f);
                            }
                        }
                    }

                    View vD = game.getLayoutInflater().inflate(R.layout.d_match_end, null);
                    RelativeLayout rLayoutME 	= vD.findViewById(R.id.rLayoutME);

                    TextView 	tAchievementText = vD.findViewById(R.id.tAchievementText);
                    ImageView 	iAchievement 	= vD.findViewById(R.id.iAchievement);
                    TextView 	tAchievementLabel= vD.findViewById(R.id.tAchievementLabel);
                    TextView 	tLevel 			= vD.findViewById(R.id.tLevel);
                    ImageView   iLevelIcon      = vD.findViewById(R.id.iLevelIcon);
                    ImageView 	iLevelInc 		= vD.findViewById(R.id.iLevelInc);
                    TextView 	tPoints 		= vD.findViewById(R.id.tPoints);
                    ImageView   iPointsIcon     = vD.findViewById(R.id.iPointsIcon);
                    TextView 	tPointsInc 		= vD.findViewById(R.id.tPointsInc);
                    TextView 	tScore 			= vD.findViewById(R.id.tScore);
                    ImageView   iScoreIcon      = vD.findViewById(R.id.iScoreIcon);
                    ImageView 	iScorePrize 	= vD.findViewById(R.id.iScorePrize);

                    ImageView bMenu      = vD.findViewById(R.id.bMenu);
                    ImageView bReplay    = vD.findViewById(R.id.bReplay);
                    Button 	bNextSet    = vD.findViewById(R.id.bNextSet);

                    if (game.lightTheme) {
                        rLayoutME.setBackgroundResource(R.drawable.a_rt_r16_g75);
                        tAchievementText.setTextColor(game.getResources().getColor(R.color.grey_3));
                        tAchievementLabel.setTextColor(game.getResources().getColor(R.color.grey_3));
                        tLevel.setTextColor(game.getResources().getColor(R.color.grey_3));
                        tPoints.setTextColor(game.getResources().getColor(R.color.grey_3));
                        tPointsInc.setTextColor(game.getResources().getColor(R.color.grey_3));
                        tScore.setTextColor(game.getResources().getColor(R.color.grey_3));
                    }

                    bReplay.setImageResource(R.drawable.a_m_replay);

                    // Set sizes
                    VCMemoryGame.setViewSize(iAchievement, game.badgeSize, game.badgeSize);
                    tAchievementLabel.requestLayout(); tAchievementLabel.getLayoutParams().height = game.rowSize;

                    VCMemoryGame.setTextBoxSize(tLevel, game.rowSize, game.labelWidth);
                    VCMemoryGame.setViewSize(iLevelIcon, game.rowSize, game.rowSize);

                    VCMemoryGame.setViewSize(iLevelInc, game.rowSize, game.rowSize);

                    VCMemoryGame.setTextBoxSize(tPoints, game.rowSize, game.labelWidth);
                    VCMemoryGame.setViewSize(iPointsIcon, game.rowSize, game.rowSize);

                    tPointsInc.requestLayout(); tPointsInc.getLayoutParams().height = game.rowSize;

                    VCMemoryGame.setTextBoxSize(tScore, game.rowSize, game.labelWidth);
                    VCMemoryGame.setViewSize(iScoreIcon, game.rowSize, game.rowSize);
                    VCMemoryGame.setViewSize(iScorePrize, game.rowSize, game.rowSize);

                    VCMemoryGame.setViewSize(bMenu, game.buttonSize, game.buttonSize);
                    VCMemoryGame.setViewSize(bReplay, game.buttonSize, game.buttonSize);
                    bNextSet.requestLayout(); bNextSet.getLayoutParams().height = game.buttonSize;

                    // Both strings are looked up by name with the language code appended, e.g.
                    // langCode "tr" gives "is_cg_tr" and "is_na_tr". A missing name gives id 0,
                    // and getString then throws Resources.NotFoundException.
                    if (game.progress.newAchievement) {
                        tAchievementText.setText(
                                game.getString(game.getResources().getIdentifier("is_cg_"+game.langCode, "string", game.getPackageName())) + "\n" +
                                        game.getString(game.getResources().getIdentifier("is_na_"+game.langCode, "string", game.getPackageName()))
                        );
                    } else {
                        // With no new achievement the text row is shrunk to 16 pixels rather than
                        // hidden. Layout params are in pixels.
                        tAchievementText.requestLayout(); tAchievementText.getLayoutParams().height = 16;
                    }

                    iAchievement.setBackground(DrawableFactory.loadDrawable(game, game.progress.badge));
                    tAchievementLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    tAchievementLabel.setText(game.progress.badgeName);

                    tLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    tLevel.setText(String.valueOf(game.progress.level));
                    if (game.progress.levelUp) {
                        // The increase icon is set only on a level-up; otherwise iLevelInc keeps
                        // whatever the layout gives it.
                        iLevelInc.setBackgroundResource(game.getResources().getIdentifier("a_increase", "drawable", game.getPackageName()));
                    }

                    tPoints.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    tPoints.setText(String.valueOf(game.progress.points));

                    tPointsInc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    // A gain of zero or less leaves tPointsInc with the text from the layout.
                    if (game.pointsGained>0) {
                        tPointsInc.setText("+" + game.pointsGained);
                    }

                    tScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    tScore.setText(game.scorePercent + "%");

                    String prizeDrawable = ScoreDrawables.prizeFor(game.scorePercent);
                    // The prize image is resolved by drawable name, so the name returned for the
                    // score must exist as a drawable.
                    iScorePrize.setBackgroundResource(game.getResources().getIdentifier(prizeDrawable, "drawable", game.getPackageName()));

                    // The memory game end dialog never offers a next set.
                    bNextSet.setVisibility(View.GONE);

                    // The listeners get this runnable so they can reach the game through it.
                    bMenu.setOnClickListener(new MemoryGameDialogClickListener(this, 0));
                    bReplay.setOnClickListener(new MemoryGameDialogClickListener(this, 1));

                    DialogBuilder builder = new DialogBuilder(game);
                    game.endDialog = builder.create();
                    // The dialog cannot be cancelled, so it can only be left through the menu or
                    // replay button.
                    game.endDialog.setCancelable(false);
                    game.endDialog.setView(vD);
                    // The transparent window background lets only the layout's own background
                    // show.
                    game.endDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    game.endDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

                    game.endDialog.show();
                }
                break;
            }
        }
    }
}
