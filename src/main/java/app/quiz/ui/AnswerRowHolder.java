/*
 * Only public fields with no behaviour: the views of one text-only results row, kept together for
 * reuse.
 */
package app.quiz.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holder for a row of row_answers: question, the user's answer and the correct answer as text.
 */
public final class AnswerRowHolder {
    public RelativeLayout layout;
    public TextView questionText, userText, correctText;
    public ImageView userIcon, correctIcon;
}
