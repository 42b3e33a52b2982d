/*
 * Expand callback for the phrase book list: for kind 0 it collapses every group but the one just
 * opened. It reads the count from the view's adapter and acts on its listView.
 */
package app.quiz.ui;

import android.widget.ExpandableListView;

import com.dalvivel.luvlingualanguages.VCPhrasesView;

/**
 * Kind 0 keeps one phrase open at a time: expanding a group collapses every other group.
 */
public final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final VCPhrasesView phrasesView;
    public final int kind;

    public GroupExpandListener(VCPhrasesView phrasesView, int kind) {
        this.phrasesView = phrasesView;
        this.kind = kind;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Kinds other than 0 do nothing.
        switch (kind) {
            case 0:
                for (int i = 0; i < phrasesView.adapter.getGroupCount(); i++) {
                    // Skipping groupPosition keeps the group just opened; collapsing a group that
                    // is already closed changes nothing.
                    if (i != groupPosition) phrasesView.listView.collapseGroup(i);
                }
                break;
        }
    }
}
