/*
 * Speaker button handler of the quiz intro. It plays the clip loaded for word row index from the
 * intro's SoundPool at full volume on both channels, with no loop and normal rate.
 */
package app.quiz.ui;

import android.view.View;

import com.dalvivel.luvlingualanguages.VCQuizIntro;

/**
 * Click listener of the quiz intro, chosen by kind; 1 is the speaker of word row index, which
 * plays that word's sound.
 */
public final class QuizIntroSpeakerClickListener implements View.OnClickListener {
    public final int index;
    public final int kind;
    public final VCQuizIntro owner;

    public QuizIntroSpeakerClickListener(int index, int kind, VCQuizIntro owner) {
        this.index = index;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The pool is null between onPause and onResume.
        if (owner.soundPool != null) {
            // soundIds is indexed by row, so index has to lie within that array.
            owner.soundPool.play(owner.soundIds[index], 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }
}
