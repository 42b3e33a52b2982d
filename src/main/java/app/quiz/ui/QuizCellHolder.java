/*
 * Groups the two text views and two image views of one quiz row.
 */
package app.quiz.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class QuizCellHolder {
    public TextView nameText;
    public TextView scoreText;
    public ImageView iconView;
    public ImageView prizeView;
}
