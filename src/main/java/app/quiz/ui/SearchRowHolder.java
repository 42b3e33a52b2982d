/*
 * Caches a search row's background layout and text view for SearchResultAdapter.
 */
package app.quiz.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

public final class SearchRowHolder
{
    public TextView text;
    public RelativeLayout container;
}
