/*
 * Caches the child views of one phrase row, so LessonRowAdapter can rebind a recycled row without
 * lookups.
 */
package app.quiz.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PhraseRowHolder
{
    public ImageView icon;
    public TextView setName;
    public TextView score;
    public ImageView cup;
    public RelativeLayout container;
}
