/*
 * Keeps a grammar menu row's single label view for reuse.
 */
package app.quiz.ui;

import android.widget.TextView;

/**
 * Holder for a grammar menu row of z_gram_row3_en.
 */
public final class GrammarOtherRowHolder {
    public TextView label;
}
