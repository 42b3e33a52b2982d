/*
 * Collapse callback for the phrase book list that holds the phrases view and a kind but takes no
 * action on any collapse.
 */
package app.quiz.ui;

import android.widget.ExpandableListView;

import com.dalvivel.luvlingualanguages.VCPhrasesView;

/**
 * Collapsing a phrase book group. Kind 0 needs nothing more: the phrase row goes with the group,
 * and its heard score and favourite stay as they are.
 */
public final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    public final VCPhrasesView phrasesView;
    public final int kind;

    public GroupCollapseListener(VCPhrasesView phrasesView, int kind) {
        this.phrasesView = phrasesView;
        this.kind = kind;
    }

    /**
     * Nothing to update here, whatever the group or kind.
     */
    @Override
    public void onGroupCollapse(int groupPosition) {
    }
}
