package app.quiz.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCWordsV3;

import util.DrawableFactory;

/**
 * Click handler for the word list before a game. Mode 0 opens the game, 2 goes back, 3 toggles
 * romanization, 4 switches course V3 between one word at a time and the list, 5 and 8 step back
 * and forward through the words, 6 favourites the word shown and 7 plays it.
 */
public final class NavClickListener implements View.OnClickListener {
    public final int mode;
    public final VCWordsV3 activity;

    public NavClickListener(VCWordsV3 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VCWordsV3 words = this.activity;
        switch (this.mode) {
            case 0:
                VCWordsV3.navigateToGame(words);
                return;
            case 2:
                words.onBackPressed();
                return;
            case 3: {
                // Toggles romanization, stores it and redraws the rows and the word shown
                words.romanOff = !words.romanOff;
                SharedPreferences.Editor editor = words.prefs.edit();
                editor.putBoolean(words.getString(R.string.roman_off), words.romanOff);
                editor.commit();
                words.textFormatButton.setBackgroundResource(words.getResources().getIdentifier(DrawableFactory.toggleDrawableName(words.romanOff), "drawable", words.getPackageName()));
                for (int i = 0; i < words.itemCount; i++) {
                    words.setWordText(i);
                }
                words.showWord();
                return;
            }
            case 4: {
                // The screen only hides the views of the other mode as it is built, so it is
                // rebuilt with the stored choice.
                words.demoOff = !words.demoOff;
                SharedPreferences.Editor editor = words.prefs.edit();
                editor.putBoolean("DEMO_OFF", words.demoOff);
                editor.commit();
                words.recreate();
                return;
            }
            case 5:
                if (words.currentIndex > 0) {
                    words.currentIndex--;
                    words.showWord();
                }
                return;
            case 6:
                VCWordsV3.toggleFavorite(words, words.currentIndex);
                return;
            case 7:
                VCWordsV3.playWordSound(words, words.currentIndex);
                return;
            default:
                // One word at a time has no Next button, so stepping past the last word opens the
                // game.
                if (words.currentIndex < words.itemCount - 1) {
                    words.currentIndex++;
                    words.showWord();
                } else {
                    VCWordsV3.navigateToGame(words);
                }
                return;
        }
    }
}
