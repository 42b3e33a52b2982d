/*
 * Holds one menu cell's layout, icon and label, kept as the cell's tag.
 */
package app.quiz.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class MenuCellHolder {
    public RelativeLayout rootLayout;

    public TextView textView;

    public ImageView imageView;
}
