package app.quiz.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds one word cell's views so recycled cells skip lookups.
 */
public final class WordCellHolder {
    public RelativeLayout rootLayout;

    public TextView titleText, subtitleText, detailText;

    public ImageView icon, badge;
}
