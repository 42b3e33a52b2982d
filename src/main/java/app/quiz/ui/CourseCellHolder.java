/*
 * Holds one course row's five views, filled by CourseCellAdapter at inflation and kept as the
 * row's tag.
 */
package app.quiz.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class CourseCellHolder {
    public RelativeLayout layout;
    public ImageView icon;
    public TextView title;
    public TextView score;
    public ImageView prize;
}
