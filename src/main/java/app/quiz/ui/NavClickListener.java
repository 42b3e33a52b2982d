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
        VCWordsV3 a = activity;
        SharedPreferences.Editor editor;
        switch (mode) {
            case 0:
                VCWordsV3.navigateToGame(a);
                return;
            case 2:
                a.onBackPressed();
                return;
            case 3:
                // Stored with commit before the texts refresh, as the quiz intro does.
                a.romanOff = !a.romanOff;
                editor = a.prefs.edit();
                editor.putBoolean(a.getString(R.string.roman_off), a.romanOff);
                editor.commit();
                a.textFormatButton.setBackgroundResource(a.getResources().getIdentifier(DrawableFactory.toggleDrawableName(a.romanOff), "drawable", a.getPackageName()));
                for (int i = 0; i < a.itemCount; i++) {
                    a.setWordText(i);
                }
                a.showWord();
                return;
            case 4:
                a.demoOff = !a.demoOff;
                editor = a.prefs.edit();
                editor.putBoolean("DEMO_OFF", a.demoOff);
                editor.commit();
                a.changeButton.setBackgroundResource(a.getResources().getIdentifier(DrawableFactory.toggleDrawableName(a.demoOff), "drawable", a.getPackageName()));
                // VCWordsV3 only hides a group, so the other group is shown here. rInst1 stays
                // invisible in both modes, as onCreate leaves it.
                if (a.demoOff) {
                    a.hideInstructionViews();
                    a.nextButton.setVisibility(View.VISIBLE);
                    for (int i = 0; i < a.itemCount; i++) {
                        a.rowLayouts[i].setVisibility(View.VISIBLE);
                        a.pictures[i].setVisibility(View.VISIBLE);
                        a.wordViews[i].setVisibility(View.VISIBLE);
                        a.speakerButtons[i].setVisibility(View.VISIBLE);
                        a.favoriteButtons[i].setVisibility(View.VISIBLE);
                    }
                } else {
                    a.hideCourseViews();
                    a.mainImage.setVisibility(View.VISIBLE);
                    a.textLayout.setVisibility(View.VISIBLE);
                    a.backButton.setVisibility(View.VISIBLE);
                    a.favoritesButton.setVisibility(View.VISIBLE);
                    a.listenButton.setVisibility(View.VISIBLE);
                    a.nextImageButton.setVisibility(View.VISIBLE);
                    a.showWord();
                }
                a.updateFavoriteButton();
                return;
            case 5:
                if (a.currentIndex > 0)
                    a.currentIndex--;
                a.showWord();
                return;
            case 6:
                VCWordsV3.toggleFavorite(a, a.currentIndex);
                return;
            case 7:
                VCWordsV3.playWordSound(a, a.currentIndex);
                return;
            default:
                // The Next button is hidden in one-word mode, so the last word's next opens the
                // game.
                if (a.currentIndex < a.itemCount - 1) {
                    a.currentIndex++;
                    a.showWord();
                } else {
                    VCWordsV3.navigateToGame(a);
                }
                return;
        }
    }
}
