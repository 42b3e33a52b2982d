/*
 * Handles every navigation button of the VCWordsV3 word screen, one instance per button with its
 * mode. It reads and writes the activity's public state directly: the romanization and
 * list/one-word flags, which it also saves to the activity's preferences. It also drives the row
 * view arrays and currentIndex, the word shown in one-word mode. The screen keeps both layouts and
 * only switches visibility, so each toggle must show one group and hide the other.
 */
package app.quiz.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCWordsV3;

import util.DrawableFactory;

/**
 * Navigation buttons of the word list. 0 next (opens the game), 2 back, 3 romanization toggle,
 * 4 list / one-word switch (CourseV3), then in one-word mode 5 previous word, 6 favourite,
 * 7 listen and 8 next word.
 */
public final class NavClickListener implements View.OnClickListener {
    public final VCWordsV3 activity;
    public final int mode;

    public NavClickListener(VCWordsV3 activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        // One editor variable serves both toggle cases.
        SharedPreferences.Editor editor;
        switch (mode) {
            case 0:
                VCWordsV3.navigateToGame(activity);
                return;
            case 2:
                activity.onBackPressed();
                return;
            case 3:
                // Stored with commit before the texts refresh, as the quiz intro does.
                activity.romanOff = !activity.romanOff;
                editor = activity.prefs.edit();
                editor.putBoolean(activity.getString(R.string.roman_off), activity.romanOff);
                editor.commit();
                // The drawable is looked up by the name DrawableFactory gives for the new state,
                // so the button shows the flag just saved.
                activity.textFormatButton.setBackgroundResource(activity.getResources().getIdentifier(DrawableFactory.toggleDrawableName(activity.romanOff), "drawable", activity.getPackageName()));
                // Every row's text is rebuilt, then showWord refreshes the one-word view, so both
                // modes follow the new romanization setting.
                for (int i = 0; i < activity.itemCount; i++) {
                    activity.setWordText(i);
                }
                activity.showWord();
                return;
            case 4:
                activity.demoOff = !activity.demoOff;
                editor = activity.prefs.edit();
                // Saved under a literal key, whereas the romanization flag's key comes from a
                // string resource.
                editor.putBoolean("DEMO_OFF", activity.demoOff);
                editor.commit();
                activity.changeButton.setBackgroundResource(activity.getResources().getIdentifier(DrawableFactory.toggleDrawableName(activity.demoOff), "drawable", activity.getPackageName()));
                // VCWordsV3 only hides a group, so the other group is shown here. rInst1 stays
                // invisible in both modes, as onCreate leaves it.
                if (activity.demoOff) {
                    // demoOff true is list mode: the one-word views go and the Next button plus
                    // all five views of each of the itemCount rows come back.
                    activity.hideInstructionViews();
                    activity.nextButton.setVisibility(View.VISIBLE);
                    for (int i = 0; i < activity.itemCount; i++) {
                        activity.rowLayouts[i].setVisibility(View.VISIBLE);
                        activity.pictures[i].setVisibility(View.VISIBLE);
                        activity.wordViews[i].setVisibility(View.VISIBLE);
                        activity.speakerButtons[i].setVisibility(View.VISIBLE);
                        activity.favoriteButtons[i].setVisibility(View.VISIBLE);
                    }
                } else {
                    // One-word mode: the single-word picture, text and its four buttons appear,
                    // and showWord fills them for currentIndex.
                    activity.hideCourseViews();
                    activity.mainImage.setVisibility(View.VISIBLE);
                    activity.textLayout.setVisibility(View.VISIBLE);
                    activity.backButton.setVisibility(View.VISIBLE);
                    activity.favoritesButton.setVisibility(View.VISIBLE);
                    activity.listenButton.setVisibility(View.VISIBLE);
                    activity.nextImageButton.setVisibility(View.VISIBLE);
                    activity.showWord();
                }
                // Runs after either switch so the favourite button matches the current word.
                activity.updateFavoriteButton();
                return;
            case 5:
                // At the first word the index stays 0 and showWord just redraws it.
                if (activity.currentIndex > 0)
                    activity.currentIndex--;
                activity.showWord();
                return;
            case 6:
                // Acts on currentIndex, the word on screen, rather than a row index.
                VCWordsV3.toggleFavorite(activity, activity.currentIndex);
                return;
            case 7:
                VCWordsV3.playWordSound(activity, activity.currentIndex);
                return;
            default:
                // The Next button is hidden in one-word mode, so the last word's next opens the
                // game.
                if (activity.currentIndex < activity.itemCount - 1) {
                    activity.currentIndex++;
                    activity.showWord();
                } else {
                    VCWordsV3.navigateToGame(activity);
                }
                return;
        }
    }
}
