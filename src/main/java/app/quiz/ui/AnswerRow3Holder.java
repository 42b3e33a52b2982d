/*
 * Only public fields with no behaviour: the views of one picture-question results row, kept
 * together for reuse.
 */
package app.quiz.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holder for a row of row_answers3: a picture question with the user's and the correct answer as
 * text.
 */
public final class AnswerRow3Holder {
    public RelativeLayout layout;
    public ImageView image, userIcon, correctIcon;
    public TextView userText, correctText;
}
