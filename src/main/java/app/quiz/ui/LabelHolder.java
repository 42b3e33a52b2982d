/*
 * Holds a single TextView reference, with no behaviour of its own.
 */
package app.quiz.ui;

import android.widget.TextView;

public final class LabelHolder {
    public TextView label;
}
