package app.quiz.ui;

import android.media.SoundPool;

import com.dalvivel.luvlingualanguages.XQuizGrammarPVerbs;

/**
 * SoundPool load listeners for the verb quiz; counts loaded sounds.
 */
public final class SoundLoadListener3 implements android.media.SoundPool.OnLoadCompleteListener {

    /**
     * Both index values do the same work.
     */
    public final int index;
    public final XQuizGrammarPVerbs verbs;

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        switch (index) {
            case 0:
                // Every listener on the same verbs object adds to one count, and soundReady
                // turns true exactly when it reaches four.
                if (++verbs.loadedSoundCount == 4)
                    verbs.soundReady = true;
                break;
            default:
                if (++verbs.loadedSoundCount == 4)
                    verbs.soundReady = true;
                break;
        }
    }

    public SoundLoadListener3(XQuizGrammarPVerbs verbs, int index) {
        this.index = index;
        this.verbs = verbs;
    }
}
