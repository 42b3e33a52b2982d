/*
 * Routes taps on the alphabet menu's buttons to the menu activity. One listener class serves every
 * button and tells them apart by the kind it was built with. It plays a sound, closes a dialog,
 * goes back, or starts the quiz or tones screen with a slide-from-right transition.
 */
package app.quiz.ui;

import android.content.Intent;
import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCAlphabetMenu;
import com.dalvivel.luvlingualanguages.VCAlphabetMenuZH;
import com.dalvivel.luvlingualanguages.VCAlphabetQuizMenu;

/**
 * Buttons of the alphabet menu and its letter and tip dialogs, chosen by kind: 0 speaker, 1 close
 * letter dialog, 4 back, 14 and 17 QUIZ, 15 close tip, 16 and 18 TONES.
 */
public final class AlphabetMenuClickListener implements View.OnClickListener {
    public final VCAlphabetMenu menu;
    public final int kind;

    public AlphabetMenuClickListener(VCAlphabetMenu menu, int kind) {
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                VCAlphabetMenu.playSound(menu);
                break;
            case 1:
                menu.exitAlphabetDialog();
                break;
            case 4:
                menu.onBackPressed();
                break;
            case 14:
            case 17:
                // Set so the tip does not show again when the quiz returns here; back clears it.
                menu.setQuizEntered(true);
                menu.startActivity(new Intent(menu, VCAlphabetQuizMenu.class));
                // Called right after startActivity so the new screen slides in from the right
                // while the menu slides out to the left.
                menu.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                break;
            case 15:
                menu.instructionDialog.dismissDialog();
                break;
            // Any kind not matched above lands here, not only 16 and 18.
            default:
                // TONES (16, 18): the list of tone sounds, each row opening its sound page.
                menu.startActivity(new Intent(menu, VCAlphabetMenuZH.class));
                menu.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                break;
        }
    }
}
