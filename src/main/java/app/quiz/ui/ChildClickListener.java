/*
 * Child-tap listener for the phrases list that handles no tap itself. It returns false for every
 * child, so the list's own handling and the row's own buttons act.
 */
package app.quiz.ui;

import android.view.View;
import android.widget.ExpandableListView;

import com.dalvivel.luvlingualanguages.VCPhrasesView;

/**
 * Taps on a phrase row. Kind 0 leaves them to the list: the row's own star saves the phrase and
 * the group's speaker plays it.
 */
public final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    public final VCPhrasesView phrasesView;
    public final int kind;

    public ChildClickListener(VCPhrasesView phrasesView, int kind) {
        this.phrasesView = phrasesView;
        this.kind = kind;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }
}
