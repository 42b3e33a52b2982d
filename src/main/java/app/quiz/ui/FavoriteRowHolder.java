/*
 * Keeps the single text view of a favourites row together with that row.
 */
package app.quiz.ui;

import android.widget.TextView;

/**
 * Cached view of one favourites row, stored as the row's tag by WordListAdapter.
 */
public final class FavoriteRowHolder {
    public TextView label;
}
