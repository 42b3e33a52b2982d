/*
 * Holds a single TextView reference, for rows with one text.
 */
package app.quiz.ui;

import android.widget.TextView;

public final class SingleTextHolder
{
    public TextView text;
}
