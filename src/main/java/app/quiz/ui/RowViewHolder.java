package app.quiz.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Plain holder for the views of one list row; fields stay null until assigned.
 */
public final class RowViewHolder {
    public TextView detailView;
    public ImageView favoriteView;
    public ImageView iconView;
    public ImageView prizeView;
    public RelativeLayout layout;
    public TextView subtitleView;
    public TextView titleView;
}
