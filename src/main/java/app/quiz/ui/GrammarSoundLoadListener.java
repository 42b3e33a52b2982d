/*
 * Counts sound load callbacks for an XQuizGrammar activity and sets soundReady when the count
 * reaches four. Both kinds do the same thing. status is never read, so every callback counts,
 * including a failed load.
 */
package app.quiz.ui;

import android.media.SoundPool;

import com.dalvivel.luvlingualanguages.XQuizGrammar;

public final class GrammarSoundLoadListener implements SoundPool.OnLoadCompleteListener {
	public final XQuizGrammar grammar;
	public final int       kind;
	public GrammarSoundLoadListener(XQuizGrammar grammar, int kind) { this.grammar = grammar; this.kind = kind; }
    @Override
	public final void onLoadComplete(SoundPool sp, int sampleId, int status) {
		switch (kind) {
		case 0:
			grammar.soundsLoaded++;
				
			// The equality test fires only on the fourth callback. A fifth or later callback
			// changes the count but not the flag.
			if (grammar.soundsLoaded == 4) {
				grammar.soundReady = true;
			}
			break;
		default:
			grammar.soundsLoaded++;
			
			if (grammar.soundsLoaded == 4) {
				grammar.soundReady = true;
			}
			break;
		}
	}
}
