/*
 * Holds the four views of one cell_easy cell; CellAdapter fills it and keeps it as the view tag.
 */
package app.quiz.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class CellViewHolder {
    public RelativeLayout layout;
    public ImageView iconView;
    public ImageView prizeView;
    public TextView nameView;
}
