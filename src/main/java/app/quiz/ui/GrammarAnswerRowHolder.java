/*
 * Caches the views of one grammar result row so an adapter can refill its texts and icons without
 * looking them up again.
 */
package app.quiz.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holder for a grammar result row of row_answers: the question, and the user's and the correct
 * answer as text with their icons, so recycled rows skip lookups.
 */
public final class GrammarAnswerRowHolder {
    public RelativeLayout layout;

    public TextView questionText, userText, correctText;

    public ImageView userIcon, correctIcon;
}
