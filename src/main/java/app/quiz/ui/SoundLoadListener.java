package app.quiz.ui;

import android.media.SoundPool;

import com.dalvivel.luvlingualanguages.XQuizGrammarVerbs;

/**
 * Counts finished sample loads on the quiz. The fourth completion sets soundReady, whatever its
 * status. Both branches act the same, so kind changes nothing.
 */
public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final int kind;
    public final XQuizGrammarVerbs verbs;

    public SoundLoadListener(XQuizGrammarVerbs verbs, int kind) {
        this.kind = kind;
        this.verbs = verbs;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // All four sounds loaded marks the quiz as ready
        switch (this.kind) {
            case 0:
                this.verbs.loadedSoundCount++;
                // Equality, not >=, so only the fourth load sets the flag.
                if (this.verbs.loadedSoundCount == 4) {
                    this.verbs.soundReady = true;
                }
                return;
            default:
                this.verbs.loadedSoundCount++;
                if (this.verbs.loadedSoundCount == 4) {
                    this.verbs.soundReady = true;
                }
                return;
        }
    }
}
