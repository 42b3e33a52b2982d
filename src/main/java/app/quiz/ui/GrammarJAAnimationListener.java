/*
 * Sets one quiz view to GONE when the animation this listener is attached to ends. The mode fixed
 * at construction picks whether that is an overlay, the label, the tip or one of the options.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.luvlingualanguages.XQuizGrammarJA;

/**
 * Hides one view of the quiz when its animation ends.
 */
public final class GrammarJAAnimationListener extends AnimatorListenerAdapter {
    public final int mode;
    public final XQuizGrammarJA quiz;

    public GrammarJAAnimationListener(XQuizGrammarJA q, int m) { quiz = q; mode = m; }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Modes 0 to 5 map to fixed views, and 6 or any other value hides thirdOption.
        switch (mode) {
            case 0: { quiz.questionOverlay.setVisibility(View.GONE); break; }
            case 1: { quiz.resultOverlay.setVisibility(View.GONE); break; }
            case 2: { quiz.labelView.setVisibility(View.GONE); break; }
            case 3: { quiz.tipView.setVisibility(View.GONE); break; }
            case 4: { quiz.firstOption.setVisibility(View.GONE); break; }
            case 5: { quiz.secondOption.setVisibility(View.GONE); break; }
            default: { quiz.thirdOption.setVisibility(View.GONE); break; }
        }
    }
}
