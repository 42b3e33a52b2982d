/*
 * Handles the word puzzle screen's buttons, with the constructor index choosing the action. The
 * actions are quit or cancel in the quit dialog, closing the info dialog, back, toggling sounds,
 * toggling answer display, or (any other index) closing the start dialog. Each toggle flips a flag
 * and saves it to the "prefs_string" preferences. It then swaps the button background to the
 * drawable named for the new state and shows a toast built from a language-specific string.
 * Closing the start dialog begins a round only when pendingStart is set.
 */
package app.quiz.ui;

import android.content.Context;
import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCWordPuzzle;

import util.DrawableFactory;
import app.helpers.AndroidHelpers;

/**
 * Consolidated click listeners for word puzzle (VCWordPuzzle) dialog buttons.
 */
public final class WordPuzzleClickListener implements View.OnClickListener {

    public final int index;
    public final VCWordPuzzle puzzle;

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: // quit (quit dialog)
                puzzle.quitDialog.dismissDialog();
                puzzle.dialogShowing = false;
                // The countdown is cancelled only while the puzzle is not finished.
                if (!puzzle.finished)
                    puzzle.countDownTimer.cancel();
                // The timer is stopped before the static quit helper runs.
                VCWordPuzzle.quitPuzzle(puzzle);
                puzzle.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                break;
            case 1: // cancel (quit dialog)
                puzzle.quitDialog.dismissDialog();
                puzzle.dialogShowing = false;
                break;
            case 2: // close dialog
                puzzle.infoDialog.dismissDialog();
                break;
            case 3: // back button
                puzzle.onBackPressed();
                break;
            case 4: // sound toggle
                // The flag is flipped first, so the saved value, button drawable and toast all
                // show the new state.
                puzzle.soundsOff = !puzzle.soundsOff;
                // Every reader of this setting must use the same "prefs_string" file.
                puzzle.preferences = puzzle.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
                AndroidHelpers.putBooleanPreference(puzzle.preferences,
                        puzzle.getString(R.string.sounds_off), puzzle.soundsOff);
                // The drawable is looked up by name at run time; getIdentifier gives 0 when no
                // drawable has that name.
                puzzle.soundsButton.setBackgroundResource(puzzle.getResources().getIdentifier(
                        DrawableFactory.toggleDrawableName(puzzle.soundsOff),
                        "drawable", puzzle.getPackageName()));
                // The string name is "is_gs_" plus the language code, so code "de" looks up
                // "is_gs_de"; getString throws Resources.NotFoundException if that lookup gives 0.
                puzzle.showToast(puzzle.settingMessage(
                        puzzle.getString(puzzle.getResources().getIdentifier(
                                "is_gs_" + puzzle.languageCode,
                                "string", puzzle.getPackageName())),
                        puzzle.soundsOff));
                break;
            case 5: // show/hide answers toggle
                // The answers toggle follows the same steps as the sound toggle, with its own
                // preference key and the "is_sa_" string prefix.
                puzzle.answersOff = !puzzle.answersOff;
                puzzle.preferences = puzzle.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
                AndroidHelpers.putBooleanPreference(puzzle.preferences,
                        puzzle.getString(R.string.answers_off), puzzle.answersOff);
                puzzle.answersButton.setBackgroundResource(puzzle.getResources().getIdentifier(
                        DrawableFactory.toggleDrawableName(puzzle.answersOff),
                        "drawable", puzzle.getPackageName()));
                puzzle.showToast(puzzle.settingMessage(
                        puzzle.getString(puzzle.getResources().getIdentifier(
                                "is_sa_" + puzzle.languageCode,
                                "string", puzzle.getPackageName())),
                        puzzle.answersOff));
                break;
            default: // close start dialog
                // Doing nothing when the dialog is missing or already closed keeps a second click
                // from starting another round.
                if (puzzle.startDialog != null && puzzle.startDialog.isShowing()) {
                    puzzle.startDialog.dismissDialog();
                    puzzle.startDialogShowing = false;
                    // prepareRound runs before beginRound, and both are skipped unless a start is
                    // pending.
                    if (puzzle.pendingStart) {
                        puzzle.prepareRound();
                        puzzle.beginRound();
                    }
                }
                break;
        }
    }

    public WordPuzzleClickListener(VCWordPuzzle puzzle, int index) {
        this.index = index;
        this.puzzle = puzzle;
    }
}
