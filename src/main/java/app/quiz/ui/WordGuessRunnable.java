/*
 * Runs deferred steps of the word guess game, chosen by an action code fixed at construction. Code
 * 0 builds the achievement from stored points, then either checks the purchase entitlement for a
 * locked set past the free limit or posts code 2 after 600 ms. Code 1 builds and shows the game
 * over dialog, code 2 the level up dialog, and other codes close the message dialog if it is
 * showing. All state lives on the VCWordGuess activity, and the dialogs built here get listeners
 * that hold this runnable.
 */
package app.quiz.ui;

import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCWordGuess;
import com.revenuecat.purchases.Purchases;

import util.DrawableFactory;

import ui.adapter.DialogBuilder;

public final class WordGuessRunnable implements Runnable {
    public final VCWordGuess guess;
    public final int action;
    public WordGuessRunnable(VCWordGuess guess, int action) {
        this.action = action;
        this.guess = guess;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // Labels, image names and point thresholds are read from resources as parallel
                // arrays and passed to Achievement with the points.
                String[] labels = guess.getResources().getStringArray(R.array.achievement_wg);
                String[] images = guess.getResources().getStringArray(R.array.achievement_images_wg);
                int[] pointsRequired = guess.getResources().getIntArray(R.array.achievement_pt_req_wg);
                // The stored value is scaled by 100, so a stored 3 gives 300 points.
                int points = guess.prefs.getInt(guess.getString(R.string.sp_keypgw), 0) * 100;
                // Each finished set credits a fixed 100 points, which the level up dialog shows as
                // +100.
                guess.pointsGained = 100;
                // The achievement is stored on guess before any dialog because code 2 reads its
                // label, image, level, points and flags.
                guess.achievement = new Achievement(points, points, 100, labels, images, pointsRequired, false, 0);
                // The entitlement check is needed only past freeLimit on a locked game: with
                // freeLimit 5, setIndex 6 is checked and setIndex 5 goes straight to the level up
                // step.
                if (guess.setIndex > guess.freeLimit && !guess.isUnlocked) {
                    if (AppUtils.isNetworkAvailable(guess)) {
                        // EntitlementCallback gets code 8, and this branch posts no level up step
                        // itself; what follows is left to the callback.
                        Purchases.getSharedInstance().getCustomerInfo(new EntitlementCallback(guess, 8));
                    } else {
                        // Offline, a toast shows the string named is_con_int_ plus languageCode,
                        // and no level up dialog follows.
                        Toast.makeText(guess.getApplicationContext(), guess.getString(guess.getResources().getIdentifier("is_con_int_" + guess.languageCode, "string", guess.getPackageName())), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A no-argument Handler binds to the current thread's looper; code 2 runs 600
                    // ms later to show the level up dialog.
                    new Handler().postDelayed(new WordGuessRunnable(guess, 2), 600);
                }
                break;
            case 1:
                // Inflated with no parent because setView below hands the view to the dialog.
                View gameover_view = guess.getLayoutInflater().inflate(R.layout.d_gameover, null);
                RelativeLayout gameover_rLayout = gameover_view.findViewById(R.id.rLayoutGO);
                ImageView gameover_iDisplay = gameover_view.findViewById(R.id.iDisplayGO);
                TextView gameover_tText = gameover_view.findViewById(R.id.tTextGO);
                ImageView gameover_bMenu = gameover_view.findViewById(R.id.bMenuGO);
                ImageView gameover_bReplay = gameover_view.findViewById(R.id.bReplayGO);
                // Only dark mode swaps the backgrounds and text colour; otherwise the layout's own
                // look stays.
                if (guess.darkMode) {
                    gameover_rLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
                    gameover_tText.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
                    gameover_tText.setTextColor(guess.getResources().getColor(R.color.grey_3));
                }
                gameover_bReplay.setImageResource(R.drawable.a_m_replay);
                // Sizes are written straight into the views' existing LayoutParams, and they take
                // effect when the dialog lays out the view.
                gameover_bMenu.requestLayout();
                gameover_bMenu.getLayoutParams().height = guess.buttonSize;
                gameover_bMenu.getLayoutParams().width = guess.buttonSize;
                gameover_bReplay.requestLayout();
                gameover_bReplay.getLayoutParams().height = guess.buttonSize;
                gameover_bReplay.getLayoutParams().width = guess.buttonSize;
                // The localized game over text is found by the name is_go_ plus languageCode, put
                // on a new line and followed by "!!!"; answerText "cat" shows "cat", a line break,
                // the text, then "!!!".
                String gameOverText = "\n" + guess.getString(guess.getResources().getIdentifier("is_go_" + guess.languageCode, "string", guess.getPackageName())) + "!!!";
                gameover_tText.setText(guess.answerText + gameOverText);
                gameover_iDisplay.setBackgroundResource(R.drawable.a_bunnysad);
                // Listeners hold this runnable: code 0 for menu, code 1 for replay.
                gameover_bMenu.setOnClickListener(new WordGuessClickListener2(this, 0));
                gameover_bReplay.setOnClickListener(new WordGuessClickListener2(this, 1));
                // A new dialog is made on each run and stored on guess, replacing any earlier one;
                // not cancelable, so the player must choose a button.
                guess.gameOverDialog = (new DialogBuilder(guess)).create();
                guess.gameOverDialog.setCancelable(false);
                guess.gameOverDialog.setView(gameover_view);
                guess.gameOverDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                guess.gameOverDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                guess.gameOverDialog.show();
                // The sound plays after the dialog shows, and only with sound on, a pool present
                // and a non-zero id.
                if (!guess.soundOff && guess.soundPool != null && guess.gameOverSoundId != 0) {
                    guess.soundPool.play(guess.gameOverSoundId, 1, 1, 0, 0, 1);
                }
                break;
            case 2:
                // This branch reads guess.achievement, which code 0 sets before posting this step,
                // so it shows whatever achievement is stored at run time.
                View lu_view = guess.getLayoutInflater().inflate(R.layout.d_levelup, null);
                RelativeLayout lu_rLayout = lu_view.findViewById(R.id.rLayoutLU);
                TextView lu_tAchievementText = lu_view.findViewById(R.id.tAchievementText);
                ImageView lu_iAchievement = lu_view.findViewById(R.id.iAchievement);
                TextView lu_tAchievementLabel = lu_view.findViewById(R.id.tAchievementLabel);
                TextView lu_tLevel = lu_view.findViewById(R.id.tLevel);
                ImageView lu_iLevelIcon = lu_view.findViewById(R.id.iLevelIcon);
                ImageView lu_iLevelInc = lu_view.findViewById(R.id.iLevelInc);
                TextView lu_tPoints = lu_view.findViewById(R.id.tPoints);
                ImageView lu_iPointsIcon = lu_view.findViewById(R.id.iPointsIcon);
                TextView lu_tPointsInc = lu_view.findViewById(R.id.tPointsInc);
                ImageView lu_bMenu = lu_view.findViewById(R.id.bMenu);
                ImageView lu_bAnswers = lu_view.findViewById(R.id.bAnswers);
                // Both themes set the background and all five text colours explicitly: grey_3 on
                // the dark background, light_grey on the light one.
                if (guess.darkMode) {
                    lu_rLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
                    lu_tAchievementText.setTextColor(guess.getResources().getColor(R.color.grey_3));
                    lu_tAchievementLabel.setTextColor(guess.getResources().getColor(R.color.grey_3));
                    lu_tLevel.setTextColor(guess.getResources().getColor(R.color.grey_3));
                    lu_tPoints.setTextColor(guess.getResources().getColor(R.color.grey_3));
                    lu_tPointsInc.setTextColor(guess.getResources().getColor(R.color.grey_3));
                } else {
                    lu_rLayout.setBackgroundResource(R.drawable.a_rt_r16_g8);
                    lu_tAchievementText.setTextColor(guess.getResources().getColor(R.color.light_grey));
                    lu_tAchievementLabel.setTextColor(guess.getResources().getColor(R.color.light_grey));
                    lu_tLevel.setTextColor(guess.getResources().getColor(R.color.light_grey));
                    lu_tPoints.setTextColor(guess.getResources().getColor(R.color.light_grey));
                    lu_tPointsInc.setTextColor(guess.getResources().getColor(R.color.light_grey));
                }
                // The achievement icon is a square of achievementIconSize; every row item takes
                // rowHeight, the value texts take valueWidth, and the row icons are rowHeight
                // squares.
                lu_iAchievement.requestLayout();
                lu_iAchievement.getLayoutParams().height = guess.achievementIconSize;
                lu_iAchievement.getLayoutParams().width = guess.achievementIconSize;
                lu_tAchievementLabel.requestLayout();
                lu_tAchievementLabel.getLayoutParams().height = guess.rowHeight;
                lu_tLevel.requestLayout();
                lu_tLevel.getLayoutParams().height = guess.rowHeight;
                lu_tLevel.getLayoutParams().width = guess.valueWidth;
                lu_iLevelIcon.requestLayout();
                lu_iLevelIcon.getLayoutParams().height = guess.rowHeight;
                lu_iLevelIcon.getLayoutParams().width = guess.rowHeight;
                lu_iLevelInc.requestLayout();
                lu_iLevelInc.getLayoutParams().height = guess.rowHeight;
                lu_iLevelInc.getLayoutParams().width = guess.rowHeight;
                lu_tPoints.requestLayout();
                lu_tPoints.getLayoutParams().height = guess.rowHeight;
                lu_tPoints.getLayoutParams().width = guess.valueWidth;
                lu_iPointsIcon.requestLayout();
                lu_iPointsIcon.getLayoutParams().height = guess.rowHeight;
                lu_iPointsIcon.getLayoutParams().width = guess.rowHeight;
                lu_tPointsInc.requestLayout();
                lu_tPointsInc.getLayoutParams().height = guess.rowHeight;
                String levelUpText;
                levelUpText = "Well Done!\nNew Achievement!";
                // A new achievement gets the heading text; otherwise the heading view is cut to 16
                // px high, as LayoutParams sizes are pixels.
                if (guess.achievement.isNew) {
                    lu_tAchievementText.setText(levelUpText);
                } else {
                    lu_tAchievementText.requestLayout();
                    lu_tAchievementText.getLayoutParams().height = 16;
                }
                // The achievement image is loaded by its stored name through DrawableFactory.
                lu_iAchievement.setBackground(DrawableFactory.loadDrawable(guess, guess.achievement.imageName));
                lu_tAchievementLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                lu_tAchievementLabel.setText(guess.achievement.label);
                lu_tLevel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                lu_tLevel.setText(String.valueOf(guess.achievement.level));
                // The increase arrow appears only when the level rose; otherwise that view keeps
                // the layout's background.
                if (guess.achievement.levelIncreased) {
                    lu_iLevelInc.setBackgroundResource(guess.getResources().getIdentifier("a_increase", "drawable", guess.getPackageName()));
                }
                lu_tPoints.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                lu_tPoints.setText(String.valueOf(guess.achievement.points));
                lu_tPointsInc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                // pointsGained is 100 from code 0, so "+100" shows; at 0 or below the text stays
                // as in the layout.
                if (guess.pointsGained > 0) {
                    lu_tPointsInc.setText("+" + guess.pointsGained);
                }
                lu_bMenu.requestLayout();
                lu_bMenu.getLayoutParams().height = guess.buttonSize;
                lu_bMenu.getLayoutParams().width = guess.buttonSize;
                lu_bAnswers.requestLayout();
                lu_bAnswers.getLayoutParams().height = guess.buttonSize;
                lu_bAnswers.getLayoutParams().width = guess.buttonSize;
                // Listeners hold this runnable: code 0 for menu, code 1 for answers.
                lu_bMenu.setOnClickListener(new WordGuessDialogClickListener(this, 0));
                lu_bAnswers.setOnClickListener(new WordGuessDialogClickListener(this, 1));
                // As with game over, a fresh non-cancelable dialog replaces any earlier
                // levelUpDialog on guess.
                guess.levelUpDialog = (new DialogBuilder(guess)).create();
                guess.levelUpDialog.setCancelable(false);
                guess.levelUpDialog.setView(lu_view);
                guess.levelUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                guess.levelUpDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                guess.levelUpDialog.show();
                // The level up sound plays only with sound on, a pool present and a non-zero id.
                if (!guess.soundOff && guess.soundPool != null && guess.levelUpSoundId != 0) {
                    guess.soundPool.play(guess.levelUpSoundId, 1, 1, 0, 0, 1);
                }
                break;
            default:
                // The null and isShowing checks make this a no-op when no message dialog is up.
                if (guess.messageDialog != null && guess.messageDialog.isShowing()) {
                    guess.messageDialog.dismissDialog();
                }
                break;
        }
    }
}
