/*
 * Performs the delayed steps of the memory game on the game activity, with each instance fixed to
 * one step by its mode. The short steps work on dialogs and card state already held by the game.
 * After a missed pair they hand over to hideCards or showResults depending on chances. The longest
 * step builds the results dialog: it plays a win or defeat sound from the score, fills the
 * achievement, level, points and score rows using sizes kept by the game, and wires the menu and
 * replay buttons to MemoryGameDialogClickListener, which reads the game back through this
 * runnable.
 */
package app.quiz.ui;

import android.media.SoundPool;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.adapter.DialogBuilder;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCMemoryGame;

import util.DrawableFactory;

/**
 * Deferred steps of the memory game; the default mode shows the end-of-game dialog.
 */

public final class MemoryGameEndRunnable implements Runnable {
    /**
     * Mode 0 closes an open toast dialog, 1 shows the pair dialog with the correct sound, 2 turns
     * a missed pair face down or ends the game, and any other value shows the end-of-game dialog.
     */
    public final int mode;
    /**
     * The game activity, which the dialog listeners created here reach through this field.
     */
    public final VCMemoryGame game;

    public MemoryGameEndRunnable(VCMemoryGame g, int m) { game = g; mode = m; }

    @Override
    public final void run() {
        // Mode only picks a branch, and the runnable keeps no other state between runs.
        switch (mode) {
            case 0: {
                // The null and isShowing() check lets this run when the dialog was never built or
                // is already closed. dialogShowing is cleared only when a showing dialog is closed.
                if (game.toastDialog!=null && game.toastDialog.isShowing()) { game.toastDialog.dismissDialog(); game.dialogShowing = false; }
                break;
            }
            case 1: {
                // The dialog is shown even when the sound is skipped.
                game.matchDialog.show();
                // The sound needs sounds on and loaded. A sound id of 0 is skipped.
                if (!game.soundsOff && game.soundReady) {
                    SoundPool pool = game.soundPool;
                    if (pool!=null && game.soundCorrect!=0) {
                        pool.play(game.soundCorrect,1.0f,1.0f,0,0,1.0f);
                    }
                }
                break;
            }
            case 2: {
                // The chances icon is changed whether or not any chances remain.
                game.chancesIcon.setImageResource(R.drawable.a_bcard4_sml);
                // The counters are reset before chances is checked. With no chances left the game
                // ends instead of turning the pair back.
                game.updateCounters();
                if (game.chances > 0) {
                    game.hideCards(false);
                    // pickCount is cleared after the pair is turned back, and the grid refresh
                    // comes last so it shows the face-down cards.
                    game.pickCount = 0;
                    // Refresh the card grid
                    game.adapter.notifyDataSetChanged();
                } else {
                    game.showResults();
                }
                break;
            }
            // Results dialog — the sound depends on whether the score reaches 50%
            default: {
                // Nothing happens once the activity is finishing, including the sound, so no
                // dialog is built for a closing screen.
                if (!game.isFinishing()) {
                    if (!game.soundsOff) {
                        SoundPool pool = game.soundPool;
                        if (pool!=null) {
                            // A score of 49 plays the defeat sound and a score of 50 plays the win
                            // sound. A sound id of 0 plays nothing.
                            if (game.gameScore < 50) {
                                // LOW SCORE — Play Fail sound
                                if (game.soundDefeat!=0) pool.play(game.soundDefeat, 1.0f, 1.0f, 0,0,1.0f);
                            } else {
                                // HIGH SCORE — Play Success sound
                                if (game.soundWin!=0) pool.play(game.soundWin, 1.0f, 1.0f, 0,0,1.0f);
                            }
                        }
                    }

                    View dialogView = game.getLayoutInflater().inflate(R.layout.d_match_end, null);
                    RelativeLayout rLayoutME 	= dialogView.findViewById(R.id.rLayoutME);

                    TextView 	tAchievementText = dialogView.findViewById(R.id.tAchievementText);
                    ImageView 	iAchievement 	= dialogView.findViewById(R.id.iAchievement);
                    TextView 	tAchievementLabel= dialogView.findViewById(R.id.tAchievementLabel);
                    TextView 	tLevel 			= dialogView.findViewById(R.id.tLevel);
                    ImageView   iLevelIcon      = dialogView.findViewById(R.id.iLevelIcon);
                    ImageView 	iLevelInc 		= dialogView.findViewById(R.id.iLevelInc);
                    TextView 	tPoints 		= dialogView.findViewById(R.id.tPoints);
                    ImageView   iPointsIcon     = dialogView.findViewById(R.id.iPointsIcon);
                    TextView 	tPointsInc 		= dialogView.findViewById(R.id.tPointsInc);
                    TextView 	tScore 			= dialogView.findViewById(R.id.tScore);
                    ImageView   iScoreIcon      = dialogView.findViewById(R.id.iScoreIcon);
                    ImageView 	iScorePrize 	= dialogView.findViewById(R.id.iScorePrize);

                    ImageView bMenu      = dialogView.findViewById(R.id.bMenu);
                    ImageView bReplay    = dialogView.findViewById(R.id.bReplay);
                    Button 	bNextSet    = dialogView.findViewById(R.id.bNextSet);

                    // Dark mode swaps the panel background and the text colours. Otherwise the
                    // layout's own colours stay.
                    if (game.darkMode) {
                        rLayoutME.setBackgroundResource(R.drawable.a_rt_r16_g75);
                        tAchievementText.setTextColor(game.getResources().getColor(R.color.grey_3));
                        tAchievementLabel.setTextColor(game.getResources().getColor(R.color.grey_3));
                        tLevel.setTextColor(game.getResources().getColor(R.color.grey_3));
                        tPoints.setTextColor(game.getResources().getColor(R.color.grey_3));
                        tPointsInc.setTextColor(game.getResources().getColor(R.color.grey_3));
                        tScore.setTextColor(game.getResources().getColor(R.color.grey_3));
                    }

                    // The replay icon set in code replaces the layout's image.
                    bReplay.setImageResource(R.drawable.a_m_replay);

                    // Set sizes
                    VCMemoryGame.setIconSize(iAchievement, game.bigSize, game.bigSize);
                    // Views with no size helper get only their height, written straight into their
                    // existing layout params.
                    tAchievementLabel.requestLayout(); tAchievementLabel.getLayoutParams().height = game.marginSize;

                    // Text rows are sized from marginSize and gridSize, and icons are marginSize
                    // squares.
                    VCMemoryGame.setTextViewSize(tLevel, game.marginSize, game.gridSize);
                    VCMemoryGame.setIconSize(iLevelIcon, game.marginSize, game.marginSize);

                    VCMemoryGame.setIconSize(iLevelInc, game.marginSize, game.marginSize);

                    VCMemoryGame.setTextViewSize(tPoints, game.marginSize, game.gridSize);
                    VCMemoryGame.setIconSize(iPointsIcon, game.marginSize, game.marginSize);

                    tPointsInc.requestLayout(); tPointsInc.getLayoutParams().height = game.marginSize;

                    VCMemoryGame.setTextViewSize(tScore, game.marginSize, game.gridSize);
                    VCMemoryGame.setIconSize(iScoreIcon, game.marginSize, game.marginSize);
                    VCMemoryGame.setIconSize(iScorePrize, game.marginSize, game.marginSize);

                    VCMemoryGame.setIconSize(bMenu, game.dialogButtonSize, game.dialogButtonSize);
                    VCMemoryGame.setIconSize(bReplay, game.dialogButtonSize, game.dialogButtonSize);
                    // The dialog buttons share dialogButtonSize, the same size the rating dialog
                    // uses.
                    bNextSet.requestLayout(); bNextSet.getLayoutParams().height = game.dialogButtonSize;

                    // Both strings are looked up by name with the language code appended, e.g.
                    // keyLanguage "en" gives "is_cg_en" and "is_na_en". A missing name gives id 0,
                    // and getString then throws Resources.NotFoundException.
                    if (game.achievement.isNew) {
                        tAchievementText.setText(
                                game.getString(game.getResources().getIdentifier("is_cg_"+game.keyLanguage, "string", game.getPackageName())) + "\n" +
                                        game.getString(game.getResources().getIdentifier("is_na_"+game.keyLanguage, "string", game.getPackageName()))
                        );
                    } else {
                        // Without a new achievement, the message row is shrunk to a height of 16
                        // pixels rather than removed.
                        tAchievementText.requestLayout(); tAchievementText.getLayoutParams().height = 16;
                    }

                    // The achievement image is loaded by name through DrawableFactory and set as
                    // the background, not as the image.
                    iAchievement.setBackground(DrawableFactory.loadDrawable(game, game.achievement.imageName));
                    tAchievementLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    tAchievementLabel.setText(game.achievement.label);

                    tLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    tLevel.setText(String.valueOf(game.achievement.level));
                    // The increase arrow is set only when the level rose. Otherwise the view keeps
                    // what the layout gives it.
                    if (game.achievement.levelIncreased) {
                        iLevelInc.setBackgroundResource(game.getResources().getIdentifier("a_increase", "drawable", game.getPackageName()));
                    }

                    tPoints.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    tPoints.setText(String.valueOf(game.achievement.points));

                    tPointsInc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    // A bonus of 0 or less leaves the increase text as the layout has it, so "+0"
                    // is never shown.
                    if (game.bonus>0) {
                        tPointsInc.setText("+" + game.bonus);
                    }

                    tScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    // gameScore is shown with a percent sign appended, and it is the same value
                    // the 50 threshold above tests.
                    tScore.setText(game.gameScore + "%");

                    // ScoreRow picks the prize icon name from the score passed as a string, and
                    // that name is resolved to a drawable id here.
                    ScoreRow prizeRow = new ScoreRow();
                    prizeRow.setPrizeIcon(String.valueOf(game.gameScore));
                    String prizeDrawable = prizeRow.iconName;
                    iScorePrize.setBackgroundResource(game.getResources().getIdentifier(prizeDrawable, "drawable", game.getPackageName()));

                    // The next-set button is always hidden in this dialog.
                    bNextSet.setVisibility(View.GONE);

                    // Both listeners get this runnable so they can reach game. Mode 0 selects
                    // menu, and 1 falls into the listener's replay branch.
                    bMenu.setOnClickListener(new MemoryGameDialogClickListener(this, 0));
                    bReplay.setOnClickListener(new MemoryGameDialogClickListener(this, 1));

                    // Each run builds a new dialog and overwrites game.extraDialog, which the
                    // button listeners dismiss.
                    DialogBuilder builder = new DialogBuilder(game);
                    game.extraDialog = builder.create();
                    // Not cancellable, so only menu or replay moves on from the results.
                    game.extraDialog.setCancelable(false);
                    game.extraDialog.setView(dialogView);
                    // The transparent window background leaves the layout's own background as the
                    // only visible frame.
                    game.extraDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    game.extraDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

                    // show() comes after the view, background and animation are set, so the dialog
                    // opens with them.
                    game.extraDialog.show();
                }
                break;
            }
        }
    }
}
