/*
 * Only public fields with no behaviour: the views of one results row, kept together so they can be
 * reached without looking them up again.
 */
package app.quiz.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holder for a row of row_answers2: a text question with the user's and the correct answer as
 * pictures.
 */
public final class AnswerRow2Holder {
    public RelativeLayout layout;
    public TextView questionText;
    public ImageView userIcon, userIcon2, correctIcon, correctIcon2;
}
