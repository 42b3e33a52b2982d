/*
 * Holds a single TextView reference, null until a caller assigns it.
 */
package app.quiz.ui;

import android.widget.TextView;

public final class SingleTextViewHolder {
    public TextView label;
}
