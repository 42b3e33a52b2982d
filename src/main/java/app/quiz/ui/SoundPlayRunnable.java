/*
 * Picks the correct or wrong answer sound id from one of seven quiz activities and plays it, with
 * the mode choosing which activity class the stored Activity is cast to. Each branch reads
 * soundReady, soundPool and the two sound ids from that activity. It plays nothing if the sounds
 * are not ready, the pool is null or the chosen id is 0.
 */
package app.quiz.ui;

import android.app.Activity;
import android.media.SoundPool;

import com.dalvivel.luvlingualanguages.VCAlphabetQuiz;
import com.dalvivel.luvlingualanguages.XQuizGrammar;
import com.dalvivel.luvlingualanguages.XQuizGrammarAdj;
import com.dalvivel.luvlingualanguages.XQuizGrammarJA;
import com.dalvivel.luvlingualanguages.XQuizGrammarPVerbs;
import com.dalvivel.luvlingualanguages.XQuizGrammarVerbs;
import com.dalvivel.luvlingualanguages.XQuizPhrase;

/**
 * Plays the correct or wrong answer sound of a quiz.
 */
public final class SoundPlayRunnable implements Runnable {
    public final int mode;
    public final Activity activity;
    /**
     * True selects correctSound, and false selects wrongSound.
     */
    public final boolean correct;

    /**
     * The mode must match the activity's class: 0 is the alphabet quiz, 1 to 5 are the grammar
     * quizzes, and any other value is the phrase quiz. A mismatch makes the cast throw
     * ClassCastException.
     */
    public SoundPlayRunnable(Activity a, boolean c, int m) { activity = a; correct = c; mode = m; }

    @Override
    public final void run() {
        // The branches are identical apart from the cast, since the fields share names but belong
        // to different classes.
        switch (mode) {
            case 0: {
                VCAlphabetQuiz quiz = (VCAlphabetQuiz) activity;
                // soundReady is checked first, so a pool still loading its sounds plays nothing.
                if (quiz.soundReady && quiz.soundPool!=null) {
                    int soundId = correct ? quiz.correctSound : quiz.wrongSound;
                    // Plays at full volume on both channels, with priority 0, no loop and normal
                    // rate. An id of 0 is skipped.
                    if (soundId!=0) quiz.soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
                }
                break;
            }
            case 1: {
                XQuizGrammar quiz = (XQuizGrammar) activity;
                if (quiz.soundReady && quiz.soundPool!=null) {
                    int soundId = correct ? quiz.correctSound : quiz.wrongSound;
                    if (soundId!=0) quiz.soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
                }
                break;
            }
            case 2: {
                XQuizGrammarAdj quiz = (XQuizGrammarAdj) activity;
                if (quiz.soundReady && quiz.soundPool!=null) {
                    int soundId = correct ? quiz.correctSound : quiz.wrongSound;
                    if (soundId!=0) quiz.soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
                }
                break;
            }
            case 3: {
                XQuizGrammarJA quiz = (XQuizGrammarJA) activity;
                if (quiz.soundReady && quiz.soundPool!=null) {
                    int soundId = correct ? quiz.correctSound : quiz.wrongSound;
                    if (soundId!=0) quiz.soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
                }
                break;
            }
            case 4: {
                XQuizGrammarPVerbs quiz = (XQuizGrammarPVerbs) activity;
                if (quiz.soundReady && quiz.soundPool!=null) {
                    int soundId = correct ? quiz.correctSound : quiz.wrongSound;
                    if (soundId!=0) quiz.soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
                }
                break;
            }
            case 5: {
                XQuizGrammarVerbs quiz = (XQuizGrammarVerbs) activity;
                if (quiz.soundReady && quiz.soundPool!=null) {
                    int soundId = correct ? quiz.correctSound : quiz.wrongSound;
                    if (soundId!=0) quiz.soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
                }
                break;
            }
            // The default casts to XQuizPhrase, so every value other than 0 to 5 lands here.
            default: {
                XQuizPhrase quiz = (XQuizPhrase) activity;
                if (quiz.soundReady && quiz.soundPool!=null) {
                    int soundId = correct ? quiz.correctSound : quiz.wrongSound;
                    if (soundId!=0) quiz.soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
                }
                break;
            }
        }
    }
}
