/*
 * Handles group taps in the phrase book list by always returning false, so the ExpandableListView
 * does its own expanding and collapsing for every kind.
 */
package app.quiz.ui;

import android.view.View;
import android.widget.ExpandableListView;

import com.dalvivel.luvlingualanguages.VCPhrasesView;

/**
 * Taps on a phrase book group. Kind 0 leaves the tap to the list, which expands or collapses the
 * group to show its phrase.
 */
public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final VCPhrasesView phrasesView;
    public final int kind;

    public GroupClickListener(VCPhrasesView phrasesView, int kind) {
        this.phrasesView = phrasesView;
        this.kind = kind;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true would consume the tap and keep the group from opening.
        return false;
    }
}
