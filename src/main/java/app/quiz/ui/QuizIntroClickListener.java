/*
 * Button handler for the quiz intro screen, with one instance per button. Mode 0 goes back, and
 * mode 1 starts the chosen game for the current set and closes the intro. Any other mode flips the
 * romanization setting, saves it and redraws the words. Everything is read from the intro activity
 * at click time.
 */
package app.quiz.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import util.DrawableFactory;
import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCChooseImage;
import com.dalvivel.luvlingualanguages.VCMemoryGame;
import com.dalvivel.luvlingualanguages.VCQuizIntro;
import com.dalvivel.luvlingualanguages.VCWordPuzzle;
import com.dalvivel.luvlingualanguages.VCWriteQuiz;

public final class QuizIntroClickListener implements View.OnClickListener {
    public final int mode;
    public final VCQuizIntro intro;

    public QuizIntroClickListener(VCQuizIntro intro, int mode) {
        this.mode = mode;
        this.intro = intro;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                intro.onBackPressed();
                return;
            case 1:
                Intent intent;
                // gameType picks the game screen. Any unmatched type starts VCWriteQuiz, and a
                // null gameType throws NullPointerException.
                if (intro.gameType.equals("WordPuzzle")) {
                    intent = new Intent(intro, VCWordPuzzle.class);
                } else if (intro.gameType.equals("MemoryGame")) {
                    intent = new Intent(intro, VCMemoryGame.class);
                } else if (intro.gameType.equals("ChooseImage")) {
                    intent = new Intent(intro, VCChooseImage.class);
                } else {
                    intent = new Intent(intro, VCWriteQuiz.class);
                }

                // The keys are the intro's own setNoKey and setNameKey fields, so the game must
                // read the same keys.
                intent.putExtra(intro.setNoKey, intro.setNo);
                intent.putExtra(intro.setNameKey, intro.setName);
                intro.startActivity(intent);
                intro.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                // finish() removes the intro from the back stack, so pressing back in the game
                // skips it.
                intro.finish();
                return;
            default:
                // Toggles romanization, stores it and refreshes the word texts
                intro.romanOff = !intro.romanOff;
                // commit writes synchronously, so the new value is stored before the texts
                // refresh.
                intro.prefs = intro.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = intro.prefs.edit();
                editor.putBoolean(intro.romanOffKey, intro.romanOff);
                editor.commit();
                // The toggle's drawable name comes from the new romanOff value and is resolved at
                // runtime; a name with no matching resource resolves to id 0.
                intro.textFormatButton.setBackgroundResource(intro.getResources().getIdentifier(DrawableFactory.toggleDrawableName(intro.romanOff), "drawable", intro.getPackageName()));
                int i = 0;
                // Redraws each of the wordCount words with the new setting; an empty item list
                // redraws nothing.
                while (i < intro.wordCount && intro.items.size() > 0) {
                    intro.setWordText(i);
                    i++;
                }
                return;
        }
    }
}
