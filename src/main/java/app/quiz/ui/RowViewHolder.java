package app.quiz.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holder for a row of row_answers4: a text question with a picture, and the user's and the
 * correct answer as text with their icons; fields stay null until assigned.
 */
public final class RowViewHolder {
    public TextView correctText;
    public ImageView correctIcon;
    public ImageView userIcon;
    public ImageView image;
    public RelativeLayout layout;
    public TextView userText;
    public TextView questionText;
}
