/*
 * Expandable list adapter for phrase groups. Each group string keys three maps whose values are
 * lists indexed by child position, holding the phrase, its translation and its romanization. Child
 * rows show text built from the phrase view's language and romanization settings, plus a favorite
 * icon. Group rows show the group text and a speaker icon. Both icons get a FavoriteClickListener
 * for the group position: mode 0 toggles the favorite and mode 1 plays the sound.
 */
package app.quiz.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCPhrasesView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PhraseExpandableAdapter extends BaseExpandableListAdapter {
    public final Context context;
    public final List groups;
    /**
     * Keyed by the objects in groups. translations and romanizations use the same keys, and their
     * lists must be at least as long as each child list that is read, or binding throws.
     */
    public final HashMap children;
    public final HashMap translations;
    public final HashMap romanizations;
    public final VCPhrasesView phrasesView;

    public PhraseExpandableAdapter(VCPhrasesView phrasesView, Context context, ArrayList parents,
                            HashMap children, HashMap translations,
                            HashMap romanizations) {
        this.phrasesView = phrasesView;
        this.context = context;
        this.groups = parents;
        this.children = children;
        this.translations = translations;
        this.romanizations = romanizations;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // A group with no entry in children throws NullPointerException here and in
        // getChildrenCount.
        return ((List) this.children.get(this.groups.get(groupPosition))).get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        String childText = (String) getChild(groupPosition, childPosition);
        if (view == null) {
            // A row is inflated only when no recycled one is given. The text, size and listener
            // below are set on every bind, so a reused row does not keep them.
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_child2, null);
        }
        TextView textItem = (TextView) view.findViewById(R.id.tSetName);
        ImageView favorites = (ImageView) view.findViewById(R.id.iFavorite);
        // Text is 36 dp for large layouts, otherwise 28.
        textItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, phrasesView.lgeLayout ? 36.0f : 28.0f);
        // The icon follows the group's flag: "0" shows the plain icon and "1" the pressed one. Any
        // other value leaves the icon as it was.
        if (phrasesView.favorites.get(groupPosition).equals("0")) {
            favorites.setBackgroundResource(R.drawable.a_icon_favorites);
        } else if (phrasesView.favorites.get(groupPosition).equals("1")) {
            favorites.setBackgroundResource(R.drawable.a_icon_favorites_p);
        }
        // Adds the romanization (only where it differs from the phrase) and the translation below the phrase
        if (phrasesView.usesPhonetics) {
            // For ja and chs, the romanization line is dropped when it equals the phrase. Phrase
            // A, romanization B and translation C give three lines A, B, C; if B equals A, only A
            // and C show. With romanOff set, only the phrase shows.
            if (phrasesView.appLanguage.equals("ja")) {
                if (phrasesView.romanOff) {
                    textItem.setText(childText);
                } else if (((String) ((List) this.romanizations.get(this.groups.get(groupPosition))).get(childPosition)).equals(childText)) {
                    textItem.setText(childText + "\n" +
                            ((List) this.translations.get(this.groups.get(groupPosition))).get(childPosition));
                } else {
                    textItem.setText(childText + "\n" +
                            ((List) this.romanizations.get(this.groups.get(groupPosition))).get(childPosition) + "\n" +
                            ((List) this.translations.get(this.groups.get(groupPosition))).get(childPosition));
                }
            } else if (phrasesView.appLanguage.equals("chs")) {
                if (phrasesView.romanOff) {
                    textItem.setText(childText);
                } else if (((String) ((List) this.romanizations.get(this.groups.get(groupPosition))).get(childPosition)).equals(childText)) {
                    textItem.setText(childText + "\n" +
                            ((List) this.translations.get(this.groups.get(groupPosition))).get(childPosition));
                } else {
                    textItem.setText(childText + "\n" +
                            ((List) this.romanizations.get(this.groups.get(groupPosition))).get(childPosition) + "\n" +
                            ((List) this.translations.get(this.groups.get(groupPosition))).get(childPosition));
                }
            } else if (!phrasesView.romanOff) {
                // Other phonetic languages never show a romanization, and romanOff decides only
                // whether the translation line is added.
                textItem.setText(childText + "\n" +
                        ((List) this.translations.get(this.groups.get(groupPosition))).get(childPosition));
            } else {
                textItem.setText(childText);
            }
        } else {
            // Without phonetics, neither the translations map nor the romanizations map is read.
            textItem.setText(childText);
        }
        // A new listener is made on each bind so that it carries this row's group position; the
        // favorite belongs to the group, not the child.
        favorites.setOnClickListener(new FavoriteClickListener(this, groupPosition, 0));
        return view;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return ((List) this.children.get(this.groups.get(groupPosition))).size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        String groupText = (String) getGroup(groupPosition);
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_parent2, null);
        }
        TextView textItem = (TextView) view.findViewById(R.id.tSetName);
        ImageView audioIndicator = (ImageView) view.findViewById(R.id.iSpeaker);
        textItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, phrasesView.lgeLayout ? 36.0f : 28.0f);
        textItem.setText(groupText);
        // Mode 1 plays the group's sound and sets its score entry to "1".
        audioIndicator.setOnClickListener(new FavoriteClickListener(this, groupPosition, 1));
        return view;
    }

    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so an id does not follow an item
        // when the lists change.
        return groupPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
