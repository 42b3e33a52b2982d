/*
 * Holds a single TextView field, the same shape as LabelHolder.
 */
package app.quiz.ui;

import android.widget.TextView;

public final class TextViewHolder {
    public TextView label;
}
