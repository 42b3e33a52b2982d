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

/**
 * Click handler for the quiz intro. Mode 0 goes back, 1 launches the game named by gameType, and
 * any other mode toggles romanization.
 */
public final class QuizIntroClickListener implements View.OnClickListener {
    public final int mode;
    public final VCQuizIntro intro;

    public QuizIntroClickListener(VCQuizIntro intro, int mode) {
        this.mode = mode;
        this.intro = intro;
    }

    @Override
    public final void onClick(View view) {
        VCQuizIntro vcQuizIntro = this.intro;
        switch (this.mode) {
            case 0:
                vcQuizIntro.onBackPressed();
                return;
            case 1:
                Intent intent;
                // Any gameType not matched here opens VCWriteQuiz.
                if (vcQuizIntro.gameType.equals("WordPuzzle")) {
                    intent = new Intent(vcQuizIntro, VCWordPuzzle.class);
                } else if (vcQuizIntro.gameType.equals("MemoryGame")) {
                    intent = new Intent(vcQuizIntro, VCMemoryGame.class);
                } else if (vcQuizIntro.gameType.equals("ChooseImage")) {
                    intent = new Intent(vcQuizIntro, VCChooseImage.class);
                } else {
                    intent = new Intent(vcQuizIntro, VCWriteQuiz.class);
                }

                // Extra keys come from the intro's own fields, so the game must read them under
                // the same keys.
                intent.putExtra(vcQuizIntro.setNoKey, vcQuizIntro.setNo);
                intent.putExtra(vcQuizIntro.setNameKey, vcQuizIntro.setName);
                vcQuizIntro.startActivity(intent);
                vcQuizIntro.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                vcQuizIntro.finish();
                return;
            default:
                // Toggles romanization, stores it and refreshes the word texts
                vcQuizIntro.romanOff = !vcQuizIntro.romanOff;
                // commit writes synchronously, so the new value is stored before the texts
                // refresh.
                vcQuizIntro.prefs = vcQuizIntro.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = vcQuizIntro.prefs.edit();
                editor.putBoolean(vcQuizIntro.romanOffKey, vcQuizIntro.romanOff);
                editor.commit();
                vcQuizIntro.textFormatButton.setBackgroundResource(vcQuizIntro.getResources().getIdentifier(DrawableFactory.toggleDrawableName(vcQuizIntro.romanOff), "drawable", vcQuizIntro.getPackageName()));
                int i = 0;
                // Redraws each of the wordCount words with the new setting; an empty item list
                // redraws nothing.
                while (i < vcQuizIntro.wordCount && vcQuizIntro.items.size() > 0) {
                    vcQuizIntro.setWordText(i);
                    i++;
                }
                return;
        }
    }
}
