/*
 * Counts finished sound loads on the quiz's SoundPool and sets soundReady when the shared counter
 * reaches four.
 */
package app.quiz.ui;

import android.media.SoundPool;

import com.dalvivel.luvlingualanguages.XQuizGrammarJA;

/**
 * Marks the quiz's sounds ready once four have loaded.
 */
public final class GrammarJASoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final int mode;
    public final XQuizGrammarJA quiz;

    public GrammarJASoundLoadListener(XQuizGrammarJA q, int type) { quiz = q; mode = type; }

    @Override public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        switch (mode) {
            // Both branches do the same. With loadedSounds starting at 0, the pre-increment makes
            // the fourth callback the one that sets soundReady.
            case 0: if (++quiz.loadedSounds == 4) quiz.soundReady = true; break;
            default: if (++quiz.loadedSounds == 4) quiz.soundReady = true; break;
        }
    }
}
