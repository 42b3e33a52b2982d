package app.quiz.ui;

import android.media.SoundPool;

import com.dalvivel.luvlingualanguages.XQuizGrammarAdj;

/**
 * Counts finished sound loads for the grammar quiz. Both kinds count the same way, and soundReady
 * is set only when the count is exactly 4.
 */
public final class SoundLoadListener2 implements SoundPool.OnLoadCompleteListener
{
    public final int kind;
    public final XQuizGrammarAdj quiz;
    public SoundLoadListener2(final XQuizGrammarAdj quiz,final int kind)
    {
        this.quiz=quiz;
        this.kind=kind;
    }
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        switch (kind)
        {
            case 0->
            {
                quiz.loadedSounds++;
                if(quiz.loadedSounds==4)
                quiz.soundReady=true;
            }
            default ->
            {
                quiz.loadedSounds++;
                if(quiz.loadedSounds==4)
                quiz.soundReady=true;
            }
        }
    }
}
