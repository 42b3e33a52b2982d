/*
 * Animator listener that hides one view of the verb quiz when its animation ends. Kinds 0, 1 and 2
 * pick overlayView, firstView and secondView, and any other kind picks thirdView. The view is read
 * from the owner when the animation ends, not when the listener is built.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.luvlingualanguages.XQuizGrammarVerbs;

public final class HideOnAnimationEnd extends AnimatorListenerAdapter {
    public final int kind;
    public final XQuizGrammarVerbs owner;

    public HideOnAnimationEnd(XQuizGrammarVerbs owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 0:
                // GONE, so the view also gives up its layout space.
                this.owner.overlayView.setVisibility(View.GONE);
                return;
            case 1:
                this.owner.firstView.setVisibility(View.GONE);
                return;
            case 2:
                this.owner.secondView.setVisibility(View.GONE);
                return;
            default:
                this.owner.thirdView.setVisibility(View.GONE);
                return;
        }
    }
}
